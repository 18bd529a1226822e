// Stand-in for TapTap's sign-in token (not served here).
package com.taptap.sdk;

public class AccessToken {
    public String access_token;
    public String mac_key;
}
