// Stand-in for TapTap's anti-addiction callback (not served here).
package com.tapsdk.antiaddictionui;

import java.util.Map;

public interface AntiAddictionUICallback {
    void onCallback(int type, Map<String, Object> params);
}
