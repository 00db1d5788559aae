/*
 * Carries one exercise entry for a parent and kid pair. It is created with the two ids and the
 * exercise name, and its grade counts, id and check flag are filled in later through setters.
 */
package com.melromex.kid.entity;

public class SelfSportEntity {

    private long parentId;
    private long kidId;
    private String exerciseName;
    private int gradeOne;
    private int gradeTwo;
    private int id;
    private int isCheck;
    /**
     * The point values start at 1 and 2 on every instance, because field initializers run before
     * the constructor body and the constructor does not set them; only the setters change them.
     */
    private int gradeOnePoints = 1;
    private int gradeTwoPoints = 2;

    /**
     * This is the only constructor, so the class has no no-argument form; gradeOne, gradeTwo, id
     * and isCheck stay 0 until they are set.
     */
    public SelfSportEntity(long parentId, long kidId, String exerciseName) {
        this.parentId = parentId;
        this.kidId = kidId;
        this.exerciseName = exerciseName;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public int getGradeOne() {
        return gradeOne;
    }

    public int getGradeOnePoints() {
        return gradeOnePoints;
    }

    public int getGradeTwo() {
        return gradeTwo;
    }

    public int getGradeTwoPoints() {
        return gradeTwoPoints;
    }

    public int getId() {
        return id;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public long getKidId() {
        return kidId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public void setGradeOne(int gradeOne) {
        this.gradeOne = gradeOne;
    }

    public void setGradeOnePoints(int gradeOnePoints) {
        this.gradeOnePoints = gradeOnePoints;
    }

    public void setGradeTwo(int gradeTwo) {
        this.gradeTwo = gradeTwo;
    }

    public void setGradeTwoPoints(int gradeTwoPoints) {
        this.gradeTwoPoints = gradeTwoPoints;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public void setKidId(long kidId) {
        this.kidId = kidId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
