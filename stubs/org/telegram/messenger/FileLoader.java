package org.telegram.messenger;

import java.io.File;
import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/** Host stand-in: picks photo sizes and names the cache file of a location (images stay in memory here). */
public class FileLoader {

    /** The size whose longer side is nearest to the given one. */
    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side) {
        TLRPC.PhotoSize closest = null;
        for (TLRPC.PhotoSize size : sizes) {
            if (closest == null || Math.abs(Math.max(size.w, size.h) - side) < Math.abs(Math.max(closest.w, closest.h) - side)) {
                closest = size;
            }
        }
        return closest;
    }

    public static File getPathToAttach(TLObject attach, boolean saveToCache) {
        return getPathToAttach(attach, "jpg", saveToCache);
    }

    public static File getPathToAttach(TLObject attach, String ext, boolean saveToCache) {
        TLRPC.FileLocation location = attach instanceof TLRPC.PhotoSize ? ((TLRPC.PhotoSize) attach).location
                : attach instanceof TLRPC.VideoSize ? ((TLRPC.VideoSize) attach).location : (TLRPC.FileLocation) attach;
        return new File(ApplicationLoader.applicationContext.getCacheDir(), location.volume_id + "_" + location.local_id + "." + ext);
    }
}
