/*
 * Callback for a DP lookup: it gets the service list on success, or an error type and message on
 * failure.
 */
package com.elmetra.tou_library.web;

import com.elmetra.dpapi.base.error.ErrorType;
import com.elmetra.dpapi.bean.Service;

import java.util.List;

/**
 * des: dp listener
 */
public interface DpListener {

    void onDpListResult(List<Service> dpList);

    void onError(ErrorType errorType, String errorMsg);

}
