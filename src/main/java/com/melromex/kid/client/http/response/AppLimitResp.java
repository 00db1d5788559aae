/*
 * A Response with a list of AppLimitEntity in data; setData stores the caller's list without
 * copying it.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.database.entity.AppLimitEntity;

import java.util.List;

public class AppLimitResp extends Response {

  private List<AppLimitEntity> data;

  public List<AppLimitEntity> getData() {
    return data;
  }

  public void setData(List<AppLimitEntity> data) {
    this.data = data;
  }
}
