/*
 * Base class for the Robolectric tests and the example. Before each test it pauses frame
 * callbacks, starts Fresco and the plug-in, and builds a page instance on a fresh Activity.
 * Subclasses then create components and modules by their registered names and move the main looper
 * on with idle.
 */
package com.nornefen.jiaming.uniplugin_controls;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host app under Robolectric: starts the plug-in through its hook, initializes Fresco,
 * opens an Activity, and gives a page instance whose fired events are printed and kept in
 * {@link #events} as "name" or "name[args]".
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PageHost {
    /**
     * Filled by the instance's listener in firing order; tests compare it whole, so one event too
     * many fails them.
     */
    protected final List<String> events = new ArrayList<>();
    protected Activity activity;
    protected WXSDKInstance instance;

    @Before
    public void startHost() {
        // frames come only as the looper's clock is moved on, so animations take their real time
        ShadowChoreographer.setPaused(true);
        SoLoader.setInTestMode();
        Fresco.initialize(RuntimeEnvironment.getApplication());
        // Registers the names before any test calls createComponent or createModule.
        new JiamingControlsAppProxy().onCreate(RuntimeEnvironment.getApplication());
        // setup() takes the Activity through create, start and resume, so views added later get
        // attached and laid out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        instance = new WXSDKInstance(activity, (type, params, args) -> {
            String event = args == null ? type : type + args;
            System.out.println("event " + event);
            events.add(event);
        });
    }

    @After
    public void stopHost() {
        // Fresco is shut down so the next test's initialize starts it fresh.
        Fresco.shutDown();
    }

    /** Creates the registered component, adds its view to the Activity and binds the events. */
    @SuppressWarnings("unchecked")
    protected <C extends WXComponent> C component(String name, String... boundEvents) throws Exception {
        C component = (C) WXSDKEngine.createComponent(name, instance);
        // A component fires only the events added to this set, so a test binds just those it
        // expects.
        component.getEvents().addAll(Arrays.asList(boundEvents));
        activity.addContentView(component.getRealView(), new ViewGroup.LayoutParams(-1, -1));
        idle(100);
        return component;
    }

    @SuppressWarnings("unchecked")
    protected <M extends WXModule> M module(String name) throws Exception {
        return (M) WXSDKEngine.createModule(name, instance);
    }

    /** Runs the main looper's work that is due within millis, a frame every 16 ms. */
    protected void idle(long millis) {
        do {
            // Worked example: idle(40) moves the clock 16, 16, then 8 ms. idle(0) still runs once
            // with 0 and so runs work that is already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(millis, 16)));
            millis -= 16;
        } while (millis > 0);
    }
}
