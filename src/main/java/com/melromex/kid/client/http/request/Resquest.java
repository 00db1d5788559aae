/*
 * toString renders the runtime object's fields as JSON through a fresh Gson.
 */
package com.melromex.kid.client.http.request;

import com.google.gson.Gson;

public class Resquest {

  @Override
  public String toString() {
    return new Gson().toJson(this);
  }
}
