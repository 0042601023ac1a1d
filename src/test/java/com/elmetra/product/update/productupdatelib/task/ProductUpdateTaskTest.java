/*
 * Checks ProductUpdateTask's client update check against a Loopback server whose handler returns
 * the current contents of answer, so one server serves three cases in turn. check() starts a
 * request and waits until one of the two callbacks stores a result, then returns either the model
 * or the throwable. The first case also inspects the recorded request's path, form body and
 * User-Agent.
 */
package com.elmetra.product.update.productupdatelib.task;

import android.app.Application;

import com.elmetra.Loopback;
import com.elmetra.product.update.productupdatelib.callback.ResponseInterface;
import com.elmetra.product.update.productupdatelib.model.ProductUpdateModel;
import com.elmetra.product.update.productupdatelib.net.ServerApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProductUpdateTaskTest {

    /**
     * Read by the server's handler when each request arrives, so setting it before each check()
     * chooses that call's reply.
     */
    private final String[] answer = new String[1];

    @Test
    public void updateNoUpdateAndRefusalReachTheCallback() throws Exception {
        try (Loopback server = new Loopback(call -> answer[0])) {
            // Points the update API at the local server under the upd/ prefix, which is why the
            // path asserted below starts with /upd/.
            ServerApi.setServerUrlUse(server.base + "upd/");
            answer[0] = "{\"error\":0,\"data\":{\"versionNum\":9,\"downloadUrl\":\"http://h/c.apk\",\"updateDesc\":\"new\"}}";
            assertEquals("http://h/c.apk", ((ProductUpdateModel) check()).getDownloadUrl());
            Loopback.Call call = server.calls.get(0);
            assertEquals("/upd/client/info/update", call.path);
            // The form body must carry a package name under cn.elmetra., a numeric versionNum and
            // more fields after it.
            assertTrue(call.body, call.body.matches(".*clientPackageName=cn\\.elmetra\\..*&versionNum=\\d+&.*"));
            // The P, C and B passed in check() appear as the product, device set and brand IDs.
            assertTrue(call.headers.getFirst("User-Agent").contains(";ProductID=P;DeviceSetID=C;BrandID=B;"));

            // "no update" without data still reaches succeedAction, as a model without a URL
            answer[0] = "{\"error\":0,\"message\":\"latest\"}";
            assertEquals(null, ((ProductUpdateModel) check()).getDownloadUrl());

            // A nonzero error makes the task call failedAction, with the server's message as the
            // throwable's message.
            answer[0] = "{\"error\":7,\"message\":\"unknown product\"}";
            assertEquals("unknown product", ((Throwable) check()).getMessage());
        }
    }

    private Object check() throws InterruptedException {
        // Holds whichever callback fires, and idleUntil returns once it is set.
        Object[] result = new Object[1];
        ProductUpdateTask.getInstance().CheckClientUpdate(RuntimeEnvironment.getApplication(), "P", "CH", "TV", "C", "B",
                new ResponseInterface() {
                    @Override
                    public void succeedAction(ProductUpdateModel model) {
                        result[0] = model;
                    }

                    @Override
                    public void failedAction(Throwable throwable) {
                        result[0] = throwable;
                    }
                });
        Loopback.idleUntil(() -> result[0] != null);
        return result[0];
    }
}
