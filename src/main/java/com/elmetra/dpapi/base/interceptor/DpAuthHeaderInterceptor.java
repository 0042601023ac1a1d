/*
 * Adds an Authorization header to requests bound for the configured base URL. For POST form bodies
 * the encoded fields are joined as name=value pairs with '&'; that string, or an empty one
 * otherwise, goes through DigestUtil.md5, is joined with the method and full URL, and is signed
 * with the secret key via DigestUtil.hMacSha1.
 */
package com.elmetra.dpapi.base.interceptor;

import com.elmetra.dpapi.base.BaseUrlControl;
import com.elmetra.dpapi.util.DigestUtil;

import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public class DpAuthHeaderInterceptor extends BaseHeaderInterceptor {

    private static final String TAG = "DpAuthHeaderInterceptor";
    private final String accessKey;
    private final String accessSecretKey;
    private final BaseUrlControl baseUrlControl;

    public DpAuthHeaderInterceptor(String accessKey, String accessSecretKey, BaseUrlControl baseUrlControl) {
        this.accessKey = accessKey;
        this.accessSecretKey = accessSecretKey;
        this.baseUrlControl = baseUrlControl;
    }

    @Override
    public HashMap<String, String> getHeaderMap(HttpUrl url, String method, RequestBody body) {
        HashMap<String, String> result = new HashMap<>();
        // A substring match, so any URL containing the base URL string is signed; others get no
        // header.
        if (!url.toString().contains(baseUrlControl.getBaseUrl())) {
            return result;
        }
        // only form parameters of POST requests are part of the signature
        String parameterStr = "";
        if (method.equals("POST")) {
            if (body instanceof FormBody) {
                StringBuilder sb = new StringBuilder();
                FormBody formBody = (FormBody) body;
                for (int i = 0; i < formBody.size(); i++) {
                    sb.append(formBody.encodedName(i)).append("=").append(formBody.encodedValue(i)).append("&");
                }
                String formBodyString = sb.toString();
                // Drops the trailing '&': fields a=1 and b=2 give "a=1&b=2"; no fields give an
                // empty string.
                parameterStr = formBodyString.isEmpty() ? "" : formBodyString.substring(0, formBodyString.length() - 1);
            }
        }
        String parameterMd5 = DigestUtil.md5(parameterStr);
        String resource = method + " " + url + " " + parameterMd5;
        String sign = DigestUtil.hMacSha1(accessSecretKey, resource).trim();
        result.put("Authorization", "ZAuth " + accessKey + ":" + sign);
        return result;
    }
}
