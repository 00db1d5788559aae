/*
 * Holds a task summary for one date: two booleans, a date string and a list of Tasks entries. Each
 * entry carries its own status, counts, deadline and subject keys. Accessors only store and return
 * values, so allCompleted and hasPlans are not derived from the list. A caller that edits the
 * tasks must set them itself if they are to agree.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class ParentTaskGroupsResp {

    /**
     * The boolean getters use a get prefix (getAllCompleted, getHasPlans) rather than is, so code
     * looking for isAllCompleted will not find them.
     */
    private boolean allCompleted;
    private String date;
    private boolean hasPlans;
    /**
     * Null until setTasks runs.
     */
    private List<Tasks> tasks;

    public boolean getAllCompleted() {
        return allCompleted;
    }

    public String getDate() {
        return date;
    }

    public boolean getHasPlans() {
        return hasPlans;
    }

    public List<Tasks> getTasks() {
        return tasks;
    }

    public void setAllCompleted(boolean allCompleted) {
        this.allCompleted = allCompleted;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHasPlans(boolean hasPlans) {
        this.hasPlans = hasPlans;
    }

    public void setTasks(List<Tasks> tasks) {
        this.tasks = tasks;
    }

    /**
     * One task entry, static and nested, so it can exist without a parent object.
     */
    public static class Tasks {
        private String completedAt;
        /**
         * completedTargetCount and targetCount are stored independently. Nothing caps the
         * completed count at the target, so a pair such as 5 and 3 is kept as set.
         */
        private int completedTargetCount;
        /**
         * completedAt and deadlineAt are strings with no parsing here, so comparing them needs
         * conversion elsewhere.
         */
        private String deadlineAt;
        private String eduStage;
        /**
         * groupId is a String rather than a number, unlike the long ids in other classes of this
         * package.
         */
        private String groupId;
        private String groupType;
        private String stageKey;
        /**
         * status is a free string, and this class does not define which values it accepts.
         */
        private String status;
        private String subjectKey;
        private String subjectLabel;
        private int targetCount;
        private String title;

        public String getCompletedAt() {
            return completedAt;
        }

        public int getCompletedTargetCount() {
            return completedTargetCount;
        }

        public String getDeadlineAt() {
            return deadlineAt;
        }

        public String getEduStage() {
            return eduStage;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupType() {
            return groupType;
        }

        public String getStageKey() {
            return stageKey;
        }

        public String getStatus() {
            return status;
        }

        public String getSubjectKey() {
            return subjectKey;
        }

        public String getSubjectLabel() {
            return subjectLabel;
        }

        public int getTargetCount() {
            return targetCount;
        }

        public String getTitle() {
            return title;
        }

        public void setCompletedAt(String completedAt) {
            this.completedAt = completedAt;
        }

        public void setCompletedTargetCount(int completedTargetCount) {
            this.completedTargetCount = completedTargetCount;
        }

        public void setDeadlineAt(String deadlineAt) {
            this.deadlineAt = deadlineAt;
        }

        public void setEduStage(String eduStage) {
            this.eduStage = eduStage;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupType(String groupType) {
            this.groupType = groupType;
        }

        public void setStageKey(String stageKey) {
            this.stageKey = stageKey;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubjectKey(String subjectKey) {
            this.subjectKey = subjectKey;
        }

        public void setSubjectLabel(String subjectLabel) {
            this.subjectLabel = subjectLabel;
        }

        public void setTargetCount(int targetCount) {
            this.targetCount = targetCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
