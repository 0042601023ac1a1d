/*
 * Reply model that Gson fills by field name from each call's JSON response.
 */
package com.elmetra.tracker_api.http;

public class BaseResponse {
    public String errorCode;
    public String errorMsg;
    public String timestamp;
}
