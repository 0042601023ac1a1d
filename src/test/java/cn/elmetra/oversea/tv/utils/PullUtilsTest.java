/*
 * Checks that PullUtils.parse reads an XML stream into one Apps entry per app element, in document
 * order, with package names trimmed and with fields that are absent or not numeric left at their
 * default values.
 */
package cn.elmetra.oversea.tv.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import cn.elmetra.oversea.tv.entity.Apps;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PullUtilsTest {

    @Test
    public void eachAppElementGivesOneEntryAndMissingOrBadFieldsKeepDefaults() throws Exception {
        // The first app pads its package name with spaces and sets every flag to 0. The second has
        // only a package name and a non-numeric ISSHOW, so every other field of it comes from the
        // Apps defaults.
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<apps>\n"
                + "  <app><PACKAGENAME> a.blocked </PACKAGENAME><ISSHOW>0</ISSHOW><PERMITRUN>0</PERMITRUN>"
                + "<PERMITINSTALL>0</PERMITINSTALL><PERMITBEINSTALLED>0</PERMITBEINSTALLED></app>\n"
                + "  <app><PACKAGENAME>b.hidden</PACKAGENAME><ISSHOW>x</ISSHOW></app>\n</apps>\n";
        List<Apps> apps = PullUtils.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));

        assertEquals(2, apps.size());
        assertEquals("a.blocked", apps.get(0).PACKAGENAME);
        assertEquals(0, apps.get(0).PERMITRUN);
        assertEquals(0, apps.get(0).PERMITBEINSTALLED);
        assertEquals("b.hidden", apps.get(1).PACKAGENAME);
        // The unparsable ISSHOW is expected to end as 0, and the absent PERMITINSTALL as 1.
        assertEquals(0, apps.get(1).ISSHOW);
        assertEquals(1, apps.get(1).PERMITINSTALL);
    }
}
