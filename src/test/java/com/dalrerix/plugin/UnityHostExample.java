/*
 * Lets a developer try the plugin from the command line. The launcher activity is started the way
 * Android would start it, then the methods named in the calls property are invoked by reflection
 * on whatever became UnityPlayer.currentActivity. After each call it drains the main looper, then
 * prints the return value or exception, any new toast and every activity started. Logged lines,
 * including what would reach Unity, also go to standard output.
 */
package com.dalrerix.plugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

/**
 * Does Unity's part: Android starts the launcher activity, then each call of -Dcalls
 * ("Method|arg|arg;Method...") is made by name on UnityPlayer.currentActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // Sends every android.util.Log line to standard output, so UnitySendMessage, TapDB and
        // anti-addiction lines show up alongside the call results.
        ShadowLog.stream = System.out;
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity((Class<Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup();
        Activity activity = UnityPlayer.currentActivity;
        System.out.println("started " + activity.getClass().getName() + " in " + activity.getPackageName());
        // With no property the default "" splits to one empty call. It matches no method, so it
        // prints "threw" with a NoSuchMethodException.
        for (String call : System.getProperty("calls", "").split(";")) {
            // The -1 limit keeps trailing empty fields: "FCM|TapTap|" gives args ["TapTap", ""],
            // while "Pay|c1|o1" gives two args.
            String[] parts = call.split("\\|", -1);
            // The arguments are always Strings, so a method with an int parameter is found by its
            // count but fails in invoke; that failure is printed as "threw".
            Object[] args = Arrays.copyOfRange(parts, 1, parts.length);
            // The toast count is taken before the call, so only a toast raised by this call is
            // reported.
            int toasts = ShadowToast.shownToastCount();
            String out;
            try {
                out = "returned " + find(activity, parts[0], args.length).invoke(activity, args);
            } catch (Exception e) {
                // The InvocationTargetException is unwrapped to show the exception the plugin
                // method itself threw.
                out = "threw " + (e instanceof InvocationTargetException ? e.getCause() : e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(">>> " + call + " " + out);
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println(">>> toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Empties the started-intent queue, so intents left by one call are not printed again
            // under the next.
            for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println(">>> started activity: " + i.getData());
            }
        }
    }

    /**
     * getMethods includes public inherited methods. When overloads have the same argument count,
     * the first in getMethods' unspecified order wins.
     */
    private static Method find(Activity activity, String name, int argCount) throws NoSuchMethodException {
        for (Method m : activity.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == argCount) {
                return m;
            }
        }
        throw new NoSuchMethodException(name + " with " + argCount + " arguments");
    }
}
