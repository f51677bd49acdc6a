/*
 * Holds the level list answer; getLevels reaches through the nested DataDTO, and each level also
 * carries a selection flag kept only on the device.
 */
package org.telegram.newchange.bean.vip;

import java.util.List;

/**
 * VIP levels (3101): {data:{levels:[{level_code,level_name,level_price}]}}.
 */
public class VipLevelBean {

    private DataDTO data;

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Reads DataDTO's private field directly, which the enclosing class may do; returns null when
     * data or levels is missing and the stored list otherwise.
     */
    public List<DataDTO.LevelsDTO> getLevels() {
        return data == null ? null : data.levels;
    }

    public static class DataDTO {

        private List<LevelsDTO> levels;

        public void setLevels(List<LevelsDTO> levels) {
            this.levels = levels;
        }

        public static class LevelsDTO {
            private String level_code;
            private String level_name;
            private String level_price;
            //本地选中状态
            private boolean selected;

            public String getLevel_code() {
                return level_code;
            }

            public void setLevel_code(String level_code) {
                this.level_code = level_code;
            }

            public String getLevel_name() {
                return level_name;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public String getLevel_price() {
                return level_price;
            }

            public void setLevel_price(String level_price) {
                this.level_price = level_price;
            }

            /**
             * selected starts false for each parsed level because the server sends no such key;
             * nothing here keeps only one level selected, so the UI must clear the others.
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
