/*
 * A Response carrying a list of AppCategoryEntity records in data, which stays null until setData
 * is called.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.database.entity.AppCategoryEntity;

import java.util.List;

public class AppCategoryResp extends Response {


  private List<AppCategoryEntity> data;

  public List<AppCategoryEntity> getData() {
    return data;
  }

  public void setData(
      List<AppCategoryEntity> data) {
    this.data = data;
  }
}
