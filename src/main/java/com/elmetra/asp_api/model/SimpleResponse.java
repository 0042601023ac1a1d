/*
 * Pairs an int error with a message in public fields set by the constructor, and on request copies
 * both into a new BaseDatasResponse or BaseDataResponse.
 */
package com.elmetra.asp_api.model;

import java.io.Serializable;

public class SimpleResponse implements Serializable {

    private static final long serialVersionUID = -1477609349345966116L;

    public int error;
    public String message;

    public SimpleResponse(int error, String message) {
        this.error = error;
        this.message = message;

    }

    public BaseDatasResponse toBaseDatasResponse(){
        // Each call builds a fresh object, so later changes to this instance do not reach it, and
        // any other fields of the result stay as its no-argument constructor leaves them.
        BaseDatasResponse baseDatasResponse = new BaseDatasResponse();
        baseDatasResponse.error = error;
        baseDatasResponse.message = message;
        return baseDatasResponse;
    }

    /**
     * The same copy for the single-item envelope.
     */
    public BaseDataResponse toBaseDataResponse(){
        BaseDataResponse baseDataResponse = new BaseDataResponse();
        baseDataResponse.error = error;
        baseDataResponse.message = message;
        return baseDataResponse;
    }
}
