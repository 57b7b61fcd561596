// Stand-in for Play Core's appupdate.AppUpdateInfo. Play Core is not served here and the in-app
// update it drives is an app-store service; this plain stand-in reports an availability state and
// allows no update type.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {

    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return false;
    }
}
