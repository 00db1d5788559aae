package com.melromex.kid.network.response;

import java.util.List;

public class WifiMessageResp {
    private List<DataBean> list;

    public List<DataBean> getList() {
        return list;
    }

    public static class DataBean {
        private int id;
        private String content;
        private String title;
        private int userId;
        private int wifiState;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public int getUserId() {
            return userId;
        }

        public int getWifiState() {
            return wifiState;
        }
    }
}
