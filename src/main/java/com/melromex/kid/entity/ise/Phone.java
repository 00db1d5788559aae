package com.melromex.kid.entity.ise;

/**
 * 音素级结构体定义
 */
public class Phone {
    public String content;
    public int time_len;
    public int dp_message;

    public String getStdSymbol() {
        return content;
    }
}
