package com.melromex.kid.client.http.response;

import com.melromex.kid.database.entity.SystemConfigurationEntity;

import java.util.List;

/**
 * data is a list of SystemConfigurationEntity. getData returns null until it is assigned.
 */
public class SystemConfigurationResp extends Response {

  private List<SystemConfigurationEntity> data;

  public List<SystemConfigurationEntity> getData() {
    return data;
  }

  public void setData(
      List<SystemConfigurationEntity> data) {
    this.data = data;
  }
}
