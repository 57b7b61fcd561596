// Stand-in for Play Core's install.InstallStateUpdatedListener. Play Core is not served here and
// the in-app update it drives is an app-store service; the app only names this type.
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {
}
