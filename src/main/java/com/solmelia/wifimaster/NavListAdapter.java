/*
 * Feeds the drawer's ListView with NavItem rows. The constructor loads the shared font from the
 * app's assets once; getView then inflates a new row from the given layout for every position,
 * sets its nav_icon image and nav_title text from the item, and gives the title that font.
 */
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
    int resLayout;
    Typeface tf;

    public NavListAdapter(Context context, int resLayout, List<NavItem> listNavItems) {
        super(context, resLayout, listNavItems);
        this.resLayout = resLayout;
        tf = Typeface.createFromAsset(context.getAssets(), Globle.fontPath);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing false attaches nothing: the parent only lends its layout params, and the
        // ListView adds the returned row itself.
        View v = LayoutInflater.from(getContext()).inflate(resLayout, parent, false);
        ImageView navIcon = v.findViewById(R.id.nav_icon);
        TextView navTitle = v.findViewById(R.id.nav_title);
        NavItem navItem = getItem(position);
        navIcon.setImageResource(navItem.getResIcon());
        navTitle.setText(navItem.getTitle());
        navTitle.setTypeface(tf);
        return v;
    }
}
