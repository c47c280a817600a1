/*
 * Application subclass that sets up multidex and starts OneSignal with a handler that cancels a
 * received notification when its launch URL names a Play Store app that is already installed on
 * the device.
 */
package creative.appz.studeo.beardphoto.editor;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.onesignal.OSNotification;
import com.onesignal.OneSignal;

public class mApp extends MultiDexApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        OneSignal.startInit(this)
                .setNotificationReceivedHandler(new ExampleNotificationReceivedHandler())
                .init();

    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * the catch turns into false.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private class ExampleNotificationReceivedHandler implements OneSignal.NotificationReceivedHandler {

        // Fires when a notification is received; drops it if the promoted app is already installed.
        @Override
        public void notificationReceived(OSNotification notification) {

            if (notification.payload.launchURL == null) {
                return;
            }
            // Stripping the store prefix leaves the package id, so a URL ending in
            // details?id=com.example.app yields com.example.app; any other URL stays whole and is
            // looked up unchanged.
            String appName = notification.payload.launchURL.toString();
            String url = "https://play.google.com/store/apps/details?id=";
            appName = appName.replace(url, "");
            if (isAppInstalled(mApp.this, appName)) {
                cancelNotification(mApp.this, notification.androidNotificationId);
            }

        }
    }

    /**
     * Cancels the shown notification with this id through the system NotificationManager.
     */
    public static void cancelNotification(Context ctx, int notifyId) {
        NotificationManager nMgr = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancel(notifyId);
    }
}
