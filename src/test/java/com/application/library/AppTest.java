/*
 * Base class for the app's Robolectric tests. launch takes MainActivity through its full setup and
 * records the controller. After every test, finish takes each recorded controller through pause,
 * stop and destroy, then clears Picasso's static singleton.
 */
package com.application.library;

import android.app.Application;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as Android does and cleans up after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        return controller;
    }

    @After
    public void finish() throws Exception {
        for (ActivityController<?> controller : started) {
            // Each launched activity runs through the rest of its lifecycle in the order Android
            // uses.
            controller.pause().stop().destroy();
        }
        // MainApplication sets Picasso's singleton, which outlives the test in Robolectric's class loader.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        // The field is private, so reflection must lift access before writing it; the null target
        // works because the field is static.
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
