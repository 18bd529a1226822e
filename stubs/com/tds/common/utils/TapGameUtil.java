// Stand-in for the TapTap app on the device, which is not served here: it opens the app's pages
// with ACTION_VIEW intents.
package com.tds.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class TapGameUtil {
    private static final String APP_PAGE = "taptap://taptap.com/app?app_id=";

    public static boolean openReviewInTapTap(Activity activity, String appId) {
        return open(activity, APP_PAGE + appId + "&tab_name=review");
    }

    public static boolean updateGameAndFailToWebInTapTap(Activity activity, String appId, String webUrl) {
        return open(activity, APP_PAGE + appId) || open(activity, webUrl);
    }

    private static boolean open(Activity activity, String uri) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
