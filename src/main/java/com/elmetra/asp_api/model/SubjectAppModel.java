/*
 * Holds one subject record together with its list of SubjectAppsModel entries, as a mutable bean
 * with a getter and setter per field. The class does no validation: appCount is stored on its own
 * and is neither computed from nor checked against subjectApps, and startTime, endTime and
 * enableTime are plain ints with no ordering enforced.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;
import java.util.List;

public class SubjectAppModel implements Serializable {
    private int id;
    private String subjectName;
    private String subjectIcon1;
    private String subjectIcon2;
    /**
     * The three time fields are int rather than long, so each holds values only up to 2147483647.
     */
    private int startTime;
    private int endTime;
    private int specificity;
    private int enableTime;
    private int appCount;
    private String rule;
    /**
     * The list is kept by reference, so adding to the list a caller passed in also changes what
     * getSubjectApps returns.
     */
    private List<SubjectAppsModel> subjectApps;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectIcon1() {
        return subjectIcon1;
    }

    public void setSubjectIcon1(String subjectIcon1) {
        this.subjectIcon1 = subjectIcon1;
    }

    public String getSubjectIcon2() {
        return subjectIcon2;
    }

    public void setSubjectIcon2(String subjectIcon2) {
        this.subjectIcon2 = subjectIcon2;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getSpecificity() {
        return specificity;
    }

    public void setSpecificity(int specificity) {
        this.specificity = specificity;
    }

    public int getEnableTime() {
        return enableTime;
    }

    public void setEnableTime(int enableTime) {
        this.enableTime = enableTime;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int appCount) {
        this.appCount = appCount;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public List<SubjectAppsModel> getSubjectApps() {
        return subjectApps;
    }

    public void setSubjectApps(List<SubjectAppsModel> subjectApps) {
        this.subjectApps = subjectApps;
    }

    @Override
    public String toString() {
        // subjectApps is printed through the list's toString, which calls toString on each
        // element, so the output grows with the list, and a null list prints as null.
        return "SubjectAppModel{" +
                "id=" + id +
                ", subjectName='" + subjectName + '\'' +
                ", subjectIcon1='" + subjectIcon1 + '\'' +
                ", subjectIcon2='" + subjectIcon2 + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", specificity=" + specificity +
                ", enableTime=" + enableTime +
                ", appCount=" + appCount +
                ", rule='" + rule + '\'' +
                ", subjectApps=" + subjectApps +
                '}';
    }
}
