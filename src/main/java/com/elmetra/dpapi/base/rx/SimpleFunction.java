/*
 * Suits a flatMap step: a null value or an empty List becomes an error Observable with
 * DATA_NULL_ERROR or DATA_LIST_NULL_ERROR, so it reaches onError, and any other value goes to
 * applyFinal.
 */
package com.elmetra.dpapi.base.rx;

import com.elmetra.dpapi.base.error.ErrorException;
import com.elmetra.dpapi.base.error.ErrorType;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public abstract class SimpleFunction<T, R> implements Function<T, ObservableSource<R>> {
    @Override
    public ObservableSource<R> apply(T data) {
        if (data == null) {
            return Observable.error(new ErrorException(ErrorType.DATA_NULL_ERROR, "data is null"));
        }
        // Checks for a List at runtime, since T itself is unconstrained.
        if (data instanceof List && ((List) data).isEmpty()) {
            return Observable.error(new ErrorException(ErrorType.DATA_LIST_NULL_ERROR, "data is empty"));
        }
        return applyFinal(data);
    }

    public abstract ObservableSource<R> applyFinal(T data);
}
