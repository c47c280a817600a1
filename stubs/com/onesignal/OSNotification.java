// Stand-in for the OneSignal push SDK: a received notification, its id in the notification tray
// and its payload.
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload = new OSNotificationPayload();
    public int androidNotificationId;
}
