package com.qqdd.taojindaohang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import channel.MethodCall;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.OaidService;

/**
 * The README's start command: starts MainActivity in Robolectric, the Android host, calls each
 * of its channels through the engine stand-in as the Dart front end would, and prints the
 * replies. -Doaid sets the OAID service's answer, -Dpath the package that install gets.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        OaidService.oaid = System.getProperty("oaid");
        Map<String, Reply> replies = new LinkedHashMap<>();
        for (String call : new String[] {"channel/getChannel", "channel/getChannels", "device/getAndroidId", "device/getOAID", "install/install"}) {
            String[] parts = call.split("/");
            replies.put(call, new Reply());
            activity.engine.invokeMethod("com.qqdd.taojindaohang/" + parts[0], new MethodCall(parts[1], Collections.singletonMap("path", System.getProperty("path"))), replies.get(call));
        }
        // the OAID reply comes on the main looper, at the latest once timeoutMillis has passed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.timeoutMillis));
        replies.forEach((call, reply) -> System.out.println(call + " -> " + reply.replies));
    }
}
