/*
 * Base activity that keeps watch-face settings in step between the phone's Prefs and a paired Wear
 * node, and reads today's step count and heart rate from Google Fit. onCreate builds the Wearable
 * client and reads peerId from the launch intent. onStart connects it, and onConnected fetches the
 * config data item; dataCallback copies that item into Prefs and calls the onConfigReceived hook.
 * sendConfigToWatch pushes Prefs back to the same path. onResume runs a permission chain:
 * location, then body sensors, and once body sensors are granted, buildFitnessClient; the Fit
 * connection triggers two daily-total reads whose callbacks write the static steps and heartRate.
 */
package com.zaltarex.watch.flash;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Wearable;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.zaltarex.watch.flash.settings.Prefs;

import io.realm.BaseRealm;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Used as base for Activities that has the Material Drawer.
 */
public class SensorSyncActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Static, so it is shared by every instance and overwritten by each onCreate; it is null when
     * the launching intent lacks the extra, and then sendConfigToWatch does nothing.
     */
    public static String peerId;  // wearable connected node Id
    /**
     * Set only by stepsCallback from the first daily-total data point; it stays 0 until a
     * successful read with at least one point.
     */
    public static int steps = 0;
    /**
     * Set only by heartCallback from an "average" field, truncated to int; it keeps its last value
     * when a read fails.
     */
    public static int heartRate = 0;
    /**
     * Created in onCreate, connected in onStart and disconnected in onStop; its callbacks land in
     * this activity's own onConnected and onConnectionFailed.
     */
    public GoogleApiClient wearClient = null;
    /**
     * Stays null until buildFitnessClient runs, which builds it once per activity because of its
     * null check.
     */
    public GoogleApiClient fitnessClient = null;      // Google Fit client used for getting data
    /**
     * Must be non-null by the time onSaveInstanceState runs, which dereferences it without a
     * check; the same holds for accountHeader.
     */
    public Drawer drawer;
    AccountHeader accountHeader;
    /**
     * Taken from ThemeApp in onCreate and closed in onDestroy, so it must be assigned before any
     * later lifecycle step uses it.
     */
    public BaseRealm realm;
    /**
     * Guards against a second daily-step read while one is in flight: it is set when the read is
     * issued and cleared first thing in stepsCallback.
     */
    boolean stepsRequested;
    /**
     * Same role as stepsRequested for the heart-rate summary read, cleared in heartCallback.
     */
    boolean heartRequested;
    /**
     * Restored from the saved bundle in onCreate and otherwise false.
     */
    private boolean authStatePending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Fetched right after super.onCreate so that onDestroy always has a realm to check and
        // close.
        realm = ThemeApp.getRealm();

        // if it's the first time we are running
        // run the welcome activity
        if (Prefs.getFirstRunWelcome()) {
            // The welcome screen is started on top without finishing this activity, so setup below
            // continues and the user returns here afterwards.
            Intent intent = new Intent(SensorSyncActivity.this, WelcomeActivity.class);
            startActivity(intent);
        }

        // Draw behind navigation and status bar if Android Lollipop
        Window window = getWindow();
        // setStatusBarColor, setNavigationBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist
        // only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Translucent flags must be cleared, or the system keeps its own scrim and the
            // transparent bar colours set below have no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // Read on every creation; if the extra is missing this stores null in the shared static
        // field.
        peerId = getIntent().getStringExtra("android.support.wearable.watchface.extra.PEER_ID");
        // This activity is registered as both listeners, so its own onConnected,
        // onConnectionSuspended and onConnectionFailed receive the wear client's callbacks;
        // connect() is called in onStart.
        wearClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();

        // The bundle is null on a fresh start, so the pending flag keeps its default of false.
        if (savedInstanceState != null) {
            authStatePending = savedInstanceState.getBoolean(
                    "auth_state_pending");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runtime permission checks only exist from Marshmallow; below it the else branch calls
        // requestBodySensorPermission, which itself returns at once below Marshmallow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            // checkSelfPermission returns a grant state, while shouldShowRequestPermissionRationale returns a
            // boolean that chooses between the explanation snackbar and a direct request.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                // permission is not granted
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // The indefinite snackbar waits for the user: the request is only made when
                    // "Okay" is tapped, and request code 2 routes the answer to case 2 of
                    // onRequestPermissionsResult.
                    Snackbar snackbar = Snackbar
                            .make(getWindow().getDecorView(), getString(R.string.snackbar_location_explanation), Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(getResources().getColor(R.color.white))
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Request the location permission
                                    ActivityCompat.requestPermissions(SensorSyncActivity.this,
                                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                                }
                            });
                    // The snackbar's view is cast to ViewGroup only to set its background colour.
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                    // Snackbar displayed
                } else {
                    // directly request the permission
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                }
            }
        } else {
            // request the body sensor permission
            requestBodySensorPermission();
        }

        // Checked on every resume, so the Fit client is built as soon as body sensors are granted;
        // repeated calls are harmless because buildFitnessClient returns when a client already
        // exists.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS)
                == PackageManager.PERMISSION_GRANTED) {
            // build client
            buildFitnessClient();
        }
    }

    /**
     * Default handler that DrawerItemClickHandler forwards drawer clicks to; its Boolean becomes
     * the click listener's return value, and overriding activities supply real behaviour.
     */
    public Boolean onDrawerItemClick(PrimaryDrawerItem item) {return false;}

    /**
     * realm must be non-null here, and it is closed only when it is still open.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // close realm connection if the Activity is destroyed
        if (!realm.isClosed())
            realm.close();

    }
    /**
     * The drawer writes its state into outState first, the account header adds its own to the
     * returned bundle, and only that combined bundle reaches super; a null drawer or accountHeader
     * throws here.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //add the values which need to be saved from the drawer to the bundle
        Bundle bundle = drawer.saveInstanceState(outState);
        //add the values which need to be saved from the accountHeader to the bundle
        super.onSaveInstanceState(accountHeader.saveInstanceState(bundle));
    }

    /**
     * The connection outcome arrives asynchronously in this activity's onConnected or
     * onConnectionFailed.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect() in onStop, which is called only when isConnected() is true.
        wearClient.connect();
    }

    @Override
    protected void onStop() {
        // The null and connected checks make onStop a no-op when onCreate never built the client
        // or the connection never completed.
        if ((wearClient != null) && (wearClient.isConnected())) {
            wearClient.disconnect();
        }
        super.onStop();
    }

    // gets called when we have confirmed connection to a Wear node
    @Override
    public final void onConnected(Bundle bundle) {
        Uri uri = (new Uri.Builder())
                .scheme("wear")
                .path("/watch_face_config/Analog")
                .authority(peerId)
                .build();
        // dataCallback is an instance field set at construction, so it is already non-null when
        // this runs.
        Wearable.DataApi.getDataItem(wearClient, uri).setResultCallback(dataCallback);
    }

    /**
     * Hook called by dataCallback after every result, including failures and a missing item, so an
     * override must not assume Prefs were just updated.
     */
    public void onConfigReceived() {}
    // when the connection to wear is suspended
    @Override
    public final void onConnectionSuspended(int i) {
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionresult) {
        // Only runs when DEBUG logging is enabled for the "BaseActivity" tag.
        if (Log.isLoggable("BaseActivity", Log.DEBUG)) {
            new StringBuilder("onConnectionFailed: ").append(connectionresult);
        }
    }

    // Callback to receive new data from a wear node

    ResultCallback<DataApi.DataItemResult> dataCallback = new ResultCallback() {
        @Override
        public final void onResult(Result result)
        {
            // The cast assumes getDataItem results; another result type would throw
            // ClassCastException.
            DataApi.DataItemResult dataItemResult = (DataApi.DataItemResult) result;
            // Both a successful status and a present item are required; otherwise Prefs are left
            // untouched and only the hook runs.
            if (dataItemResult.getStatus().isSuccess() && (dataItemResult.getDataItem() != null)) {

                DataItem item = dataItemResult.getDataItem();
                if (item == null) {
                    throw new IllegalStateException("provided dataItem is null");
                }

                // The item's raw bytes are parsed into a DataMap so keys can be read by name.
                DataMapItem map = DataMapItem.fromDataItem(item);
                DataMap config = map.getDataMap();
                //now populate the Booleans from the wearable
                for (Map.Entry<String, Boolean> entry : Prefs.getBooleanDefaults().entrySet()){
                    String key = entry.getKey();
                    // A new editor is opened and applied for each key, so each boolean is
                    // committed on its own.
                    SharedPreferences.Editor editor = Prefs.getPrefs().edit();
                    editor.putBoolean(key, Boolean.valueOf(config.getBoolean(entry.getKey())));
                    editor.apply();
                }
                //now populate the Strings from the wearable
                for (Map.Entry<String,String> entry : Prefs.getStringDefaults().entrySet()) {
                    // DataMap.getString returns null for a key the watch did not send, and that
                    // null is passed on to Prefs.putPref.
                    Prefs.putPref(entry.getKey(), config.getString(entry.getKey()));
                }
            }
            // let the activities know that the config has been received
            onConfigReceived();
        }
    };

    /**
     * Does nothing below Marshmallow or when body sensors are already granted; otherwise it asks
     * with request code 3, directly or after the explanation snackbar.
     */
    public void requestBodySensorPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.BODY_SENSORS)
                    != PackageManager.PERMISSION_GRANTED) {
                // permission is not granted
                if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                        Manifest.permission.BODY_SENSORS)) {
                    // Same pattern as the location snackbar in onResume: the request is only made
                    // when "Okay" is tapped.
                    Snackbar snackbar = Snackbar
                            .make(getWindow().getDecorView(), getString(R.string.snackbar_sensor_explanation), Snackbar.LENGTH_INDEFINITE)
                            .setActionTextColor(getResources().getColor(R.color.white))
                            .setAction("Okay", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Request the sensor permission
                                    ActivityCompat.requestPermissions(SensorSyncActivity.this,
                                            new String[]{Manifest.permission.BODY_SENSORS}, 3);
                                }
                            });
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                    // Snackbar displayed
                } else {
                    // directly request the permission
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.BODY_SENSORS}, 3);
                }
            }
        }
    }

    /**
     * Request codes are 2 for location, 3 for body sensors and 4 for storage, the last coming from
     * StoragePermissionClickListener; any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Granted or denied, the location result is followed by the body-sensor request, so
            // the chain reaches sensors either way.
            case 2: {
                // If the request is canceled, an empty array will be returned.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //Permission granted
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), getString(R.string.snackbar_location_granted), Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                    requestBodySensorPermission();

                } else {
                    //Permission denied
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), getString(R.string.snackbar_location_denied), Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                    requestBodySensorPermission();
                }
                break;
            }
            // Only a grant builds the Fit client; a denial just shows the snackbar, and onResume
            // will not build it until the permission is granted.
            case 3: {
                // If the request is canceled, an empty array will be returned.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //Permission granted
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), getString(R.string.snackbar_sensor_granted), Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                    buildFitnessClient();

                } else {
                    //Permission denied
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), getString(R.string.snackbar_sensor_denied), Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                }
                break;
            }
            // A grant is passed on to onStoragePermissionGranted, which does nothing unless
            // overridden.
            case 4: {
                // If the request is canceled, an empty array will be returned.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    //Permission granted
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), getString(R.string.snackbar_storage_granted), Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                    onStoragePermissionGranted();

                } else {
                    //Permission denied
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), getString(R.string.snackbar_storage_denied), Snackbar.LENGTH_LONG);
                    ViewGroup group = (ViewGroup) snackbar.getView();
                    group.setBackgroundColor(getResources().getColor(R.color.snackbar_background));
                    snackbar.show();
                }
                break;
            }
        }
    }

    /**
     * Hook for activities that need storage access, run after the code-4 request is granted.
     */
    public void onStoragePermissionGranted() {

    }

    // Build a Google Fit client and determine which permissions needed then act upon it
    private void buildFitnessClient() {
        //when we have access to sensors, build google fit client
        if (fitnessClient == null) {

            // Create the Google Fit client.
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this)
                    .addApi(Fitness.API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.body.read"))
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.activity.read"))
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        //fit connected

                        @Override
                        public final void onConnected(Bundle bundle) {
                            // Records in Prefs that Fit connected, before any data is requested.
                            Prefs.setFitConnect(true);
                            // Resetting both flags on every (re)connect means each connection
                            // issues a fresh steps read and heart read, even if an earlier read
                            // never answered.
                            stepsRequested = false;
                            heartRequested = false;
                            // Get step data
                            if ((fitnessClient != null) && (fitnessClient.isConnected()) && (!stepsRequested)) {
                                stepsRequested = true;
                                // The daily step total arrives later in stepsCallback.
                                Fitness.HistoryApi.readDailyTotal(fitnessClient, DataType.TYPE_STEP_COUNT_DELTA).setResultCallback(stepsCallback);
                            }
                            // Get heart data
                            if ((fitnessClient != null) && (fitnessClient.isConnected()) && (!heartRequested)) {
                                heartRequested = true;
                                // The daily heart-rate summary arrives later in heartCallback.
                                Fitness.HistoryApi.readDailyTotal(fitnessClient, DataType.AGGREGATE_HEART_RATE_SUMMARY).setResultCallback(heartCallback);
                            }
                        }

                        //fit connection suspended
                        @Override
                        public final void onConnectionSuspended(int i) {
                        }
                    });
            // Used as the builder's unresolved failure listener, so failures the client does not
            // resolve itself end up here.
            GoogleApiClient.OnConnectionFailedListener failureListener = new GoogleApiClient.OnConnectionFailedListener() {
                //fit connection failed
                @Override
                public final void onConnectionFailed(ConnectionResult connectionResult) {
                    // The indefinite snackbar below shows the error message and stays until it is
                    // dismissed.
                    new StringBuilder("Google Play services connection failed. Cause: ").append(connectionResult.toString());
                    // The indefinite snackbar shows the error message and stays until it is
                    // dismissed.
                    Snackbar.make(getWindow().getDecorView(), "Exception while connecting to Google Play services: " + connectionResult.getErrorMessage(), Snackbar.LENGTH_INDEFINITE).show();
                }
            };

            Preconditions.checkArgument(true, "clientId must be non-negative");
            builder.clientId = 0;

            //set activity
            builder.activity = Preconditions.checkNotNull(this, "Null activity is not permitted.");
            //set failure listener
            builder.unresolvedConnectionFailedListener = failureListener;

            // The three fields are written on the builder directly before build() builds the
            // client.
            fitnessClient = builder.build();
        }
    }

    // callback for steps data from google fit
    ResultCallback<DailyTotalResult> stepsCallback = new ResultCallback() {
        public final void onResult(Result result)
        {
            // The cast assumes a DailyTotalResult, as returned by readDailyTotal.
            DailyTotalResult resultSteps = (DailyTotalResult) result;

            new StringBuilder("resultSteps.onResult(): ").append(resultSteps);

            // Cleared before the status check so a failed read does not block the next request.
            stepsRequested = false;
            if (resultSteps.getStatus().isSuccess()) {
                // A daily total normally holds one aggregated point; only the first is read, and
                // steps is left unchanged when the list is empty.
                List list = Collections.unmodifiableList(resultSteps.getTotal().getDataPoints());
                if (!list.isEmpty()) {
                    // With a first point whose steps field holds 4321, steps becomes 4321; asInt
                    // requires the field to be an integer value.
                    steps = ((DataPoint)list.get(0)).getValue(Field.FIELD_STEPS).asInt();
                    new StringBuilder("steps updated: ").append(steps);
                }
            } else {
                new StringBuilder("onResult() failed! ").append(resultSteps.getStatus().getStatusMessage());
            }
        }
    };

    // callback for heart data from google fit
    ResultCallback<DailyTotalResult> heartCallback = new ResultCallback() {
        public final void onResult(Result result)
        {
            DailyTotalResult resultHeart = (DailyTotalResult) result;

            new StringBuilder("resultHeart.onResult(): ").append(resultHeart);
            // Cleared before the status check, as in stepsCallback, so a failure still allows a
            // new request.
            heartRequested = false;
            if (resultHeart.getStatus().isSuccess()) {
                List list = Collections.unmodifiableList(resultHeart.getTotal().getDataPoints());
                Iterator itr;
                DataPoint point;
                Iterator itr1;
                // Walks every data point and every field of its data type; each "average" field
                // found overwrites heartRate, so the last one wins.
                for (itr = list.iterator(); itr.hasNext(); ){
                    point = (DataPoint)itr.next();
                    new StringBuilder("\tType: ").append(point.getDataSource().getDataType().getName());
                    itr1 = point.getDataSource().getDataType().getFields().iterator();
                    while (itr1.hasNext())  {
                        Field field = (Field)itr1.next();
                        // The field name is matched case-insensitively.
                        if (field.getName().equalsIgnoreCase("average")) {
                            Value value = point.getValue(field);
                            // Any other value format fails checkState, which throws
                            // IllegalStateException before the conversion.
                            if (value.getFormat() != 2) {
                                Preconditions.checkState(false, "Value is not in float format");
                            }
                            // The float average is truncated toward zero: 72.8 becomes 72.
                            heartRate = (int)value.asFloat();
                        }
                        new StringBuilder("\tField: ").append(field.getName()).append(" Value: ").append(point.getValue(field));
                    }
                }

                if (!list.isEmpty()) {
                    new StringBuilder("heart updated: ").append(heartRate);
                    new StringBuilder("heart updated: ").append(list.toString());
                }
            } else {
                new StringBuilder("onResult() failed! ").append(resultHeart.getStatus().getStatusMessage());
            }
        }
    };


    /**
     * Does nothing when peerId is null, so it only works after the activity was opened with a peer
     * id.
     */
    public final void sendConfigToWatch() {
        if (peerId != null) {

            // prepare a data map
            DataMap config = new DataMap();
            //add the configs that are stored as boolean
            for (Map.Entry<String, Boolean> entry : Prefs.getBooleanDefaults().entrySet()){
                // For each boolean key the inner loop scans the same defaults map for a
                // case-insensitive match and uses the stored pref, falling back to the map
                // default, as the default for the final read.
                String myEntry = entry.getKey();
                Boolean defaultVal = false;
                for (Map.Entry<String, Boolean> myentry : Prefs.getBooleanDefaults().entrySet()) {
                    if (myentry.getKey().equalsIgnoreCase(entry.getKey())) {
                        // Example: key K with default true and nothing stored gives defaultVal
                        // true, and the outer getBoolean also returns true; a stored false makes
                        // both reads return false.
                        defaultVal = Prefs.getPrefs().getBoolean(myentry.getKey(), myentry.getValue());
                    }
                }
                // The outer read returns the stored value when one exists, otherwise the default
                // worked out above.
                config.putBoolean(myEntry, Prefs.getPrefs().getBoolean(myEntry, defaultVal));
            }
            //add the configs that are stored as String
            for (Map.Entry<String, String> entry : Prefs.getStringDefaults().entrySet()){
                // Strings come from Prefs.findPref for every key in the string defaults.
                config.putString(entry.getKey(), Prefs.findPref(entry.getKey()));
            }

            // Create a config update message from the data map
            byte[] rawData = config.toByteArray();

            // Sends to the same path that onConnected reads from. The reply only builds text when
            // the status is a success.
            Wearable.MessageApi.sendMessage(wearClient, peerId, "/watch_face_config/Analog", rawData).setResultCallback(new ResultCallback() {
                // The cast assumes a SendMessageResult; another result type throws
                // ClassCastException.
                public final void onResult(Result result)
                {
                    MessageApi.SendMessageResult sendMessageResult = (MessageApi.SendMessageResult) result;

                    if (sendMessageResult.getStatus().isSuccess())
                    {
                        new StringBuilder("SendUpdateMessage: ").append(sendMessageResult.getStatus());
                    }

                }
            });
        }
    }
}
