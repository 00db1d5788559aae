/*
 * Holds one record with ids, two int settings, operator and remark text, and string create and
 * update times, all through plain accessors.
 */
package com.melromex.kid.network.response;

public class PicAnswerAuthorizationResp {

    private String createTime;
    /**
     * id and kidId are longs that default to 0, so an unset id reads as 0.
     */
    private long id;
    private long kidId;
    /**
     * knowledgePoint and teachingModel are int codes whose meanings this class does not define.
     */
    private int knowledgePoint;
    /**
     * operator and remark are free text that stays null until set.
     */
    private String operator;
    private String remark;
    private int teachingModel;
    /**
     * createTime and updateTime are strings, and nothing enforces an order between them.
     */
    private String updateTime;

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public long getKidId() {
        return kidId;
    }

    public int getKnowledgePoint() {
        return knowledgePoint;
    }

    public String getOperator() {
        return operator;
    }

    public String getRemark() {
        return remark;
    }

    public int getTeachingModel() {
        return teachingModel;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKidId(long kidId) {
        this.kidId = kidId;
    }

    public void setKnowledgePoint(int knowledgePoint) {
        this.knowledgePoint = knowledgePoint;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTeachingModel(int teachingModel) {
        this.teachingModel = teachingModel;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
