/*
 * Groups what a student card receives: card info as a string, a Student with a picture field, an
 * ApplyVo, and a top-level timeout. The ApplyVo describes a leave application with its times,
 * status and QR code string. Getters return the nested objects themselves, so applyVo and student
 * are null until set, and callers should check before reading their fields.
 */
package com.melromex.kid.network.response;

public class StudentCardResp {

    /**
     * applyVo : {"backSchoolTime":"11:06","endTime":"2024-01-25 11:02:37","leaveSchool":1,"leaveSchoolTime":"12:46","qrcode":"","startTime":"2024-01-24 11:12:10","status":1,"timeout":4000}
     * cardInfo : 60161
     * student : {"pic":""}
     *
     */

    private ApplyVo applyVo;
    /**
     * Kept as a string even though the sample shows digits, so leading zeros or non-digit content
     * survive.
     */
    private String cardInfo;
    private Student student;
    /**
     * This top-level timeout is separate from ApplyVo.timeout. The sample puts 4000 only inside
     * applyVo, so this one stays 0 unless set.
     */
    private long timeout;

    public ApplyVo getApplyVo() {
        return applyVo;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public Student getStudent() {
        return student;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setApplyVo(ApplyVo applyVo) {
        this.applyVo = applyVo;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setStudent(Student student) {
        this.student = student;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    /**
     * A non-static inner class, so building one in code needs a StudentCardResp instance, as in
     * card.new ApplyVo().
     */
    public class ApplyVo {
        /**
         * backSchoolTime : 11:06
         * endTime : 2024-01-25 11:02:37
         * leaveSchool : 1
         * leaveSchoolTime : 12:46
         * startTime : 2024-01-24 11:12:10
         * status : 1
         * timeout : 4000
         */

        private String backSchoolTime;
        private String endTime;
        private int leaveSchool;
        /**
         * leaveSchoolTime and backSchoolTime hold bare hour:minute strings such as 12:46, while
         * startTime and endTime hold full date-times; none are parsed here.
         */
        private String leaveSchoolTime;
        /**
         * qrcode is a string, empty in the sample; nothing here checks it.
         */
        private String qrcode;
        private String startTime;
        private int status;
        private long timeout;

        public String getBackSchoolTime() {
            return backSchoolTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getLeaveSchool() {
            return leaveSchool;
        }

        public String getLeaveSchoolTime() {
            return leaveSchoolTime;
        }

        public String getQrcode() {
            return qrcode;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }

        public long getTimeout() {
            return timeout;
        }

        public void setBackSchoolTime(String backSchoolTime) {
            this.backSchoolTime = backSchoolTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setLeaveSchool(int leaveSchool) {
            this.leaveSchool = leaveSchool;
        }

        public void setLeaveSchoolTime(String leaveSchoolTime) {
            this.leaveSchoolTime = leaveSchoolTime;
        }

        public void setQrcode(String qrcode) {
            this.qrcode = qrcode;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }
    }

    public class Student {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
