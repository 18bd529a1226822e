// Stand-in for TapTap's anti-addiction service, which is not served here: a user id may play at once
// (type 500); its age and play-time rules are not rebuilt.
package com.tapsdk.antiaddictionui;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public class AntiAddictionUIKit {
    private static final int MAY_PLAY = 500;
    private static final int NO_USER = 1000;
    private static AntiAddictionUICallback callback;
    private static String userId;

    public static void init(Activity activity, com.tapsdk.antiaddiction.Config config, AntiAddictionUICallback callback) {
        AntiAddictionUIKit.callback = callback;
    }

    public static void startup(Activity activity, String userId) {
        boolean known = userId != null && !userId.isEmpty();
        AntiAddictionUIKit.userId = known ? userId : null;
        callback.onCallback(known ? MAY_PLAY : NO_USER, new HashMap<>());
    }

    public static void exit() {
        Log.i("AntiAddiction", "session ended: " + userId);
        userId = null;
    }
}
