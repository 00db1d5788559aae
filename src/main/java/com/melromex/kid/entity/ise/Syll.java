package com.melromex.kid.entity.ise;

import java.util.ArrayList;

/**
 * 音节级结构体定义
 */
public class Syll {
    public String content;
    public String symbol;
    public int time_len;
    public ArrayList<Phone> phones;

    public String getStdSymbol() {
        return symbol;
    }
}
