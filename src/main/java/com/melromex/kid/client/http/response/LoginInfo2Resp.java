/*
 * A Response carrying one StudentEntity as data, which stays null until setData is called.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.request.StudentEntity;

public class LoginInfo2Resp extends Response {

  private StudentEntity data;

  public StudentEntity getData() {
    return data;
  }

  public void setData(StudentEntity data) {
    this.data = data;
  }
}
