/*
 * Holds one page of a list result: the counters count, curPage and totalPage, plus the page's
 * entries as DataBean objects. The counters are independent ints with no check that curPage lies
 * within totalPage or that count matches the size of data. data stays null until setData is
 * called.
 */
package com.melromex.kid.network.response.aiclass;

import java.util.List;

public class WrongBookListEntity {
    private int count;
    private int curPage;
    private List<DataBean> data;
    private int totalPage;

    public int getCount() {
        return count;
    }

    public int getCurPage() {
        return curPage;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    /**
     * DataBean is static, so entries can be created without an outer list; createTime is kept as a
     * String and is not parsed here.
     */
    public  static class DataBean {
        private String content;
        private String createTime;
        private int errorAnswerId;
        private int errorSource;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getErrorAnswerId() {
            return errorAnswerId;
        }

        public int getErrorSource() {
            return errorSource;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setErrorAnswerId(int errorAnswerId) {
            this.errorAnswerId = errorAnswerId;
        }

        public void setErrorSource(int errorSource) {
            this.errorSource = errorSource;
        }
    }
}
