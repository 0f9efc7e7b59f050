/*
 * Sends the user to the system input method settings when this keyboard is not yet enabled, then
 * polls for that change with SettingsWatcherTask.
 */
package com.myphotokeyboard.theme_keyboard.newtedybr.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Timer;

import unnamed.SettingsWatcherTask;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!SettingsWatcherTask.isInputMethodEnabled(this)) {
            startActivity(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS));
            // Delay 0 and period 200 ms, so the first check runs at once on the Timer's background
            // thread.
            new Timer().schedule(new SettingsWatcherTask(this, false), 0, 200);
        }
    }
}
