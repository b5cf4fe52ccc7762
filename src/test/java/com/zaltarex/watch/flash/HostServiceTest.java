/*
 * Exercises HostService through the wearable message link. A second GoogleApiClient plays the
 * watch: it sends a path to node "local" and collects the replies in got. One local WeatherServer,
 * fed a CSV of three places, serves the whole run, and its address reaches the service through the
 * weather.url system property. Robolectric's shadow LocationManager supplies the phone's position.
 * Both send and the service start end in Host.settle, so the network call and the reply have
 * finished before prefs and messages are checked.
 */
package com.zaltarex.watch.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.zaltarex.watch.flash.settings.Prefs;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import weather.WeatherServer;

/** The phone's services as the watch reaches them: weather, phone battery and the sensor flag. */
@RunWith(RobolectricTestRunner.class)
public class HostServiceTest {

    // name, lat, lon, condition id, temperature in Celsius, sunrise, sunset
    private static final String PLACES = "name,lat,lon,condition,temp_c,sunrise,sunset\n"
            + "Harbour,10,10,803,22.5,1700000100,1700040200\n"
            + "Desert,-30,120,800,35,1700000300,1700040400\n"
            + "Storm,60,-150,901,-3,1700000500,1700040600\n";
    /**
     * Static so the server starts once for all tests; setUp starts it only on first use.
     */
    private static WeatherServer server;

    private Application app;
    private GoogleApiClient watch;
    private final List<MessageEvent> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = new WeatherServer(new ByteArrayInputStream(PLACES.getBytes(StandardCharsets.UTF_8)));
            // The port comes from start(); the URL ends with a slash.
            System.setProperty("weather.url", "http://127.0.0.1:" + server.start() + "/");
        }
        app = RuntimeEnvironment.getApplication();
        // The watch's side: its own client, listening for the phone's replies.
        watch = new GoogleApiClient.Builder(app).addApi(Wearable.API).build();
        // got belongs to this test instance, so each test sees only its own replies.
        Wearable.MessageApi.addListener(watch, got::add);
    }

    @Test
    public void weatherMessageStoresWeatherAndSendsItToTheWatch() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Just off Harbour's 10, 10, so the server answers for Harbour.
        locate(10.01, 9.99);
        send("/watch_face_config/Weather", null);

        SharedPreferences prefs = Prefs.getPrefs();
        assertEquals(72, prefs.getInt("TEMPERATURE", 0)); // 22.5 °C = 72.5 °F, truncated
        assertEquals("cloudy", prefs.getString("Condition", null));
        // The place's sunrise and sunset of today: the file's times of day, around now.
        long sunrise = prefs.getLong("Sunrise", 0), sunset = prefs.getLong("Sunset", 0);
        // The stored sunrise differs from the file's by whole days of 86400 s, and the gap to
        // sunset stays 1700040200 − 1700000100 = 40100 s.
        assertEquals(0, (sunrise - 1700000100L) % 86400);
        assertEquals(40100, sunset - sunrise);
        // The day's midpoint lies within 12 hours (43200 s) of now, which shows the file's times
        // were moved onto the current day.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - (sunrise + sunset) / 2) <= 43200);
        assertEquals("Harbour", prefs.getString("WEATHER_LOCATION", null));
        assertNotNull(prefs.getString("WEATHER_LAST", null));
        DataMap info = sent("/watch_face_config/WeatherInfo");
        assertEquals(72, info.getInt("TEMPERATURE"));
        assertEquals("cloudy", info.getString("Condition"));
        assertEquals(sunrise, info.getLong("Sunrise"));
        assertEquals(sunset, info.getLong("Sunset"));
    }

    @Test
    public void weatherIsAskedOnlyWithPermissionKeptOnlyOnSuccessAndGroupedByConditionId() throws Exception {
        // Without the location permission nothing is asked.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locate(10.01, 9.99);
        send("/watch_face_config/Weather", null);
        assertFalse(Prefs.getPrefs().contains("TEMPERATURE"));

        // A position the server refuses (400): nothing stored, nothing sent.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locate(Double.NaN, Double.NaN);
        send("/watch_face_config/Weather", null);
        assertFalse(Prefs.getPrefs().contains("TEMPERATURE"));
        // got is still empty: neither the denied request nor the refused one produced a reply.
        assertTrue(got.isEmpty());

        // The weather refresh starts the service; 800 is clear.
        locate(-30.01, 120.01);
        // A start with action "CompanionActivity" and a PeerId extra triggers a refresh without
        // any message. The position is now near Desert, whose id 800 maps to clear.
        ServiceController<HostService> started = Robolectric.buildService(HostService.class,
                new Intent("CompanionActivity").putExtra("PeerId", "local")).create().startCommand(0, 1);
        Host.settle();
        assertEquals("clear", Prefs.getPrefs().getString("Condition", null));
        assertEquals("clear", sent("/watch_face_config/WeatherInfo").getString("Condition"));
        // A second refresh keeps the connected client.
        GoogleApiClient client = started.get().apiClient;
        // startId 2 repeats the refresh on the same service instance.
        started.startCommand(0, 2);
        Host.settle();
        assertSame(client, started.get().apiClient);
        assertTrue(client.isConnected());

        // A 9xx id is no known group.
        locate(59.99, -150.01);
        send("/watch_face_config/Weather", null);
        assertEquals("unknown", Prefs.getPrefs().getString("Condition", null));
        assertEquals("unknown", sent("/watch_face_config/WeatherInfo").getString("Condition"));
    }

    @Test
    public void batteryMessageSendsThePhoneBatteryInPercent() throws Exception {
        // Level 1 of scale 3 is 33.3 %, and the reply carries 33.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 1).putExtra("scale", 3));
        send("/watch_face_config/Battery", null);
        assertEquals(33, sent("/watch_face_config/Battery").getInt("BATTERYLEVEL"));
    }

    @Test
    public void permMessageStoresTheWatchSensorFlag() throws Exception {
        DataMap flag = new DataMap();
        flag.putBoolean("WATCH_SENSOR_PERM", true);
        // The flag arrives as a DataMap in the message body.
        send("/watch_face_config/Perm", flag.toByteArray());
        assertTrue(Prefs.getPrefs().getBoolean("WATCH_SENSOR_PERM", false));
    }

    private void locate(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        // Replaces the last known fix of GPS_PROVIDER only.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    private void send(String path, byte[] data) throws InterruptedException {
        // No reply is awaited here; settle gives the service time to fetch and answer.
        Wearable.MessageApi.sendMessage(watch, "local", path, data);
        Host.settle();
    }

    /** The last message the watch got on the path, as a DataMap. */
    private DataMap sent(String path) {
        // Keeps the last match, so after several refreshes the newest reply is the one read.
        MessageEvent last = null;
        for (MessageEvent event : got) {
            if (event.getPath().equals(path)) {
                last = event;
            }
        }
        assertNotNull("no " + path + " message to the watch", last);
        return DataMap.fromByteArray(last.getData());
    }
}
