/*
 * Holds one chat message: file messages keep a path, outgoing text keeps rightMsg, and incoming
 * text is built up from streamed chunks. appendMsg buffers chunks in tempMsg until a newline
 * arrives, then rewrites each finished line's \( \) \[ \] delimiters into $$ marks and moves it
 * into leftMsgData. getLeftMsg returns the converted part followed by the still-raw remainder.
 * Chunks must arrive in stream order, since each call resumes from what the previous one left in
 * tempMsg.
 */
package com.melromex.kid.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.melromex.kid.utils.LogUtils;

public class QuestionChatMsgEntity {

    private int chatType;//1:聊天界面向左的文本消息（规整好之后是leftMsg字段）2:聊天界面向左的图片消息（filePath字段）
    // 3:聊天界面向左的语音消息（filePath字段）4:聊天界面向右的文本消息（msg字段）5:聊天界面向右的图片消息（filePath字段）6:聊天界面向右的语音消息（filePath字段）

    private int type;
    private StringBuilder leftMsgData = new StringBuilder();//由于大模型返回的文本带有转义字符，格式化之后的数据
    private String tempMsg = "";//尚未遇到换行符、待格式化的文本
    private String rightMsg;//向右的文本消息内容，不是Latex数据的内容
    private long createTime;
    private String filePath;

    public QuestionChatMsgEntity(int chatType, String filePath, long createTime) {
        this.chatType = chatType;
        this.filePath = filePath;
        this.createTime = createTime;
    }

    public QuestionChatMsgEntity(int chatType, int type, String rightMsg, long createTime) {
        this.chatType = chatType;
        this.type = type;
        this.rightMsg = rightMsg;
        this.createTime = createTime;
    }

    public QuestionChatMsgEntity() {
    }

    /**
     * Appends text as is, skipping both the buffer and the conversion; if tempMsg holds a partial
     * line, this text lands before that line in getLeftMsg.
     */
    public void appendLeftMsg(String message) {
        leftMsgData.append(message);
    }

    public void appendMsg(String message) {
        tempMsg += message;
        // Without a newline nothing is converted; the chunk just waits in tempMsg.
        if (tempMsg.contains("\n")) {
            LogUtils.e("XXXXXXXXXXXX", "tempMsg:" + tempMsg);
            // split drops trailing empty strings: "a\n" gives one piece and "a\nb\n" gives two. In
            // the second case "b" is flushed below because its newline has arrived.
            String[] texts = tempMsg.split("\n");
            LogUtils.e("XXXXXXXXXXXX", "texts.length:" + texts.length);

            for (int _i = 0; _i < texts.length - 1; _i++) {//按换行符遍历
                String nextText;
                LogUtils.d("XXXXXXXXXXXX", "nextText替换前:" + texts[_i]);
                if (!TextUtils.isEmpty(texts[_i])) {


                    if (texts[_i].startsWith("\\(")) {//方程式前需要分段
                        leftMsgData.append("\n");
                    }

                    // Existing $ are doubled first so the $$ inserted afterwards stay intact, and
                    // the spaced forms are replaced before the bare ones so the space is absorbed.
                    // For example, the line \( x \) gets a newline before it and is rewritten to "
                    // $$x$$".
                    nextText = texts[_i]
                            .replace("$", "$$")
                            .replace("\\( ", " $$")//方程式前后可能会有空格
                            .replace("\\(", " $$")
                            .replace(" \\)", "$$")//方程式前后可能会有空格
                            .replace("\\)", "$$")
                            .replace("\\[", "\n$$")//独立行前需要换行
                            .replace("\\]", "$$");

                    LogUtils.d("XXXXXXXXXXXX", "nextText替换后:" + nextText);
                    // Two delimiters side by side leave four $; for example \)\] becomes $$$$, and
                    // this single pass reduces it to $$.
                    if (nextText.contains("$$$$")) {
                        nextText = nextText.replace("$$$$", "$$");
                    }
                    LogUtils.d("XXXXXXXXXXXX", "nextText替换后2:" + nextText);


                    if (texts[_i].startsWith("\\)")) {//方程式后需要分段
                        leftMsgData.append("\n");
                    }
                    leftMsgData.append(nextText);
                }
                // Every finished line, even an empty one, ends with a newline, so blank lines in
                // the stream survive.
                leftMsgData.append("\n");
            }
            // One piece or none means no text follows the newline. The whole buffer, trailing newline
            // included, is converted and flushed.
            if (texts.length <= 1) {
                if (tempMsg.startsWith("\\(")) {//方程式前需要分段
                    leftMsgData.append("\n");
                }
                // Here $ is doubled after \( is rewritten, so \(x\)\n first becomes " $$$$x$$\n"
                // and relies on the collapse below to reach " $$x$$\n"; the trailing newline stays
                // in nextText and another is appended, so the line ends with two.
                String nextText = tempMsg
                        .replace("\\( ", " $$")//方程式前后可能会有空格
                        .replace("\\(", " $$")
                        .replace(" \\)", "$$")//方程式前后可能会有空格
                        .replace("$", "$$")
                        .replace("\\)", "$$")
                        .replace("\\[", "\n$$")//独立行前需要换行
                        .replace("\\]", "$$");
                LogUtils.d("XXXXXXXXXXXX", "nextText替换后:" + nextText);
                if (nextText.contains("$$$$")) {
                    nextText = nextText.replace("$$$$", "$$");
                }
                LogUtils.d("XXXXXXXXXXXX", "nextText替换后2:" + nextText);

                if (tempMsg.startsWith("\\)")) {//方程式后需要分段
                    leftMsgData.append("\n");
                }
                leftMsgData.append(nextText);
                leftMsgData.append("\n");
                tempMsg = "";
                return;
            }

            String lastText = texts[texts.length - 1];
            LogUtils.d("XXXXXXXXXXXX", "lastText:" + lastText);
            // A closing \] in the unfinished tail flushes it at once instead of waiting for a
            // newline; here \[ becomes $$ with no newline before it. For example, "x \[a\]"
            // appends "x $$a$$\n\n".
            if (lastText.contains("\\]")) {
                lastText = lastText.replace("\\(", "$$")
                        .replace("\\)", "$$")
                        .replace("$", "$$")
                        .replace("\\[", "$$")
                        .replace("\\]", "$$\n");
                if (lastText.contains("$$$$")) {
                    lastText = lastText.replace("$$$$", "$$");
                }
                leftMsgData.append(lastText).append("\n");
                tempMsg = "";
            } else if (tempMsg.endsWith("\n")) {
                tempMsg = "";
                appendMsg(lastText + "\n");
            } else {
                // Keeps the unfinished tail raw for the next chunk; "a\nb" leaves "b".
                tempMsg = lastText;
            }
        }
    }


    public int getChatType() {
        return chatType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * The raw tail is shown unconverted until its newline arrives.
     */
    public String getLeftMsg() {
        return leftMsgData.toString() + tempMsg;
    }

    public String getMsg() {
        return rightMsg;
    }

    public int getType() {
        return type;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setMsg(String msg) {
        this.rightMsg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Gson reflects over the fields, so the JSON carries leftMsgData and tempMsg apart rather than
     * the merged getLeftMsg text.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
