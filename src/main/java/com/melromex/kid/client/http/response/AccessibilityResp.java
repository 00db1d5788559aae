/*
 * A Response whose data holds one AccessibilityConfigurationResp; getData returns null until
 * setData supplies it.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.AccessibilityConfigurationResp;

public class AccessibilityResp extends Response {


  private AccessibilityConfigurationResp data;

  public AccessibilityConfigurationResp getData() {
    return data;
  }

  public void setData(
      AccessibilityConfigurationResp data) {
    this.data = data;
  }
}
