package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.newchange.tgnet.TLRPCNew;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Server replacement: an in-process stand-in for the app's server, reached only through the host
 * ConnectionsManager. It keeps its state in memory, starts with plain sample data and computes every
 * answer from the request and that state. Each area registers its handlers from its own class.
 */
public class Server {
    /** A handler of the JSON API (TL_NewApiObject): returns a JSONObject or a String, or throws ServerError. */
    public interface Api {
        Object handle(int userId, JSONObject params);
    }

    /** The largest upload the server takes, in MB, as its config tells the clients. */
    private static final int UPLOAD_LIMIT_MB = 50;
    private static Server instance;

    public final Map<Integer, TLRPC.User> users = new LinkedHashMap<>();
    public final Map<Integer, TLRPC.Chat> chats = new LinkedHashMap<>();
    public final Map<Integer, Set<Integer>> chatMembers = new HashMap<>();
    /** Chat id to the user who administers it. */
    public final Map<Integer, Integer> admins = new HashMap<>();
    public final Map<Integer, Set<Integer>> contacts = new HashMap<>();
    public final Map<Integer, List<TLRPC.Message>> messages = new HashMap<>();
    /** Secret chats by id: {the user who started it, the other user}. A plain record: no keys, no messages. */
    public final Map<Integer, int[]> secretChats = new HashMap<>();
    public final int[] sessions = new int[UserConfig.MAX_ACCOUNT_COUNT];
    /** The feature switches (code 3017), as the server's operator sets them. */
    public final JSONObject switches = new JSONObject();
    /** The account slot the request being handled comes from. */
    public int account;
    private final Map<Class<?>, BiFunction<Integer, TLObject, TLObject>> handlers = new HashMap<>();
    private final Map<Integer, Api> apis = new HashMap<>();
    public final EmailServer email;
    public final WalletServer wallet;
    public final GroupServer groups;
    public final VipServer vip;
    public final MeServer me;
    private int lastMessageId;
    private int lastSecretChatId;

    public static synchronized Server get() {
        if (instance == null) {
            instance = new Server();
        }
        return instance;
    }

    /**
     * A copy of an object crossing between the app and the server (a request, an answer, a pushed update), made by
     * serialising it, so that neither side shares the other's objects.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T copy(T object) {
        if (object == null) {
            return null;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new process starts a new server state. */
    public static synchronized void reset() {
        instance = null;
    }

    private Server() {
        addUser(1001, "Alice", "Smith", "alice", "15550001001");
        addUser(1002, "Bob", "Lee", "bob", "15550001002");
        addUser(1003, "Carol", "Wu", "carol", "15550001003");
        addUser(1004, "Dave", "Kim", "dave", "15550001004");
        addUser(1005, "", "", null, null);
        contacts.put(1001, new LinkedHashSet<>(List.of(1002, 1003, 1005)));
        contacts.put(1002, new LinkedHashSet<>(List.of(1001)));
        contacts.put(1003, new LinkedHashSet<>(List.of(1001)));
        TLRPC.Chat group = new TLRPC.TL_channel();
        group.id = 2001;
        group.title = "Weekend hikers";
        group.megagroup = true;
        group.access_hash = 2001L * 7919;
        chats.put(group.id, group);
        chatMembers.put(group.id, new LinkedHashSet<>(List.of(1001, 1002, 1003)));
        admins.put(group.id, 1001);
        group.participants_count = 3;
        sessions[0] = 1001;
        sendText(1002, 1001, "Hi Alice, are you coming on Saturday?");
        sendText(1003, -2001, "Meet at the station at eight.");
        sendText(1005, 1001, "Goodbye, I'm leaving the app.");
        users.get(1005).deleted = true;

        on(TLRPC.TL_auth_logOut.class, (uid, req) -> {
            for (int a = 0; a < sessions.length; a++) {
                if (sessions[a] == uid) {
                    sessions[a] = 0;
                }
            }
            return new TLRPC.TL_boolTrue();
        });
        on(TLRPC.TL_users_getFullUser.class, (uid, req) -> {
            TLRPC.UserFull full = new TLRPC.UserFull();
            full.user = user(((TLRPC.TL_users_getFullUser) req).id.user_id);
            return full;
        });
        on(TLRPC.TL_contacts_getContacts.class, (uid, req) -> {
            TLRPC.TL_contacts_contacts res = new TLRPC.TL_contacts_contacts();
            for (int id : contacts.getOrDefault(uid, Set.of())) {
                TLRPC.TL_contact contact = new TLRPC.TL_contact();
                contact.user_id = id;
                contact.mutual = contacts.getOrDefault(id, Set.of()).contains(uid);
                res.contacts.add(contact);
                res.users.add(users.get(id));
            }
            return res;
        });
        on(TLRPC.TL_messages_getDialogs.class, (uid, req) -> dialogs(uid));
        on(TLRPC.TL_messages_getHistory.class, (uid, req) -> {
            TLRPC.TL_messages_messages res = new TLRPC.TL_messages_messages();
            for (TLRPC.Message message : messages.getOrDefault(uid, List.of())) {
                if (message.dialog_id == ((TLRPC.TL_messages_getHistory) req).peer) {
                    res.messages.add(message);
                }
            }
            return res;
        });
        on(TLRPC.TL_messages_sendMessage.class, (uid, req) -> {
            TLRPC.TL_messages_sendMessage send = (TLRPC.TL_messages_sendMessage) req;
            TLRPC.TL_updates updates = new TLRPC.TL_updates();
            updates.users.add(user(uid));
            sendMessage(uid, send.peer, send.message, send.entities, null);
            return updates;
        });
        on(TLRPC.TL_messages_deleteMessages.class, (uid, req) -> {
            messages.getOrDefault(uid, new ArrayList<>()).removeIf(m -> ((TLRPC.TL_messages_deleteMessages) req).id.contains(m.id));
            return new TLRPC.TL_boolTrue();
        });
        on(TLRPC.TL_messages_requestEncryption.class, (uid, req) -> {
            TLRPC.EncryptedChat chat = new TLRPC.TL_encryptedChat();
            chat.id = ++lastSecretChatId;
            chat.access_hash = chat.id * 7919L;
            chat.user_id = user(((TLRPC.TL_messages_requestEncryption) req).user_id.user_id).id;
            secretChats.put(chat.id, new int[]{requireUser(uid), chat.user_id});
            return chat;
        });
        on(TLRPC.TL_messages_discardEncryption.class, (uid, req) -> {
            int[] chat = secretChats.get(((TLRPC.TL_messages_discardEncryption) req).chat_id);
            if (chat == null || chat[0] != uid && chat[1] != uid) {
                throw new ServerError("ENCRYPTION_ID_INVALID");
            }
            secretChats.remove(((TLRPC.TL_messages_discardEncryption) req).chat_id);
            return new TLRPC.TL_boolTrue();
        });
        switches.put("wallet", true);
        switches.put("red_packet", true);
        switches.put("transfer", true);
        switches.put("vip_android", true);
        switches.put("recent_opera", false);
        switches.put("nearby", false);
        api(3017, (uid, params) -> new JSONObject(Map.of("data", switches)));
        on(TLRPC.TL_help_getConfig.class, (uid, req) -> {
            TLRPC.TL_config config = new TLRPC.TL_config();
            config.upload_limit = UPLOAD_LIMIT_MB;
            return config;
        });
        new FriendServer(this);
        email = new EmailServer(this);
        new PointsServer(this);
        wallet = new WalletServer(this);
        me = new MeServer(this);
        groups = new GroupServer(this);
        vip = new VipServer(this);
        new RedPacketServer(this);
        new WithdrawServer(this);
        new AuthServer(this);
    }

    public void on(Class<?> request, BiFunction<Integer, TLObject, TLObject> handler) {
        handlers.put(request, handler);
    }

    /** The handler registered for a request class, e.g. to wrap it. */
    public BiFunction<Integer, TLObject, TLObject> handler(Class<?> request) {
        return handlers.get(request);
    }

    public void api(int code, Api handler) {
        apis.put(code, handler);
    }

    /** The user this device's account slot is signed in as (0 when signed out). */
    public int sessionUserId(int account) {
        return sessions[account];
    }

    public TLRPC.User getUser(int id) {
        return users.get(id);
    }

    public TLObject handle(int account, TLObject req) {
        this.account = account;
        return handleAs(sessions[account], req);
    }

    /** Handles a request as the given user's own device would send it. */
    public TLObject handleAs(int userId, TLObject req) {
        try {
            if (req instanceof TLRPCNew.TL_NewApiObject) {
                TLRPCNew.TL_NewApiObject apiObject = (TLRPCNew.TL_NewApiObject) req;
                Api api = apis.get(apiObject.code);
                if (api == null) {
                    throw new ServerError("METHOD_NOT_SUPPORTED");
                }
                Object result = api.handle(requireUser(userId), JSON.parseObject(apiObject.data));
                TLRPCNew.TL_Json json = new TLRPCNew.TL_Json();
                json.json = result instanceof String ? (String) result : JSON.toJSONString(result);
                return json;
            }
            BiFunction<Integer, TLObject, TLObject> handler = handlers.get(req.getClass());
            if (handler == null) {
                throw new ServerError("METHOD_NOT_SUPPORTED");
            }
            return handler.apply(userId, req);
        } catch (ServerError e) {
            TLRPC.TL_error error = new TLRPC.TL_error();
            error.code = e.code;
            error.text = e.getMessage();
            return error;
        }
    }

    public int requireUser(int userId) {
        if (userId == 0 || !users.containsKey(userId)) {
            throw new ServerError(401, "AUTH_KEY_UNREGISTERED");
        }
        return userId;
    }

    public TLRPC.User user(int id) {
        TLRPC.User user = users.get(id);
        if (user == null) {
            throw new ServerError("USER_ID_INVALID");
        }
        return user;
    }

    /** A group as the given user is shown it: marked creator where that user is its admin. */
    public TLRPC.Chat chat(int chatId, int uid) {
        TLRPC.Chat chat = copy(chats.get(chatId));
        chat.creator = admins.getOrDefault(chatId, 0) == uid;
        return chat;
    }

    public TLRPC.User addUser(int id, String firstName, String lastName, String username, String phone) {
        TLRPC.User user = new TLRPC.TL_user();
        user.id = id;
        user.first_name = firstName;
        user.last_name = lastName;
        user.username = username;
        user.phone = phone;
        user.access_hash = id * 7919L;
        users.put(id, user);
        return user;
    }

    /** Stores a message from one user to a peer (a user id, or minus a chat id) and pushes it to the signed-in recipients. */
    public TLRPC.Message sendText(int fromId, long peer, String text) {
        return sendMessage(fromId, peer, text, null, null);
    }

    /**
     * Stores a message for the sender and every recipient (each gets its own copy, with out and dialog_id as seen
     * by that user) and pushes it to their signed-in devices. Returns the sender's copy.
     */
    public TLRPC.Message sendMessage(int fromId, long peer, String text, List<TLRPC.MessageEntity> entities, List<TLRPC.TL_restrictionReason> reasons) {
        checkPeer(fromId, peer);
        int id = ++lastMessageId;
        List<Integer> receivers = new ArrayList<>(new LinkedHashSet<>(peer > 0 ? List.of(fromId, (int) peer) : chatMembers.get((int) -peer)));
        TLRPC.Message own = null;
        for (int uid : receivers) {
            TLRPC.Message message = new TLRPC.TL_message();
            message.id = id;
            message.from_id = fromId;
            message.message = text;
            message.date = (int) (System.currentTimeMillis() / 1000);
            message.to_id = new TLRPC.Peer();
            if (peer > 0) {
                message.to_id.user_id = (int) peer;
            } else {
                message.to_id.channel_id = (int) -peer;
            }
            message.out = uid == fromId;
            message.dialog_id = dialogId(message, uid);
            if (entities != null) {
                message.entities.addAll(entities);
            }
            if (reasons != null) {
                message.restriction_reason.addAll(reasons);
            }
            messages.computeIfAbsent(uid, k -> new ArrayList<>()).add(message);
            if (uid == fromId) {
                own = message;
            }
            TLRPC.TL_updates updates = new TLRPC.TL_updates();
            TLRPC.TL_updateNewMessage update = new TLRPC.TL_updateNewMessage();
            update.message = message;
            updates.updates.add(update);
            updates.users.add(users.get(fromId));
            if (peer > 0) {
                updates.users.add(users.get((int) peer));
            } else {
                updates.chats.add(chat((int) -peer, uid));
            }
            push(List.of(uid), updates);
        }
        return own;
    }

    /** Refuses a message to an unknown user, or to a group the sender is not a member of. */
    public void checkPeer(int fromId, long peer) {
        if (peer > 0) {
            user((int) peer);
        } else if (!chatMembers.getOrDefault((int) -peer, Set.of()).contains(fromId)) {
            throw new ServerError("CHAT_WRITE_FORBIDDEN");
        }
    }

    /** Sends an update to every account slot signed in as one of the given users. */
    public void push(List<Integer> userIds, TLRPC.Update update) {
        TLRPC.Updates updates = new TLRPC.TL_updates();
        updates.updates.add(update);
        push(userIds, updates);
    }

    public void push(List<Integer> userIds, TLRPC.Updates updates) {
        for (int a = 0; a < sessions.length; a++) {
            if (sessions[a] != 0 && userIds.contains(sessions[a])) {
                int account = a;
                TLRPC.Updates sent = copy(updates);
                AndroidUtilities.runOnUIThread(() -> MessagesController.getInstance(account).processUpdates(sent));
            }
        }
    }

    /** The dialog id of a message as seen by the given user. */
    public static long dialogId(TLRPC.Message message, int userId) {
        if (message.to_id.user_id == 0) {
            return -(message.to_id.channel_id != 0 ? message.to_id.channel_id : message.to_id.chat_id);
        }
        return message.from_id == userId ? message.to_id.user_id : message.from_id;
    }

    private TLRPC.messages_Dialogs dialogs(int uid) {
        TLRPC.messages_Dialogs res = new TLRPC.TL_messages_dialogs();
        LinkedHashMap<Long, TLRPC.Message> last = new LinkedHashMap<>();
        for (TLRPC.Message message : messages.getOrDefault(uid, List.of())) {
            last.remove(dialogId(message, uid));
            last.put(dialogId(message, uid), message);
        }
        for (Map.Entry<Long, TLRPC.Message> entry : last.entrySet()) {
            if (entry.getKey() < 0 && !chatMembers.getOrDefault((int) -entry.getKey(), Set.of()).contains(uid)) {
                continue;
            }
            TLRPC.Dialog dialog = new TLRPC.TL_dialog();
            dialog.id = entry.getKey();
            dialog.top_message = entry.getValue().id;
            dialog.last_message_date = entry.getValue().date;
            res.dialogs.add(0, dialog);
            res.messages.add(entry.getValue());
            if (dialog.id > 0) {
                res.users.add(users.get((int) dialog.id));
            } else {
                res.chats.add(chat((int) -dialog.id, uid));
            }
        }
        for (TLRPC.Message message : res.messages) {
            res.users.add(users.get(message.from_id));
        }
        return res;
    }
}
