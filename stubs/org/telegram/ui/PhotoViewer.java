/*
 * Opens a photo as a full-screen black dialog that closes on a tap. The bitmap comes from a local
 * ImageReceiver, or else from the provider's thumb, and nothing opens when neither exists or no
 * activity is set.
 */
package org.telegram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import org.telegram.messenger.ImageLocation;
import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;

/** Host stand-in: shows one photo full screen on black; a tap closes it. */
public class PhotoViewer {
    private static PhotoViewer instance;
    private Activity parentActivity;

    public static class PlaceProviderObject {
        public int viewX;
        public int viewY;
        public View parentView;
        public ImageReceiver imageReceiver;
        public long dialogId;
        public Bitmap thumb;
        public int size;
        public int radius;
        public float scale;
        public boolean canEdit;
    }

    public static class EmptyPhotoViewerProvider {
        public PlaceProviderObject getPlaceForPhoto(MessageObject messageObject, TLRPC.FileLocation fileLocation, int index, boolean needPreview) {
            return null;
        }

        public void openPhotoForEdit(String file, String thumb, boolean isVideo) {
        }

        public void willHidePhotoViewer() {
        }
    }

    public static PhotoViewer getInstance() {
        if (instance == null) {
            instance = new PhotoViewer();
        }
        return instance;
    }

    public void setParentActivity(Activity activity) {
        parentActivity = activity;
    }

    public void openPhoto(TLRPC.FileLocation fileLocation, EmptyPhotoViewerProvider provider) {
        ImageReceiver receiver = new ImageReceiver();
        receiver.setImage(ImageLocation.getForLocal2(fileLocation), null, null, null, null, 0);
        PlaceProviderObject place = provider.getPlaceForPhoto(null, fileLocation, 0, true);
        Bitmap bitmap = receiver.getBitmap() != null ? receiver.getBitmap() : place != null ? place.thumb : null;
        if (parentActivity == null || bitmap == null) {
            return;
        }
        ImageView imageView = new ImageView(parentActivity);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setImageBitmap(bitmap);
        Dialog dialog = new Dialog(parentActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> provider.willHidePhotoViewer());
        if (place != null && place.imageReceiver != null) {
            place.imageReceiver.setVisible(false, true);
        }
        dialog.show();
    }
}
