/*
 * Declares the remote endpoints as a Retrofit interface: two form-encoded POST calls, each
 * emitting a BaseResponse that wraps a list of Component or Service beans as an RxJava Observable.
 * Retrofit creates the implementation; DpClient gets it from RetrofitClient.getApi, and its
 * repository supplies the device, brand and locale fields.
 */
package com.elmetra.dpapi.api;

import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DpApi {

    /**
     * 指定更新组件信息
     *
     * @param brandId        品牌ID
     * @param clientBrandId  客户品牌ID
     * @param mac            机顶盒地址
     * @param components     组件唯一标识
     * @param country        国家代码
     * @param language       语言
     * @param sn             机顶盒SN
     * @return BaseResponse<List < Component>>
     */
    @FormUrlEncoded
    @POST("component/update")
    Observable<BaseResponse<List<Component>>> getComponent(@Field("brandId") String brandId,
                                                           @Field("clientBrandId") String clientBrandId,
                                                           @Field("deviceType") String deviceType,
                                                           @Field("mac") String mac,
                                                           @Field("components") String components,
                                                           @Field("push") String push,
                                                           @Field("country") String country,
                                                           @Field("language") String language,
                                                           @Field("sn") String sn,
                                                           @Field("bcn") String bcn);

    /**
     * 应用服务列表
     *
     * @param brandId        品牌ID
     * @param mac            机顶盒地址
     * @param country        国家代码
     * @param language       语言
     * @param sn             机顶盒sn
     * @return BaseResponse<List < Service>>
     */
    @FormUrlEncoded
    @POST("service/list")
    Observable<BaseResponse<List<Service>>> getService(@Field("brandId") String brandId,
                                                       @Field("deviceType") String deviceType,
                                                       @Field("mac") String mac,
                                                       @Field("tags") String tags,
                                                       @Field("country") String country,
                                                       @Field("language") String language,
                                                       @Field("sn") String sn,
                                                       @Field("bcn") String bcn);

}
