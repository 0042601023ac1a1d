package com.elmetra.tracker_api.observer;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Subscriber for tracker reports: nothing waits for their answer, so it only logs the outcome.
 */
public class BaseObserver<T> implements Observer<T> {

    private static final String TAG = "Tracker";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        Log.d(TAG, "report answered: " + t);
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "report failed: " + e);
    }

    @Override
    public void onComplete() {
    }
}
