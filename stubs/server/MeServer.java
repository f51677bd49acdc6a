package server;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.telegram.tgnet.TLRPC;

/**
 * Server replacement: the me tab's data. Ad banners (3004), invite codes (3005), profile photo
 * upload, files by location (upload.getFile) and the app update check.
 */
public class MeServer {
    private static final int LATEST_VERSION_CODE = 109;

    /** An invite code and how often it may be and has been used. */
    private static class Invite {
        final String code;
        final int allTimes;
        final int useTimes;

        Invite(String code, int allTimes, int useTimes) {
            this.code = code;
            this.allTimes = allTimes;
            this.useTimes = useTimes;
        }
    }

    /** Stored images by "volume_id_local_id" of their location. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final JSONArray banners = new JSONArray();
    private final Map<Integer, Invite> invites = new HashMap<>();
    private long lastPhotoId = 5000;
    /** Clients older than this version code must update: their update answer can't be skipped. */
    public int minVersionCode = 100;

    public MeServer(Server s) {
        addBanner(9001, Color.rgb(0x3f, 0x8f, 0xd8), "https://example.com/vip");
        addBanner(9002, Color.rgb(0xe8, 0x7a, 0x3c), "https://example.com/invite");
        invites.put(1001, new Invite("ALICE7", 10, 3));

        s.api(3004, (uid, params) -> new JSONObject(Map.of("advertisements", banners)));
        s.api(3005, (uid, params) -> {
            Invite invite = invites.computeIfAbsent(uid, id -> new Invite(Integer.toString(id * 7919, 36).toUpperCase(), 10, 0));
            JSONObject res = new JSONObject();
            res.put("invite_code", invite.code);
            res.put("all_times", invite.allTimes);
            res.put("use_times", invite.useTimes);
            return res;
        });
        s.on(TLRPC.TL_upload_getFile.class, (uid, req) -> {
            TLRPC.FileLocation location = ((TLRPC.TL_upload_getFile) req).location;
            byte[] bytes = files.get(location.volume_id + "_" + location.local_id);
            if (bytes == null) {
                throw new ServerError("FILE_ID_INVALID");
            }
            TLRPC.TL_upload_file res = new TLRPC.TL_upload_file();
            res.bytes = bytes;
            return res;
        });
        s.on(TLRPC.TL_photos_uploadProfilePhoto.class, (uid, req) -> {
            TLRPC.InputFile file = ((TLRPC.TL_photos_uploadProfilePhoto) req).file;
            Bitmap bitmap = file == null || file.bytes == null ? null : BitmapFactory.decodeByteArray(file.bytes, 0, file.bytes.length);
            if (bitmap == null) {
                throw new ServerError("PHOTO_INVALID");
            }
            TLRPC.Photo photo = new TLRPC.TL_photo();
            photo.id = ++lastPhotoId;
            photo.date = (int) (System.currentTimeMillis() / 1000);
            int w = Math.min(160, bitmap.getWidth());
            Bitmap small = Bitmap.createScaledBitmap(bitmap, w, Math.max(1, bitmap.getHeight() * w / bitmap.getWidth()), true);
            photo.sizes.add(size(photo.id, "s", small.getWidth(), small.getHeight(), png(small)));
            photo.sizes.add(size(photo.id, "x", bitmap.getWidth(), bitmap.getHeight(), file.bytes));
            TLRPC.User user = s.user(uid);
            user.photo = new TLRPC.TL_userProfilePhoto();
            user.photo.photo_id = photo.id;
            user.photo.photo_small = photo.sizes.get(0).location;
            user.photo.photo_big = photo.sizes.get(1).location;
            TLRPC.TL_photos_photo res = new TLRPC.TL_photos_photo();
            res.photo = photo;
            res.users.add(user);
            return res;
        });
        s.on(TLRPC.TL_help_getAppUpdate.class, (uid, req) -> {
            int versionCode = JSON.parseObject(((TLRPC.TL_help_getAppUpdate) req).source).getIntValue("version_code");
            if (versionCode >= LATEST_VERSION_CODE) {
                return new TLRPC.TL_help_noAppUpdate();
            }
            TLRPC.TL_help_appUpdate update = new TLRPC.TL_help_appUpdate();
            update.can_not_skip = versionCode < minVersionCode;
            update.version = "1.0.9";
            update.text = "Version 1.0.9 is available: faster chats and a new wallet page.";
            return update;
        });
    }

    /** A photo size whose location is (volume_id = photo id, local_id = type) and which carries its image. */
    private TLRPC.PhotoSize size(long photoId, String type, int w, int h, byte[] bytes) {
        TLRPC.PhotoSize size = new TLRPC.TL_photoSize();
        size.type = type;
        size.w = w;
        size.h = h;
        size.size = bytes.length;
        size.location = new TLRPC.TL_fileLocationToBeDeprecated();
        size.location.dc_id = 2;
        size.location.volume_id = photoId;
        size.location.local_id = type.charAt(0);
        size.location.bytes = bytes;
        files.put(photoId + "_" + size.location.local_id, bytes);
        return size;
    }

    /** A one-colour banner image, stored where the client finds it: volume -id, local 'x' (BannerDataBean). */
    private void addBanner(long photoId, int color, String link) {
        Bitmap bitmap = Bitmap.createBitmap(720, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        byte[] bytes = png(bitmap);
        files.put(-photoId + "_" + (int) 'x', bytes);
        JSONObject size = new JSONObject(Map.of("data2", new JSONObject(Map.of("type", "x", "w", 720, "h", 240, "size", bytes.length))));
        JSONObject image = new JSONObject(Map.of("data2", new JSONObject(Map.of("id", photoId, "access_hash", photoId * 31, "sizes", List.of(size)))));
        JSONObject banner = new JSONObject();
        banner.put("image", image);
        banner.put("link", link);
        banner.put("link_type", "url");
        banners.add(banner);
    }

    static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
