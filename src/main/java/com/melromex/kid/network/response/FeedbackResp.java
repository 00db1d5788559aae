package com.melromex.kid.network.response;

import java.util.List;

public class FeedbackResp {
    private List<FeedbackResp.DataBean> list;

    public List<FeedbackResp.DataBean> getList() {
        return list;
    }

    public static class DataBean {
        private long createTime;
        private String doResults;
        private long doingTime;
        private long doneTime;
        private String feedback;
        private int id;
        private int status;
        private int type;

        public long getCreateTime() {
            return createTime;
        }

        public String getDoResults() {
            return doResults;
        }

        public long getDoingTime() {
            return doingTime;
        }

        public long getDoneTime() {
            return doneTime;
        }

        public String getFeedback() {
            return feedback;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }
    }
}
