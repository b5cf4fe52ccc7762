package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanionActivityTest {

    static CompanionActivity open() {
        Intent intent = new Intent().putExtra("android.support.wearable.watchface.extra.PEER_ID", "watch");
        CompanionActivity activity = Robolectric.buildActivity(CompanionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void mainScreenOpensWithDrawerDesignPagesAndPreview() {
        CompanionActivity activity = open();
        assertNotNull(activity.drawer);
        assertEquals(5, activity.pagerAdapter.getCount());
        assertEquals(View.VISIBLE, activity.canvasClock.getVisibility());
    }
}
