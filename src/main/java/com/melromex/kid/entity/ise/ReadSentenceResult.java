/*
 * Builds a readable report for a sentence-reading evaluation, taking its labels from string
 * resources and leaving the per-word breakdown to ResultFormatUtil. The constructor fixes category
 * to read_sentence; the inherited language value decides which layout toString uses.
 */
package com.melromex.kid.entity.ise;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

public class ReadSentenceResult extends Result{

	public ReadSentenceResult(){
		this.category = "read_sentence";
	}

	public String toString(){
		StringBuffer sb = new StringBuffer();
		// Only an exact "cn" takes the Chinese layout, with time_len and the syllable and phone
		// breakdown; a null or any other language falls to the English branch.
		if("cn".equals(language)){
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_007));
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_008)+content+"\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_009)+time_len+"\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_010)+total_score+"\n\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_011));
			sb.append(ResultFormatUtil.formatDetails_CN(this.sentences));
		}else{
			// Only the English layout checks is_rejected, putting the rejection label and
			// except_info first.
			if(this.is_rejected){
				sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_012));
				sb.append("except_info:"+except_info+"\n\n");
			}
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_007));
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_008)+content+"\n");
			//评测总分
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_010)+total_score+"\n\n");
			sb.append(MyApplication.getInstance().getString(R.string.readsentenceresult_text_011));
			sb.append(ResultFormatUtil.formatDetails_EN(this.sentences));
		}
		return sb.toString();
	}

}
