/*
 * Currency list answer plus state kept per row on the device: the server fills currency, name and
 * logo, while icon, scale and selected hold 0, 0 and false until code sets them.
 */
package org.telegram.newchange.bean.wallet;

import java.util.List;

/**
 * Supported currencies (3306): {data:[{currency,name,logo:{preview_url}}]}. icon, scale and
 * selected are set locally.
 */
public class WalletSupportBean {

    private List<DataDTO> data;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {
        private String currency;
        private String name;
        private LogoDTO logo;
        //本地图标资源, 0 为无
        private int icon;
        private int scale;
        private boolean selected;

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Null when the row has no logo key, so getLogo().getPreviewUrl() needs a check first.
         */
        public LogoDTO getLogo() {
            return logo;
        }

        public void setLogo(LogoDTO logo) {
            this.logo = logo;
        }

        /**
         * When this is 0 there is no local image, which leaves the logo URL as the only image
         * source here.
         */
        public int getIcon() {
            return icon;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public int getScale() {
            return scale;
        }

        public void setScale(int scale) {
            this.scale = scale;
        }

        /**
         * Nothing here clears other rows, so keeping a single currency selected is the caller's
         * job.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public static class LogoDTO {
            private String preview_url;

            /**
             * The getter is named getPreviewUrl while the setter keeps the key spelling
             * setPreview_url; both read or write preview_url.
             */
            public String getPreviewUrl() {
                return preview_url;
            }

            public void setPreview_url(String preview_url) {
                this.preview_url = preview_url;
            }
        }
    }
}
