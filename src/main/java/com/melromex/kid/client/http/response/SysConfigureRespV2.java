/*
 * A Response whose data is an object rather than a list. SysConfigureData groups the
 * SysConfigureModel list with a list of KidPowerSetData entries, and each level has plain getters
 * and setters. Reading a value therefore means going through getData and then one of the two
 * lists, and either list may be null when it has not been set.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.SysConfigureModel;

import java.util.List;

public class SysConfigureRespV2 extends Response {


  private SysConfigureData data;

  public static class SysConfigureData{
    private List<SysConfigureModel> appSysConfig;
    private List<KidPowerSetData> kidPowerSet;

    public List<SysConfigureModel> getAppSysConfig() {
      return appSysConfig;
    }

    public List<KidPowerSetData> getKidPowerSet() {
      return kidPowerSet;
    }

    public void setAppSysConfig(List<SysConfigureModel> appSysConfig) {
      this.appSysConfig = appSysConfig;
    }

    public void setKidPowerSet(List<KidPowerSetData> kidPowerSet) {
      this.kidPowerSet = kidPowerSet;
    }
  }

  /**
   * Primitive fields default to 0 when not set, so a kidId, offlineTime or userTime of 0 cannot be
   * told apart from a missing value. isAllow is a String, not a boolean.
   */
  public static class KidPowerSetData {
    private String isAllow;
    private long kidId;
    private int offlineTime;
    private String powerName;
    private int userTime;

    public String getIsAllow() {
      return isAllow;
    }

    public long getKidId() {
      return kidId;
    }

    public int getOfflineTime() {
      return offlineTime;
    }

    public String getPowerName() {
      return powerName;
    }

    public int getUserTime() {
      return userTime;
    }

    public void setIsAllow(String isAllow) {
      this.isAllow = isAllow;
    }

    public void setKidId(long kidId) {
      this.kidId = kidId;
    }

    public void setOfflineTime(int offlineTime) {
      this.offlineTime = offlineTime;
    }

    public void setPowerName(String powerName) {
      this.powerName = powerName;
    }

    public void setUserTime(int userTime) {
      this.userTime = userTime;
    }
  }

  public SysConfigureData getData() {
    return data;
  }

  public void setData(
      SysConfigureData data) {
    this.data = data;
  }
}
