/*
 * Holds one student record as plain mutable fields with a getter and setter each. Nothing is
 * computed, checked or shared, and there is only the default constructor. Every int therefore
 * starts at 0 and every String at null until its setter runs, and a getter returns exactly what
 * was last set.
 */
package com.melromex.kid.network.response.aiclass;

    public class AiClassStudentEntity {
        private int classId;
        private String className;
        private String fullName;
        /**
         * grade_id and grade_name keep their underscore spelling, and their accessors follow it
         * (getGrade_id, setGrade_name), so renaming either field means renaming those public
         * methods and every caller too.
         */
        private int grade_id;
        private String grade_name;
        private String headMiniImageUrl;
        /**
         * id, userId, classId and schoolId are independent ints; no setter ties them together or
         * rejects 0 or negative values.
         */
        private int id;
        private int parentType;
        private int period;
        private int schoolId;
        private String schoolName;
        private int sex;
        /**
         * studentNumber is a String rather than an int, so any leading zeros or non-digit
         * characters it carries are kept as given.
         */
        private String studentNumber;
        private int userId;

        public int getClassId() {
            return classId;
        }

        public String getClassName() {
            return className;
        }

        public String getFullName() {
            return fullName;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public String getHeadMiniImageUrl() {
            return headMiniImageUrl;
        }

        public int getId() {
            return id;
        }

        public int getParentType() {
            return parentType;
        }

        public int getPeriod() {
            return period;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getSex() {
            return sex;
        }

        public String getStudentNumber() {
            return studentNumber;
        }

        public int getUserId() {
            return userId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public void setHeadMiniImageUrl(String headMiniImageUrl) {
            this.headMiniImageUrl = headMiniImageUrl;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParentType(int parentType) {
            this.parentType = parentType;
        }

        public void setPeriod(int period) {
            this.period = period;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setStudentNumber(String studentNumber) {
            this.studentNumber = studentNumber;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
