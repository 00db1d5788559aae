/*
 * A Response holding a flat list of SysConfigureModel; SysConfigureRespV2 nests the same list
 * inside an object.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.SysConfigureModel;

import java.util.List;

public class SysConfigureResp extends Response {


  private List<SysConfigureModel> data;

  public List<SysConfigureModel> getData() {
    return data;
  }

  public void setData(
      List<SysConfigureModel> data) {
    this.data = data;
  }
}
