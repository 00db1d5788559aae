/*
 * Builds a readable report for a word-reading evaluation. The constructor sets category to
 * read_word, and the inherited language chooses between a Chinese and an English layout, both
 * built from string-resource labels, with the detailed breakdown delegated to ResultFormatUtil.
 */
package com.melromex.kid.entity.ise;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

public class ReadWordResult extends Result{

	public ReadWordResult(){
		this.category = "read_word";
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		// A null or non-"cn" language takes the else branch. The Chinese layout also prints
		// time_len and uses the syllable and phone details.
		if("cn".equals(language)){
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_007));
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_008)+content+"\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_009)+time_len+"\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_010)+total_score+"\n\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_011));
			sb.append(ResultFormatUtil.formatDetails_CN(this.sentences));
		}else{
			// Rejection is reported only in the English layout, ahead of the content and score
			// lines.
			if(this.is_rejected){
				sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_012));
				sb.append("except_info:"+except_info+"\n\n");
			}
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_007));
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_008)+content+"\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_010)+total_score+"\n\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_011));
			sb.append(ResultFormatUtil.formatDetails_EN(this.sentences));
		}
		return sb.toString();
	}
	

}
