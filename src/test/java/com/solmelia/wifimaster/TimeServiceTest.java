package com.solmelia.wifimaster;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class TimeServiceTest extends AppTest {
    static final long DAY = 24 * 60 * 60 * 1000L;
    final TimeZone zone = TimeZone.getDefault();
    final Locale locale = Locale.getDefault();
    TimeService service;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    /**
     * Sets the default time zone so that local time is hh:mm:00.300 now. The local date stays
     * today's date in UTC, so the day is the same for every call.
     */
    static void clockAt(int hh, int mm) {
        long target = (hh * 60 + mm) * 60_000L + 300;
        TimeZone.setDefault(new SimpleTimeZone((int) (target - System.currentTimeMillis() % DAY), "clock"));
    }

    static String day(int daysFromToday) {
        SimpleDateFormat name = new SimpleDateFormat("EEEE", Locale.US);
        name.setTimeZone(TimeZone.getTimeZone("UTC"));
        return name.format(new Date(System.currentTimeMillis() + daysFromToday * DAY));
    }

    /** One tick of the service's timer, then the check it posts to the main thread. */
    void tick(int hh, int mm) {
        clockAt(hh, mm);
        service.new TimeDisplayTimerTask().run();
        idle();
    }

    @Test
    public void switchesWifiAtTheStoredTimesOnScheduledDaysOnly() throws Exception {
        ServiceController<TimeService> controller = Robolectric.buildService(TimeService.class).create();
        service = controller.get();
        // Once the service is destroyed, its timer posts no more checks.
        Thread.sleep(100);
        controller.destroy();
        idle();
        Thread.sleep(1200);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

        // The device speaks German, and the day flags are stored under the English day names.
        Locale.setDefault(Locale.GERMANY);
        Preferences.setStartTime(app, "07:30");
        Preferences.setEndTime(app, "22:15");
        wifi.setWifiEnabled(false);

        Preferences.getDefaultPref(app).edit().putString(day(1), "true").commit();
        tick(7, 30);
        assertFalse(wifi.isWifiEnabled());

        Preferences.getDefaultPref(app).edit().putString(day(0), "true").commit();
        tick(7, 29);
        assertFalse(wifi.isWifiEnabled());
        // The 07:30 check runs late on a busy main thread, after the clock has moved on.
        clockAt(7, 30);
        service.new TimeDisplayTimerTask().run();
        clockAt(7, 31);
        idle();
        assertTrue(wifi.isWifiEnabled());
        tick(22, 15);
        assertFalse(wifi.isWifiEnabled());
    }
}
