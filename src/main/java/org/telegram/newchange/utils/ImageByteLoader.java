/*
 * Loads Telegram avatars and media thumbnails into views, and opens profile photos full screen in
 * PhotoViewer. Avatar loads go straight through BackupImageView, with an AvatarDrawable as the
 * fallback. openBigUser and openBigChat pass photo_big to openBig, whose provider tells
 * PhotoViewer where the source image sits on screen. The media loaders use a new ImageReceiver for
 * each call and receive the bitmap through a delegate. The ImageView variant also shares a static
 * cache keyed by volume_id_local_id and checks the view's tag, so a result that arrives late goes
 * to whatever the view now shows.
 */
package org.telegram.newchange.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.PhotoViewer;

public class ImageByteLoader {
    public interface OnGetImageDrawableListener {
        void onFinish(Bitmap bitmap);
    }

    /**
     * The round radius is converted to dp, but the filter string uses the raw value; for example,
     * radius 20 gives the filter "20_20". The chat overload below works the same way.
     */
    public static void loadImage(final BackupImageView imageView, final TLRPC.User user, int radius) {
        imageView.setRoundRadius(AndroidUtilities.dp(radius));
        AvatarDrawable avatarDrawable = new AvatarDrawable(user);
        imageView.setImage(ImageLocation.getForUser(user, false), radius + "_" + radius, avatarDrawable, user);
    }

    public static void loadImage(final BackupImageView imageView, final TLRPC.Chat chat, int radius) {
        imageView.setRoundRadius(AndroidUtilities.dp(radius));
        AvatarDrawable avatarDrawable = new AvatarDrawable(chat);
        imageView.setImage(ImageLocation.getForChat(chat, false), radius + "_" + radius, avatarDrawable, chat);
    }


    public static void openBigUser(BaseFragment fragment, TLRPC.User user, BackupImageView imageView) {
        if (user == null)
            return;
        if (user.photo == null) {
            return;
        }
        TLRPC.FileLocation location = user.photo.photo_big;
        if (location != null) {
            openBig(fragment, location, imageView, user.id, 0);
        }
    }

    public static void openBigChat(BaseFragment fragment, TLRPC.Chat chat, BackupImageView imageView) {
        if (chat == null)
            return;
        if (chat.photo == null) {
            return;
        }
        TLRPC.FileLocation location = chat.photo.photo_big;
        if (location != null) {
            openBig(fragment, location, imageView, 0, chat.id);
        }
    }

    /**
     * Callers pass a nonzero user_id for a user photo or a nonzero chat_id for a chat photo, and 0
     * for the other.
     */
    public static void openBig(BaseFragment fragment, final TLRPC.FileLocation photoBig, BackupImageView imageView, final int user_id, final int chat_id) {
        PhotoViewer.EmptyPhotoViewerProvider provider = new PhotoViewer.EmptyPhotoViewerProvider() {
            @Override
            public PhotoViewer.PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index, boolean needPreview) {
                if (fileLocation == null) {
                    return null;
                }
                // PhotoViewer asks where a given photo is on screen. Only the photo with the same
                // local_id, volume_id and dc_id maps to this view; every other photo returns null.
                if (photoBig != null && photoBig.local_id == fileLocation.local_id && photoBig.volume_id == fileLocation.volume_id && photoBig.dc_id == fileLocation.dc_id) {
                    int[] coords = new int[2];
                    imageView.getLocationInWindow(coords);
                    PhotoViewer.PlaceProviderObject object = new PhotoViewer.PlaceProviderObject();
                    object.viewX = coords[0];
                    object.viewY = coords[1];
                    object.parentView = imageView;
                    object.imageReceiver = imageView.getImageReceiver();
                    // Users get a positive dialogId and chats get the chat id negated; for
                    // example, chat 42 becomes -42.
                    if (user_id != 0) {
                        object.dialogId = user_id;
                    } else if (chat_id != 0) {
                        object.dialogId = -chat_id;
                    }
                    object.thumb = object.imageReceiver.getBitmapSafe();
                    object.size = -1;
                    object.radius = imageView.getImageReceiver().getRoundRadius();
                    object.scale = imageView.getScaleX();
                    // Editing is offered only when the photo belongs to the current user.
                    object.canEdit = user_id == AccountInstance.getInstance().getUserConfig().clientUserId;
                    return object;
                }
                return null;
            }

            @Override
            public void openPhotoForEdit(String file, String thumb, boolean isVideo) {

            }

            @Override
            public void willHidePhotoViewer() {
                // When the viewer closes, the view's image receiver is made visible again.
                imageView.getImageReceiver().setVisible(true, true);
            }
        };
        if (photoBig != null) {
            // The parent activity is set before openPhoto so the viewer has an activity to attach
            // to.
            PhotoViewer.getInstance().setParentActivity(fragment.getParentActivity());
            PhotoViewer.getInstance().openPhoto(photoBig, provider);
        }
    }


    /**
     * A null location returns without ever calling the listener. Otherwise the listener receives
     * the receiver's bitmap whenever didSetImage fires with an image location set.
     */
    public static void loadImage(TLRPC.FileLocation location, final OnGetImageDrawableListener onGetImageDrawableListener) {

        if (location == null) {
            return;
        }
        ImageReceiver loadImg = new ImageReceiver();
        loadImg.setDelegate(new ImageReceiver.ImageReceiverDelegate() {
            @Override
            public void didSetImage(ImageReceiver imageReceiver, boolean set, boolean thumb, boolean memCache) {
                if (imageReceiver.getImageLocation() == null) {
                    return;
                }
                if (onGetImageDrawableListener != null)
                    onGetImageDrawableListener.onFinish(imageReceiver.getBitmap());
            }
        });
        loadImg.setImage(ImageLocation.getForLocal2(location), null, null, null, null, 0);
    }

    /**
     * Uses the first thumb or size entry rather than the last.
     */
    public static void loadImage(TLObject mediaInfo, final ImageView imageView) {
        loadImage(mediaInfo, imageView, false);
    }

    /**
     * max picks the last thumb or size entry; otherwise the first is used. A media with both
     * prefers photo over document. Only TLRPC.MessageMedia is handled, and anything else returns
     * without touching the view.
     */
    public static void loadImage(TLObject mediaInfo, final ImageView imageView, boolean max) {
        if (mediaInfo == null)
            return;
        TLObject mediaObject = null;
        if (mediaInfo instanceof TLRPC.MessageMedia) {
            mediaObject = ((TLRPC.MessageMedia) mediaInfo).photo;
            if (mediaObject == null) {
                mediaObject = ((TLRPC.MessageMedia) mediaInfo).document;
            }
        }
        if (mediaObject == null)
            return;

        ImageLocation photoThumbs = null;
        if (mediaObject instanceof TLRPC.Document) {
            TLRPC.Document document = (TLRPC.Document) mediaObject;
            int thumbsL = document.thumbs.size();
            if (thumbsL > 0)
                photoThumbs = ImageLocation.getForDocument(document.thumbs.get(max ? thumbsL - 1 : 0), document);
        } else if (mediaObject instanceof TLRPC.Photo) {
            TLRPC.Photo photo = (TLRPC.Photo) mediaObject;
            int thumbsL = photo.sizes.size();
            if (thumbsL > 0)
                photoThumbs = ImageLocation.getForPhoto(photo.sizes.get(max ? thumbsL - 1 : 0), photo);
        }
        if (photoThumbs == null || photoThumbs.location == null)
            return;
        // The view is tagged with the key "volume_id_local_id". On a cache hit, the bitmap is set
        // right away and no load starts.
        imageView.setTag(photoThumbs.location.volume_id + "_" + photoThumbs.location.local_id);
        if (imageView.getTag() != null && bitmapHashMap.get(imageView.getTag()) != null) {
            imageView.setImageBitmap(bitmapHashMap.get(imageView.getTag()));
            return;
        }
        // Clears any old bitmap before the asynchronous load, so a reused view does not keep
        // showing its previous image.
        imageView.setImageBitmap(null);
        ImageReceiver loadImg = new ImageReceiver();
        loadImg.setDelegate(new ImageReceiver.ImageReceiverDelegate() {
            @Override
            public void didSetImage(ImageReceiver receiver, boolean set, boolean thumb, boolean memCache) {
                if (receiver.getImageLocation() == null || receiver.getImageLocation().location == null) {
                    return;
                }
                // Stores the result under the key of the location that was loaded, then shows
                // whatever the view's current tag maps to. If the view was retagged in the
                // meantime, it shows that key's cached bitmap, or null when that key is not cached
                // yet.
                String tag = receiver.getImageLocation().location.volume_id + "_" + receiver.getImageLocation().location.local_id;
                bitmapHashMap.put(tag, receiver.getBitmap());
                if (imageView.getTag() != null) {
                    imageView.setImageBitmap(bitmapHashMap.get(imageView.getTag()));
                } else {
                    imageView.setImageBitmap(null);
                }
            }
        });
        loadImg.setImage(photoThumbs, null, null, null, null, 0);
    }

    /**
     * Static and shared by all views. Holds the 64 most recently used bitmaps; older ones are
     * dropped and loaded again when next asked for.
     */
    private static HashMap<String, Bitmap> bitmapHashMap = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
            // Runs after each put. Because access order is on, lookups in loadImage count as use,
            // and when a put brings the map to 65 entries the least recently used one is evicted.
            return size() > 64;
        }
    };

}
