/*
 * A Response wrapping a single StudentLoginInfo as data, null until setData runs.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.StudentLoginInfo;

public class StudentLoginResp extends Response {


  private StudentLoginInfo data;

  public StudentLoginInfo getData() {
    return data;
  }

  public void setData(StudentLoginInfo data) {
    this.data = data;
  }
}
