/*
 * Robolectric tests for the first-run welcome screen's Fit connection. openWelcome() takes the
 * intent the companion started for WelcomeActivity and builds the screen from it. runAnimations()
 * advances the looper four seconds so delayed steps finish. Connecting puts both buttons in a busy
 * state; success records Fit and ends the screen, a skip ends it without Fit, and a failed
 * connect, with or without a resolution, offers Retry. GoogleApiClient.failNextConnect arms a
 * failure for the next connect only, so it is set before each click that should fail.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.zaltarex.watch.flash.settings.Prefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** The welcome screen as the companion starts it on first run. */
    private static WelcomeActivity openWelcome() {
        CompanionActivity companion = Host.openCompanion();
        // The latest start is the location request of onResume; the welcome screen came before it.
        Intent intent;
        // Intents without a component are skipped; the assert fails the test if the intents run
        // out before one names a screen.
        do {
            intent = shadowOf(companion).getNextStartedActivity();
            assertNotNull("first run opens the welcome screen", intent);
        } while (intent.getComponent() == null);
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        Host.idle();
        return welcome;
    }

    private static Button button(Activity activity, int id) {
        return (Button) activity.findViewById(id);
    }

    private static void runAnimations() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    public void connectStoresFitAndLeaves() {
        WelcomeActivity welcome = openWelcome();
        button(welcome, R.id.btn_connect).performClick();
        // While connecting, the connect button reads "Connecting..." and is disabled, and the skip
        // button becomes Cancel.
        assertEquals("Connecting...", button(welcome, R.id.btn_connect).getText().toString());
        assertFalse(button(welcome, R.id.btn_connect).isEnabled());
        assertEquals("Cancel", button(welcome, R.id.btn_skip).getText().toString());

        Host.idle();
        runAnimations();
        // After the connect and the animations, FIT_CONNECT is true, the first-run flag is cleared
        // and the screen finishes.
        assertTrue(Prefs.getPrefs().getBoolean("FIT_CONNECT", false));
        assertFalse(Prefs.getFirstRunWelcome());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void cancelRestoresLabelsAndSkipLeavesWithoutFit() {
        WelcomeActivity welcome = openWelcome();
        button(welcome, R.id.btn_connect).performClick();
        // During a connect the skip button acts as Cancel: it restores both labels and re-enables
        // connect without finishing.
        button(welcome, R.id.btn_skip).performClick();
        runAnimations();
        assertEquals(welcome.getString(R.string.btn_connect), button(welcome, R.id.btn_connect).getText().toString());
        assertTrue(button(welcome, R.id.btn_connect).isEnabled());
        assertEquals(welcome.getString(R.string.btn_skip), button(welcome, R.id.btn_skip).getText().toString());
        assertFalse(welcome.isFinishing());

        // The next tap skips: the screen finishes and the first-run flag is cleared, but no
        // FIT_CONNECT key is written at all.
        button(welcome, R.id.btn_skip).performClick();
        runAnimations();
        assertTrue(welcome.isFinishing());
        assertFalse(Prefs.getFirstRunWelcome());
        assertFalse(Prefs.getPrefs().contains("FIT_CONNECT"));
    }

    @Test
    public void failedConnectOffersRetry() {
        WelcomeActivity welcome = openWelcome();
        String notConnected = welcome.getString(R.string.snackbar_fit_notconnected);
        GoogleApiClient.failNextConnect(new ConnectionResult(7));
        // A failure without a resolution re-enables the button as Retry and shows the
        // not-connected text.
        button(welcome, R.id.btn_connect).performClick();
        Host.idle();
        assertEquals(welcome.getString(R.string.btn_retry), button(welcome, R.id.btn_connect).getText().toString());
        assertTrue(button(welcome, R.id.btn_connect).isEnabled());
        assertNotNull(Host.findText(welcome.getWindow().getDecorView(), notConnected));
        // A retry that fails the same way offers Retry again.
        GoogleApiClient.failNextConnect(new ConnectionResult(7));
        button(welcome, R.id.btn_connect).performClick();
        Host.idle();
        assertTrue(button(welcome, R.id.btn_connect).isEnabled());

        // A failure with a resolution starts it; declining it offers Retry as well.
        WelcomeActivity second = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        PendingIntent signIn = PendingIntent.getActivity(second, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
        // For a result that carries a pending intent, the screen starts its IntentSender for
        // result with code 1001 and keeps showing "Connecting...".
        GoogleApiClient.failNextConnect(new ConnectionResult(4, signIn));
        button(second, R.id.btn_connect).performClick();
        Host.idle();
        ShadowActivity.IntentSenderRequest request = shadowOf(second).getLastIntentSenderRequest();
        assertEquals(1001, request.requestCode);
        assertEquals(signIn.getIntentSender(), request.intentSender);
        assertEquals("Connecting...", button(second, R.id.btn_connect).getText().toString());

        // A cancelled result for code 1001 leads to the same Retry state as a plain failure.
        shadowOf(second).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        assertEquals("Retry", button(second, R.id.btn_connect).getText().toString());
        assertTrue(button(second, R.id.btn_connect).isEnabled());
        assertNotNull(Host.findText(second.getWindow().getDecorView(), notConnected));
    }
}
