package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** Host stand-in: where an image is. The server replacement keeps the image bytes in the photo objects. */
public class ImageLocation {
    public TLRPC.FileLocation location;
    byte[] bytes;

    private static ImageLocation create(TLRPC.FileLocation location, byte[] bytes) {
        if (location == null && bytes == null) {
            return null;
        }
        ImageLocation imageLocation = new ImageLocation();
        imageLocation.location = location;
        imageLocation.bytes = bytes != null ? bytes : location.bytes;
        return imageLocation;
    }

    public static ImageLocation getForUser(TLRPC.User user, boolean big) {
        if (user == null || user.photo == null) {
            return null;
        }
        return getForLocal2(big ? user.photo.photo_big : user.photo.photo_small);
    }

    public static ImageLocation getForChat(TLRPC.Chat chat, boolean big) {
        if (chat == null || chat.photo == null) {
            return null;
        }
        return getForLocal2(big ? chat.photo.photo_big : chat.photo.photo_small);
    }

    /**
     * The photo argument here, and the document argument below, are ignored, whereas Telegram's
     * versions take the file's data centre and reference from them.
     */
    public static ImageLocation getForPhoto(TLRPC.PhotoSize size, TLRPC.Photo photo) {
        return size == null ? null : create(size.location, size.bytes);
    }

    public static ImageLocation getForDocument(TLRPC.PhotoSize size, TLRPC.Document document) {
        return size == null ? null : create(size.location, size.bytes);
    }

    public static ImageLocation getForLocal2(TLRPC.FileLocation location) {
        return create(location, null);
    }
}
