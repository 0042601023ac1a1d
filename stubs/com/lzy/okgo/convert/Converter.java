// Stand-in replacement of OkGo 2.x (com.lzy.net:okgo), which no registry serves; not the real library.
package com.lzy.okgo.convert;

import okhttp3.Response;

/** Stand-in replacement of OkGo 2.x's Converter: turns the raw OkHttp response into T. */
public interface Converter<T> {
    T convertSuccess(Response response) throws Exception;
}
