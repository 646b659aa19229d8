/*
 * Shows and edits the schedule stored in Preferences as strings: a scheduling flag, one
 * "true"/"false" flag per weekday, and "HH:mm" start and end times. onCreateView finds and styles
 * the views, sets the switch from the stored flag, then calls showStored, which copies the stored
 * days and times onto the screen. The fragment itself listens to the switch, the seven day boxes
 * and the two time labels. Each handler writes preferences and calls showStored again, so the
 * screen keeps matching what is stored.
 */
package com.solmelia.wifimaster;

import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Arrays;
import java.util.Locale;

/**
 * Edits the weekly schedule that TimeService follows. Every change is saved at once, and the days
 * and times can be changed only while the scheduling switch is on.
 */
public class ScheduleWiFi extends Fragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    Context con;
    Typeface tf;
    SwitchCompat scheduleSwitch;
    TextView startTime, endTime;
    /** Monday to Sunday, in the order of getDay and setDay. */
    CheckBox[] days;
    /**
     * Index i here, in days and in getDay and setDay all mean the same weekday, from 0 for Monday
     * to 6 for Sunday.
     */
    int[] dayIds = {R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday,
            R.id.saturday, R.id.sunday};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.schedule_wifi, container, false);
        con = container.getContext();
        tf = Typeface.createFromAsset(con.getAssets(), Globle.fontPath);
        MainActivity.Header.setText("Schedule WiFi");
        MainActivity.wifiSwitch.setVisibility(View.GONE);
        scheduleSwitch = v.findViewById(R.id.schedule_switch);
        scheduleSwitch.setTypeface(tf);
        days = new CheckBox[dayIds.length];
        for (int i = 0; i < dayIds.length; i++) {
            days[i] = v.findViewById(dayIds[i]);
            days[i].setTypeface(tf);
        }
        startTime = v.findViewById(R.id.start_time);
        endTime = v.findViewById(R.id.end_time);
        startTime.setTypeface(tf);
        endTime.setTypeface(tf);
        startTime.setOnClickListener(this);
        endTime.setOnClickListener(this);
        // Set before the listener is attached, so showing the stored state saves nothing.
        scheduleSwitch.setChecked(Preferences.getScheduling(con).equals("true"));
        scheduleSwitch.setOnCheckedChangeListener(this);
        showStored();
        return v;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One listener serves both the switch and the day boxes, so the button decides the branch.
        if (buttonView == scheduleSwitch) {
            // TimeService acts on the day flags alone, so turning scheduling off clears them all.
            if (isChecked) {
                Preferences.setScheduling(con, "true");
            } else {
                Preferences.clearpreferences(con);
            }
            // Re-reads what is stored, which after clearing unchecks every day and resets the
            // times, and enables or disables the days and times to match the switch.
            showStored();
        } else {
            // Only the switch and the seven day boxes get this listener, so indexOf yields 0 to 6
            // here; the Sunday box, for example, gives 6, which setDay's default branch stores.
            setDay(Arrays.asList(days).indexOf(buttonView), isChecked ? "true" : "false");
        }
    }

    /**
     * Opens a 24-hour picker on the stored time and saves the choice as "HH:mm".
     */
    @Override
    public void onClick(View v) {
        // Only the two time labels are given this click listener, so anything but startTime is
        // endTime.
        final boolean start = v == startTime;
        // Stored times must be two integers around a colon: "06:45" splits into 6 and 45, which
        // the picker opens on.
        String[] stored = (start ? Preferences.getStartTime(con) : Preferences.getEndTime(con)).split(":");
        new TimePickerDialog(con, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Locale.US keeps the digits ASCII on any device; %02d pads, so 7 and 5 become
                // "07:05".
                String chosen = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                if (start) {
                    Preferences.setStartTime(con, chosen);
                } else {
                    Preferences.setEndTime(con, chosen);
                }
                showStored();
            }
        }, Integer.parseInt(stored[0]), Integer.parseInt(stored[1]), true).show();
    }

    /** Shows what is stored, and enables the days and times only while scheduling is on. */
    private void showStored() {
        boolean on = scheduleSwitch.isChecked();
        for (int i = 0; i < days.length; i++) {
            // The listener is detached while the stored state is shown, so setChecked does not
            // call setDay and write the same value back; it is attached again right after.
            days[i].setOnCheckedChangeListener(null);
            days[i].setChecked(getDay(i).equals("true"));
            days[i].setOnCheckedChangeListener(this);
            days[i].setEnabled(on);
        }
        startTime.setText("Start time  " + Preferences.getStartTime(con));
        endTime.setText("End time  " + Preferences.getEndTime(con));
        startTime.setEnabled(on);
        endTime.setEnabled(on);
    }

    private String getDay(int day) {
        switch (day) {
            case 0: return Preferences.getMonday(con);
            case 1: return Preferences.getTuesday(con);
            case 2: return Preferences.getWednesday(con);
            case 3: return Preferences.getThursday(con);
            case 4: return Preferences.getFriday(con);
            case 5: return Preferences.getSaturday(con);
            default: return Preferences.getSunday(con);
        }
    }

    private void setDay(int day, String True_false) {
        switch (day) {
            case 0: Preferences.setMonday(con, True_false); break;
            case 1: Preferences.setTuesday(con, True_false); break;
            case 2: Preferences.setWednesday(con, True_false); break;
            case 3: Preferences.setThursday(con, True_false); break;
            case 4: Preferences.setFriday(con, True_false); break;
            case 5: Preferences.setSaturday(con, True_false); break;
            default: Preferences.setSunday(con, True_false);
        }
    }
}
