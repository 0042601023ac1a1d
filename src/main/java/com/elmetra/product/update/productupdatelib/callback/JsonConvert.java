/*
 * Turns an OkGo HTTP response into a typed BaseDataResponse: the converter reads its own type
 * argument by reflection, parses the body into that envelope, closes the response and throws when
 * the reply's error code is not zero. ServerApi creates it as an anonymous subclass so the type
 * argument survives erasure.
 */
package com.elmetra.product.update.productupdatelib.callback;

import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;
import com.elmetra.product.update.productupdatelib.model.BaseDataResponse;
import com.elmetra.product.update.productupdatelib.utils.Convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 描述　:服务器返回code统一解析
 */
public class JsonConvert<T> implements Converter<T> {

    //服务器返回成功时的code
    private static final int RESPONSE_CODE = 0;

    /**
     * Needs a subclass that fixes T, as in new JsonConvert<BaseDataResponse<ProductUpdateModel>>()
     * {}; a plain instance has Object as its generic superclass and the cast to ParameterizedType
     * fails. With that subclass, type is BaseDataResponse<ProductUpdateModel>, rawType is
     * BaseDataResponse and typeArgument is ProductUpdateModel.
     */
    @Override
    public T convertSuccess(Response response) throws Exception {
        //第一层，获取子类传入的泛型参数
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        //泛型参数本身也必须带泛型，如 BaseDataResponse<X>
        if (type instanceof ParameterizedType) {
            Type rawType = ((ParameterizedType) type).getRawType();  //第二层
            Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0]; //第三层

            JsonReader jsonReader = new JsonReader(response.body().charStream());
            if (rawType == BaseDataResponse.class) {
                BaseDataResponse data;
                // Closed right after parsing, also when parsing throws, before the code check, so
                // the error path does not hold the connection.
                try {
                    // The whole parameterized type is passed so the nested data can be built as
                    // the inner type.
                    data = (BaseDataResponse) Convert.fromJson(jsonReader, type);
                } finally {
                    response.close();
                }
                //表示一次请求的状态，服务器返回的code不为成功时，说明返回错误
                int code = data.error;
                if (code != RESPONSE_CODE) {
                    //这里抛出的异常需要在 onError 中被捕获，并做相应的处理，和其他错误一样
                    throw new IllegalStateException(data.message);
                }
                return (T) data;
            } else {
                response.close();
                throw new IllegalStateException("\u57fa\u7c7b\u9519\u8bef\u65e0\u6cd5\u89e3\u6790!"); //只能按 BaseDataResponse 解析
            }
        } else {
            throw new IllegalStateException("\u6ca1\u6709\u586b\u5199\u6cdb\u578b\u53c2\u6570");
        }
    }

}
