/*
 * Runs the Home screen against the faked radio: the Protected tab lists the WPA2 and WEP networks
 * and the Open tab the rest, scans refresh both, tapping a row joins an open network or opens a
 * password dialog for a protected one, and the action-bar switch turns the radio off and on. The
 * tests also check state kept across screens: WifiScanReceiver1.connectionList, the stored tab,
 * and how many receivers stay registered.
 */
package com.solmelia.wifimaster;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class HomeTest extends AppTest {

    @Test
    public void tabsListProtectedAndOpenNetworksAndScanRefreshesThem() {
        nearby();
        start();
        // Home is first and joined, so its label reads Connected; the open networks are not on
        // this tab.
        assertEquals("Home Connected, Office", rows());
        // Scrolling reuses the connected network's row for another network.
        View reused = list().getAdapter().getView(1, list().getChildAt(0), list());
        // The reused view is given Office, which is not connected, so its label must be emptied
        // rather than keep "Connected".
        assertEquals("", ((TextView) reused.findViewById(R.id.connect)).getText().toString());
        tab(1);
        assertEquals("Cafe, Library", rows());
        // The shared list holds all four scan results, from both tabs, not just the rows shown.
        assertEquals(4, WifiScanReceiver1.connectionList.size());

        // The next scan sees only Cafe, and the scan button replaces both the rows and the shared
        // list with it.
        shadowOf(wifi).setScanResults(Arrays.asList(network("Cafe", "02:00:00:00:00:03", "[ESS]")));
        activity.findViewById(R.id.scan).performClick();
        idle();
        assertEquals("Cafe", rows());
        assertEquals(1, WifiScanReceiver1.connectionList.size());

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // Back leaves the app on the Open tab: its receivers go, and the next start opens there.
        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
        start();
        // The scan results still hold only Cafe, and the saved tab brings the restarted activity
        // back to the Open tab.
        assertEquals("Cafe", rows());
    }

    @Test
    public void listsNetworksWhileWifiIsOnButNotConnected() {
        nearby();
        notJoined();
        start();
        assertEquals("Home, Office", rows());
    }

    @Test
    public void wifiOffWhenHomeOpensAsksToEnableIt() {
        wifi.setWifiEnabled(false);
        start();
        assertEquals("Please enable WiFi first", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.wifiSwitch.isChecked());
    }

    @Test
    public void tappingAnOpenNetworkJoinsIt() {
        nearby();
        start();
        tab(1);
        tapRow(0);
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        // The SSID is stored in double quotes, as WifiConfiguration expects for a text name;
        // KeyMgmt NONE marks a network without a key.
        assertEquals("\"Cafe\"", joined.SSID);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        // The pair holds the enabled network's id and whether the others were disabled, so the new
        // configuration is enabled on its own.
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(shadowOf(wifi).getLastEnabledNetwork().second);
    }

    @Test
    public void passwordDialogJoinsAProtectedNetworkOnceWifiReportsConnected() {
        nearby();
        start();
        // An extra pause and resume, so the receiver count checked later also covers a resumed
        // activity.
        controller.pause().resume();
        idle();
        // Row 1 on the Protected tab is Office, which needs a password.
        tapRow(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.password)).setText("secret");
        dialog.findViewById(R.id.connect).performClick();
        WifiConfiguration joined = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Office\"", joined.SSID);
        assertEquals("\"secret\"", joined.preSharedKey);
        assertTrue(joined.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertEquals(joined.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);

        // Not associated 3 s later: the dialog stays for another try.
        notJoined();
        // Moving the clock 3 seconds runs the delayed check that the connect button set off.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("WiFi is not Connected", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.connect).performClick();
        // This time the radio reports Office joined before the check runs, so the dialog closes.
        joined("Office", "02:00:00:00:00:02");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertEquals("Home, Office Connected", rows());
        // Office is entry 1 of the shared list, and its Status is now the string "true".
        assertEquals("true", WifiScanReceiver1.connectionList.get(1).get("Status"));
        // One scan receiver for the page and one for the list, however often it resumed or joined.
        assertEquals(2, shadowOf(app).getRegisteredReceivers().size());
        tapRow(1);
        assertEquals("Network already connected", ShadowToast.getTextOfLatestToast());

        // The radio goes back to Home from elsewhere: the next scan shows it, and Office asks again.
        joined("Home", "02:00:00:00:00:01");
        activity.findViewById(R.id.scan).performClick();
        idle();
        assertEquals("Home Connected, Office", rows());
        tapRow(1);
        // The rescan takes Office's Connected label away, so tapping it opens the dialog again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void passwordDialogCancelsAndAsksForWifiWhenItIsOff() {
        nearby();
        start();
        tapRow(0);
        assertEquals("Network already connected", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        tapRow(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());

        tapRow(1);
        dialog = ShadowDialog.getLatestDialog();
        // Switching WiFi off while the dialog is up makes connect refuse, and no configuration is
        // added.
        MainActivity.wifiSwitch.performClick();
        dialog.findViewById(R.id.connect).performClick();
        assertEquals("Please enable WiFi first", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void actionBarSwitchTurnsWifiOffAndOnWithAScan() {
        nearby();
        start();
        MainActivity.wifiSwitch.performClick();
        assertFalse(wifi.isWifiEnabled());
        // Clears earlier broadcasts so the first one left is the one sent after switching back on.
        shadowOf(app).clearBroadcastIntents();
        MainActivity.wifiSwitch.performClick();
        idle();
        assertTrue(wifi.isWifiEnabled());
        assertEquals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION, shadowOf(app).getBroadcastIntents().get(0).getAction());
    }
}
