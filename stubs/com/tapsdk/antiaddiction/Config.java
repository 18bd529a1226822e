// Stand-in for TapTap's anti-addiction settings (not served here).
package com.tapsdk.antiaddiction;

public class Config {
    /**
     * Setters drop their values; TapTap's builder keeps them.
     */
    public static class Builder {
        public Builder withClientId(String clientId) {
            return this;
        }

        public Builder enableTapLogin(boolean enable) {
            return this;
        }

        public Builder showSwitchAccount(boolean show) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}
