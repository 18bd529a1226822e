// Stand-in for GroMore's ad config callback (not served here).
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
