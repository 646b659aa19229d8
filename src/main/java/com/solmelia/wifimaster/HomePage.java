/*
 * Scans for WiFi networks and logs each one with a flag marking the access point the device is
 * connected to. onCreateView reads the current connection once and creates a pending receiver.
 * onResume registers that receiver, records it in registeredReceiver and starts a scan, and
 * onPause unregisters the recorded instance. The receiver turns the results into a list of
 * SSID/Status maps that goes only to the log. connectWifi joins a WPA-PSK network given by fixed
 * SSID and key strings, and a granted result for request code 1 refreshes the connection snapshot.
 */
package com.solmelia.wifimaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePage extends Fragment {
    Context con;
    ListView list;
    WifiInfo currentWifi;
    /**
     * Pending receiver, created unregistered; onResume registers it and then replaces it, so
     * registeredReceiver names the instance to unregister.
     */
    WifiScanReceiver wifiReciever;
    // The receiver that onResume registered, unregistered again in onPause.
    WifiScanReceiver registeredReceiver;
    WifiManager wifi;
    ImageView scan;
    Typeface tf;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_page_list_view, container, false);
        con = container.getContext();
        tf = Typeface.createFromAsset(con.getAssets(),  Globle.fontPath);
        MainActivity.Header.setText("Home");
        MainActivity.Header.setTypeface(tf);
        list = v.findViewById(R.id.list);
        scan = v.findViewById(R.id.scan);
        wifi = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
        WifiManager mainWifi = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
        // Snapshot of the connection taken once; the receiver compares BSSIDs against it, and only
        // a permission grant refreshes it.
        currentWifi = mainWifi.getConnectionInfo();
        wifiReciever = new WifiScanReceiver();
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creates the next pending receiver only; this scan's results go to the receiver
                // that onResume registered.
                wifiReciever=new WifiScanReceiver();
                wifi.startScan();
            }
        });
        return v;
    }

    @Override
    public void onResume() {
        getContext().registerReceiver(wifiReciever, new IntentFilter(
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        registeredReceiver = wifiReciever;
        wifiReciever = new WifiScanReceiver();
        wifi.startScan();
        super.onResume();
    }

    @Override
    public void onPause() {
        getContext().unregisterReceiver(registeredReceiver);
        super.onPause();
    }

    public class WifiScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context c, Intent intent) {
            List<ScanResult> wifiScanList = wifi.getScanResults();
            ArrayList<HashMap<String,String>> connectionList=new ArrayList<>();
            for (int i = 0; i < wifiScanList.size(); i++) {
                HashMap<String,String> addNetwork=new HashMap<>();
                addNetwork.put("SSID",wifiScanList.get(i).SSID.toString());
                // Status is "true" for the entry whose BSSID equals the snapshot's; with no BSSID
                // in the snapshot every entry is "false".
                if(currentWifi.getBSSID() != null && currentWifi.getBSSID().toString().equals(wifiScanList.get(i).BSSID.toString()))
                {
                    addNetwork.put("Status","true");
                } else {
                    addNetwork.put("Status","false");
                }
                connectionList.add(addNetwork);
            }
            // connectionList holds exactly one map per scan result, so this loop can index both
            // lists with the same i.
            for(int i=0;i<wifiScanList.size();i++)
            {
                Log.i("connectionList",connectionList.get(i).toString());
                Log.i("currentWifi",currentWifi.getSSID().toString());
            }
            Log.i("connectionList",connectionList.toString());
        }
    }

    public void connectWifi() {
        WifiManager wifiManager = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration wc = new WifiConfiguration();
        wc.SSID = "\"" + "YOUR_SSID" + "\""; //IMPORTANT! This should be in Quotes!!
        wc.preSharedKey = "\"" + "YOUR_PASSWORD" + "\"";
        wc.status = WifiConfiguration.Status.ENABLED;
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        wc.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
        wc.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        wc.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        wc.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        // Unlike GotoConnect in FirstFragment, this adds and enables without disconnecting first;
        // enableNetwork with true still disables the other saved networks.
        int netId = wifiManager.addNetwork(wc);
        wifiManager.enableNetwork(netId, true);
        wifiManager.setWifiEnabled(true);
    }

   @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only the first result is checked; on grant the snapshot and the pending
                    // receiver are renewed, and the new receiver is registered at the next
                    // onResume.
                    WifiManager mainWifi = (WifiManager) con.getSystemService(Context.WIFI_SERVICE);
                    currentWifi = mainWifi.getConnectionInfo();
                    wifiReciever = new WifiScanReceiver();
                }

                return;
            }
        }
    }
}
