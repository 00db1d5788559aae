/*
 * A Response whose data is a list of PushMsgResp entries, null until setData runs.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.PushMsgResp;

import java.util.List;

public class PushDataResp extends Response {

  private List<PushMsgResp> data;

  public List<PushMsgResp> getData() {
    return data;
  }

  public void setData(List<PushMsgResp> data) {
    this.data = data;
  }
}
