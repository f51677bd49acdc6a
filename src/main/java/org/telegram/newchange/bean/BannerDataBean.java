/*
 * Holds one banner entry (a JSON image object plus link, link type and mode) and converts the
 * image JSON into a photo media object. converMediaData builds the photo and its sizes from nested
 * "data2" objects. converFileLocation gives each size a file location derived from the photo id
 * and the size type.
 */
package org.telegram.newchange.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.telegram.tgnet.TLRPC;

public class BannerDataBean {
    private JSONObject image;
    private String link;
    private String link_type;
    private int mode;

    public JSONObject getImage() {
        return image;
    }

    public void setImage(JSONObject image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink_type() {
        return link_type;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Returns null when no image is set and builds a new object on every call.
     */
    public TLRPC.MessageMedia getPhoto() {
        return converMediaData(image);
    }

    /**
     * Expects the photo fields under "data2" and each size's fields under that size's own "data2".
     * Missing numeric fields read as 0 through fastjson's get*Value methods. The data center is
     * fixed at 2.
     */
    public static TLRPC.MessageMedia converMediaData(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject photoData = jsonObject.getJSONObject("data2");
        TLRPC.TL_photo ph = new TLRPC.TL_photo();
        ph.id = photoData.getLongValue("id");
        ph.access_hash = photoData.getLongValue("access_hash");
        ph.dc_id = 2;
        JSONArray sizesjson = photoData.getJSONArray("sizes");
        // With no "sizes" array, the photo is returned with an empty size list.
        if (sizesjson != null) {
            for (int i = 0; i < sizesjson.size(); i++) {
                JSONObject thumb = sizesjson.getJSONObject(i);
                JSONObject sizeData = thumb.getJSONObject("data2");
                TLRPC.TL_photoSize size = new TLRPC.TL_photoSize();
                size.size = sizeData.getIntValue("size");
                size.w = sizeData.getIntValue("w");
                size.h = sizeData.getIntValue("h");
                size.type = sizeData.getString("type");
                converFileLocation(size, ph.id);
                ph.sizes.add(size);
            }
        }
        TLRPC.MessageMedia pa_media = new TLRPC.TL_messageMediaPhoto();
        pa_media.photo = ph;
        return pa_media;
    }

    /**
     * Fills the location only when it is absent, then returns it. An empty type or a photo id of 0
     * gives an unavailable location. Otherwise, for id 12345 and type "m", volume_id is -12345 and
     * local_id is 109, the char code of 'm'.
     */
    public static TLRPC.FileLocation converFileLocation(TLRPC.TL_photoSize size, long photo_id) {
        if (size.location == null) {
            if (TextUtils.isEmpty(size.type) || photo_id == 0) {
                size.location = new TLRPC.TL_fileLocationUnavailable();
            } else {
                size.location = new TLRPC.TL_fileLocationToBeDeprecated();
                size.location.volume_id = -photo_id;
                size.location.local_id = size.type.charAt(0);
            }
            size.location.dc_id = 2;
        }
        return size.location;
    }
}
