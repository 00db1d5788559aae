/*
 * Holds a pushed message: a message id, an action string, a content payload and a Data block with
 * title, content and planId. content is typed Object, so what it holds depends on whoever fills
 * it, and callers must check or cast it. The inner Content class describes the shape given in the
 * example, which is a single package name.
 */
package com.melromex.kid.client.network.response;

public class PushMsgResp {

    /**
     * msgId : 7560
     * action : unbind
     * content : {"packageName":"tset.app"}
     */

    private String msgId;
    private String action;
    private Object content;


    public String getAction() {
        return action;
    }

    public Object getContent() {
        return content;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public class Content {
        /**
         * packageName : tset.app
         */

        private String packageName;

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    private Data data;
    /**
     * text has a getter but no setter, so it changes only through direct field access or
     * reflection.
     */
    private String text;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getText() {
        return text;
    }

    public static class Data {
        public String title;
        public String content;
        public int planId;
    }
}
