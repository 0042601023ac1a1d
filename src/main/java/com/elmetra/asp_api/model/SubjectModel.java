package com.elmetra.asp_api.model;

import java.io.Serializable;

/**
 * A subject (bundle) heading; its apps come in SubjectAppModel.
 */
public class SubjectModel implements Serializable {

    private int id;
    private String subjectName;

    public int getId() {
        return id;
    }

    public String getSubjectName() {
        return subjectName;
    }
}
