/*
 * Sets up the home screen: it colors the status and action bars, puts a custom title view in the
 * action bar with a switch that both mirrors and drives the device Wi-Fi state, and builds a
 * navigation drawer whose rows choose the fragment shown in main_content. initializeListNavItem
 * fills the row list and the fragment list in the same order, so a click on row pos shows the
 * fragment at pos. The static SetDefault picks the first row shown, and onBackPressed sets it back
 * to 0. The drawer toggle created in onCreate is synced in onPostCreate and handles the home
 * button in onOptionsItemSelected.
 */
package com.solmelia.wifimaster;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/****
 * THIS IS MAIN ACTIVITY WHICH ACT AS OPTION MENU FOR HOME WITH DIFFERENT ACTIVITY
 ****/

@SuppressLint("NewApi")
public class MainActivity extends ActionBarActivity {
    /**
     * Parallel with ListFragments: index i here is the row whose click shows ListFragments.get(i),
     * so both lists must gain or lose entries together or a click shows the wrong screen or throws
     * IndexOutOfBoundsException.
     */
    List<NavItem> ListNavItem;
    List<Fragment> ListFragments;
    ListView lvNav;
    LinearLayout relativeLayout;
    DrawerLayout drawerLayout;
    FragmentManager fragmentManager;
    ActionBar actionbar;
    ActionBarDrawerToggle actionBarToggle;
    public int position = 0;
    /**
     * Static so other classes can reach the title and the Wi-Fi switch without an activity
     * reference; onCreate reassigns both, so they hold the views of the latest created instance.
     */
    public static TextView Header;
    public static SwitchCompat wifiSwitch;
    public static TextView drawerText;
    WifiManager wifiManager;
    LinearLayout Li;
    /**
     * Row index passed to initializeListNavItem in onCreate to pick the opening screen; with four
     * rows it must be 0 to 3.
     */
    public static int SetDefault = 0;
    int Oriantation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    public static TextView ArrayListItem;
    List<Fragment> ListFrag;
    public static ArrayList<HashMap<String, String>> BackUpforRoom_Id_Type = new ArrayList<HashMap<String, String>>();

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint({"InflateParams", "NewApi"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // setStatusBarColor exists from Lollipop on, and it only shows once the translucent flag
        // is cleared and the window is allowed to draw the system bar backgrounds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(Color.parseColor("#253238"));
        }

        // Runs on every onCreate, including recreation; for an already running service, Android
        // calls onStartCommand again instead of creating a second instance.
        startService(new Intent(this, TimeService.class));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#253238")));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // setDisplayOptions replaces the whole mask, so only the home area and the custom view are
        // shown and the custom title_action layout stands in for the plain title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setIcon(android.R.color.transparent);
        getSupportActionBar().setCustomView(R.layout.title_action);
        // Found through the activity because setCustomView has already inflated title_action into
        // the action bar, which is part of this window.
        Header = (TextView) this.findViewById(R.id.title_action);
        wifiSwitch = (SwitchCompat) this.findViewById(R.id.compatSwitch);
        Typeface tf = Typeface.createFromAsset(getAssets(), Globle.fontPath);
        Header.setTypeface(tf);
        Header.setText("Home");
        wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // The switch is set from the current Wi-Fi state before its listener is attached, so this
        // setChecked does not call setWifiEnabled.
        boolean wifiEnabled = wifiManager.isWifiEnabled();
        if (wifiEnabled) {
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }

        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Turning Wi-Fi on also requests a scan; its results arrive later by broadcast,
                // not in this callback.
                if (isChecked) {
                    wifiManager.setWifiEnabled(true);
                    wifiManager.startScan();
                } else {
                    wifiManager.setWifiEnabled(false);
                }

            }
        });

        // Initializing
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        relativeLayout = (LinearLayout) findViewById(R.id.drawer_pane);
        lvNav = (ListView) findViewById(R.id.nav_list);
        // Divider
        lvNav.setDivider(null);
        // Must come after drawerLayout, relativeLayout and lvNav are assigned, because it sets the
        // list adapter and closes the drawer.
        initializeListNavItem(SetDefault);

        // On Click Listener
        lvNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                // Replace Fragment
                fragmentManager = getSupportFragmentManager();
                // Each click adds a back-stack entry, so Back steps through earlier screens one by
                // one; the fragment instances are reused from ListFragments and are not created
                // fresh.
                fragmentManager.beginTransaction()
                        .replace(R.id.main_content, ListFragments.get(pos))
                        .addToBackStack("Tag")
                        .commit();
                // Title
                setTitle(ListNavItem.get(pos).getTitle());
                // Highlight current position
                lvNav.setItemChecked(pos, true);
                // Close Drawer
                drawerLayout.closeDrawer(relativeLayout);
                // Row 1 (Schedule WiFi) is the only row that leaves the orientation alone; tapping
                // Share at pos 2, for example, locks the screen to portrait.
                if (pos != 1)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // The menu drawable replaces the up arrow, and taps on it reach onOptionsItemSelected,
        // where the toggle opens or closes the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.menu);
        actionBarToggle = new ActionBarDrawerToggle(this, drawerLayout,
                R.drawable.ic_launcher, R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {

                // Rebuilds the options menu each time the drawer opens or closes, before the
                // toggle updates its own state.
                invalidateOptionsMenu();
                super.onDrawerClosed(drawerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

                invalidateOptionsMenu();
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.setDrawerListener(actionBarToggle);

    }

    /**
     * Default indexes both lists, so any value outside 0 to 3 throws in get. The replace is
     * committed without a back-stack entry, and the inclusive popBackStack, queued after it,
     * clears earlier entries so the default screen becomes the root.
     */
    private void initializeListNavItem(int Default) {

        ListNavItem = new ArrayList<NavItem>();
        ListNavItem.add(new NavItem("Home", "Home", R.drawable.home));
        ListNavItem.add(new NavItem("Schedule WiFi", "Schedule WiFi",
                R.drawable.clock1));
        ListNavItem.add(new NavItem("Share", "Share", R.drawable.share));
        ListNavItem.add(new NavItem("Rate Us", "Rate Us", R.drawable.rateus));

        // ListAdapter
        NavListAdapter navigationAdapter = new NavListAdapter(
                getApplicationContext(), R.layout.item_nav_list, ListNavItem);
        lvNav.setAdapter(navigationAdapter);
        ListFragments = new ArrayList<Fragment>();
        ListFragments.add(new HomePageWithTab());
        ListFragments.add(new ScheduleWiFi());
        ListFragments.add(new ShareTab());
        ListFragments.add(new RateUs());
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .replace(R.id.main_content, ListFragments.get(Default))
                .commit();
        setTitle(ListNavItem.get(Default).getTitle());
        lvNav.setItemChecked(Default, true);
        // Leaves the drawer closed after the default screen is chosen, also when onCreate runs
        // again.
        drawerLayout.closeDrawer(relativeLayout);
        fragmentManager.popBackStack(null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button press to open or close the drawer; any other item
        // falls through to the default handling.
        if (actionBarToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after onCreate and state restore, so the drawer indicator matches whether the
        // drawer came back open or closed.
        actionBarToggle.syncState();
    }

    @Override
    public void onBackPressed() {
        // Resets the opening row, so the next time this activity is created it shows Home at index
        // 0.
        SetDefault = 0;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
}
