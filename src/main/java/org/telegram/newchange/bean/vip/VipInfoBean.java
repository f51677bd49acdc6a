/*
 * Holds the benefits answer and exposes only the level list, reached through the nested DataDTO so
 * callers skip one level of unwrapping.
 */
package org.telegram.newchange.bean.vip;

import java.util.List;

/**
 * VIP benefits (3103): {data:{level_benefits:[{level_name,level_price,level_code,level_benefits:[String]}]}}.
 */
public class VipInfoBean {

    private DataDTO data;

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Returns null, not an empty list, when data or its list is missing; the stored list itself is
     * returned, so changing it changes this bean.
     */
    public List<DataDTO.LevelBenefitsDTO> getLevelBenefits() {
        return data == null ? null : data.level_benefits;
    }

    public static class DataDTO {

        /**
         * DataDTO has no getter; the enclosing class can still read this private field, which is
         * how getLevelBenefits works.
         */
        private List<LevelBenefitsDTO> level_benefits;

        public void setLevel_benefits(List<LevelBenefitsDTO> level_benefits) {
            this.level_benefits = level_benefits;
        }

        public static class LevelBenefitsDTO {
            private String level_name;
            private String level_price;
            private String level_code;
            /**
             * Same key name as the outer list but holds plain strings; its getter is spelled
             * getLevel_Benefits with a capital B while the setter is setLevel_benefits.
             */
            private List<String> level_benefits;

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

            public String getLevel_code() {
                return level_code;
            }

            public void setLevel_code(String level_code) {
                this.level_code = level_code;
            }

            public List<String> getLevel_Benefits() {
                return level_benefits;
            }

            public void setLevel_benefits(List<String> level_benefits) {
                this.level_benefits = level_benefits;
            }
        }
    }
}
