package com.ralneren.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralneren.education.global.GlobalParams;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import backend.SchoolBackend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the backend stand-in on its own data with user 1001's session, and screens as the host does. */
final class TestSession {

    static SchoolBackend startBackend(String... lines) throws Exception {
        HashMap<String, String> params = GlobalParams.getInstance().getGlobalParams();
        params.clear();
        params.put("UID", "1001");
        params.put("safeKey", "k1001");
        params.put("timeStamp", "1765000000");
        return new SchoolBackend(Arrays.asList(lines)).start(SchoolBackend.PORT);
    }

    /** Runs the screen's actionStart, then starts the activity from the intent that it sent. */
    static <T extends Activity> T launch(Class<T> type, Consumer<Context> actionStart) {
        actionStart.accept(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run answers from the backend until condition holds, 6 s at most. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 6000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
