package com.melromex.kid.entity.ise;

import java.util.ArrayList;

/**
 * 评测结果：XmlResultParser fills it from the evaluator's XML.
 */
public class Result {
    public String category;
    public String language;
    public String content;
    public int time_len;
    public float total_score;
    public boolean is_rejected;
    public String except_info;
    public ArrayList<Sentence> sentences;
}
