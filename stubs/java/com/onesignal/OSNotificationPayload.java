/* Stand-in for the OneSignal push SDK, which is not served here: it keeps the open handler it is given. */
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public JSONObject additionalData;
}
