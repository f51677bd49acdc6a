/*
 * These are plain field holders: no class here has the constructor id or the readParams and
 * serializeToStream methods that the messenger's own TLRPC classes carry. Subclasses such as
 * TL_user and TL_userEmpty add no fields, so only their class tells them apart.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * Host stand-in: the messenger's protocol classes, with the old client's int ids and only the fields the
 * project and the stand-ins use.
 */
public class TLRPC {

    public static class TL_error extends TLObject {
        public int code;
        public String text;
    }

    public static class FileLocation extends TLObject {
        public int dc_id;
        public long volume_id;
        public int local_id;
        public long secret;
        /** The image itself: the server replacement keeps photos in memory, not in files. */
        public byte[] bytes;
    }

    public static class TL_fileLocationToBeDeprecated extends FileLocation {
    }

    public static class TL_fileLocationUnavailable extends FileLocation {
    }

    public static class UserProfilePhoto extends TLObject {
        public long photo_id;
        public FileLocation photo_small;
        public FileLocation photo_big;
        public int dc_id;
    }

    public static class TL_userProfilePhoto extends UserProfilePhoto {
    }

    public static class User extends TLObject {
        public int id;
        public long access_hash;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
        public UserProfilePhoto photo;
        public boolean self;
        public boolean deleted;
        public boolean bot;
        public boolean support;
        public boolean only_secret_chat;
        public int flags;
        /** The confirmed e-mail address (server replacement's own field). */
        public String email;
    }

    public static class TL_user extends User {
    }

    public static class TL_userEmpty extends User {
    }

    public static class UserFull extends TLObject {
        public User user;
        public String about;
        /** Whether joins to the groups this user administers wait for approval (set by request 2106). */
        public boolean chat_need_verify;
    }

    public static class ChatPhoto extends TLObject {
        public FileLocation photo_small;
        public FileLocation photo_big;
    }

    public static class TL_chatAdminRights extends TLObject {
    }

    public static class Chat extends TLObject {
        public int id;
        public long access_hash;
        public String title;
        public String username;
        public ChatPhoto photo;
        public int participants_count;
        public boolean creator;
        public boolean kicked;
        public boolean left;
        public boolean megagroup;
        public boolean broadcast;
        public boolean mass;
        public boolean has_geo;
        public TL_chatAdminRights admin_rights;
    }

    public static class TL_channel extends Chat {
    }

    public static class TL_chatForbidden extends Chat {
    }

    public static class TL_channelForbidden extends Chat {
    }

    public static class ChatFull extends TLObject {
        public int id;
        public String about;
        public int participants_count;
        public ChatParticipants participants;
    }

    public static class ChatParticipants extends TLObject {
        public ArrayList<ChatParticipant> participants = new ArrayList<>();
    }

    public static class ChatParticipant extends TLObject {
        public int user_id;
    }

    public static class Peer extends TLObject {
        public int user_id;
        public int chat_id;
        public int channel_id;
    }

    public static class TL_peerUser extends Peer {
    }

    public static class PhotoSize extends TLObject {
        public String type;
        public FileLocation location;
        public int w;
        public int h;
        public int size;
        public byte[] bytes;
    }

    public static class TL_photoSize extends PhotoSize {
    }

    public static class Photo extends TLObject {
        public long id;
        public long access_hash;
        public int dc_id;
        public int date;
        public ArrayList<PhotoSize> sizes = new ArrayList<>();
        public ArrayList<VideoSize> video_sizes = new ArrayList<>();
    }

    public static class TL_photo extends Photo {
    }

    public static class VideoSize extends TLObject {
        public String type;
        public FileLocation location;
    }

    public static class Document extends TLObject {
        public long id;
        public long access_hash;
        public int dc_id;
        public ArrayList<PhotoSize> thumbs = new ArrayList<>();
    }

    public static class MessageMedia extends TLObject {
        public Photo photo;
        public Document document;
    }

    public static class TL_messageMediaPhoto extends MessageMedia {
    }

    public static class MessageEntity extends TLObject {
        public int offset;
        public int length;
        public String url;
    }

    public static class TL_messageEntityTextUrl extends MessageEntity {
    }

    public static class TL_restrictionReason extends TLObject {
        public String reason;
        public String text;
    }

    public static class Message extends TLObject {
        public int id;
        public int from_id;
        public Peer to_id;
        public int date;
        public String message;
        public boolean out;
        public boolean unread;
        public long dialog_id;
        public long random_id;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
        public ArrayList<TL_restrictionReason> restriction_reason = new ArrayList<>();
    }

    public static class TL_message extends Message {
    }

    public static class PeerNotifySettings extends TLObject {
        public int mute_until;
    }

    public static class TL_peerNotifySettings extends PeerNotifySettings {
    }

    public static class Dialog extends TLObject {
        public long id;
        public int top_message;
        public int last_message_date;
        public PeerNotifySettings notify_settings;
    }

    public static class TL_dialog extends Dialog {
    }

    public static class EncryptedChat extends TLObject {
        public int id;
        public long access_hash;
        public int user_id;
    }

    public static class TL_encryptedChat extends EncryptedChat {
    }

    public static class TL_encryptedChatDiscarded extends EncryptedChat {
    }

    /** Starts a secret chat with a user; no keys are exchanged, the server keeps a record. */
    public static class TL_messages_requestEncryption extends TLObject {
        public InputUser user_id;
    }

    public static class TL_messages_discardEncryption extends TLObject {
        public int chat_id;
    }

    public static class Update extends TLObject {
    }

    public static class Updates extends TLObject {
        public ArrayList<Update> updates = new ArrayList<>();
        public Update update;
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class TL_updates extends Updates {
    }

    public static class TL_updateNewMessage extends Update {
        public Message message;
    }

    /** A group changed; the update's chats hold it as the account now sees it. */
    public static class TL_updateChannel extends Update {
        public int channel_id;
    }

    public static class TL_authorization extends TLObject {
        public long hash;
    }

    public static class TL_account_resetAuthorization extends TLObject {
        public long hash;
    }

    /**
     * This class extends TLObject directly, whereas in the messenger's TLRPC it is a subclass of
     * Bool.
     */
    public static class TL_boolTrue extends TLObject {
    }

    public static class InputUser extends TLObject {
        public int user_id;
        public long access_hash;
    }

    public static class TL_inputUser extends InputUser {
    }

    public static class TL_users_getFullUser extends TLObject {
        public InputUser id;
    }

    public static class TL_messages_getDialogs extends TLObject {
        public int limit;
    }

    public static class messages_Dialogs extends TLObject {
        public ArrayList<Dialog> dialogs = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_dialogs extends messages_Dialogs {
    }

    public static class TL_contacts_getContacts extends TLObject {
    }

    public static class TL_contact extends TLObject {
        public int user_id;
        public boolean mutual;
    }

    public static class TL_contacts_contacts extends TLObject {
        public ArrayList<TL_contact> contacts = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_auth_logOut extends TLObject {
    }

    public static class InputFile extends TLObject {
        public String name;
        public byte[] bytes;
    }

    public static class TL_inputFile extends InputFile {
    }

    public static class TL_auth_authorization extends TLObject {
        public User user;
    }

    public static class TL_auth_signIn extends TLObject {
        public String phone_number;
        public String phone_code_hash;
        public String phone_code;
    }

    public static class TL_auth_signUp extends TLObject {
        public String phone_number;
        public String phone_code_hash;
        public String first_name;
        public String last_name;
    }

    public static class TL_inputPhoneContact extends TLObject {
        public String phone;
        public String first_name;
        public String last_name;
    }

    public static class TL_contacts_importContacts extends TLObject {
        public ArrayList<TL_inputPhoneContact> contacts = new ArrayList<>();
    }

    public static class TL_contacts_importedContacts extends TLObject {
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_contacts_resolveUsername extends TLObject {
        public String username;
    }

    public static class TL_contacts_resolvedPeer extends TLObject {
        public Peer peer;
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class WebPage extends TLObject {
    }

    public static class ReplyMarkup extends TLObject {
    }

    /** peer is a dialog id: a user id, or minus a chat id. */
    public static class TL_messages_sendMessage extends TLObject {
        /**
         * The messenger's own sendMessage request takes an InputPeer here, not a long.
         */
        public long peer;
        public String message;
        public long random_id;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
    }

    /** peer is a dialog id: a user id, or minus a chat id. */
    public static class TL_messages_getHistory extends TLObject {
        /**
         * As with sendMessage, the messenger's own getHistory request takes an InputPeer here
         * rather than a long.
         */
        public long peer;
        public int limit;
    }

    public static class TL_messages_messages extends TLObject {
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    /** Deletes the messages with these ids for the account only. */
    public static class TL_messages_deleteMessages extends TLObject {
        public ArrayList<Integer> id = new ArrayList<>();
    }

    public static class TL_messages_getCommonChats extends TLObject {
        public InputUser user_id;
        public int max_id;
        public int limit;
    }

    public static class messages_Chats extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class TL_messages_chats extends messages_Chats {
    }

    /** Join a group; one that needs approval answers INVITE_REQUEST_SENT. */
    public static class TL_channels_joinChannel extends TLObject {
        /**
         * This is a plain int channel id, where the messenger's own request takes an InputChannel;
         * the leave and full-channel requests below differ from it in the same way.
         */
        public int channel_id;
    }

    /** An admin removes a member from a group. */
    public static class TL_channels_kickFromChannel extends TLObject {
        public int channel_id;
        public int user_id;
    }

    public static class TL_channels_leaveChannel extends TLObject {
        public int channel_id;
    }

    public static class TL_channels_getFullChannel extends TLObject {
        public int channel_id;
    }

    public static class TL_messages_chatFull extends TLObject {
        public ChatFull full_chat;
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_auth_authorizationSignUpRequired extends TLObject {
    }

    public static class TL_codeSettings extends TLObject {
        public boolean allow_app_hash;
    }

    public static class TL_auth_sendCode extends TLObject {
        public String phone_number;
        public int api_id;
        public String api_hash;
        public TL_codeSettings settings;
    }

    public static class TL_auth_sentCode extends TLObject {
        public String phone_code_hash;
    }

    public static class TL_account_sendChangePhoneCode extends TLObject {
        public String phone_number;
        public TL_codeSettings settings;
    }

    public static class TL_account_changePhone extends TLObject {
        public String phone_number;
        public String phone_code_hash;
        public String phone_code;
    }

    public static class TL_account_getPassword extends TLObject {
    }

    /** The login password's check; the stand-in sends the password's MD5 instead of an SRP proof. */
    public static class TL_auth_checkPassword extends TLObject {
        public String password_hash;
    }

    public static class PasswordKdfAlgo extends TLObject {
    }

    public static class TL_passwordKdfAlgoSHA256SHA256PBKDF2HMACSHA512iter100000SHA256ModPow extends PasswordKdfAlgo {
        public byte[] salt1;
        public byte[] salt2;
        public int g;
        public byte[] p;
    }

    public static class TL_account_password extends TLObject {
        public boolean has_recovery;
        public PasswordKdfAlgo current_algo;
        public byte[] srp_B;
        public long srp_id;
        public String hint;
        public String email_unconfirmed_pattern;
    }

    public static class TL_photos_uploadProfilePhoto extends TLObject {
        public int flags;
        public InputFile file;
        public InputFile video;
        public double video_start_ts;
    }

    public static class TL_photos_photo extends TLObject {
        public Photo photo;
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_upload_getFile extends TLObject {
        public FileLocation location;
    }

    public static class TL_upload_file extends TLObject {
        public byte[] bytes;
    }

    public static class TL_help_getConfig extends TLObject {
    }

    public static class TL_config extends TLObject {
        /** The largest file that may be uploaded, in MB. */
        public int upload_limit;
    }

    public static class TL_help_getAppUpdate extends TLObject {
        public String source;
    }

    public static class TL_help_appUpdate extends TLObject {
        public boolean can_not_skip;
        public String version;
        public String text;
    }

    public static class TL_help_noAppUpdate extends TLObject {
    }
}
