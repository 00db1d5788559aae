package com.melromex.kid.entity.ise;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Reads the evaluator's XML: the read_syllable/read_word/read_sentence element names the result,
 * its rec_paper child carries the totals, and sentence/word/syll/phone elements the details.
 */
public class XmlResultParser {

    public Result parse(String xml) {
        Result result = null;
        Sentence sentence = null;
        Word word = null;
        Syll syll = null;
        boolean inPaper = false;
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.END_TAG && "rec_paper".equals(parser.getName())) {
                    inPaper = false;
                }
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                String tag = parser.getName();
                if (result == null) {
                    if ("read_syllable".equals(tag)) {
                        result = new ReadSyllableResult();
                    } else if ("read_word".equals(tag)) {
                        result = new ReadWordResult();
                    } else if ("read_sentence".equals(tag) || "read_chapter".equals(tag)) {
                        result = new ReadSentenceResult();
                    }
                    if (result != null) {
                        String language = parser.getAttributeValue(null, "lan");
                        if (language != null) {
                            result.language = language;
                        }
                        result.sentences = new ArrayList<>();
                    }
                } else if ("rec_paper".equals(tag)) {
                    inPaper = true;
                } else if (inPaper && tag.startsWith("read_")) {
                    result.content = parser.getAttributeValue(null, "content");
                    result.time_len = intOf(parser, "time_len");
                    result.total_score = floatOf(parser, "total_score");
                    result.is_rejected = "true".equals(parser.getAttributeValue(null, "is_rejected"));
                    result.except_info = parser.getAttributeValue(null, "except_info");
                } else if ("sentence".equals(tag)) {
                    sentence = new Sentence();
                    sentence.content = parser.getAttributeValue(null, "content");
                    sentence.total_score = floatOf(parser, "total_score");
                    sentence.time_len = intOf(parser, "time_len");
                    sentence.words = new ArrayList<>();
                    result.sentences.add(sentence);
                } else if ("word".equals(tag) && sentence != null) {
                    word = new Word();
                    word.content = parser.getAttributeValue(null, "content");
                    word.symbol = parser.getAttributeValue(null, "symbol");
                    word.total_score = floatOf(parser, "total_score");
                    word.time_len = intOf(parser, "time_len");
                    word.dp_message = intOf(parser, "dp_message");
                    word.sylls = new ArrayList<>();
                    sentence.words.add(word);
                } else if ("syll".equals(tag) && word != null) {
                    syll = new Syll();
                    syll.content = parser.getAttributeValue(null, "content");
                    syll.symbol = parser.getAttributeValue(null, "symbol");
                    syll.time_len = intOf(parser, "time_len");
                    syll.phones = new ArrayList<>();
                    word.sylls.add(syll);
                } else if ("phone".equals(tag) && syll != null) {
                    Phone phone = new Phone();
                    phone.content = parser.getAttributeValue(null, "content");
                    phone.time_len = intOf(parser, "time_len");
                    phone.dp_message = intOf(parser, "dp_message");
                    syll.phones.add(phone);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static int intOf(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private static float floatOf(XmlPullParser parser, String name) {
        String value = parser.getAttributeValue(null, name);
        return value == null ? 0 : Float.parseFloat(value);
    }
}
