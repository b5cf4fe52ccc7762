/*
 * Welcome screen that animates in a logo and buttons and offers to connect Google Fit with read
 * scopes for body and activity data, or to skip. A successful connection records the Fit flag in
 * Prefs and plays the exit animation. A failure that has a resolution opens it with request code
 * 1001, and onActivityResult then reconnects or returns to a Retry state with a snackbar. The exit
 * animation fades everything out, clears the first-run welcome flag and finishes the activity.
 */
package com.zaltarex.watch.flash;

import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.zaltarex.watch.flash.settings.Prefs;

public class WelcomeActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {


    private static boolean authStatePending = false;
    Button connectButton;
    Button skipButton;
    ImageView logoView;

    GoogleApiClient client;
    /**
     * True from a connect tap until it is cancelled; while it is true, the skip button acts as
     * Cancel.
     */
    Boolean connecting = false;
    ViewGroup container;
    /**
     * Set while a resolution activity is showing, so that further failures do not launch a second
     * one; onActivityResult clears it.
     */
    private boolean resolving = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        logoView = (ImageView) findViewById(R.id.img_logo);
        container = (ViewGroup) findViewById(R.id.container);
        connectButton = (Button) findViewById(R.id.btn_connect);
        skipButton = (Button) findViewById(R.id.btn_skip);

        if (savedInstanceState != null) {
            authStatePending = savedInstanceState.getBoolean("auth_state_pending");
        }

        buildClient();

        connectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                connectButton.setText("Connecting...");
                connectButton.setEnabled(false);
                skipButton.setText("Cancel");
                connecting = true;
                // The outcome of connect() arrives later through onConnected or
                // onConnectionFailed.
                if (client != null)
                    client.connect();
                else {
                    buildClient();
                    if (client != null && client.isConnected())
                        onConnected(null);
                }
            }
        });

        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While a connection is in progress, this button cancels it and restores both
                // labels; otherwise it leaves the screen.
                if (connecting) {
                    if (client != null)
                        client.disconnect();
                    connecting = false;
                    skipButton.setText(getString(R.string.btn_skip));
                    connectButton.setText(getString(R.string.btn_connect));
                    connectButton.setEnabled(true);
                } else {
                    animateOut();
                }
            }
        });

        // The logo slides up by 550 px after a 300 ms delay, over one second.
        ViewCompat.animate(logoView).translationY(-550.0F).setStartDelay(300L).setDuration(1000L).setInterpolator(new DecelerateInterpolator(1.2f)).start();
        // Children are staggered by index, starting at 500 + 300 * i ms: child 0 starts at 500 ms
        // and child 2 at 1100 ms. Buttons scale up to full size, and other views move to 50 px and
        // fade in.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof Button)
                ViewCompat.animate(child).scaleY(1.0f).scaleX(1.0f).setStartDelay((i * 300) + 500).setDuration(500L).setInterpolator(new DecelerateInterpolator()).start();
            else
                ViewCompat.animate(child).translationY(50.0F).alpha(1.0f).setStartDelay((i * 300) + 500).setDuration(1000L).setInterpolator(new DecelerateInterpolator()).start();
        }
    }

    /**
     * Builds the Fitness GoogleApiClient with the body and activity read scopes
     * if it has not been built yet.
     */

    void buildClient() {
        if (client == null)
            client = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(Fitness.API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                    .build();
    }

    /**
     * Reverses the entrance with the same staggered delays: the logo fades, buttons shrink to
     * zero, and other children fade out.
     */
    void animateOut() {
        ViewCompat.animate(logoView).alpha(0.0F).setStartDelay(300L).setDuration(1000L).start();
        for (int i = 0; i < container.getChildCount(); i++) {

            View child = container.getChildAt(i);
            ViewPropertyAnimatorCompat animation;
            if (child instanceof Button)
                animation = ViewCompat.animate(child).scaleY(0.0f).scaleX(0.0f).setStartDelay((i * 300) + 500).setDuration(500L);
            else
                animation = ViewCompat.animate(child).alpha(0.0F).setStartDelay((i * 300) + 500).setDuration(1000L);

            animation.setInterpolator(new DecelerateInterpolator()).start();

            // Each child gets its own listener, so the delayed step runs once for every child that
            // finishes animating.
            animation.setListener(new ViewPropertyAnimatorListener() {
                @Override
                public void onAnimationStart(View view) {

                }

                @Override
                public void onAnimationEnd(View view) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // FIRST_RUN_WELCOME is cleared only while it is still set, so the
                            // welcome screen is marked as seen when it closes.
                            if (Prefs.getFirstRunWelcome())
                                Prefs.getPrefs().edit().putBoolean("FIRST_RUN_WELCOME", false).apply();
                            finish();
                        }
                    }, 500L);
                }

                @Override
                public void onAnimationCancel(View view) {

                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that onConnectionFailed passes to startResolutionForResult.
        if (requestCode == 1001) {
            resolving = false;
            if (resultCode == RESULT_OK) {
                // Connects only when the client is neither connecting nor connected, so a
                // returning resolution does not start a second connect.
                if (!client.isConnecting()&& !client.isConnected())
                    client.connect();

            } else {

                // The resolution was declined or failed: the client is released, and the user is
                // offered Retry with a snackbar.
                if (client != null && client.isConnected())
                    client.disconnect();

                connectButton.setText("Retry");
                connectButton.setEnabled(true);
                Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.snackbar_fit_notconnected),
                        Snackbar.LENGTH_LONG);
                ((ViewGroup) mSnackbar.getView()).
                        setBackgroundColor(getResources().
                                getColor(R.color.snackbar_background));
                mSnackbar.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The Fit client is released with the screen.
        if (client != null) client.disconnect();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen at once; it plays the exit animation, which finishes the
        // activity.
        animateOut();
    }

    @Override
    public final void onConnected(Bundle connectionHint) {
        connectButton.setText("Connected");
        // Records in Prefs that Fit is connected before leaving the screen.
        Prefs.setFitConnect(true);
        animateOut();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // A suspended connection re-enables the button so the user can try again.
        connectButton.setText(getString(R.string.btn_error));
        connectButton.setEnabled(true);

    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {

        new StringBuilder("Google Play services connection failed. Cause: ").append(result.toString());
        //if the connection failed resolve the Oauth error and connect
        if (resolving)
            return;
        if (result.hasResolution()) {
            //This is how you resolve an error. It opens a new activity that will let you log in again
            try {
                // Set before the resolution launches so that failures reported while it is open
                // return early above.
                resolving = true;
                result.startResolutionForResult(this, 1001);
            } catch (IntentSender.SendIntentException e) {
                //in some cases this can still fail
                client.connect();

            }
        } else {

            //if it failed here try again
            connectButton.setText(getString(R.string.btn_retry));
            connectButton.setEnabled(true);

            Snackbar mSnackbar = Snackbar.make(findViewById(android.R.id.content),
                    getString(R.string.snackbar_fit_notconnected),
                    Snackbar.LENGTH_LONG);
            ((ViewGroup) mSnackbar.getView()).
                    setBackgroundColor(getResources().
                            getColor(R.color.snackbar_background));
            mSnackbar.show();

            // No resolution is pending after a failure that cannot be resolved, so a later
            // failure offers Retry again.
            resolving = false;
        }
    }
}
