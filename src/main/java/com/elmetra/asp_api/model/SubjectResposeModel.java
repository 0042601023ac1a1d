/*
 * Groups a list of SubjectModel and a list of SubjectAppModel. The two lists are set
 * independently, so nothing pairs an entry in one with an entry in the other or keeps their sizes
 * equal.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;
import java.util.List;

public class SubjectResposeModel implements Serializable {
    private List<SubjectModel> subject;
    private List<SubjectAppModel> subjectApp;

    public List<SubjectModel> getSubject() {
        return subject;
    }

    public void setSubject(List<SubjectModel> subject) {
        this.subject = subject;
    }

    public List<SubjectAppModel> getSubjectApp() {
        return subjectApp;
    }

    public void setSubjectApp(List<SubjectAppModel> subjectApp) {
        this.subjectApp = subjectApp;
    }

    @Override
    public String toString() {
        return "SubjectResposeModel{" +
                "subject=" + subject +
                ", subjectApp=" + subjectApp +
                '}';
    }
}
