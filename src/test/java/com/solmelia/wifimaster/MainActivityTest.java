/*
 * Checks MainActivity as a whole: what the first start shows and starts, how a drawer row swaps
 * the fragment in main_content, how back brings Home back, and which intents the Share and Rate Us
 * rows send. When the drawer's open or closed state is itself asserted, the test opens it by hand
 * and uses settle so the slide completes; otherwise it goes through drawerItem.
 */
package com.solmelia.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsHomeTheSwitchAndTheDrawerAndStartsTimeService() {
        start();
        // The status bar colour that the activity sets on start.
        assertEquals(Color.parseColor("#253238"), activity.getWindow().getStatusBarColor());
        assertEquals("Home", MainActivity.Header.getText().toString());
        // The radio starts enabled under Robolectric here, so the switch shows on.
        assertTrue(MainActivity.wifiSwitch.isChecked());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomePageWithTab);
        assertEquals(2, ((TabHost) activity.findViewById(R.id.TabHost)).getTabWidget().getTabCount());
        ListView nav = (ListView) activity.findViewById(R.id.nav_list);
        String[] titles = {"Home", "Schedule WiFi", "Share", "Rate Us"};
        // All four rows fit, so each is laid out as a child and can be read directly.
        assertEquals(titles.length, nav.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) nav.getChildAt(i).findViewById(R.id.nav_title)).getText().toString());
            assertNotNull(((ImageView) nav.getChildAt(i).findViewById(R.id.nav_icon)).getDrawable());
        }
        // TimeService is the first service the launch starts.
        assertEquals(TimeService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void drawerItemReplacesTheScreenAndBackReturns() {
        start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        View pane = activity.findViewById(R.id.drawer_pane);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Frames are drawn so the drawer finishes sliding before its state is read.
        settle();
        assertTrue(drawer.isDrawerOpen(pane));
        ListView nav = (ListView) activity.findViewById(R.id.nav_list);
        // Row 1 is Schedule WiFi.
        nav.performItemClick(nav.getChildAt(1), 1, 1);
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof ScheduleWiFi);
        assertEquals("Schedule WiFi", MainActivity.Header.getText().toString());
        // Schedule WiFi hides the WiFi switch, which Home shows.
        assertEquals(View.GONE, MainActivity.wifiSwitch.getVisibility());
        settle();
        // Choosing a row also closes the drawer, seen once its slide is drawn out.
        assertFalse(drawer.isDrawerOpen(pane));

        // After back, Home is in main_content again, with its header and a visible switch.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof HomePageWithTab);
        assertEquals("Home", MainActivity.Header.getText().toString());
        assertEquals(View.VISIBLE, MainActivity.wifiSwitch.getVisibility());
    }

    @Test
    public void shareOffersTheStoreLink() {
        start();
        drawerItem(2);
        assertEquals("Share", MainActivity.Header.getText().toString());
        // The started activity is the chooser; the share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Under Robolectric the package name is the app's own, so the link ends in it.
        assertEquals("https://play.google.com/store/apps/details?id=com.solmelia.wifimaster",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateUsOpensTheStorePage() {
        start();
        drawerItem(3);
        assertEquals("Rate Us", MainActivity.Header.getText().toString());
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market: URI carries the same package name.
        assertEquals("market://details?id=com.solmelia.wifimaster", rate.getDataString());
    }
}
