/*
 * Implements IDpRepository by forwarding each request to the DpApi client. The device and locale
 * parameters come from values inherited from BaseRepository, and the unused trailing slots get
 * empty strings. Each returned Observable passes through RxUtil.ioToMain() before the caller
 * subscribes.
 */
package com.elmetra.dpapi.repo;

import com.elmetra.dpapi.BaseRepository;
import com.elmetra.dpapi.DpClient;
import com.elmetra.dpapi.api.DpApi;
import com.elmetra.dpapi.base.rx.BaseResponse;
import com.elmetra.dpapi.base.rx.RxUtil;
import com.elmetra.dpapi.bean.Component;
import com.elmetra.dpapi.bean.Service;

import io.reactivex.Observable;

import java.util.List;

public class DpRepository extends BaseRepository implements IDpRepository {

    private final DpApi dpApi;

    public DpRepository(DpClient.Builder builder, DpApi dpApi) {
        super(builder);
        this.dpApi = dpApi;
    }

    @Override
    public Observable<BaseResponse<List<Service>>> getService() {
        return dpApi.getService(brandId, dpValue, getMac(), "", countryCode, langCode, "", "")
                .compose(RxUtil.ioToMain());
    }

    @Override
    public Observable<BaseResponse<List<Component>>> getComponent(String component) {
        return dpApi.getComponent(brandId, clientBrandId, dpValue, getMac(), component, "true", countryCode, langCode, "", "")
                .compose(RxUtil.ioToMain());
    }

    @Override
    public Observable<BaseResponse<List<Component>>> getComponent() {
        // The no-argument form asks for every component by sending the "_ALL_" marker as the
        // component name.
        return getComponent("_ALL_");
    }
}
