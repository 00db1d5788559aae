/*
 * Declares an empty class with no fields or methods, so any instance carries no data.
 */
package com.melromex.kid.network.response;

public class SchoolMotionDetailsResp {
}
