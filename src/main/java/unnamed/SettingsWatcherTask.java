/*
 * Polls, as a TimerTask, which package is in the foreground. Once the settings app is in front
 * while this app's input method is enabled, it starts MainActivity in a fresh task and cancels
 * itself. Each run reads running app processes above KitKat Watch, or the top task otherwise, and
 * falls back to the top task if that throws.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.myphotokeyboard.theme_keyboard.newtedybr.activity.MainActivity;

import java.util.List;
import java.util.TimerTask;

public class SettingsWatcherTask extends TimerTask {
    ActivityManager activityManager;
    Context context;

    @SuppressLint("Instantiatable")
    public SettingsWatcherTask(Context context, boolean isFirstUseDone) {

        this.context = context;
        activityManager = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Override
    public void run() {
        // Defaults to the settings package, so if every lookup below throws, the final check
        // depends only on whether the input method is enabled.
        String appForegroundPackage = "com.android.settings";
        try {

            List<RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

            if (!taskInfo.isEmpty()) {
                RunningTaskInfo task = taskInfo.get(0);
                if (task.topActivity.getPackageName().equals(context.getPackageName())) {
                }
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                // The last process reporting foreground importance wins; if none does, the
                // settings default stays.
                for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses())
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                        appForegroundPackage = process.processName;
            } else {
                appForegroundPackage = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }

        } catch (Exception e) {

            try {
                appForegroundPackage = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            } catch (Exception ignored) {
            }
        }

        if (appForegroundPackage.equals("com.android.settings") && isInputMethodEnabled(context)) {
            Intent launchIntent = new Intent(context, MainActivity.class);
            // A context outside an activity needs NEW_TASK to start one; CLEAR_TASK drops any
            // activities already in that task.
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(launchIntent);
            // Stops later runs of this timer task, so the screen is launched once.
            cancel();
        }
    }

    public static boolean isInputMethodEnabled(Context context) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE);
        // Matches by substring on the list's string form, so any entry whose text contains this
        // package name counts.
        if (imm.getEnabledInputMethodList().toString().contains(context.getPackageName()))
            return true;
        return false;
    }
}
