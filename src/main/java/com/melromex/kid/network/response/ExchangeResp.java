/*
 * Carries a single public flag, isChecked, which stays false until it is assigned.
 */
package com.melromex.kid.network.response;

public class ExchangeResp {
    public boolean isChecked;
}
