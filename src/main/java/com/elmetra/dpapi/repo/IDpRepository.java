/*
 * Declares the data-portal queries as Observables of BaseResponse lists: services, components by
 * name, and all components at once.
 */
package com.elmetra.dpapi.repo;

import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;

import io.reactivex.Observable;

import java.util.List;

public interface IDpRepository {

    Observable<BaseResponse<List<Service>>> getService();

    Observable<BaseResponse<List<Component>>> getComponent(String component);

    Observable<BaseResponse<List<Component>>> getComponent();
}
