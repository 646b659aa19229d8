/*
 * Drawer screen that sets the header, hides the WiFi switch and opens this app's store page
 * through a market: URI built from the package name.
 */
package com.solmelia.wifimaster;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Each time it opens, shows the app's page in the store app.
 */
public class RateUs extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MainActivity.Header.setText("Rate Us");
        MainActivity.wifiSwitch.setVisibility(View.GONE);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + getActivity().getPackageName())));
        // No view is returned, so this screen adds nothing to the content area.
        return null;
    }
}
