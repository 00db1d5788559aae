package com.melromex.kid.network.response;

import java.util.List;

public class Welfareresp {
    private int activityId;
    private String activityTitle;
    private List<Welfareresp.DataBean> welfareVos;

    public int getActivityId() {
        return activityId;
    }

    public String getActivityTitle() {
        return activityTitle;
    }

    public List<Welfareresp.DataBean> getWelfareVos() {
        return welfareVos;
    }

    public static class DataBean {
        private boolean used;
        private String title;
        private long welfareId;
        private int welfareType;

        public boolean isUsed() {
            return used;
        }

        public void setUsed(boolean used) {
            this.used = used;
        }

        public String getTitle() {
            return title;
        }

        public long getWelfareId() {
            return welfareId;
        }

        public int getWelfareType() {
            return welfareType;
        }
    }
}
