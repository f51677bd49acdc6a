package org.telegram.ui.Components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.telegram.messenger.FileLog;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Host stand-in: picks an image from the device's gallery and "uploads" it: the image's bytes become
 * the InputFile handed to the delegate.
 */
public class ImageUpdater {
    public static final int REQUEST_PICK = 14;
    public BaseFragment parentFragment;
    private ImageUpdaterDelegate delegate;

    public interface ImageUpdaterDelegate {
        void didUploadPhoto(TLRPC.InputFile photo, TLRPC.InputFile video, double videoStartTimestamp, String videoPath, TLRPC.PhotoSize bigSize, TLRPC.PhotoSize smallSize);
    }

    public void setDelegate(ImageUpdaterDelegate delegate) {
        this.delegate = delegate;
    }

    public void openGallery() {
        Activity activity = parentFragment.getParentActivity();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        try (InputStream stream = parentFragment.getParentActivity().getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // No cropping, scaling or network upload happens: the whole picked image becomes one
            // JPEG handed on as both sizes, unlike Telegram, which crops the photo, makes a large
            // and a small size and uploads them through its file loader.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 87, out);
            TLRPC.TL_inputFile file = new TLRPC.TL_inputFile();
            file.name = "avatar.jpg";
            file.bytes = out.toByteArray();
            TLRPC.PhotoSize big = new TLRPC.TL_photoSize();
            big.type = "c";
            big.w = bitmap.getWidth();
            big.h = bitmap.getHeight();
            big.bytes = file.bytes;
            if (delegate != null) {
                delegate.didUploadPhoto(file, null, 0, null, big, big);
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    public void clear() {
        delegate = null;
    }
}
