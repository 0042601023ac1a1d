/*
 * Checks the text ToastUtils.ToastError returns for an error string. It keeps the part before "/"
 * when that part has text. It gives access_server_failed for null, for an empty part before "/",
 * or for a connection failure message. It returns no_author_str unchanged.
 */
package cn.elmetra.oversea.tv.utils;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.elmetra.overseas.tv.hikeen.orion.R;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ToastUtilsTest {

    @Test
    public void errorTextIsTheServersMessageOrElseTheServerFailedPrompt() {
        Context context = RuntimeEnvironment.getApplication();
        String failed = context.getString(R.string.access_server_failed);

        // The text before the slash is the message and the number after it is dropped, so "token
        // expired/3" gives "token expired".
        assertEquals("token expired", ToastUtils.ToastError("token expired/3", context));
        assertEquals(failed, ToastUtils.ToastError(null, context));
        assertEquals(failed, ToastUtils.ToastError("/500", context));
        assertEquals(failed, ToastUtils.ToastError("Failed to connect to /127.0.0.1:41234", context));
        assertEquals(context.getString(R.string.no_author_str),
                ToastUtils.ToastError(context.getString(R.string.no_author_str), context));
    }
}
