/*
 * Holds a configuration reply: a status, a message, a force value and a list of InterceptBean
 * rules. Each rule names a package, an activity, a back type and click text. Every value is a
 * string, including status and force, whose example values are numeric, so callers compare them as
 * text such as "1". interceptList stays null until it is set.
 */
package com.melromex.kid.client.network.response;

import java.util.List;

public class AccessibilityConfigurationResp {

    /**
     * status : 1
     * settingMessage :
     * force : 1
     */

    private String status;
    private String settingMessage;
    private String force;
    /**
     * Nothing here copies the list, so getInterceptList returns the same instance that was set.
     */
    private List<InterceptBean> interceptList;

    /**
     * A static nested class, so rule entries can be created without an enclosing response. All
     * four fields are strings with plain accessors.
     */
    public static class InterceptBean {

        private String packageName;
        private String activityName;
        private String backType;
        private String clickText;

        public String getActivityName() {
            return activityName;
        }

        public String getBackType() {
            return backType;
        }

        public String getClickText() {
            return clickText;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setBackType(String backType) {
            this.backType = backType;
        }

        public void setClickText(String clickText) {
            this.clickText = clickText;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    public String getForce() {
        return force;
    }

    public List<InterceptBean> getInterceptList() {
        return interceptList;
    }

    public String getSettingMessage() {
        return settingMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setForce(String force) {
        this.force = force;
    }

    public void setInterceptList(List<InterceptBean> interceptList) {
        this.interceptList = interceptList;
    }

    public void setSettingMessage(String settingMessage) {
        this.settingMessage = settingMessage;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
