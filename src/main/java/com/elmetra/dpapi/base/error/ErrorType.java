/*
 * Failure categories for IOnResult.onFail and ErrorException, each with an integer code returned
 * by getValue.
 */
package com.elmetra.dpapi.base.error;

public enum ErrorType {

    UNKNOWN(0), CODE_ERROR(1), MAC_IS_NOT_EXIST(10010), DATA_NULL_ERROR(2), DATA_LIST_NULL_ERROR(3),
    FIELD_NULL_ERROR(4),
    HTTP_ERROR(16), SOCKET_TIME_OUT(17), RUNTIME_ERROR(18),
    UNKNOWN_HOST_ERROR(19), UNKNOWN_SERVICE_ERROR(20);

    /**
     * Assigned only in the constructor.
     */
    private int value;

    ErrorType(int value) {
        this.value = value;
    }

    public int getValue(){
        return value;
    }
}
