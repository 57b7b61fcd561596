// Stand-in for Play Core's install.model.AppUpdateType. Play Core is not served here and the
// in-app update it drives is an app-store service; this plain stand-in holds the type the app uses.
package com.google.android.play.core.install.model;

public final class AppUpdateType {
    public static final int IMMEDIATE = 1;

    private AppUpdateType() {
    }
}
