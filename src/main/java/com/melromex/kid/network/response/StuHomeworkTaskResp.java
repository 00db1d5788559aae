/*
 * Holds one homework assignment for a student: its ids, title, deadlines, status and total score.
 * Getters and setters only store what they are given.
 */
package com.melromex.kid.network.response;

public class StuHomeworkTaskResp {
    private long assignmentId;
    private String collectionChannel;
    private String deadline;
    private String reviewDeadlineAt;
    /**
     * Status is a string here, not a number as in the other task responses, so checks must compare
     * text.
     */
    private String status;
    /**
     * submissionId is a string while assignmentId is a long, so the two ids can't be compared or
     * swapped without converting.
     */
    private String submissionId;
    private String title;
    /**
     * A double, so fractional scores keep their fraction; it is 0.0 when never set.
     */
    private double totalScore;

    public long getAssignmentId() {
        return assignmentId;
    }

    public String getCollectionChannel() {
        return collectionChannel;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getReviewDeadlineAt() {
        return reviewDeadlineAt;
    }

    public String getStatus() {
        return status;
    }

    public String getSubmissionId() {
        return submissionId;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setAssignmentId(long assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setCollectionChannel(String collectionChannel) {
        this.collectionChannel = collectionChannel;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setReviewDeadlineAt(String reviewDeadlineAt) {
        this.reviewDeadlineAt = reviewDeadlineAt;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubmissionId(String submissionId) {
        this.submissionId = submissionId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }
}
