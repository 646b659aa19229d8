package com.solmelia.wifimaster;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Each drawer row shows its item's icon and title, inflated from the given layout.
 */
public class NavListAdapter extends ArrayAdapter<NavItem> {
    Context context;
    int resLayout;
    List<NavItem> listNavItems;

    public NavListAdapter(Context context, int resLayout, List<NavItem> listNavItems) {
        super(context, resLayout, listNavItems);
        this.context = context;
        this.resLayout = resLayout;
        this.listNavItems = listNavItems;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(resLayout, parent, false);
        ImageView navIcon = (ImageView) v.findViewById(R.id.nav_icon);
        TextView navTitle = (TextView) v.findViewById(R.id.nav_title);
        NavItem navItem = listNavItems.get(position);
        navIcon.setImageResource(navItem.getResIcon());
        navTitle.setText(navItem.getTitle());
        navTitle.setTypeface(Typeface.createFromAsset(context.getAssets(), Globle.fontPath));
        return v;
    }
}
