package org.telegram.messenger;

/** Host stand-in: stickers and other media data; only the sticker set type the project names. */
public class MediaDataController {
    public static final int TYPE_IMAGE = 0;
}
