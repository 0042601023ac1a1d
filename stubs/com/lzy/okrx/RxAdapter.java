// Stand-in replacement of OkGo's Rx adapter (com.lzy.net:okrx), which no registry serves; not the real library.
package com.lzy.okrx;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;
import rx.Observable;
import rx.exceptions.Exceptions;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * Stand-in replacement of OkGo 2.x's Rx adapter (com.lzy.net:okrx, not served by any registry). Each
 * subscription runs the request on Schedulers.io(), hands the OkHttp response to the converter and
 * emits its result; a failed request, an HTTP error status or a converter exception goes to onError.
 * Unsubscribing cancels the call.
 */
public class RxAdapter<T> implements CallAdapter<Observable<T>> {

    public static <T> RxAdapter<T> create() {
        return new RxAdapter<>();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <R> Observable<T> adapt(BaseRequest<?> request, Converter<R> converter) {
        return Observable.<T>unsafeCreate(subscriber -> {
            T result;
            try {
                Call call = request.newCall();
                subscriber.add(Subscriptions.create(call::cancel));
                Response response = call.execute();
                try {
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code() + " " + response.request().url());
                    }
                    result = (T) converter.convertSuccess(response);
                } finally {
                    response.close();
                }
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(e);
                }
                return;
            }
            if (!subscriber.isUnsubscribed()) {
                subscriber.onNext(result);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io());
    }
}
