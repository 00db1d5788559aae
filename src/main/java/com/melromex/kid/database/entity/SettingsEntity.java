package com.melromex.kid.database.entity;

import java.util.List;

public class SettingsEntity {
    private List<SettingsEntity.SettingItem> items;
    private String title;

    public List<SettingsEntity.SettingItem> getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public static class SettingItem {
        private String action;
        private String componentNameCls;
        private String componentNamePkg;
        private String title;

        public String getAction() {
            return action;
        }

        public String getComponentNameCls() {
            return componentNameCls;
        }

        public String getComponentNamePkg() {
            return componentNamePkg;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
