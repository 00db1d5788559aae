/*
 * A Response wrapping one SysSettings object as data, null until it is set.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.SysSettings;

public class SettingSResp extends Response {


  private SysSettings data;

  public SysSettings getData() {
    return data;
  }

  public void setData(SysSettings data) {
    this.data = data;
  }
}
