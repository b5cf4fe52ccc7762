/*
 * Runs on the phone as a Wearable listener service and answers the watch's configuration messages.
 * A weather request takes the last GPS fix, or waits for the first new one, and queries the
 * weather REST client for it. The reply is turned into a WeatherInfo, saved to Prefs and sent back
 * as a DataMap message to the node in peerId. Battery requests start PhonePowerTask, and
 * permission messages store the watch's sensor permission flag. State moves between these steps
 * through the fields: location must be set before fetchWeather runs, and peerId is read only when
 * the weather reply arrives.
 */
package com.zaltarex.watch.flash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.zaltarex.watch.flash.settings.Prefs;
import com.zaltarex.watch.flash.weather.RestClient;
import com.zaltarex.watch.flash.weather.WeatherInfo;
import com.zaltarex.watch.flash.weather.openweather.OpenWeatherData;
import com.zaltarex.watch.flash.weather.openweather.OpenWeatherQueryResult;

import java.util.Calendar;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HostService extends WearableListenerService implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, Callback<OpenWeatherQueryResult> {

    GoogleApiClient apiClient;
    LocationManager locationManager;
    /**
     * The fix that fetchWeather reads; it is set either from the cached GPS fix or by the one-shot
     * listener.
     */
    Location location;
    /**
     * Kept so that a later weather request can remove a listener that is still waiting before it
     * registers a new one.
     */
    LocationListener gpsListener;
    /**
     * The node the weather reply goes to. Each message and each start intent overwrites it, so a
     * reply goes to whichever node was recorded last.
     */
    String peerId;
    Call<OpenWeatherQueryResult> weatherCall;

    //reads the phone battery level in percent and stores it
    static int getBatteryLevel(HostService service) {
        Intent batteryIntent = service.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // The float division keeps the fraction before scaling, and the cast then truncates it:
        // level 45 with scale 100 gives 0.45 * 100 = 45, and level 7 with scale 9 gives 77.
        int level = (int) ((float) batteryIntent.getIntExtra("level", -1) / batteryIntent.getIntExtra("scale", -1) * 100.0F);
        Prefs.getPrefs().edit().putInt("BATTERYLEVEL", level).apply();
        return level;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only an intent whose action is the CompanionActivity simple name records a peer and
        // starts a weather load; other start intents go straight to the superclass.
        if (intent != null && CompanionActivity.class.getSimpleName().equals(intent.getAction())) {
            this.peerId = intent.getStringExtra("PeerId");
            if (this.apiClient == null)
                this.apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
            loadWeather();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the client built here registers this service for connection callbacks; the clients
        // that onStartCommand and loadWeather build when there is none do not.
        if (this.apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        }
        if (!this.apiClient.isConnected()) {
            this.apiClient.connect();
        }
    }

    @Override
    public final void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // The sender becomes the reply target before the path is checked, so a weather reply is
        // addressed to whoever asked.
        this.peerId = messageEvent.getSourceNodeId();
        new StringBuilder("MessageReceived: ").append(messageEvent.getPath());
        if (messageEvent.getPath().equals("/watch_face_config/Weather")) {
            loadWeather();
        } else if (messageEvent.getPath().equals("/watch_face_config/Battery")) {
            new PhonePowerTask(this, (byte) 0).execute();
        } else if (messageEvent.getPath().equals("/watch_face_config/Perm")) {

            // The flag is read from the DataMap serialized in the message payload and stored under
            // the same key.
            Boolean asBoolean = DataMap.fromByteArray(messageEvent.getData()).getBoolean("WATCH_SENSOR_PERM");
            new StringBuilder("KEY_WATCH_SENSOR_PERM").append(Boolean.toString(asBoolean.booleanValue()));

            Prefs.getPrefs().edit().putBoolean("WATCH_SENSOR_PERM", asBoolean).apply();
        } else {
            new StringBuilder("Wrong Path =").append(messageEvent.getPath());
        }
    }

    private void loadWeather() {
        //an existing client is kept; only a missing one is built, Wearable-only
        if (apiClient == null) {
            this.apiClient = new GoogleApiClient.Builder(this).addApi(Wearable.API).build();
        }

        // A result of 0 means the permission is granted. Without fine location permission nothing
        // is fetched, and the watch gets no reply.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // With no cached GPS fix, updates are requested with 0 ms and 0 m thresholds; a new
            // request replaces the waiting listener and the first fix removes it, so one fetch follows.
            if (location == null) {
                if (gpsListener != null) locationManager.removeUpdates(gpsListener);
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, gpsListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        new StringBuilder("onLocationChanged: ").append(location);

                        // The permission is checked again inside the callback because
                        // removeUpdates and the fetch need it when the fix arrives, not when the
                        // request was made.
                        if (ActivityCompat.checkSelfPermission(HostService.this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                            locationManager.removeUpdates(this);
                            // This sets the service's field rather than the parameter, because
                            // fetchWeather reads the field.
                            HostService.this.location = location;
                            fetchWeather();
                        }
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {
                    }

                    @Override
                    public void onProviderEnabled(String s) {
                    }

                    @Override
                    public void onProviderDisabled(String s) {
                    }
                });
            } else {
                fetchWeather();
            }
        }
    }

    /**
     * Needs a non-null location. connect() only starts connecting and does not wait, so the send
     * in onResponse checks the connection again.
     */
    final void fetchWeather() {

        if (!apiClient.isConnected()) {
            apiClient.connect();
        }
        // Asks for the weather at the fix's latitude and longitude in imperial units. enqueue then
        // runs the call asynchronously and reports back to this service's onResponse or onFailure.
        weatherCall = RestClient.getClient().getWeather(location.getLatitude(), location.getLongitude(), "imperial", "YOUR_OPENWEATHERMAP_API_KEY");

        Request req = weatherCall.request();

        req.url().toString();

        weatherCall.enqueue(this);

    }

    @Override
    public void onResponse(Call<OpenWeatherQueryResult> call, Response<OpenWeatherQueryResult> response) {

        // A non-2xx HTTP response does nothing, so the watch gets no reply and Prefs keep their
        // old values.
        if (response.isSuccessful()) {
            response.body().toString();
            WeatherInfo weatherInfo = null;
            OpenWeatherQueryResult openWeatherQueryResult = response.body();

            // If the body's cod is not "200", weatherInfo stays null, and the defaults below (0
            // and null) are still stored and sent.
            if ("200".equals(openWeatherQueryResult.getCod())) {
                openWeatherQueryResult.getCod();
                weatherInfo = new WeatherInfo();

                weatherInfo.setCityName(openWeatherQueryResult.getName());
                // The cast truncates toward zero: 71.9 becomes 71, and -3.7 becomes -3.
                weatherInfo.setTemperature((int) openWeatherQueryResult.getMain().getTemp());
                weatherInfo.setSunset(openWeatherQueryResult.getSys().getSunset());
                weatherInfo.setSunrise(openWeatherQueryResult.getSys().getSunrise());
                OpenWeatherData[] openWeatherData = openWeatherQueryResult.getWeather();

                // Only the first weather entry decides the condition, and only when the array is
                // non-empty.
                if (openWeatherData != null && openWeatherData.length > 0) {

                    openWeatherData[0].getId();

                    String resourceId = openWeatherData[0].getId();

                    String weatherCondition = "unknown";

                    Character.toString(resourceId.charAt(0));

                    // The first digit of the id selects the group. For example, "500" gives
                    // "rain", "801" gives "cloudy" because it is not exactly "800", and a first
                    // digit with no case, such as '9', leaves "unknown".
                    switch (resourceId.charAt(0)) {
                        case '2':
                            weatherCondition = "thunder";
                            break;
                        case '3':
                            weatherCondition = "drizzle";
                            break;
                        case '5':
                            weatherCondition = "rain";
                            break;
                        case '6':
                            weatherCondition = "snow";
                            break;
                        case '7':
                            weatherCondition = "haze";
                            break;
                        case '8':
                            weatherCondition = (resourceId.equals("800")) ? "clear" : "cloudy";
                            break;
                        default:
                            break;
                    }

                    weatherInfo.setCondition(weatherCondition);
                }

            }

            // Each value is written both to Prefs and to the DataMap under the same key. The city
            // name and fetch time below go to Prefs only and are not sent to the watch.
            DataMap dataMap = new DataMap();



            int temp = (weatherInfo != null) ? weatherInfo.getTemperature() : 0;
            Prefs.getPrefs().edit().putInt("TEMPERATURE", temp).apply();
            dataMap.putInt("TEMPERATURE", temp);
            String condition = (weatherInfo != null) ? weatherInfo.getCondition() : null;
            Prefs.getPrefs().edit().putString("Condition", condition).apply();
            dataMap.putString("Condition", condition);
            Long sunrise = (weatherInfo != null) ? weatherInfo.getSunrise() : 0L;
            Prefs.getPrefs().edit().putLong("Sunrise", sunrise).apply();
            dataMap.putLong("Sunrise", sunrise);
            Long sunset = (weatherInfo != null) ? weatherInfo.getSunset() : 0L;
            Prefs.getPrefs().edit().putLong("Sunset", sunset).apply();
            dataMap.putLong("Sunset", sunset);

            Calendar date = Calendar.getInstance();
            //cityName
            String cityName = (weatherInfo != null) ? weatherInfo.getCityName() : null;
            Prefs.getPrefs().edit().putString("WEATHER_LOCATION", cityName).apply();



            //time
            String time = date.getTime().toString();
            Prefs.getPrefs().edit().putString("WEATHER_LAST", time).apply();


            //sends the weather update message to the peer
            byte[] data = dataMap.toByteArray();
            if (!apiClient.isConnected()) {
                apiClient.connect();
            }
            // The reply goes to peerId on the WeatherInfo path; the callback only receives the
            // send status.
            Wearable.MessageApi.sendMessage(apiClient, peerId, "/watch_face_config/WeatherInfo", data).setResultCallback(new ResultCallback() {
                @Override
                public final void onResult(Result result) {
                    MessageApi.SendMessageResult dataItemResult = (MessageApi.SendMessageResult) result;
                    new StringBuilder("SendUpdateMessage: ").append(dataItemResult.getStatus());
                }
            });
        }
    }

    /**
     * A failed request stores nothing and sends nothing to the watch.
     */
    @Override
    public void onFailure(Call<OpenWeatherQueryResult> call, Throwable t) {
    }


    @Override
    public final void onConnected(Bundle connectionHint) {


    }

    @Override
    public final void onConnectionSuspended(int cause) {

    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {

    }

}
