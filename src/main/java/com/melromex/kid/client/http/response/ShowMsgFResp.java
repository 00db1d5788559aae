/*
 * A Response carrying one ClientShowMsgResp as data; getData returns null until it is set.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.ClientShowMsgResp;

public class ShowMsgFResp extends Response {

  private ClientShowMsgResp data;

  public ClientShowMsgResp getData() {
    return data;
  }

  public void setData(ClientShowMsgResp data) {
    this.data = data;
  }
}
