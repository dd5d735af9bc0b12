/*
 * Checks ResHelper's lookups against a running Activity: an existing string resource resolves to a
 * positive id, an unknown view name gives 0, and a helper built with a null context gives -1.
 */
package com.tencent.msdk.realnameauth.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResHelperTest {
    @Test
    public void findsResourcesAndGivesNotFoundCodes() {
        ResHelper helper = new ResHelper(Robolectric.buildActivity(Activity.class).setup().get());
        assertTrue(helper.getResByType("app_name", "string") > 0);
        assertEquals(0, helper.getResId("no_such_view"));
        assertEquals(-1, new ResHelper(null).getResByType("app_name", "string"));
    }
}
