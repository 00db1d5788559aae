/*
 * Builds the report for a syllable-reading result. The constructor fixes language to cn and
 * category to read_syllable, so toString has a single layout: content, time length, total score,
 * then ResultFormatUtil.formatDetails_CN, with no rejection check.
 */
package com.melromex.kid.entity.ise;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

public class ReadSyllableResult extends Result{
	public ReadSyllableResult() {
		language = "cn";
		category = "read_syllable";
	}
		
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_007));
		sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_008)+content+"\n");
		sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_009)+time_len+"\n");
		sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_010)+total_score+"\n\n");
		sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_011));
		sb.append(ResultFormatUtil.formatDetails_CN(this.sentences));
		return sb.toString();
	}

}
