/*
 * Carries the text and settings of a dialog message: its title, body, button labels, countdown and
 * id. A nested RelateJson links the dialog to a self-control plan by id and status. Like the other
 * response types, it only stores values through getters and setters.
 */
package com.melromex.kid.network.response;

public class ShowMsgResp {
    /*
    * "content": "您今日主科尚未提交，孩子或家长无法查看，快去自控计划交卷并取消屏蔽>>",
      "cancelText": "取消",
      "submitText": "去交卷",
    * */
    private String cancelText;
    private String content;
    private String name;
    private String submitText;
    private String title;
    /**
     * type and dialogType are separate ints; dialogType's meanings are noted beside it, while type
     * is stored with no meaning given here.
     */
    private int type;
    private int dialogType;//弹窗类型 1:强制弹窗,0:非强制弹窗
    private int downTime;//倒计时
    private long id;//弹窗id

    public RelateJson getRelateJson() {
        return relateJson;
    }

    public void setRelateJson(RelateJson relateJson) {
        this.relateJson = relateJson;
    }

    /**
     * Declared after its accessors but an ordinary field; it stays null unless set, so
     * getRelateJson callers must check before reading plan fields.
     */
    private RelateJson relateJson;

    public String getCancelText() {
        return cancelText;
    }

    public String getContent() {
        return content;
    }

    public int getDialogType() {
        return dialogType;
    }

    public int getDownTime() {
        return downTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubmitText() {
        return submitText;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    public void setDownTime(int downTime) {
        this.downTime = downTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A non-static inner class, so code that builds one directly needs an outer instance, as in
     * msg.new RelateJson(); both ints default to 0 when unset.
     */
    public  class RelateJson{
        private int selfControlPlanId;
        private int selfControlPlanStatus;

        public int getSelfControlPlanId() {
            return selfControlPlanId;
        }

        public int getSelfControlPlanStatus() {
            return selfControlPlanStatus;
        }

        public void setSelfControlPlanId(int selfControlPlanId) {
            this.selfControlPlanId = selfControlPlanId;
        }

        public void setSelfControlPlanStatus(int selfControlPlanStatus) {
            this.selfControlPlanStatus = selfControlPlanStatus;
        }
    }

}
