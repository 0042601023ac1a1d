/*
 * Turns every dp answer into exactly one onSuccess or onFail call. onNext handles answers that
 * arrived: a non-zero error is a refusal, a null data is a failure, and anything else is success.
 * onError maps thrown exceptions to an ErrorType. Subclasses supply onSuccess, and the default
 * onFail only logs.
 */
package com.elmetra.dpapi.base.rx;

import com.elmetra.dpapi.base.IOnResult;
import com.elmetra.dpapi.base.error.ErrorException;
import com.elmetra.dpapi.base.error.ErrorType;
import com.elmetra.dpapi.util.LogUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

/**
 * Unwraps a dp answer: error 0 with data goes to onSuccess, anything else (a refused answer,
 * missing data, a network or parse failure) to onFail with its ErrorType.
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>>, IOnResult<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        // For example, error 5 with message "bad" reaches onFail as "bad/5". Only the
        // MAC_IS_NOT_EXIST value keeps its own type; every other non-zero code becomes CODE_ERROR.
        if (response.error != 0) {
            ErrorType type = response.error == ErrorType.MAC_IS_NOT_EXIST.getValue() ? ErrorType.MAC_IS_NOT_EXIST : ErrorType.CODE_ERROR;
            onFail(type, response.message + "/" + response.error);
        } else if (response.data == null) {
            // error 0 alone is not success; onSuccess is never called with null data.
            onFail(ErrorType.DATA_NULL_ERROR, "data is null");
        } else {
            onSuccess(response.data, response.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        ErrorType type;
        // ErrorException comes first so a type raised inside the chain is kept. RuntimeException
        // comes after the specific network and HTTP types, and anything else falls to UNKNOWN.
        if (e instanceof ErrorException) {
            type = ((ErrorException) e).getErrorType();
        } else if (e instanceof SocketTimeoutException) {
            type = ErrorType.SOCKET_TIME_OUT;
        } else if (e instanceof UnknownHostException) {
            type = ErrorType.UNKNOWN_HOST_ERROR;
        } else if (e instanceof ConnectException) {
            // A refused connection is reported as UNKNOWN_SERVICE_ERROR, not as a host error.
            type = ErrorType.UNKNOWN_SERVICE_ERROR;
        } else if (e instanceof HttpException) {
            type = ErrorType.HTTP_ERROR;
        } else if (e instanceof RuntimeException) {
            type = ErrorType.RUNTIME_ERROR;
        } else {
            type = ErrorType.UNKNOWN;
        }
        // String.valueOf turns a null exception message into the text "null" instead of failing.
        onFail(type, String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }

    @Override
    public abstract void onSuccess(T data, String message);

    @Override
    public void onFail(ErrorType type, String message) {
        LogUtil.e("dp request failed: " + type + " " + message);
    }
}
