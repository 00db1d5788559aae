/*
 * A Response wrapping a single AppVersionResp as data, which stays null until it is set.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.network.response.AppVersionResp;

public class AppVResp extends Response {

  private AppVersionResp data;

  public AppVersionResp getData() {
    return data;
  }

  public void setData(AppVersionResp data) {
    this.data = data;
  }
}
