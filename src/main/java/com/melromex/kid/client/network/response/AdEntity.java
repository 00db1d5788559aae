/*
 * Public mutable fields describing an ad. width and height start at 1046 and 200 unless they are
 * overwritten.
 */
package com.melromex.kid.client.network.response;

public class AdEntity {

    public String actionContent;
    public int actionType;
    public String className;
    public String packageName;
    public String pictureUrl;
    public String redirect;
    public int redirectType;
    public String url;
    public int width = 1046;
    public int height = 200;

}
