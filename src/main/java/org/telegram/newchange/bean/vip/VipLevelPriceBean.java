/*
 * Holds the price list for one level; getLevelPrices unwraps the nested DataDTO, and each row adds
 * a selection flag that exists only on the device.
 */
package org.telegram.newchange.bean.vip;

import java.util.List;

/**
 * Prices of one VIP level (3102):
 * {data:{level_prices:[{id,billing_cycle,original_price,unit,discount_percentage}]}}.
 */
public class VipLevelPriceBean {

    private DataDTO data;

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Null when data or level_prices is missing; the stored list is returned, not a copy, so edits
     * to it show up in this bean.
     */
    public List<DataDTO.LevelPricesDTO> getLevelPrices() {
        return data == null ? null : data.level_prices;
    }

    public static class DataDTO {

        private List<LevelPricesDTO> level_prices;

        public void setLevel_prices(List<LevelPricesDTO> level_prices) {
            this.level_prices = level_prices;
        }

        /**
         * Prices and discount stay strings, so arithmetic needs parsing first, e.g.
         * Double.parseDouble on "9.99"; a null or non-numeric value throws at that point, not
         * while the answer is read.
         */
        public static class LevelPricesDTO {
            private int id;
            private String billing_cycle;
            private String original_price;
            private String unit;
            private String discount_percentage;
            //本地选中状态
            private boolean selected;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBilling_cycle() {
                return billing_cycle;
            }

            public void setBilling_cycle(String billing_cycle) {
                this.billing_cycle = billing_cycle;
            }

            public String getOriginal_price() {
                return original_price;
            }

            public void setOriginal_price(String original_price) {
                this.original_price = original_price;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getDiscount_percentage() {
                return discount_percentage;
            }

            public void setDiscount_percentage(String discount_percentage) {
                this.discount_percentage = discount_percentage;
            }

            /**
             * False for every row just parsed; nothing here clears other rows, so the caller keeps
             * at most one price selected.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
