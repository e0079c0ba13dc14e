/*
 * Groups the data holders for the home template: category entry buttons, activity pictures, and
 * recommended mall or flash-sale sessions. Each is a plain class with private fields. Only the
 * fields that have getters can be read through the code shown here.
 */
package com.dalririo.zcmj.home.model;

import java.util.List;

/**
 * 首页活动模板的数据
 */
public class HomeBean {

    /**
     * 首页分类入口
     */
    public static class NavigationTemplateDtosBean {
        /**
         * Entry buttons in the order given; no setter is declared, so it stays null until
         * something writes the field directly.
         */
        private List<ModuleDtosBean> moduleDtos;

        /**
         * Returns the stored list itself, so changes made through it are seen by every holder of
         * this bean.
         */
        public List<ModuleDtosBean> getModuleDtos() {
            return moduleDtos;
        }

        /**
         * 一个入口按钮
         */
        public static class ModuleDtosBean {
            private int id;
            /**
             * Every field except id, moduleName and iconUrl is write-only: it has a setter but no
             * getter.
             */
            private int templateId;
            //名称
            private String moduleName;
            private int moduleType;
            private int moduleStyle;
            //图标
            private String iconUrl;
            private int plainSeq;
            private String createTime;
            private int disableFlag;
            private int deleteFlag;
            private int moduleDataDtos;
            private int pageInfo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTemplateId(int templateId) {
                this.templateId = templateId;
            }

            public String getModuleName() {
                return moduleName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }

            public void setModuleType(int moduleType) {
                this.moduleType = moduleType;
            }

            public void setModuleStyle(int moduleStyle) {
                this.moduleStyle = moduleStyle;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setPlainSeq(int plainSeq) {
                this.plainSeq = plainSeq;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setDisableFlag(int disableFlag) {
                this.disableFlag = disableFlag;
            }

            public void setDeleteFlag(int deleteFlag) {
                this.deleteFlag = deleteFlag;
            }

            public void setModuleDataDtos(int moduleDataDtos) {
                this.moduleDataDtos = moduleDataDtos;
            }

            public void setPageInfo(int pageInfo) {
                this.pageInfo = pageInfo;
            }
        }
    }

    /**
     * 首页活动图
     */
    public static class BannerBean {
        /**
         * Only getters are declared, so outside this class these fields are read-only.
         */
        private int id;
        private String moduleName;
        private String iconUrl;

        public int getId() {
            return id;
        }

        public String getModuleName() {
            return moduleName;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    /**
     * 推荐商城或秒杀场次
     */
    public static class GoodsListBean {
        //商城/秒杀的id
        private int id;

        /**
         * Returns 0 when the id was never filled, since an int field defaults to 0.
         */
        public int getId() {
            return id;
        }
    }
}
