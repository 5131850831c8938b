/*
 * Shared Robolectric base for the SDK tests: it holds one StubServer per sandbox, builds a fresh
 * Activity for each test and provides helpers to write manifest meta-data and to wait for
 * asynchronous work. JUnit runs a superclass @Before before a subclass's, so the subclasses' setup
 * code can already use server and activity.
 */
package com.zennolio;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import com.zennolio.gamesdk.net.service.BaseService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Runs each test in an Activity against the stand-in server, started once per sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static, so it is started only once while the class stays loaded; port 0 lets the system
     * choose a free port, and BaseService is pointed at its URL that one time.
     */
    protected static StubServer server;
    protected Activity activity;

    @Before
    public void startServerAndActivity() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            BaseService.setServer(server.url());
        }
        // A new activity per test, so fragments shown by earlier tests stay on the old activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** the game's manifest meta-data */
    protected static void setMetaData(String key, String value) {
        // Edits the application's package info held by the shadow package manager, which is where
        // the SDK reads its meta-data.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        // The bundle is null when no meta-data exists yet, so it is created on first use.
        if (info.metaData == null) {
            info.metaData = new Bundle();
        }
        info.metaData.putString(key, value);
    }

    /** runs the main looper until the condition holds (answers come from a background thread) */
    protected static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds, with each round idling the main looper so posted callbacks
        // run, then checking the condition, then sleeping 10 ms so background threads can
        // progress.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked, so the BooleanSupplier-based helper needs no
                // throws clause.
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }
}
