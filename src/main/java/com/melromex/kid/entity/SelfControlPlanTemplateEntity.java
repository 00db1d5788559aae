/*
 * Holds one plan template as plain data through getter and setter pairs with no logic. Besides its
 * own scalar fields, it nests a full plan record of type SelfPlanEntity.Databean, so a template
 * carries the same plan shape as the entries of the paged plan list.
 */
package com.melromex.kid.entity;

public class SelfControlPlanTemplateEntity  {

    /**
     * Kept as a String, while templateId and planTemplateCategoryId are ints; nothing here
     * converts it, so callers that need a number must parse it themselves.
     */
    private String defaultPromiseId;
    private String description;
    private String icon;
    private String name;
    private int planTemplateCategoryId;
    /**
     * Has the same type as the entries in SelfPlanEntity's list. It is null until
     * setSelfControlPlanInfo is called, and the getter returns the held reference itself, so
     * changes made through it show in this template.
     */
    private SelfPlanEntity.Databean selfControlPlanInfo;
    private int templateId;
    private int useBaseNum;

    public String getDefaultPromiseId() {
        return defaultPromiseId;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getPlanTemplateCategoryId() {
        return planTemplateCategoryId;
    }

    public SelfPlanEntity.Databean getSelfControlPlanInfo() {
        return selfControlPlanInfo;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getUseBaseNum() {
        return useBaseNum;
    }

    public void setDefaultPromiseId(String defaultPromiseId) {
        this.defaultPromiseId = defaultPromiseId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlanTemplateCategoryId(int planTemplateCategoryId) {
        this.planTemplateCategoryId = planTemplateCategoryId;
    }

    public void setSelfControlPlanInfo(SelfPlanEntity.Databean selfControlPlanInfo) {
        this.selfControlPlanInfo = selfControlPlanInfo;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setUseBaseNum(int useBaseNum) {
        this.useBaseNum = useBaseNum;
    }

}
