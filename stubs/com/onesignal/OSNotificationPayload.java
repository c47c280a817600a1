// Stand-in for the OneSignal push SDK: what a notification carries; launchURL is the link it
// opens, or null.
package com.onesignal;

public class OSNotificationPayload {

    public String launchURL;
}
