/*
 * A Response whose data is a list of HolidayPolicyEntity; the setter stores the given list
 * reference as is.
 */
package com.melromex.kid.client.http.response;

import com.melromex.kid.database.entity.HolidayPolicyEntity;

import java.util.List;

public class HolidayPolicyResp extends Response {


  private List<HolidayPolicyEntity> data;

  public List<HolidayPolicyEntity> getData() {
    return data;
  }

  public void setData(
      List<HolidayPolicyEntity> data) {
    this.data = data;
  }
}
