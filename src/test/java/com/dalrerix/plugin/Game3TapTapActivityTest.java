/*
 * Robolectric tests that drive Game3TapTapActivity as Unity would: they build it as the launcher
 * activity, call its plugin methods directly, then read the outcome from what the Android shadows
 * recorded. Messages meant for Unity and the SDK side effects are found in ShadowLog by tag and
 * message prefix. Toasts come from ShadowToast, and opened pages from the activity's
 * started-intent queue. Ad loads are posted to the main looper, so tests idle it before checking
 * toasts or awards. Most tests call OnUnityInit first, since login, FCM, store pages and ads are
 * expected to need it.
 */
package com.dalrerix.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class Game3TapTapActivityTest {

    /**
     * setup() runs create, start and resume, so UnityPlayerActivity.onCreate has set
     * UnityPlayer.currentActivity by the time this returns.
     */
    private static Game3TapTapActivity start() {
        return Robolectric.buildActivity(Game3TapTapActivity.class).setup().get();
    }

    /**
     * Runs the tasks waiting on the main looper, such as the ad load that GMRewardAd.loadAd posts,
     * so their callbacks and toasts happen before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matching by prefix lets a count check one event exactly while ignoring any other lines
     * logged under the same tag.
     */
    private static List<String> logs(String tag, String prefix) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg)
                .filter(m -> m.startsWith(prefix)).collect(Collectors.toList());
    }

    /**
     * UnityPlayer.UnitySendMessage logs "UnitySendMessage <object> <method> <message>". The
     * trailing space keeps "OnFCMSuccess" from also matching a longer method name such as
     * "OnFCMSuccessX".
     */
    private static List<String> sentToUnity(String method) {
        return logs("UnityPlayer", "UnitySendMessage JavaManager " + method + " ");
    }

    @Test
    public void startMakesTheLauncherActivityUnitysCurrentActivity() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must name this activity, or Unity would start another one.
        assertEquals(Game3TapTapActivity.class.getName(), launch.getComponent().getClassName());
        assertSame(Robolectric.buildActivity(Game3TapTapActivity.class, launch).setup().get(), UnityPlayer.currentActivity);
    }

    @Test
    public void versionsAndChannelComeFromThePackage() {
        Game3TapTapActivity activity = start();
        assertEquals("1.0", activity.GetVersionName());
        assertEquals(129, activity.GetVersionCode());
        assertEquals("TapTap", activity.GetChannelType());
    }

    @Test
    public void showToastAndShowRewardAdShowAToast() {
        Game3TapTapActivity activity = start();
        activity.ShowToast("hello");
        idle();
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        activity.ShowRewardAd("player1");
        idle();
        // The expected text is the method name with the user id appended: "ShowRewardAd" +
        // "player1".
        assertEquals("ShowRewardAdplayer1", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendAFEventLogsEventAndData() {
        start().SendAFEvent("level", "{\"lv\":\"3\"}");
        // The event name and its JSON data are expected as two separate lines under the "Unity"
        // tag.
        assertEquals(1, logs("Unity", "SendAFEvent:level").size());
        assertEquals(1, logs("Unity", "SendAFEventData:{\"lv\":\"3\"}").size());
    }

    @Test(expected = JsonSyntaxException.class)
    public void sendAFEventNeedsAJsonObject() {
        // "[1]" is a JSON array, not an object; Gson's JsonSyntaxException is expected to reach
        // the caller rather than be caught.
        start().SendAFEvent("level", "[1]");
    }

    @Test
    public void onUnityInitSetsUpOnce() {
        Game3TapTapActivity activity = start();
        activity.OnUnityInit();
        activity.OnUnityInit();
        // TapDB.init logs once per call, so a count of one shows the second OnUnityInit did no
        // setup again.
        assertEquals(1, logs("TapDB", "init YOUR_TAPTAP_CLIENT_ID").size());
        // Only GMMediationAdSdk.initialize sets this flag.
        assertTrue(GMMediationAdSdk.configLoadSuccess());
    }

    @Test
    public void thirdLoginSignsInWithTapTapOnly() {
        Game3TapTapActivity activity = start();
        activity.OnUnityInit();
        activity.ThirdLogin("QQ");
        idle();
        // A type other than "TapTap" is refused with a toast ("unsupported login type (QQ)") and
        // nothing is sent to Unity.
        assertEquals("不支持的登录类型(QQ)", ShadowToast.getTextOfLatestToast());
        assertTrue(sentToUnity("OnChannelLoginSuccess").isEmpty());

        // TapLoginHelper.startTapLogin takes the profile name from this property. The quote and
        // backslash check that Username is escaped in the JSON, since Gson must read back the same
        // string. The property is cleared right after so it cannot leak into other tests.
        System.setProperty("taptap.name", "a \"b\\ c");
        activity.ThirdLogin("TapTap");
        System.clearProperty("taptap.name");
        // No idle is needed, because startTapLogin calls onLoginSuccess before it returns.
        List<String> sent = sentToUnity("OnChannelLoginSuccess");
        assertEquals(1, sent.size());
        // Cutting at the first '{' drops the "UnitySendMessage JavaManager OnChannelLoginSuccess "
        // prefix and leaves only the JSON message.
        Map<?, ?> json = new Gson().fromJson(sent.get(0).substring(sent.get(0).indexOf('{')), Map.class);
        Profile profile = TapLoginHelper.getCurrentProfile();
        assertEquals("TapTap", json.get("LoginType"));
        // The unionid is a new random UUID on each sign-in, so it is compared with the current
        // profile rather than with a fixed value.
        assertEquals(profile.getUnionid(), json.get("UserId"));
        assertEquals("a \"b\\ c", json.get("Username"));
        // Code and Key are checked only for presence.
        assertTrue(json.containsKey("Code") && json.containsKey("Key"));
        assertEquals("YOUR_TAPTAP_CLIENT_ID", json.get("ClientId"));
    }

    @Test
    public void fcmForwardsOnlyPlayableUsersAndLogoutEndsTheSession() {
        Game3TapTapActivity activity = start();
        activity.OnUnityInit();
        // AntiAddictionUIKit.startup answers an empty id with type 1000 and a non-empty one with
        // type 500, so only the second call is expected to reach Unity.
        activity.FCM("TapTap", "");
        assertTrue(sentToUnity("OnFCMSuccess").isEmpty());
        activity.FCM("TapTap", "player1");
        assertEquals(1, sentToUnity("OnFCMSuccess").size());
        activity.Logout();
        // AntiAddictionUIKit.exit logs the user id it still holds, so this shows Logout ended the
        // "player1" session.
        assertEquals(1, logs("AntiAddiction", "session ended: player1").size());
    }

    @Test
    public void reviewAndUpdatesOpenTheAppPages() {
        Game3TapTapActivity activity = start();
        activity.OnUnityInit();
        activity.OpenReview();
        assertEquals("taptap://taptap.com/app?app_id=YOUR_TAPTAP_APP_ID&tab_name=review", nextPage(activity));
        activity.UpdateApp();
        assertEquals("taptap://taptap.com/app?app_id=YOUR_TAPTAP_APP_ID", nextPage(activity));
        activity.UpdateOtherApp("other-app", "https://example.com/other");
        // The web URL is not opened: the app page opened first, and the || in
        // updateGameAndFailToWebInTapTap skips the fallback.
        assertEquals("taptap://taptap.com/app?app_id=other-app", nextPage(activity));
    }

    private static String nextPage(Game3TapTapActivity activity) {
        // Each call takes the next intent off the queue, in start order. If nothing was started it
        // returns null, and the test fails on getAction.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void showAdWaitsForTheAdConfig() throws Exception {
        // The ad SDK's config stays loaded across the tests of one JVM: unload it.
        Field loaded = GMMediationAdSdk.class.getDeclaredField("configLoaded");
        // Reflection on the private static field ties this test to the name configLoaded. It is
        // left false, and later tests set it back through OnUnityInit.
        loaded.setAccessible(true);
        loaded.set(null, false);
        Game3TapTapActivity activity = start();
        activity.ShowAd("player1", "unit1");
        idle();
        // Without a loaded ad config, ShowAd is expected to toast "ad system not ready, please
        // retry later" and queue no award.
        assertEquals("广告系统未就绪,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.TryGetPendingAward());
    }

    @Test
    public void shownAdAwardsOnce() {
        Game3TapTapActivity activity = start();
        activity.OnUnityInit();
        activity.ShowAd("player1", "unit1");
        // No award yet: the load has only been posted to the main looper.
        assertFalse(activity.TryGetPendingAward());
        idle();
        // Idling runs load, cached and then showRewardAd. That fires onRewardVerify at once and
        // leaves one award pending, and reading it consumes it, so the next call returns false.
        assertTrue(activity.TryGetPendingAward());
        assertFalse(activity.TryGetPendingAward());
    }

    @Test
    public void failedAdLoadShowsTheErrorAndAwardsNothing() {
        Game3TapTapActivity activity = start();
        activity.OnUnityInit();
        activity.ShowAd("player1", "");
        idle();
        // An empty unit id makes GMRewardAd's load fail with AdError(1, "ad unit id is empty").
        // The toast is the fixed prefix followed by that message.
        assertEquals("(截图发论坛)ad error :ad unit id is empty", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.TryGetPendingAward());
    }
}
