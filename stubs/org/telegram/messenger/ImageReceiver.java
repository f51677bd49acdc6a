package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

/**
 * Host stand-in: loads the image an ImageLocation points at by decoding the bytes kept in the photo
 * objects, or else fetched from the server replacement by location, and draws it into its parent view,
 * or the thumb while there is none.
 */
public class ImageReceiver {
    public interface ImageReceiverDelegate {
        void didSetImage(ImageReceiver imageReceiver, boolean set, boolean thumb, boolean memCache);
    }

    private final View parentView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private ImageReceiverDelegate delegate;
    private ImageLocation imageLocation;
    private Drawable thumb;
    private Bitmap bitmap;
    private int roundRadius;
    private boolean visible = true;

    public ImageReceiver() {
        this(null);
    }

    public ImageReceiver(View parentView) {
        this.parentView = parentView;
    }

    public void setDelegate(ImageReceiverDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * filter, ext, parentObject and cacheType are ignored here, so no size filter or cache type
     * applies as in Telegram, and each call decodes the bytes again instead of using a memory
     * cache.
     */
    public void setImage(ImageLocation location, String filter, Drawable thumb, String ext, Object parentObject, int cacheType) {
        imageLocation = location;
        this.thumb = thumb;
        if (location != null && location.bytes == null && location.location != null) {
            TLRPC.TL_upload_getFile req = new TLRPC.TL_upload_getFile();
            req.location = location.location;
            ConnectionsManager.getInstance(UserConfig.selectedAccount).sendRequest(req, (response, error) -> {
                if (response != null && imageLocation == location) {
                    location.bytes = location.location.bytes = ((TLRPC.TL_upload_file) response).bytes;
                    decode();
                }
            });
        }
        decode();
    }

    private void decode() {
        byte[] bytes = imageLocation == null ? null : imageLocation.bytes;
        bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        invalidate();
        // The delegate hears only of a decoded full image, never of the thumb, and memCache is
        // always false.
        if (bitmap != null && delegate != null) {
            delegate.didSetImage(this, true, false, false);
        }
    }

    public ImageLocation getImageLocation() {
        return imageLocation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getBitmapSafe() {
        return bitmap;
    }

    public void setRoundRadius(int value) {
        roundRadius = value;
        invalidate();
    }

    public int getRoundRadius() {
        return roundRadius;
    }

    public void setVisible(boolean value, boolean invalidate) {
        visible = value;
        if (invalidate) {
            invalidate();
        }
    }

    private void invalidate() {
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    /** Draws the image centre-cropped into width x height with the round radius, or else the thumb. */
    public void draw(Canvas canvas, int width, int height) {
        if (!visible || width <= 0 || height <= 0) {
            return;
        }
        if (bitmap == null) {
            if (thumb != null) {
                thumb.setBounds(0, 0, width, height);
                thumb.draw(canvas);
            }
            return;
        }
        float scale = Math.max(width / (float) bitmap.getWidth(), height / (float) bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - bitmap.getWidth() * scale) / 2, (height - bitmap.getHeight() * scale) / 2);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawRoundRect(0, 0, width, height, roundRadius, roundRadius, paint);
    }
}
