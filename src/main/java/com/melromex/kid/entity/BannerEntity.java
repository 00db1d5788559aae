package com.melromex.kid.entity;

import java.util.List;

/**
 * The Wi-Fi page banner: is_show 0 hides it; each slide has an image url and a link.
 */
public class BannerEntity {
    public int is_show;
    public List<Data> data;

    public static class Data {
        public String url;
        public String link;
    }
}
