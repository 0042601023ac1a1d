/*
 * Turns an HTTP response body into a typed result by reading the generic argument the subclass was
 * declared with and choosing one of three parse paths. Responses declared with a Void payload are
 * read as SimpleResponse and converted to the declared wrapper, while BaseDatasResponse and
 * BaseDataResponse are read with the full declared type. Each parse path closes the response
 * before it returns or throws. A result is returned only when its error code is 0; any other code
 * becomes an IllegalStateException carrying the message and the code.
 */
package com.elmetra.asp_api.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.elmetra.asp_api.model.BaseDataResponse;
import com.elmetra.asp_api.model.BaseDatasResponse;
import com.elmetra.asp_api.model.SimpleResponse;
import com.elmetra.asp_api.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public class JsonConvert<T> implements Converter<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {
        // Works only on a subclass with a concrete argument, such as new
        // JsonConvert<BaseDataResponse<HomeModel>>() {}; a plain new JsonConvert<...>() has Object
        // as its superclass, so this cast throws ClassCastException.
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // Rejects an argument without type parameters, such as String, because the inner type is
        // needed below.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }
        Type rawType = ((ParameterizedType) type).getRawType();  //获取外层类型
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];    //获取内层类型
        // Void is checked before the raw type, so BaseDataResponse<Void> and
        // BaseDatasResponse<Void> are both parsed as SimpleResponse, and each gets its own type back.
        if (typeArgument == Void.class) {
            // 无数据的响应，按 SimpleResponse 解析
            SimpleResponse simpleResponse;
            // The finally block closes the response even when parsing throws, so it is released
            // before the exception propagates.
            try {
                simpleResponse = (SimpleResponse) Convert.fromJson(new JsonReader(response.body().charStream()), SimpleResponse.class);
            } finally {
                response.close();
            }
            int error = simpleResponse.error;
            if (error == 0) {
                // Any raw type other than BaseDataResponse, including one that matches neither
                // wrapper, gets the BaseDatasResponse form here.
                return (T) (rawType == BaseDataResponse.class ? simpleResponse.toBaseDataResponse()
                        : simpleResponse.toBaseDatasResponse());
            } else {
                // For example, message "denied" with error 3 yields "denied/3".
                throw new IllegalStateException(simpleResponse.message + "/" + error);
            }
        } else if (rawType == BaseDatasResponse.class) {
            BaseDatasResponse baseResponse;
            try {
                baseResponse = (BaseDatasResponse) Convert.fromJson(new JsonReader(response.body().charStream()), type);
            } finally {
                response.close();
            }
            int error = baseResponse.error;
            if (error == 0) {
                return (T) baseResponse;
            } else {
                throw new IllegalStateException(baseResponse.message + "/" + error);
            }
        } else if (rawType == BaseDataResponse.class) {
            BaseDataResponse baseResponse;
            try {
                baseResponse = (BaseDataResponse) Convert.fromJson(new JsonReader(response.body().charStream()), type);
            } finally {
                response.close();
            }
            int error = baseResponse.error;
            if (error == 0) {
                return (T) baseResponse;
            } else {
                throw new IllegalStateException(baseResponse.message + "/" + error);
            }
        } else {
            // Closed here because no parse path ran to close it.
            response.close();
            throw new IllegalStateException("基类错误无法解析!");
        }
    }
}
