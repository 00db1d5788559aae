/*
 * A Response holding a list of AutonomyNewResp; getData hands back the stored list itself.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.AutonomyNewResp;

import java.util.List;

public class AutonomyResp extends Response {

  private List<AutonomyNewResp> data;

  public List<AutonomyNewResp> getData() {
    return data;
  }

  public void setData(
      List<AutonomyNewResp> data) {
    this.data = data;
  }
}
