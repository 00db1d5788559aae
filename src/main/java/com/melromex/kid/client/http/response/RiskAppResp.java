/*
 * A Response carrying a list of RiskApp entries in data, null until it is set.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.RiskApp;

import java.util.List;

public class RiskAppResp extends Response {


  private List<RiskApp> data;

  public List<RiskApp> getData() {
    return data;
  }

  public void setData(List<RiskApp> data) {
    this.data = data;
  }
}
