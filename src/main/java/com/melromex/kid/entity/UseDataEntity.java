/*
 * Groups usage data in two parts: Category holds three lists of Data name and time pairs for all,
 * study and vacation, and UseTime holds one long total for each of the same three groups. The
 * nested classes are inner rather than static, so a Data, Category or UseTime can only be created
 * through an enclosing UseDataEntity instance. This matters to any code that constructs them
 * directly.
 */
package com.melromex.kid.entity;

import java.util.List;

public class UseDataEntity {
    private Category category;
    private UseTime useTime;
    public class Data{
        private String categoryName;
        /**
         * time is an int, while the UseTime totals are longs. No sum is computed here, so nothing
         * keeps a total equal to the sum of the times in its list.
         */
        private int time;

        public String getCategoryName() {
            return categoryName;
        }

        public int getTime() {
            return time;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }

    public class Category{
        private List<Data> all;
        private List<Data> study;
        private List<Data> vacation;

        public List<Data> getAll() {
            return all;
        }

        public List<Data> getStudy() {
            return study;
        }

        public List<Data> getVacation() {
            return vacation;
        }

        public void setAll(List<Data> all) {
            this.all = all;
        }

        public void setStudy(List<Data> study) {
            this.study = study;
        }

        public void setVacation(List<Data> vacation) {
            this.vacation = vacation;
        }
    }

    public class UseTime{
        /**
         * The three totals start at 0 and are set independently of the Category lists.
         */
        private long allSvmTime;
        private long studySvmTime;
        private long vacationSvmTime;

        public long getAllSvmTime() {
            return allSvmTime;
        }

        public long getStudySvmTime() {
            return studySvmTime;
        }

        public long getVacationSvmTime() {
            return vacationSvmTime;
        }

        public void setAllSvmTime(long allSvmTime) {
            this.allSvmTime = allSvmTime;
        }

        public void setStudySvmTime(long studySvmTime) {
            this.studySvmTime = studySvmTime;
        }

        public void setVacationSvmTime(long vacationSvmTime) {
            this.vacationSvmTime = vacationSvmTime;
        }
    }

    public Category getCategory() {
        return category;
    }

    public UseTime getUseTime() {
        return useTime;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setUseTime(UseTime useTime) {
        this.useTime = useTime;
    }
}
