/*
 * Checks that JsonConvert turns a response body with only error and message fields into a
 * BaseDataResponse carrying that message, using an OkHttp Response built by hand.
 */
package com.elmetra.asp_api.callback;

import com.elmetra.asp_api.model.BaseDataResponse;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;

public class JsonConvertTest {
    @Test
    public void answerWithoutDataComesBackAsTheSingleItemEnvelope() throws Exception {
        Response answer = new Response.Builder().request(new Request.Builder().url("http://localhost/").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"error\":0,\"message\":\"ok\"}", MediaType.get("application/json"))).build();
        // The empty braces make an anonymous subclass, so the full type argument is kept in its
        // generic superclass at run time.
        BaseDataResponse<Void> response = new JsonConvert<BaseDataResponse<Void>>() {}.convertSuccess(answer);
        assertEquals("ok", response.message);
    }
}
