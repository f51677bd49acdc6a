/*
 * Wraps Glide to load images into an ImageView or a SimpleTarget. The general overloads lead to
 * realLoad. An OptionsType selects a circle crop or a center crop with rounded corners. A Drawable
 * placeholder or a nonzero resource id also becomes the fallback and error image. Loads through
 * realLoad, loadCircle and loadRound are skipped when the context is an activity that is finishing
 * or destroyed. Separate helpers do circle and rounded loads directly, clear a view's request, and
 * fetch a bitmap through a callback.
 */
package org.telegram.newchange.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.findmate.mu.R;

public class ImageLoaderUtils {

    /**
     * These are matched against OptionsType.getOptionsType. Any other value applies no
     * transformation.
     */
    public static final int circleCrop = 1;
    public static final int roundCrop = 2;

    public static void init() {
        Glide.init(null, null);
    }

    public static void load(Context context, ImageView iv, Object url) {
        load(context, iv, url, (RequestOptions) null);
    }

    /**
     * iv must be an ImageView or a SimpleTarget, because realLoad casts anything that is not an
     * ImageView to SimpleTarget.
     */
    public static void load(Context context, Object iv, Object url, Object placeholder) {
        load(context, iv, url, placeholder, (OptionsType) null);
    }

    public static void load(Context context, Object iv, Object url, Object placeholder, OptionsType optionsType) {
        RequestOptions requestOptions = null;
        // For example, new OptionsType(roundCrop) gives a center crop followed by RoundedCorners
        // with radius 5. A null OptionsType adds no transformation.
        if (optionsType != null && optionsType.getOptionsType() == circleCrop) {
            requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        } else if (optionsType != null && optionsType.getOptionsType() == roundCrop) {
            requestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(optionsType.getRoundingRadius()));
        }
        // A Drawable, or a nonzero Integer resource id, is used as the placeholder, the fallback
        // for a null url and the error image. A resource id of 0 and any other placeholder type
        // are ignored.
        if (placeholder != null) {
            if (placeholder instanceof Drawable) {
                if (requestOptions == null) {
                    requestOptions = new RequestOptions();
                }
                Drawable drawable = (Drawable) placeholder;
                requestOptions.placeholder(drawable);
                requestOptions.fallback(drawable);
                requestOptions.error(drawable);
            } else if (placeholder instanceof Integer) {
                int resId = (int) placeholder;
                if (resId != 0) {
                    if (requestOptions == null) {
                        requestOptions = new RequestOptions();
                    }
                    requestOptions.placeholder(resId);
                    requestOptions.fallback(resId);
                    requestOptions.error(resId);
                }
            }
        }
        load(context, iv, url, requestOptions);
    }

    public static void load(Context context, Object iv, Object url, RequestOptions requestOptions) {
        realLoad(context, iv, url, requestOptions);
    }

    /**
     * Before loading, the url is stored on the ImageView under the imagestagid key. Any exception
     * thrown while starting the Glide request is printed and swallowed.
     */
    private static void realLoad(Context context, Object iv, Object url, RequestOptions requestOptions) {
        ImageView imageView = null;
        SimpleTarget target = null;
        if (iv instanceof ImageView) {
            imageView = (ImageView) iv;
        } else {
            target = (SimpleTarget) iv;
        }

        // Glide.with refuses to start a load for a destroyed activity, so this check comes first.
        if (isDestroy(context))
            return;
        if (imageView != null)
            imageView.setTag(R.id.imagestagid, url);
        try {
            if (requestOptions != null) {
                if (imageView != null)
                    Glide.with(context).load(url).apply(requestOptions).into(imageView);
                else if (target != null)
                    Glide.with(context).load(url).apply(requestOptions).into(target);
            } else {
                if (imageView != null)
                    Glide.with(context).load(url).into(imageView);
                else if (target != null)
                    Glide.with(context).load(url).into(target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null context counts as destroyed, and an Application context never does. Activities count
     * as destroyed when they are finishing or destroyed. Any other Context, such as a wrapper,
     * counts as alive.
     */
    private static boolean isDestroy(Context context) {
        boolean isDestroy = false;
        if (context == null)
            isDestroy = true;
        if (context instanceof Application)
            return false;
        if (context instanceof FragmentActivity) {
            isDestroy = ((FragmentActivity) context).isFinishing() || ((FragmentActivity) context).isDestroyed();
        } else if (context instanceof Activity) {
            isDestroy = ((Activity) context).isFinishing() || ((Activity) context).isDestroyed();
        }
        return isDestroy;
    }

    /**
     * Returns true only for a non-empty String that contains "_" but contains neither "http" nor
     * "/". For example, "12345_67" gives true and "a/b_c" gives false.
     */
    private static boolean is_byte_url(Object url) {
        if (url == null)
            return false;
        if (url instanceof String) {
            if (TextUtils.isEmpty(((String) url)))
                return false;
            else {
                if (((String) url).contains("http") || ((String) url).contains("/"))
                    return false;
                else {
                    return ((String) url).contains("_");
                }
            }
        } else
            return false;
    }

    /**
     * Returns true for any non-empty String that contains "http" anywhere, not only at the start.
     */
    private static boolean is_http_url(Object url) {
        if (url == null)
            return false;
        if (url instanceof String) {
            if (TextUtils.isEmpty(((String) url)))
                return false;
            else {
                return ((String) url).contains("http");
            }
        } else
            return false;
    }

    public static void loadCircle(Context context, ImageView iv, Object url) {
        if (isDestroy(context))
            return;
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
    }

    /**
     * The placeholder resource is shown while the circle-cropped image loads.
     */
    public static void loadCircle(Context context, ImageView iv, Object url, @DrawableRes @RawRes int placeholderId) {
        if (isDestroy(context))
            return;
        Glide.with(context).load(url).placeholder(placeholderId).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv);
    }

    /**
     * Cancels the view's pending Glide request and releases the resources it holds.
     */
    public static void clear(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    public static void loadRound(Context context, ImageView iv, Object url, int roundingRadius) {
        if (isDestroy(context))
            return;
        Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(roundingRadius))).into(iv);
    }



    /**
     * Unlike the loaders above, this does not check whether the context is destroyed. The listener
     * is called only on success, so a failed load produces no callback.
     */
    public static void getBitMap(Context context, String url, final ImageLoaderUtils.OnGetBitMapListener listener) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if (listener != null)
                            listener.onFinish(resource);
                    }
                });
    }

    /**
     * Holds the crop mode and a corner radius. The one-argument constructor defaults the radius to
     * 5, and the radius is used only when the mode is roundCrop.
     */
    public static class OptionsType {
        private int optionsType;
        private int roundingRadius;

        public OptionsType(int type) {
            this.optionsType = type;
            roundingRadius = 5;
        }

        public OptionsType(int type, int roundingRadius) {
            this.optionsType = type;
            this.roundingRadius = roundingRadius;
        }

        public int getOptionsType() {
            return optionsType;
        }

        public void setOptionsType(int optionsType) {
            this.optionsType = optionsType;
        }

        public int getRoundingRadius() {
            return roundingRadius;
        }

        public void setRoundingRadius(int roundingRadius) {
            this.roundingRadius = roundingRadius;
        }
    }

    public interface OnGetBitMapListener {
        void onFinish(Bitmap bitmap);
    }
}
