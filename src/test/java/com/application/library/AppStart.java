/*
 * Drives the app the way the JavaScript side would. run starts MainActivity under Robolectric. It
 * then calls each semicolon-separated entry of the calls property by module and method name and
 * prints how its promise settled. Finally it keeps the main looper running for app.seconds and
 * tears the activity down. invoke finds the module on the React Native host, converts the JSON
 * arguments to the method's parameter types and passes a Promise that writes its outcome into a
 * one-element array. call and idle pump the main looper until that array is filled or time runs
 * out, and other tests reuse all three.
 */
package com.application.library;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.bonusstart.R;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.JavaOnlyArray;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import drm.ShadowMediaDrm;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Does the JavaScript side's part: starts the app and calls its modules by name.
 * mvn -q test -Dtest=AppStart -Dcalls="Module.method [json args]; ..." [-Dapp.seconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMediaDrm.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        System.out.println("splash on screen: " + (activity.findViewById(R.id.splash_layout_id) != null));
        System.out.println("bundle endpoint: http://127.0.0.1:35097/v1/installed?bundleId=...");
        // An unset calls property gives an empty string, so the split yields one blank entry that
        // is skipped; "A.x; B.y []" runs A.x, then B.y with no arguments.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (!call.isBlank()) {
                String settled = call(call.trim());
                System.out.println(call.trim() + " -> " + (settled == null ? "not settled in 30 s" : settled));
            }
        }
        // With app.seconds unset this idles for zero milliseconds and returns at once; with 5 it
        // pumps the looper for about five seconds, since the condition is never true.
        idle(Long.getLong("app.seconds", 0L) * 1000, () -> false);
        controller.pause().stop().destroy();
    }

    /** Calls "Module.method [JSON arguments]" and waits for its promise: "resolve value" or "reject code message". */
    static String call(String call) throws Exception {
        String[] settled = invoke(call);
        // The cell is checked before each pump, so a promise settled during the call returns
        // without idling, and one still open after 30 seconds leaves null.
        idle(30_000, () -> settled[0] != null);
        return settled[0];
    }

    /** Calls without waiting; the promise's outcome lands in the returned cell. */
    static String[] invoke(String call) throws Exception {
        // "DeviceId.saveDeviceId [\"id-1\"]" splits into module DeviceId, method saveDeviceId and
        // the JSON array ["id-1"]; without a space the arguments default to an empty array.
        int space = call.indexOf(' ');
        String[] name = (space < 0 ? call : call.substring(0, space)).split("\\.");
        JSONArray args = new JSONArray(space < 0 ? "[]" : call.substring(space + 1));
        ReactNativeHost host = ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost();
        NativeModule module = host.getModule(name[0]);
        Method method = null;
        // Only methods annotated with ReactMethod match, and if several overloads match, the last
        // one declared is kept.
        for (Method m : module.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name[1]) && m.isAnnotationPresent(ReactMethod.class)) {
                method = m;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        // Every parameter but the last is filled from the JSON array by position; the last slot is
        // taken for the Promise.
        for (int i = 0; i < types.length - 1; i++) {
            values[i] = convert(args.get(i), types[i]);
        }
        // A one-element array lets the anonymous Promise store the outcome that the caller reads
        // after invoke returns.
        String[] settled = new String[1];
        values[types.length - 1] = new Promise() {
            @Override
            public void resolve(Object value) {
                settled[0] = "resolve " + value;
            }

            @Override
            public void reject(String code) {
                // Both reject forms write to the same cell, so a caller sees "reject CODE" or
                // "reject CODE message".
                settled[0] = "reject " + code;
            }

            @Override
            public void reject(String code, String message) {
                settled[0] = "reject " + code + " " + message;
            }
        };
        method.invoke(module, values);
        return settled;
    }

    private static Object convert(Object json, Class<?> type) throws Exception {
        if (type == ReadableArray.class) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // JSON nulls are turned into Java nulls, so the React array reports them as null
                // rather than as JSONObject.NULL.
                list.add(array.isNull(i) ? null : array.get(i));
            }
            return new JavaOnlyArray(list);
        }
        // JSON numbers can arrive as any Number subtype, so int parameters are narrowed with
        // intValue; every other type gets the JSON value unchanged.
        return type == int.class ? ((Number) json).intValue() : json;
    }

    static void idle(long millis, java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Each round advances the looper's clock by 50 ms and sleeps 20 ms of real time, which
        // lets background threads post results; the deadline is measured in real time, not looper
        // time.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
