/*
 * Models one answer record: text fields, two flags and a numeric kind, plus an Ans holding a list
 * of CBean entries with a boolean, and a list of Opts each wrapping one string. All state is plain
 * fields behind getters and setters with no checks. The lists are stored and returned as the same
 * references, so a caller that mutates a returned list changes the entity as well.
 */
package com.melromex.kid.network.response.aiclass;

import java.util.List;

public class WrongBookAnwserEntity {
    private String analysis;
    private Ans ans;
    private String ansType;
    private String comment;
    private String explain;
    private boolean isManMake;
    private boolean isMix;
    /**
     * kind is the only long field; kindName is a separate String set on its own, not derived from
     * kind.
     */
    private long kind;
    private String kindName;
    private String knowledge;
    private List<Opts> opts;
    private String selStyle;
    private String topic;
    private String typeName;
    private String uid;

    public String getAnalysis() {
        return analysis;
    }

    public Ans getAns() {
        return ans;
    }

    public String getAnsType() {
        return ansType;
    }

    public String getComment() {
        return comment;
    }

    public String getExplain() {
        return explain;
    }

    /**
     * The boolean getters are named getIsManMake and getIsMix rather than isX, matching their
     * setters setIsManMake and setIsMix.
     */
    public boolean getIsManMake() {
        return isManMake;
    }

    public boolean getIsMix() {
        return isMix;
    }

    public long getKind() {
        return kind;
    }

    public String getKindName() {
        return kindName;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public List<Opts> getOpts() {
        return opts;
    }

    public String getSelStyle() {
        return selStyle;
    }

    public String getTopic() {
        return topic;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUid() {
        return uid;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public void setAns(Ans ans) {
        this.ans = ans;
    }

    public void setAnsType(String ansType) {
        this.ansType = ansType;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setIsManMake(boolean isManMake) {
        this.isManMake = isManMake;
    }

    public void setIsMix(boolean isMix) {
        this.isMix = isMix;
    }

    public void setKind(long kind) {
        this.kind = kind;
    }

    public void setKindName(String kindName) {
        this.kindName = kindName;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public void setOpts(List<Opts> opts) {
        this.opts = opts;
    }

    public void setSelStyle(String selStyle) {
        this.selStyle = selStyle;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Ans is a static nested class, so it can be created on its own without an enclosing entity.
     */
    public static class Ans{
        // 字段名与 JSON 键 "c"、"m" 对应
        private List<CBean> c;
        private boolean m;

        public List<CBean> getC() {
            return c;
        }

        public boolean getM() {
            return m;
        }

        public void setC(List<CBean> c) {
            this.c = c;
        }

        public void setM(boolean m) {
            this.m = m;
        }
    }

    /**
     * CBean is declared without static, so each instance belongs to an enclosing
     * WrongBookAnwserEntity and ordinary code must create it through an outer instance, as
     * outer.new CBean().
     */
    public class CBean {
        private String con;
        /**
         * sRate is an int held as given, with no range enforced by its setter.
         */
        private int sRate;

        public String getCon() {
            return con;
        }

        public int getSRate() {
            return sRate;
        }

        public void setCon(String con) {
            this.con = con;
        }

        public void setSRate(int sRate) {
            this.sRate = sRate;
        }
    }

    public  static class Opts {
        private String con;

        /**
         * Opts has only this one-argument constructor, so con is supplied at creation; setCon can
         * still replace it later.
         */
        public Opts(String con) {
            this.con = con;
        }

        public String getCon() {
            return con;
        }

        public void setCon(String con) {
            this.con = con;
        }
    }
}
