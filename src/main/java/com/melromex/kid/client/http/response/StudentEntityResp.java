/*
 * A Response holding a list of StudentEntity, whereas LoginInfo2Resp carries a single one.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.request.StudentEntity;

import java.util.List;

public class StudentEntityResp extends Response {

  private List<StudentEntity> data;

  public List<StudentEntity> getData() {
    return data;
  }

  public void setData(List<StudentEntity> data) {
    this.data = data;
  }
}
