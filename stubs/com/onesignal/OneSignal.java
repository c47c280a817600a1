// Stand-in for the OneSignal push SDK: init keeps the app's handler. No push server is reached
// here; the host hands a received notification in through notificationReceived.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    private static NotificationReceivedHandler notificationReceivedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    // Delivers a notification as the push service would on its arrival.
    public static void notificationReceived(OSNotification notification) {
        notificationReceivedHandler.notificationReceived(notification);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public static class Builder {
        private NotificationReceivedHandler handler;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.handler = handler;
            return this;
        }

        public void init() {
            notificationReceivedHandler = handler;
        }
    }
}
