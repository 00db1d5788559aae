/*
 * Wraps one public string field, gwid, which is null until it is assigned.
 */
package com.melromex.kid.network.response;

public class GwidInfo {
    public String gwid;
}
