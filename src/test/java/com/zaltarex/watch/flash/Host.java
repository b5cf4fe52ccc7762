/*
 * Test helpers shared by the activity and service tests. companion() builds a CompanionActivity as
 * the Wear host would launch it, while idle and settle drain the main looper, settle also waiting
 * for background work. findText, texts and png inspect what a view shows or draws once those calls
 * have run.
 */
package com.zaltarex.watch.flash;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the host's part for the tests: opens the companion as the Wear app does, runs the main
 * looper, finds shown text and draws a view to a PNG under target/look to be looked at.
 */
final class Host {

    /**
     * Returns the activity itself, already set up and idled.
     */
    static CompanionActivity openCompanion() {
        return companion().get();
    }

    static ActivityController<CompanionActivity> companion() {
        // Each test has a new application: the shared Realm of an earlier one is closed first.
        ThemeApp.getRealm().close();
        // The PEER_ID extra names the peer "local", the same node id the service tests send
        // messages to.
        Intent intent = new Intent().putExtra("android.support.wearable.watchface.extra.PEER_ID", "local");
        // setup() takes the activity through create, start and resume; idle then runs whatever
        // those steps posted.
        ActivityController<CompanionActivity> controller = Robolectric.buildActivity(CompanionActivity.class, intent).setup();
        idle();
        return controller;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while background threads (AsyncTask, OkHttp) finish their work. */
    static void settle() throws InterruptedException {
        // Twenty rounds of idle followed by a 50 ms sleep give background threads about a second,
        // and the final idle runs whatever they posted last.
        for (int i = 0; i < 20; i++) {
            idle();
            Thread.sleep(50);
        }
        idle();
    }

    /** The shown TextView whose text is the given one, or null. */
    static TextView findText(View root, String text) {
        // Searches depth-first, parent before children, and returns the first match. Text inside a
        // hidden ancestor never matches, because isShown is false there.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The strings the view draws with drawText, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the drawText(String, float, float, Paint) overload is recorded; text drawn through
        // other overloads does not appear in the list.
        view.draw(new Canvas(bitmap) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                super.drawText(text, x, y, paint);
            }
        });
        return texts;
    }

    static void png(View view, String name) throws Exception {
        File dir = new File("target/look");
        dir.mkdirs();
        // The view must already have a size, since createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
