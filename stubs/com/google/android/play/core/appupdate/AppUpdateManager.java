// Stand-in for Play Core's appupdate.AppUpdateManager. Play Core is not served here and the in-app
// update it drives is an app-store service; see AppUpdateManagerFactory for what this one answers.
package com.google.android.play.core.appupdate;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public interface AppUpdateManager {
    Task<AppUpdateInfo> getAppUpdateInfo();

    boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode);
}
