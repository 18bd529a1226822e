// Stand-in for TapTap's sign-in, which is not served here: once initialised, a sign-in succeeds at
// once with a fresh random token and profile, without the TapTap app or network.
package com.taptap.sdk;

import android.app.Activity;

import java.util.UUID;

public class TapLoginHelper {
    private static String clientId;
    private static TapLoginResultCallback callback;
    private static Profile currentProfile;

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken currentToken);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static void init(Activity activity, String clientId) {
        TapLoginHelper.clientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        TapLoginHelper.callback = callback;
    }

    public static void startTapLogin(Activity activity, String... permissions) {
        if (clientId == null) {
            callback.onLoginError(new AccountGlobalError("TapLoginHelper.init was not called"));
            return;
        }
        AccessToken token = new AccessToken();
        token.access_token = UUID.randomUUID().toString();
        token.mac_key = UUID.randomUUID().toString();
        String unionid = UUID.randomUUID().toString();
        currentProfile = new Profile(unionid, System.getProperty("taptap.name", "player-" + unionid.substring(0, 8)));
        callback.onLoginSuccess(token);
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }
}
