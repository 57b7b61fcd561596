package in.co.dalrorex.tracerat.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

/**
 * Shared base of the refresh services. The screens start them with startForegroundService on
 * API 26 and higher, so each start puts the service in the foreground. While the service runs,
 * refresh() is called once a minute on the main thread.
 */
public abstract class UtilsRefreshService extends Service {

    private static final String TAG = "UtilsRefreshService";
    private static final String CHANNEL_ID = "refresh_channel";
    private static final int NOTIFICATION_ID = 1001;
    private static final long INTERVAL = 60000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                refresh();
            } catch (Exception e) {
                Log.e(TAG, "error=" + e.toString());
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    /**
     * Calls the screen's startTimer() when the screen exists.
     */
    protected abstract void refresh();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Refresh", NotificationManager.IMPORTANCE_LOW);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentText("Refreshing fleet data")
                .build());
        // Each start (every onResume of the screen) waits a full minute again.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, INTERVAL);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
