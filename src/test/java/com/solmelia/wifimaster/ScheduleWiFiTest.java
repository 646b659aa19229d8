/*
 * Drives the Schedule WiFi screen through the drawer and checks both the stored preferences and
 * the labels on screen. One test starts with nothing stored and edits the switch, days and times.
 * The other stores values first, then checks that they are shown, that the time picker opens on
 * them, and that switching off clears them.
 */
package com.solmelia.wifimaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ScheduleWiFiTest extends AppTest {

    CompoundButton view(int id) {
        return (CompoundButton) activity.findViewById(id);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Tapping a time label opens its picker, which is the latest dialog.
     */
    TimePickerDialog tapTime(int id) {
        activity.findViewById(id).performClick();
        return (TimePickerDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void savesEachChangeAndEditsDaysAndTimesOnlyWhileSwitchedOn() {
        start();
        drawerItem(1);
        assertEquals("Schedule WiFi", MainActivity.Header.getText().toString());
        // With nothing stored, scheduling is off, so the days and times are disabled.
        assertFalse(view(R.id.monday).isEnabled());
        assertFalse(activity.findViewById(R.id.start_time).isEnabled());

        view(R.id.schedule_switch).performClick();
        assertEquals("true", Preferences.getScheduling(app));
        view(R.id.monday).performClick();
        view(R.id.sunday).performClick();
        assertEquals("true", Preferences.getMonday(app));
        assertEquals("true", Preferences.getSunday(app));
        // A second tap unchecks Monday, which is stored as "false".
        view(R.id.monday).performClick();
        assertEquals("false", Preferences.getMonday(app));

        TimePickerDialog picker = tapTime(R.id.start_time);
        assertTrue(shadowOf(picker).getIs24HourView());
        // updateTime and the positive button reach onTimeSet as a user's choice would; 7 and 5 are
        // saved as "07:05".
        picker.updateTime(7, 5);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        picker = tapTime(R.id.end_time);
        picker.updateTime(22, 30);
        picker.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        assertEquals("07:05", Preferences.getStartTime(app));
        assertEquals("22:30", Preferences.getEndTime(app));
        assertEquals("Start time  07:05", text(R.id.start_time));
        assertEquals("End time  22:30", text(R.id.end_time));
    }

    @Test
    public void opensOnWhatIsStoredAndSwitchingOffClearsIt() {
        // Stored before start so the screen opens on them.
        Preferences.setScheduling(app, "true");
        Preferences.setWednesday(app, "true");
        Preferences.setStartTime(app, "06:45");
        start();
        drawerItem(1);
        assertTrue(view(R.id.schedule_switch).isChecked());
        assertTrue(view(R.id.wednesday).isChecked());
        assertFalse(view(R.id.monday).isChecked());
        assertEquals("Start time  06:45", text(R.id.start_time));
        TimePickerDialog picker = tapTime(R.id.start_time);
        // The picker opens on the hour and minute split from "06:45".
        assertEquals(6, shadowOf(picker).getHourOfDay());
        assertEquals(45, shadowOf(picker).getMinute());
        picker.dismiss();

        view(R.id.schedule_switch).performClick();
        // Clearing leaves "0" in the scheduling and day flags and "00:00" as the start time, and
        // the screen shows the same.
        assertEquals("0", Preferences.getScheduling(app));
        assertEquals("0", Preferences.getWednesday(app));
        assertEquals("00:00", Preferences.getStartTime(app));
        CheckBox wednesday = (CheckBox) view(R.id.wednesday);
        assertFalse(wednesday.isChecked());
        // The cleared flag unchecks Wednesday, and the switch being off disables it.
        assertFalse(wednesday.isEnabled());
        assertEquals("Start time  00:00", text(R.id.start_time));
    }
}
