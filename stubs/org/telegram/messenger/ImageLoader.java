package org.telegram.messenger;

/** Host stand-in: the image cache. Images are decoded from the bytes in their locations, so there is no cache entry to move. */
public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void replaceImageInCache(String oldKey, String newKey, ImageLocation newLocation, boolean post) {
    }
}
