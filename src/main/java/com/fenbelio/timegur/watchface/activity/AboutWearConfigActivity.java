/*
 * Shows a static about screen by inflating the activity_about_settings layout; it keeps no state
 * and reads no preferences.
 */
package com.fenbelio.timegur.watchface.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenbelio.timegur.watchface.R;

public class AboutWearConfigActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_settings);
    }

}
