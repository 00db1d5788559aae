/*
 * ResultFormatUtil reads content, symbol, time_len and sylls for Chinese output, and reads
 * content, dp_message, total_score and sylls for English output.
 */
package com.melromex.kid.entity.ise;

import java.util.ArrayList;

/**
 * 单词级结构体定义
 */
public class Word {
    public String content;
    public int index; // 第几个单词
    public int global_index;
    public float total_score;
    public String symbol; // 音标
    public int beg_pos;
    public int end_pos;
    public int dp_message;

    public int time_len; // 单词时长
    public ArrayList<Syll> sylls;


}
