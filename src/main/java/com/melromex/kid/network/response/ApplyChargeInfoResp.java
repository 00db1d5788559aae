/*
 * Holds three string fields and one long field, each exposed through a plain getter and setter
 * with no validation.
 */
package com.melromex.kid.network.response;

public class ApplyChargeInfoResp {
    private String cmd;
    private String cp;
    private String sn;
    private long to;

    public String getCmd() {
        return cmd;
    }

    public String getCp() {
        return cp;
    }

    public String getSn() {
        return sn;
    }

    public long getTo() {
        return to;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setCp(String cp) {
        this.cp = cp;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTo(long to) {
        this.to = to;
    }
}
