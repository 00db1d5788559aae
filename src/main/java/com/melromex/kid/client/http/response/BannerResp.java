/*
 * A Response carrying a list of AdEntity items; data stays null until setData runs.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.client.network.response.AdEntity;

import java.util.List;

public class BannerResp extends Response {


  private List<AdEntity> data;

  public List<AdEntity> getData() {
    return data;
  }

  public void setData(List<AdEntity> data) {
    this.data = data;
  }
}
