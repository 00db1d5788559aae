/*
 * A Response with a list of SchoolAppEntity in data; the setter keeps the caller's list reference.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.database.entity.SchoolAppEntity;

import java.util.List;

public class SchoolAppResp extends Response {

  private List<SchoolAppEntity> data;

  public List<SchoolAppEntity> getData() {
    return data;
  }

  public void setData(
      List<SchoolAppEntity> data) {
    this.data = data;
  }
}
