/*
 * Holds four strings returned for an answer analysis: the problem, its knowledge points, a
 * graphical description and a conversation id, each behind a plain getter and setter.
 */
package com.melromex.kid.network.response;

public class AnswerAnalysisAssistantResp {
    /**
     * All four are references, so any value never supplied stays null.
     */
    private String problem;
    private String knowledgePoints;
    private String graphicalDescription;
    private String conversationId;

    public String getConversationId() {
        return conversationId;
    }

    public String getGraphicalDescription() {
        return graphicalDescription;
    }

    public String getKnowledgePoints() {
        return knowledgePoints;
    }

    public String getProblem() {
        return problem;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public void setGraphicalDescription(String graphicalDescription) {
        this.graphicalDescription = graphicalDescription;
    }

    public void setKnowledgePoints(String knowledgePoints) {
        this.knowledgePoints = knowledgePoints;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }
}
