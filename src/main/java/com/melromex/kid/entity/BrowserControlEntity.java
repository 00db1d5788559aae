package com.melromex.kid.entity;

import java.util.List;

public class BrowserControlEntity {
    private List<BrowserControlEntity.DataBean> blackUrlList;
    private int isAuthorizeAddRiskWebsite;
    private int isOpenWebsiteFilter;
    private int websiteFilterModel;
    private List<BrowserControlEntity.DataBean> whiteUrlList;

    public List<BrowserControlEntity.DataBean> getBlackUrlList() {
        return blackUrlList;
    }

    public int getIsAuthorizeAddRiskWebsite() {
        return isAuthorizeAddRiskWebsite;
    }

    public int getIsOpenWebsiteFilter() {
        return isOpenWebsiteFilter;
    }

    public int getWebsiteFilterModel() {
        return websiteFilterModel;
    }

    public List<BrowserControlEntity.DataBean> getWhiteUrlList() {
        return whiteUrlList;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
