/*
 * Checks that the three rows of ADTouActivity's list show and change AdConfig: the terms switch,
 * the tracking check box, and the ad identifier with its reset. It starts with the terms agreed
 * and tracking refused. The terms row is clicked last, because turning it off leaves the tracking
 * row disabled.
 */
package com.elmetra.ad_vast.ad;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elmetra.ad_vast.R;
import com.elmetra.ad_vast.ad.control.WebAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ADTouActivityTest {

    @Test
    public void rowsChangeAdConfig() {
        WebAdManager.application = RuntimeEnvironment.getApplication();
        AdConfig.agreeTouProtocol(true);
        AdConfig.agreeTouTracking(false);
        String uuid = AdConfig.getADUuid();

        ADTouActivity activity = Robolectric.buildActivity(ADTouActivity.class).setup().visible().get();
        // The list is taken as the first child of the content frame, so it must be the activity's
        // root view.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // All three rows are laid out, so a child's index equals its adapter position in the
        // checks below.
        assertEquals(3, list.getChildCount());
        assertEquals(activity.getString(R.string.ad_identifier), title(list.getChildAt(2)));
        assertEquals(uuid, ((TextView) list.getChildAt(2).findViewById(R.id.tv_sub_title)).getText().toString());

        list.getChildAt(1).performClick();                 // tracking box
        assertTrue(AdConfig.isAgreeTouTracking());
        assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.checkBox)).isChecked());
        // Rebinding shows that the box's state comes from AdConfig and not only from the click.
        // The holder is looked up again because the rebound row may use a different view.
        list.getAdapter().notifyItemChanged(1);            // the row is bound again
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkBox)).isChecked());

        list.getChildAt(2).performClick();                 // identifier reset
        // A reset must create a new identifier and show it in the same row straight away, without
        // a rebind.
        assertNotEquals(uuid, AdConfig.getADUuid());
        assertEquals(AdConfig.getADUuid(), ((TextView) list.getChildAt(2).findViewById(R.id.tv_sub_title)).getText().toString());

        list.getChildAt(0).performClick();                 // terms switch off
        // Idling runs any work the click posted before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(AdConfig.isAgreeTouProtocol());
        assertFalse(((Switch) list.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
        assertFalse(list.getChildAt(1).isEnabled());
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}
