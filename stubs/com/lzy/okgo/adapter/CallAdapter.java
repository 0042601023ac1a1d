// Stand-in replacement of OkGo 2.x (com.lzy.net:okgo), which no registry serves; not the real library.
package com.lzy.okgo.adapter;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.request.BaseRequest;

/** Stand-in replacement of OkGo 2.x's CallAdapter: turns a request and its converter into R. */
public interface CallAdapter<R> {
    <T> R adapt(BaseRequest<?> request, Converter<T> converter);
}
