/*
 * A Response with a list of InterceptAppsResp in data; getData returns null until it is set.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.InterceptAppsResp;

import java.util.List;

public class InterceptResp extends Response {

  private List<InterceptAppsResp> data;

  public List<InterceptAppsResp> getData() {
    return data;
  }

  public void setData(List<InterceptAppsResp> data) {
    this.data = data;
  }
}
