/*
 * Holds app usage figures for three periods: average day, class hours and vacation. Each period
 * has a public long total plus a list of key and value pairs reached through getters and setters.
 */
package com.melromex.kid.network.response;

import java.util.List;

public class AppUsingResp {
    public long avgDay;
    public long classHour;
    public long vacation;
    /**
     * The lists stay null when never set.
     */
    private List<AppClassify> avgDayAppClassify;
    private List<AppClassify> classHourAppClassify;
    private List<AppClassify> vacationAppClassify;

    public List<AppClassify> getAvgDayAppClassify() {
        return avgDayAppClassify;
    }

    public List<AppClassify> getClassHourAppClassify() {
        return classHourAppClassify;
    }

    public List<AppClassify> getVacationAppClassify() {
        return vacationAppClassify;
    }

    public void setAvgDayAppClassify(List<AppClassify> avgDayAppClassify) {
        this.avgDayAppClassify = avgDayAppClassify;
    }

    public void setClassHourAppClassify(List<AppClassify> classHourAppClassify) {
        this.classHourAppClassify = classHourAppClassify;
    }

    public void setVacationAppClassify(List<AppClassify> vacationAppClassify) {
        this.vacationAppClassify = vacationAppClassify;
    }

    /**
     * Not static, so creating an AppClassify in code needs an enclosing AppUsingResp instance;
     * each entry is one string key with a long value.
     */
    public class AppClassify {
        private String key;
        private long value;

        public String getKey() {
            return key;
        }

        public long getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }
}
