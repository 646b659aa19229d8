/*
 * Supplies list rows for Wi-Fi networks from a list of string maps: each map's "SSID" entry is the
 * name, and a "Status" entry equal to "true" adds a "Connected" label. The adapter keeps the
 * caller's list by reference, and rows are recycled through a ViewHolder stored in the view tag.
 */
package com.solmelia.wifimaster;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class MyScanNetwork extends BaseAdapter {
    Context con;
    Typeface tf;
    ArrayList<HashMap<String, String>> networkList;

    public MyScanNetwork(Context c,
                         ArrayList<HashMap<String, String>> connectionList) {
        con = c;
        networkList = connectionList;
    }

    @Override
    public int getCount() {
        return networkList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself, not the map at that row.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int getPos;

    @SuppressLint({"InflateParams", "DefaultLocale"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The font is loaded from assets again on every getView call, not once per adapter.
        tf = Typeface.createFromAsset(con.getAssets(), Globle.fontPath);
        ViewHolder holder;
        // A null convertView means no recycled row exists, so a row is inflated and its two text
        // views are cached in a ViewHolder.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.network_list, null);
            holder.network_name = convertView
                    .findViewById(R.id.network_name);
            holder.connect = convertView.findViewById(R.id.connect);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.network_name.setText(networkList.get(position).get("SSID"));
        holder.network_name.setTypeface(tf);
        // Every map needs a "Status" entry, since a null value would throw here. The else branch
        // clears the label so a recycled row does not keep "Connected" from its previous network.
        if (networkList.get(position).get("Status").equals("true"))
            holder.connect.setText("Connected");
        else
            holder.connect.setText("");
        holder.connect.setTypeface(tf);
        return convertView;
    }

    public class ViewHolder {
        TextView network_name, connect;
    }
}
