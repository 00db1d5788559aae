/*
 * Holds a result code, an error message and a nested DataBean, all as public fields.
 */
package com.melromex.kid.network.response;

public class IkuiAuthResp {

    public String errmsg;
    public DataBean data;
    public int result;

    /**
     * DataBean is an inner, non-static class, so creating one needs an enclosing IkuiAuthResp
     * instance.
     */
    public class DataBean {
         public boolean is_callback_uri;
         public String download;
         public String upload;
         public String session;
         public String username;
         public String ip_addr;
         public int webid;
         public String mac;
         public long expires;
    }
}
