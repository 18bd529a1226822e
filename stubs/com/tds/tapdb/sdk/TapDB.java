// Stand-in for TapTap's analytics, which is not served here: it logs what it was given.
package com.tds.tapdb.sdk;

import android.content.Context;
import android.util.Log;

public class TapDB {
    public static void init(Context context, String clientId, String channel, String gameVersion, boolean isCN) {
        Log.i("TapDB", "init " + clientId + " " + channel + " " + gameVersion + " " + isCN);
    }
}
