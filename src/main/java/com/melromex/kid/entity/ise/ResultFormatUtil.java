/*
 * Turns the parsed tree of sentences, words, syllables and phones into text, one line per printed
 * word. formatDetails_CN prints content, symbols and time lengths down to phone level;
 * formatDetails_EN prints standard symbols, dp_message text and word scores. Both resolve every
 * label through MyApplication string resources and pass content through ResultTranslateUtil before
 * printing or filtering.
 */
package com.melromex.kid.entity.ise;

import com.melromex.kid.R;
import com.melromex.kid.constant.MyApplication;

import java.util.ArrayList;

public class ResultFormatUtil {

	/**
	 * 中文结果
	 */
	public static String formatDetails_CN(ArrayList<Sentence> sentences){
		StringBuffer sb = new StringBuffer();
		
		// A null list yields an empty string rather than an exception; null word, syllable or
		// phone lists further down are skipped in the same way.
		if(sentences == null){
			return sb.toString();
		}
		
		for(Sentence sentence : sentences){
			ArrayList<Word> words = sentence.words;
			if(words == null){
				continue;
			}
			
			for(Word word : words){
				// Each word line opens with the translated content, a closing bracket, the raw
				// symbol and its time length.
				sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_015)+ResultTranslateUtil.getContent(word.content)+
						"] "+word.symbol+
						MyApplication.getInstance().getString(R.string.resultformatutil_text_016)+word.time_len);
				
				ArrayList<Syll> sylls = word.sylls;
				if(sylls == null){
					continue;
				}
				
				for(Syll syll : sylls){
					// Syllables whose translated content equals either of two resource strings are
					// left out, along with their phones.
					if(MyApplication.getInstance().getString(R.string.main_i18n_text_0012).equals(ResultTranslateUtil.getContent(syll.content)) 
							|| MyApplication.getInstance().getString(R.string.main_i18n_text_0013).equals(ResultTranslateUtil.getContent(syll.content))){
						continue;
					}
										
					sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_013)+ResultTranslateUtil.getContent(syll.content)+
							"] "+syll.symbol+
							MyApplication.getInstance().getString(R.string.resultformatutil_text_016)+syll.time_len
							);
					
					ArrayList<Phone> phones = syll.phones;
					if(phones == null){
						continue;
					}					
					
					for(Phone phone : phones){
						
						sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_014)+ResultTranslateUtil.getContent(phone.content)+
								"] "+
								MyApplication.getInstance().getString(R.string.resultformatutil_text_016)+phone.time_len);
						// Each phone adds its content and time length, then the text that
						// ResultTranslateUtil gives for its dp_message code.
						sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_011)+ResultTranslateUtil.getDpMessageInfo(phone.dp_message));
						
					}
				}
				sb.append("\n");
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * 英文结果
	 */
	public static String formatDetails_EN(ArrayList<Sentence> sentences){
		StringBuffer sb = new StringBuffer();
		
		if(sentences == null){
			return sb.toString();
		}
		
		for(Sentence sentence : sentences){
			// The same two resource strings filter whole sentences here and single words below, so
			// matching entries print nothing.
			if(MyApplication.getInstance().getString(R.string.main_i18n_text_0012).equals(ResultTranslateUtil.getContent(sentence.content)) 
					|| MyApplication.getInstance().getString(R.string.main_i18n_text_0013).equals(ResultTranslateUtil.getContent(sentence.content))){
				continue;
			}
			
			ArrayList<Word> words = sentence.words;
			if(words == null){
				continue;
			}
			
			for(final Word word : words){
				if(MyApplication.getInstance().getString(R.string.main_i18n_text_0012).equals(ResultTranslateUtil.getContent(word.content)) 
						|| MyApplication.getInstance().getString(R.string.main_i18n_text_0013).equals(ResultTranslateUtil.getContent(word.content))){
					continue;
				}
				sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_010)+ResultTranslateUtil.getContent(word.content)+
						"] ");
				sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_011)+ResultTranslateUtil.getDpMessageInfo(word.dp_message));
				sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_012)+word.total_score);
				
				ArrayList<Syll> sylls = word.sylls;
				// A word without syllables still ends its line, so the next word starts fresh.
				if(sylls == null){					
					sb.append("\n");
					continue;
				}
				
				for(Syll syll : sylls){
					// Syllables and phones print getStdSymbol rather than content, and this layout
					// prints no time lengths.
					sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_013)+ResultTranslateUtil.getContent(syll.getStdSymbol())+
							"] ");
					
					ArrayList<Phone> phones = syll.phones;
					if(phones == null){
						continue;
					}				
					
					for(Phone phone : phones){
						
						sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_014)+ResultTranslateUtil.getContent(phone.getStdSymbol())+
								"] ");
						sb.append(MyApplication.getInstance().getString(R.string.resultformatutil_text_011)+ResultTranslateUtil.getDpMessageInfo(phone.dp_message));

					}
				}
				
				sb.append("\n");
			}
		}
		
		return sb.toString();
	}

}
