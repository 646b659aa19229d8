/*
 * Builds a list of nearby Wi-Fi networks each time a broadcast arrives and publishes it in the
 * static connectionList. Each entry maps "SSID" to the network name and "Status" to "true" or
 * "false", telling whether its BSSID equals that of the current connection.
 */
package com.solmelia.wifimaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WifiScanReceiver1 extends BroadcastReceiver {
    /**
     * Replaced by a new list on every broadcast rather than cleared, so a reference taken earlier
     * keeps the old entries; it stays null until the first broadcast.
     */
    public static ArrayList<HashMap<String,String>> connectionList;


    WifiManager wifi;
    WifiInfo currentWifi;

    public WifiScanReceiver1(Context c) {
        super();
        // Taken once from the constructor's context and reused for every broadcast.
        wifi = (WifiManager) c.getSystemService(Context.WIFI_SERVICE);
    }

    @Override
    public void onReceive(Context c, Intent intent) {



        // Connection info is read on each broadcast, so Status reflects the network then.
        currentWifi = wifi.getConnectionInfo();
        List<ScanResult> wifiScanList = wifi.getScanResults();

        connectionList = new ArrayList<HashMap<String, String>>();

        for (int i = 0; i < wifiScanList.size(); i++) {
            HashMap<String, String> item = new HashMap<String, String>();
            item.put("SSID", wifiScanList.get(i).SSID.toString());

            // Mark the network the device is currently connected to
            if(currentWifi.getBSSID() != null && currentWifi.getBSSID().toString().equals(wifiScanList.get(i).BSSID.toString())){
                item.put("Status", "true");

            }
            else {
                item.put("Status", "false");
            }




            connectionList.add(item);

        }

        // The bound matches the list size because one entry was added per scan result.
        for (int i = 0; i < wifiScanList.size(); i++) {
            Log.i("connectionList", connectionList.get(i).toString());
            Log.i("currentWifi",currentWifi.getSSID().toString());
        }


        Log.i("connectionList", connectionList.toString());

    }
}
