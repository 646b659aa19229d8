/*
 * Hosts the network screen: a banner ad, a two-tab TabHost (protected, open) and a ViewPager
 * holding one FirstFragment. The selected tab index lives in the static tabpos, which
 * FirstFragment reads to pick the scan list to show and the list a tap indexes. The static con
 * exposes this fragment's container context. Each tab change rebuilds the pager with a new
 * FirstFragment built under the new tabpos. A second scan-results receiver lives from onCreateView
 * to onDestroyView.
 */
package com.solmelia.wifimaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class HomePageWithTab extends Fragment implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {
    /**
     * Set in onCreateView; FirstFragment copies it into its parent field at construction.
     */
    public static Context con;
    private TabHost mTabHost;
    private int mCurrentTab;
    public MyFragmentPagerAdapter myViewPagerAdapter;
    ViewPager viewPager;
    TabHost tabhost;
    String[] tabContent = {"Protected Network", "Open Network"};
    Typeface tf;
    private View v;
    String has1=null;
    TextView tv;
    WifiScanReceiver1 receiver1;
    /**
     * Index of the selected tab, 0 for Protected Network and 1 for Open Network; static, so it
     * survives view recreation and FirstFragment can read it.
     */
    public static int tabpos=0;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        con = container.getContext();
        v = inflater.inflate(R.layout.network_fragment_tab, null);
        AdView mAdView = v.findViewById(R.id.adView);
        AdRequest adRequest=new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mTabHost = v.findViewById(android.R.id.tabhost);
        tf = Typeface.createFromAsset(con.getAssets(), Globle.fontPath);
        initializeTabHost();
        // Registered on the container context and unregistered in onDestroyView, so it lives
        // exactly as long as this fragment's view.
        receiver1=new WifiScanReceiver1(con);
        con.registerReceiver(receiver1, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        initializeViewPager();
        return v;
    }

    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(receiver1);
        super.onDestroyView();
    }

    @SuppressLint("NewApi")
    private void initializeViewPager() {
        Log.i("in Page Viewer", "in Page Viewer "+tabpos );
        viewPager = v.findViewById(R.id.view_pager);
        // Only one page is added, so the pager does not switch between tabs; the tab choice
        // reaches the content through tabpos instead.
        List<Fragment> ListFragments = new ArrayList<>();
            FirstFragment sf = new FirstFragment();
            ListFragments.add(sf);
        // getChildFragmentManager nests the page fragment under this one.
        myViewPagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), ListFragments);
        viewPager.setAdapter(myViewPagerAdapter);
        myViewPagerAdapter.notifyDataSetChanged();
        viewPager.setOnPageChangeListener(this);
    }

    /* Initialise TabHost */
    @SuppressLint("NewApi")
    private void initializeTabHost() {
        tabhost = v.findViewById(R.id.TabHost);
        tabhost.setup();

        String Type = null;
        for (int i = 0; i < tabContent.length; i++) {
            Type = tabContent[i];
            TabHost.TabSpec tabspec = tabhost.newTabSpec(Type);
            tabspec.setIndicator(Type);
            tabspec.setContent(new Fakecontent(getActivity()));
            tabhost.addTab(tabspec);
            tv = tabhost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setTypeface(tf);
            tv.setAllCaps( false );
            // Restores the tab held in tabpos, which outlives the view; the call repeats on each
            // pass, and the last pass runs with both tabs present.
            tabhost.setCurrentTab(tabpos);
        }
        // Set once every tab is added, so the setCurrentTab above does not call onTabChanged
        // before the pager exists.
        tabhost.setOnTabChangedListener(this);
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("onPageSelected",""+position);
        // tabpos is re-read from the TabHost rather than taken from position, so the tab stays the
        // source of the index.
        tabpos = tabhost.getCurrentTab();//returns index of current tab
        viewPager.setCurrentItem(tabpos);//View pager is in sync with tab host

    }

    @Override
    public void onTabChanged(String tabId) {//change the view pager when you clicks on tab
        Log.i("tabId",tabId);
        // tabpos is updated before initializeViewPager, so the new FirstFragment is built with the
        // newly chosen tab and filters its scan list by it.
        tabpos = tabhost.getCurrentTab();//returns index of current tab
        viewPager.setCurrentItem(tabpos);//View pager is in sync with tab host
        initializeViewPager();
    }

    /**
     * Tab content factory that returns an empty zero-size view for each tab; the visible content
     * is the ViewPager.
     */
    class Fakecontent implements TabHost.TabContentFactory {
        Context context;
        public Fakecontent(Context mcontext) {
            context = mcontext;
        }

        @Override
        public View createTabContent(String tag) {
            View v = new View(context);
            v.setMinimumHeight(0);
            v.setMinimumWidth(0);

            return v;
        }
    }
}
