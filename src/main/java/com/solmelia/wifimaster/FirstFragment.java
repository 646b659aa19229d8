/*
 * Lists nearby WiFi networks in one ListView, split into protected and open sets by their scan
 * capabilities, and joins the one the user taps. A scan receiver rebuilds the Protecteed and Open
 * lists on each scan-results broadcast and shows whichever one HomePageWithTab.tabpos selects. A
 * tap on an open network adds and enables a keyless configuration at once. A tap on a protected
 * one opens a password dialog that builds a WPA-PSK configuration and, three seconds later, checks
 * the connection and rescans. Receivers pass through two fields: wifiReciever holds the next
 * instance to register, and registeredReceiver holds the one that onPause must unregister.
 */
package com.solmelia.wifimaster;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstFragment extends Fragment {
    Context child;
    ListView list;
    WifiInfo currentWifi;
    /**
     * Pending receiver, created but not yet registered; onResume and checknet register it and then
     * replace it with a fresh instance, so each registration uses a new object.
     */
    WifiScanReceiver wifiReciever;
    // The receiver registered by onResume or checknet, unregistered again in onPause.
    WifiScanReceiver registeredReceiver;
    String currentSSID;
    WifiManager wifi,mainWifi;
    ImageView scan;
    /**
     * Scan entries whose capabilities mention WEP or WPA, each a map with keys SSID, capabilities
     * and Status ("true" only for the connected BSSID); replaced by a new list on every scan and
     * indexed by list position on tap.
     */
    ArrayList<HashMap<String,String>> Protecteed=new ArrayList<>();
    /**
     * Scan entries with neither WEP nor WPA in their capabilities, with the same map layout as
     * Protecteed; ConnectOpenNetwork reads it by list position.
     */
    ArrayList<HashMap<String,String>> Open=new ArrayList<>();
    /**
     * Last password typed in the dialog, kept in a field so the click listener can hand it to
     * GotoConnect.
     */
    String GetPassword="";
    Typeface tf;
    /**
     * Static context from HomePageWithTab, read once when this fragment is constructed.
     */
    Context parent=HomePageWithTab.con;
    public FirstFragment()
    {
        Log.i("pos",""+pos);
    }

    /**
     * Though declared below the constructor, this initializer runs before the constructor body, so
     * the log there shows tabpos as it was when the fragment was built.
     */
    int pos=HomePageWithTab.tabpos;
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.home_page_list_view,container,false);
        // The container's context serves for dialogs, toasts and system services throughout this
        // fragment.
        child=container.getContext();
        tf = Typeface.createFromAsset(child.getAssets(),  Globle.fontPath);
        MainActivity.Header.setText("Home");
        MainActivity.wifiSwitch.setVisibility(View.VISIBLE);
        list=v.findViewById(R.id.list);
        scan=v.findViewById(R.id.scan);
        // The permission request is asynchronous, so the code below runs whether or not it has
        // been granted yet.
        CheckWifiPermission();
        wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        mainWifi = (WifiManager)child.getSystemService(Context.WIFI_SERVICE);
        // currentWifi and currentSSID are assigned here only when WiFi is on at view creation, and
        // again on each scan result and by checknet after a join.
        if(mainWifi.isWifiEnabled())
        {
            currentWifi=mainWifi.getConnectionInfo();
            Log.i("currentWifi",currentWifi.getSSID().toString());
            currentSSID=currentWifi.getSSID().toString();
            wifiReciever = new WifiScanReceiver();
        }
        else
        {
            Toast.makeText(child,"Please enable WiFi first",Toast.LENGTH_SHORT).show();
        }
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("currentSSID",currentSSID);
                // tabpos is read at tap time, so it decides which list the position indexes; it
                // has to match the list the receiver last put in the adapter.
                if(HomePageWithTab.tabpos==1)
                {
                    ConnectOpenNetwork(position);
                }
                else
                {
                    // getSSID returns the SSID wrapped in double quotes when it decodes as UTF-8,
                    // so the scan SSID is quoted the same way before comparing: scan SSID Home
                    // becomes "Home" and equals the connection's SSID.
                    String match="\""+Protecteed.get(position).get("SSID").toString()+"\"";
                    Log.i("match",match);
                    Log.i("Protecteed SSID",Protecteed.get(position).get("SSID").toString());
                    if(!currentSSID.equals(match))
                    {
                        DisplayPopup(position);
                    }
                    else
                    {
                        Toast.makeText(child,"Network already connected",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fresh pending receiver is created here; this scan's results reach
                // whichever receiver is already registered, so the list refreshes only while one
                // is.
                wifiReciever=new WifiScanReceiver();
                wifi.startScan();
            }
        });
        return v;
    }
    /**
     * Joins Open.get(position) with no key management: the SSID is quoted, the current network is
     * dropped, the configuration is added, and enableNetwork with true connects to it while
     * disabling the other saved networks.
     */
    protected void ConnectOpenNetwork(int position) {
        WifiConfiguration wfc=new WifiConfiguration();
        WifiManager wfMgr=(WifiManager)child.getSystemService(Context.WIFI_SERVICE);
        wfc.SSID="\"".concat(Open.get(position).get("SSID")).concat("\"");
        wfc.status=WifiConfiguration.Status.DISABLED;
        wfc.priority=40;
        wfc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        wfc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        wfc.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        wfc.allowedAuthAlgorithms.clear();
        wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wfc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wfc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wfMgr.disconnect();
        int netId=wfMgr.addNetwork(wfc);
        wfMgr.enableNetwork(netId,true);
        // Turns the radio on in case it was off.
        wfMgr.setWifiEnabled(true);
    }
    @Override
    public void onResume() {
        // mainWifi comes from onCreateView, which the lifecycle runs before onResume. Registration
        // happens only with WiFi on; the registered instance is then recorded and replaced so
        // onPause unregisters exactly that object.
        if (mainWifi.isWifiEnabled()) {
            getContext().registerReceiver(wifiReciever, new IntentFilter(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            registeredReceiver = wifiReciever;
            wifiReciever = new WifiScanReceiver();
            // Scanning after registration means the results broadcast finds a receiver.
            wifi.startScan();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, hence the null check and the reset to null.
        if (registeredReceiver != null) {
            getContext().unregisterReceiver(registeredReceiver);
            registeredReceiver = null;
        }
        super.onPause();
    }
    /**
     * Shows the password dialog for Protecteed.get(position); the dialog stays open after Connect
     * and is dismissed only by Cancel or by checknet once WiFi reports connected.
     */
    public void DisplayPopup(final int position) {
         final Dialog dialog = new Dialog(child);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.check_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText getPassword = dialog.findViewById(R.id.password);
        getPassword.setTypeface(tf);
         Button check_ok = dialog.findViewById(R.id.connect);
        TextView header=dialog.findViewById(R.id.header);
         // The button with id ok acts as Cancel here.
         Button cancel = dialog.findViewById(R.id.ok);
        check_ok.setTypeface(tf);
        dialog.show();
        header.setTypeface(tf);
        cancel.setTypeface(tf);
        check_ok.setTypeface(tf);
        check_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read the entered password and connect to the selected network
                GetPassword = getPassword.getText().toString();
                WifiManager wifiManager = (WifiManager) child.getSystemService(Context.WIFI_SERVICE);
                boolean wifiEnabled = wifiManager.isWifiEnabled();
                if (wifiEnabled) {
                    // The dialog is passed along so checknet can close it after a successful join.
                    GotoConnect(position, GetPassword, dialog);
                } else {
                    Toast.makeText(child, "Please enable WiFi first", Toast.LENGTH_SHORT).show();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Builds a WPA-PSK configuration over RSN with TKIP and CCMP ciphers. SSID and key are both
     * wrapped in quotes, which marks them as text rather than hex: a password abc123 becomes
     * "abc123".
     */
    protected void GotoConnect(int position,String getPassword,final Dialog dialog) {
        WifiManager wifiManager = (WifiManager) child.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration wc = new WifiConfiguration();
        wc.SSID = "\"" + Protecteed.get(position).get("SSID") + "\""; //IMPORTANT! This should be in Quotes!!
        wc.preSharedKey = "\"" + getPassword + "\"";
        wc.status = WifiConfiguration.Status.ENABLED;
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        // Disconnecting first and then calling enableNetwork with true makes the new configuration
        // the only enabled one and starts the join.
        wifiManager.disconnect();
        int netId = wifiManager.addNetwork(wc);
        wifiManager.enableNetwork(netId, true);
        wifiManager.setWifiEnabled(true);
        // Joining takes time, so the connection check is posted 3000 ms later on the Handler of
        // the calling UI thread instead of running at once.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                checknet(dialog);
            }
        }, 3000);
    }
    /**
     * On Android M and above, asks for coarse and fine location with request code 1 when any check
     * fails; scan results depend on location permission there.
     */
    private void CheckWifiPermission()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private class WifiScanReceiver extends BroadcastReceiver {
        @SuppressLint("DefaultLocale")
        @Override
        public void onReceive(Context c, Intent intent) {
            // Results are read from WifiManager rather than the intent, and currentWifi and
            // currentSSID are refreshed so the tap handler compares against the connection at scan
            // time.
            List<ScanResult> wifiScanList = wifi.getScanResults();
            currentWifi=mainWifi.getConnectionInfo();
            currentSSID=currentWifi.getSSID().toString();
            // New lists rather than clear(): adapters set on earlier scans keep their own lists
            // untouched.
            Protecteed=new ArrayList<>();
            Open=new ArrayList<>();
            for (int i = 0; i < wifiScanList.size(); i++) {
                HashMap<String,String> addNetwork=new HashMap<>();
                addNetwork.put("SSID",wifiScanList.get(i).SSID.toString());
                addNetwork.put("capabilities",wifiScanList.get(i).capabilities.toString());
                // getBSSID is null when the device is not associated, and then every entry gets
                // "false".
                if(currentWifi.getBSSID() != null && currentWifi.getBSSID().toString().equals(wifiScanList.get(i).BSSID.toString()))
                {
                    addNetwork.put("Status","true");
                } else {
                    addNetwork.put("Status","false");
                }
                // Substring test: "[WPA2-PSK-CCMP][ESS]" contains "WPA" and goes to Protecteed,
                // while "[ESS]" contains none of the three and ends up in Open.
                if((wifiScanList.get(i).capabilities.contains("WEP")||wifiScanList.get(i).capabilities.contains("WPA")||wifiScanList.get(i).capabilities.contains("WPA2")))
                {
                    Protecteed.add(addNetwork);
                }
                else
                {
                    if(wifiScanList.get(i).capabilities.equals("WEP")||wifiScanList.get(i).capabilities.equals("WPA")||wifiScanList.get(i).capabilities.equals("WPA2"))
                    {

                    }
                    else
                    {
                        Open.add(addNetwork);
                    }
                }
            }
            Log.i("Protected",Protecteed.toString());
            Log.i("Open",Open.toString());
            // tabpos 0 shows the protected list and 1 the open list, matching the tab order in
            // HomePageWithTab; any other value leaves the adapter as it was.
            if(HomePageWithTab.tabpos==0)
            {
                Log.i("calling 0","calling 0");
                list.setAdapter(new MyScanNetwork(c,Protecteed));
            }
            else if(HomePageWithTab.tabpos==1)
            {
                Log.i("calling 1","calling 1");
                list.setAdapter(new MyScanNetwork(c,Open));
            }
        }
    }

    /**
     * Runs 3 s after GotoConnect. When WiFi reports connected, it refreshes the current SSID and
     * registers the pending receiver if none is registered, as when WiFi was off at onResume. It
     * then swaps in a fresh pending receiver, rescans so the Status flags update, and closes the
     * dialog. Otherwise it only shows a toast and leaves the dialog open for another try.
     */
    private void checknet(Dialog checkDialog)
    {
        ConnectivityManager cManager = (ConnectivityManager)child.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (mWifi.isConnected()) {
            currentWifi=mainWifi.getConnectionInfo();
            currentSSID=currentWifi.getSSID().toString();
            if (registeredReceiver == null) {
                getContext().registerReceiver(wifiReciever, new IntentFilter(
                        WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                registeredReceiver = wifiReciever;
            }
            wifiReciever = new WifiScanReceiver();
            wifi.startScan();
            checkDialog.dismiss();
        }
        else
        {
            Toast.makeText(child,"WiFi is not Connected",Toast.LENGTH_SHORT).show();
        }
    }
}
