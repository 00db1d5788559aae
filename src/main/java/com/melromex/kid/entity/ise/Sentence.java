/*
 * Holds one evaluated sentence with its text, score, positions, duration and the word list that
 * the formatters walk.
 */
package com.melromex.kid.entity.ise;

import java.util.ArrayList;

/**
 * 句子级结构体定义
 */
public class Sentence {
    public String content;
    public int index;
    public int word_count;
    public float total_score;
    public int beg_pos;
    public int end_pos;

    public int time_len;
    public ArrayList<Word> words;


}
