/*
 * Base class for the Robolectric tests of the app. Before each test it resets app statics and
 * takes the WiFi service. Helpers then fake the radio (nearby, joined, notJoined), start
 * MainActivity, run its main looper, tap drawer rows, tabs and list rows, and read the list's rows
 * back as text. Tests set up the radio before start() so the first screen already reflects it, and
 * change it later to steer the next scan or timed check.
 */
package com.solmelia.wifimaster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts MainActivity as the launcher does, with the WiFi radio played by Robolectric's
 * ShadowWifiManager and ShadowConnectivityManager, and taps through it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    Application app;
    WifiManager wifi;
    MainActivity activity;
    ActivityController<MainActivity> controller;

    @Before
    public void resetStatics() {
        // These statics live in the app's classes rather than in one activity, so they are put
        // back before every test; tabpos 0 makes start() open on the first tab.
        Preferences.wifi_preference = null;
        HomePageWithTab.tabpos = 0;
        app = RuntimeEnvironment.getApplication();
        // Whatever this manager's shadow is told is what the app's WiFi calls see in the tests.
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    }

    /** Two protected and two open networks nearby, and the radio joined to "Home". */
    void nearby() {
        List<ScanResult> results = new ArrayList<>();
        // The WPA2 and WEP entries are the protected networks and the bare "[ESS]" ones the open
        // networks, as HomeTest's tabs show them.
        results.add(network("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]"));
        results.add(network("Office", "02:00:00:00:00:02", "[WEP][ESS]"));
        results.add(network("Cafe", "02:00:00:00:00:03", "[ESS]"));
        results.add(network("Library", "02:00:00:00:00:04", "[ESS]"));
        shadowOf(wifi).setScanResults(results);
        // Same SSID and BSSID as the first result, so the Home row is the one shown as connected.
        joined("Home", "02:00:00:00:00:01");
    }

    static ScanResult network(String ssid, String bssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        result.capabilities = capabilities;
        return result;
    }

    /** The radio reports itself joined to this access point, and the WiFi network connected. */
    void joined(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        radio(info, NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
    }

    /** WiFi is on, but joined to no access point. */
    void notJoined() {
        radio(ShadowWifiInfo.newInstance(), NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
    }

    private void radio(WifiInfo info, NetworkInfo.DetailedState detailed, NetworkInfo.State state) {
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments are the detailed state, the WiFi network type, subtype 0, available, and the
        // coarse state.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    void start() {
        // setup() carries the activity through create, start and resume and makes it visible;
        // idle() then runs what it posted.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so delayed work
        // stays queued.
        ShadowLooper.idleMainLooper();
    }

    /** Robolectric draws no frames by itself: draw them, so that the drawer slides to its end. */
    void settle() {
        // Ten rounds of 50 ms move the looper clock 500 ms in all, with a frame drawn each round
        // so animations step forward.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            activity.getWindow().getDecorView().draw(new Canvas());
        }
    }

    /** Opens the drawer with the home button and taps row pos. */
    void drawerItem(int pos) {
        // The home menu item opens the drawer; the row is tapped without waiting for the slide to
        // finish.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        ListView nav = (ListView) activity.findViewById(R.id.nav_list);
        nav.performItemClick(nav.getChildAt(pos), pos, pos);
        idle();
    }

    void tab(int index) {
        ((TabHost) activity.findViewById(R.id.TabHost)).getTabWidget().getChildAt(index).performClick();
        idle();
    }

    ListView list() {
        return (ListView) activity.findViewById(R.id.list);
    }

    void tapRow(int position) {
        list().performItemClick(list().getChildAt(position), position, position);
        idle();
    }

    /** The rows on screen, such as "Home Connected, Office". */
    String rows() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            // A row's connect label is empty unless its network is connected, so only such rows
            // get a second word.
            TextView connect = (TextView) list().getChildAt(i).findViewById(R.id.connect);
            shown.append(i > 0 ? ", " : "")
                    .append(((TextView) list().getChildAt(i).findViewById(R.id.network_name)).getText())
                    .append(connect.getText().length() > 0 ? " " + connect.getText() : "");
        }
        return shown.toString();
    }
}
