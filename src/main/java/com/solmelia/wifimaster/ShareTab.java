/*
 * Drawer screen that sets the header, hides the WiFi switch and sends the store web link, built
 * from the package name, as plain text.
 */
package com.solmelia.wifimaster;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each time it opens, offers the app's store link to any app that shares text.
 */
public class ShareTab extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.Header.setText("Share");
        MainActivity.wifiSwitch.setVisibility(View.GONE);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
        // The chooser makes the user pick the receiving app on each share; as with Rate Us, no
        // view is returned.
        startActivity(Intent.createChooser(share, "Share"));
        return null;
    }
}
