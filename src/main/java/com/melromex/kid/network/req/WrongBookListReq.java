/*
 * Holds no fields, so an instance carries no request data.
 */
package com.melromex.kid.network.req;

public class WrongBookListReq {
}
