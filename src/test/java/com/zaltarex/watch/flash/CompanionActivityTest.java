package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanionActivityTest {

    @Test
    public void mainScreenOpensWithDrawerDesignPagesAndPreview() {
        CompanionActivity activity = Host.openCompanion();
        assertNotNull(activity.drawer);
        assertEquals(5, activity.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, activity.canvasClock.getVisibility());
    }
}
