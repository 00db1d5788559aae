/*
 * A Response holding a list of SchoolInfoEntity; getData returns the stored list, or null before
 * setData.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.request.SchoolInfoEntity;

import java.util.List;

public class SchoolInfoResp extends Response {

  private List<SchoolInfoEntity> data;

  public List<SchoolInfoEntity> getData() {
    return data;
  }

  public void setData(
      List<SchoolInfoEntity> data) {
    this.data = data;
  }
}
