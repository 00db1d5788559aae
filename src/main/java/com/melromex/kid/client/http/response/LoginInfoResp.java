/*
 * A Response wrapping one LoginInfoEntity as data, which stays null until it is set.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.request.LoginInfoEntity;

public class LoginInfoResp extends Response {

  private LoginInfoEntity data;

  public LoginInfoEntity getData() {
    return data;
  }

  public void setData(LoginInfoEntity data) {
    this.data = data;
  }
}
