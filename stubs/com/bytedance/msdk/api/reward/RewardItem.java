// Stand-in for GroMore's reward of a watched ad (not served here).
package com.bytedance.msdk.api.reward;

public class RewardItem {
}
