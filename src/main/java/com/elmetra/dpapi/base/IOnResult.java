/*
 * Callback that receives success data or an ErrorType, each with a message.
 */
package com.elmetra.dpapi.base;

import com.elmetra.dpapi.base.error.ErrorType;

public interface IOnResult<T> {

    void onSuccess(T data, String message);

    void onFail(ErrorType code, String message);

}
