/*
 * Holds one flat row of the grouped question list. The header factory fills only the class name
 * and icon, and the question factory fills only the question, answer, link and show type; the
 * other fields keep their defaults. expandStatus is the one field that changes after creation.
 */
package com.torlebex.qmuser.feedback.model.entity;

/**
 * One row of the common questions: a class header (className set) or a question of the class.
 */
public class IssueAnswerEntity {
    private String className;
    private String icon;
    private String question;
    private String answer;
    private String detailUrl;
    private int showType;
    /**
     * False for every new row; it changes only through setExpandStatus.
     */
    private boolean expandStatus;

    /**
     * question, answer and detailUrl stay null and showType stays 0.
     */
    public static IssueAnswerEntity header(String className, String icon) {
        IssueAnswerEntity entity = new IssueAnswerEntity();
        entity.className = className;
        entity.icon = icon;
        return entity;
    }

    /**
     * className and icon stay null, and expandStatus starts false.
     */
    public static IssueAnswerEntity question(String question, String answer, String detailUrl, int showType) {
        IssueAnswerEntity entity = new IssueAnswerEntity();
        entity.question = question;
        entity.answer = answer;
        entity.detailUrl = detailUrl;
        entity.showType = showType;
        return entity;
    }

    public String getClassName() {
        return className;
    }

    public String getIcon() {
        return icon;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getShowType() {
        return showType;
    }

    public boolean getExpandStatus() {
        return expandStatus;
    }

    public void setExpandStatus(boolean expandStatus) {
        this.expandStatus = expandStatus;
    }
}
