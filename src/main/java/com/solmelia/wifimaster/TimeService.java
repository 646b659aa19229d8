/*
 * Turns Wi-Fi on or off on a weekly schedule from a started service. onCreate starts a timer that
 * fires about once a second on its own thread. Each tick reads the current time as "HH:mm:ss" and
 * posts the check to the main thread through mHandler. There the time must match the stored start
 * or end time to the second, and the flag stored for today's weekday is looked up. When that flag
 * is "true", Wi-Fi is enabled at the start second or disabled at the end second, and onDestroy
 * cancels the timer so no further ticks run.
 */
package com.solmelia.wifimaster;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimeService extends Service {
    
    /**
     * Created while the service is constructed, so runnables posted to it run on that thread,
     * which for a service is the main thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * Period in milliseconds; at one tick per second each "HH:mm:ss" value is normally seen once,
     * which the exact-second match in checktimings relies on.
     */
    public static final long NOTIFY_INTERVAL = 1000;
    WifiManager wifiManager;
    Preferences preferences;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        preferences=new Preferences();
        if(mTimer!=null) {
            mTimer.cancel();
        } else {
            mTimer = new Timer();
        }

        // The first tick runs at once because the delay is 0, then one follows every
        // NOTIFY_INTERVAL milliseconds.
        mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), 0,
                NOTIFY_INTERVAL);
    }

    @Override
    public void onDestroy() {
        // Stops future ticks; without this the timer thread would keep toggling Wi-Fi after the
        // service is gone.
        mTimer.cancel();
        super.onDestroy();
    }




    class TimeDisplayTimerTask extends TimerTask {

        @Override
        public void run() {
            // Read on the timer thread, so a check that runs late on a busy main thread still
            // sees its own second.
            final String gettingTime = getDateTime();
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    String gettingDay="";

                    // Stored times carry no seconds, so ":00" is appended; a start of "08:30"
                    // becomes "08:30:00" and matches only during that one second.
                    boolean campairstartTime = checktimings(gettingTime,preferences.getStartTime(getApplicationContext())+":00");
                    boolean campairendTime= checktimings(gettingTime,preferences.getEndTime(getApplicationContext())+":00");


                    wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Read once per tick, so the start and end checks below both act on the state
                    // from before this tick changed anything.
                    boolean wifiEnabled = wifiManager.isWifiEnabled();

                  // The day name is English whatever the default locale, to match the names below.
                  gettingDay=  getCurrentDay();

                    // Replace the day name with that day's enabled flag
                    if(gettingDay.equals("Monday"))
                    {
                        gettingDay= preferences.getMonday(getApplicationContext());
                    }
                    else
                        if(gettingDay.equals("Tuesday"))
                        {
                            gettingDay= preferences.getTuesday(getApplicationContext());
                        }
                        else
                            if(gettingDay.equals("Wednesday"))
                            {
                                gettingDay= preferences.getWednesday(getApplicationContext());
                            }
                            else
                                if(gettingDay.equals("Thursday"))
                                {
                                    gettingDay= preferences.getThursday(getApplicationContext());
                                }
                                else
                                    if(gettingDay.equals("Friday"))
                                    {
                                        gettingDay= preferences.getFriday(getApplicationContext());
                                    }
                                    else
                                        if(gettingDay.equals("Saturday"))
                                        {
                                            gettingDay= preferences.getSaturday(getApplicationContext());
                                        }
                                        else
                                            if(gettingDay.equals("Sunday"))
                                            {
                                                gettingDay= preferences.getSunday(getApplicationContext());
                                            }






                    String checkSchedule=preferences.getScheduling(getApplicationContext());

                    if(checkSchedule.equals("true")){


                    }





                    // If today's name matched none of the seven, gettingDay still holds the day
                    // name and nothing is toggled.
                    if(gettingDay.equals("true")){
                        if(campairstartTime && !wifiEnabled){
                            wifiManager.setWifiEnabled(true);
                        }
                        if(gettingDay.equals("true")){
                            // When start and end times are equal, wifiEnabled from before the tick
                            // lets only one branch fire: a disabled radio is enabled, an enabled
                            // one is disabled.
                            if(campairendTime && wifiEnabled){
                                wifiManager.setWifiEnabled(false);
                            }
                        }
                    }

                }
            });
        }

        private String getDateTime() {
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "HH:mm:ss");

            Date date = new Date();
            return dateFormat.format(date);
        }

    }



    /**
     * Returns true only when both strings parse to the same time of day; a ParseException is
     * printed and leaves match false.
     */
    public boolean checktimings(String sTime, String eTime) {




        Log.i("sTime",sTime);
        Log.i("eTime",eTime);
        boolean match=false;
        String pattern = "HH:mm:ss";
        // Both strings parse onto the same calendar date, so compareTo compares only the time of
        // day.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);

        Date d1 = null;
        Date d2 = null;

        try {
            d1 = sdf.parse(sTime);
            d2 = sdf.parse(eTime);


            if (d1.compareTo(d2) == 0) {
                match=true;
            } else {
                match=false;
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }
        return match;
    }


    public String getCurrentDay(){

        // "EEEE" yields the full weekday name in English, e.g. "Monday", the key its flag is
        // stored under.
        return new SimpleDateFormat("EEEE", Locale.US).format(new Date());
    }

}
