package com.melromex.kid.client.http.response;

import com.melromex.kid.network.response.LorreVexTemplatesResp;

import java.util.List;

/**
 * data is a list of LorreVexTemplatesResp. getData returns null until it is set.
 */
public class SelfPromiseResp extends Response {


  private List<LorreVexTemplatesResp> data;

  public List<LorreVexTemplatesResp> getData() {
    return data;
  }

  public void setData(
      List<LorreVexTemplatesResp> data) {
    this.data = data;
  }
}
