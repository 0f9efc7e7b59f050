/*
 * Robolectric tests for SettingsWatcherTask, run both through MainActivity and directly. inFront
 * fakes the running process list and can also mark this package's input method as enabled. Each
 * test then reads started activities from the shadow application's queue.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.app.ActivityManager.*;
import android.content.*;
import android.provider.Settings;
import android.view.inputmethod.*;

import com.myphotokeyboard.theme_keyboard.newtedybr.activity.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsWatcherTaskTest {
    Application context = RuntimeEnvironment.getApplication();
    ShadowApplication app = shadowOf(context);
    ShadowActivityManager activityManager = shadowOf(context.getSystemService(ActivityManager.class));

    void inFront(String packageName, boolean enabled) {
        RunningAppProcessInfo front = new RunningAppProcessInfo();
        front.processName = packageName;
        // Replaces the whole process list, so a later inFront call overrides an earlier one.
        activityManager.setProcesses(List.of(new RunningAppProcessInfo(context.getPackageName(), 1, null), front));
        // When enabled is false, the input method list is left unchanged.
        if (enabled) shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(
                List.of(new InputMethodInfo(context.getPackageName(), "", "", null)));
    }

    @Test(timeout = 5000)
    public void startOpensSettingsThenReopens() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        // onCreate queues the settings intent synchronously, because the input method starts out
        // disabled.
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, app.getNextStartedActivity().getAction());
        inFront("com.android.settings", true);
        Intent reopened;
        while ((reopened = app.getNextStartedActivity()) == null) Thread.sleep(100);
        assertEquals(new Intent(context, MainActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK).toUri(0), reopened.toUri(0));
        // This launch sees the input method enabled, so it must start nothing. The 500 ms wait
        // covers more than two 200 ms ticks.
        Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(500);
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void startsNothingUnlessSettingsInFrontAndEnabled() {
        inFront("com.android.settings", false);
        // Calls run() directly on the test thread, so no waiting is needed; each case lacks one of
        // the two conditions.
        new SettingsWatcherTask(context, false).run();
        inFront("com.example.other", true);
        new SettingsWatcherTask(context, false).run();
        assertNull(app.getNextStartedActivity());
    }
}
