/*
 * Drives MainActivity's three channels through its engine as the Dart side would, gathering every
 * reply of a call in one list, so a test checks both what was answered and how many times. The
 * OAID tests advance the main looper's clock, where the service's answer and the timeout arrive.
 */
package bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import channel.MethodCall;

import com.qqdd.taojindaohang.MainActivity;
import com.qqdd.taojindaohang.Reply;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sdk.OaidService;

@RunWith(RobolectricTestRunner.class)
public class PackageMethodHandlerTest {
    /**
     * Built through setup so onCreate has registered the handlers before any call.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private List<Object> call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        // Replies that arrive later, while the looper is idled, are added to this same list.
        this.activity.engine.invokeMethod("com.qqdd.taojindaohang/" + channel, new MethodCall(method, arguments), reply);
        return reply.replies;
    }

    private List<Object> install(File file) {
        return call("install", "install", Collections.singletonMap("path", file.getPath()));
    }

    /**
     * Runs main-looper tasks due within the given time; idling timeoutMillis, 3000 ms, reaches the
     * timeout queued by getOAID.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void channelsComeFromTheManifestAndUnknownMethodsAreNotImplemented() {
        assertEquals(List.of("official"), call("channel", "getChannel", null));
        // Editing the package's meta-data after start changes the next answer, so channels are
        // read on each call.
        shadowOf(this.activity.getPackageManager()).getInternalMutablePackageInfo(this.activity.getPackageName()).applicationInfo.metaData.putString("channel", "store");
        assertEquals(List.of("store"), call("channel", "getChannel", null));
        assertEquals(List.of(Collections.singletonMap("channel", "store")), call("channel", "getChannels", null));
        // Each method answers only on its own channel: getOAID on the channel channel, or
        // getChannel on device or install, gives notImplemented.
        assertEquals(List.of("notImplemented"), call("channel", "getOAID", null));
        assertEquals(List.of("notImplemented"), call("device", "getChannel", null));
        assertEquals(List.of("notImplemented"), call("install", "getChannel", null));
    }

    @Test
    public void androidIdComesFromSecureSettings() {
        Settings.Secure.putString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals(List.of("a1b2c3"), call("device", "getAndroidId", null));
    }

    @Test
    public void oaidIsTrimmedBlankedWhenAllZeroAndAnsweredOnce() {
        OaidService.oaid = " ab12 ";
        List<Object> clean = call("device", "getOAID", null);
        OaidService.oaid = "0000-0000";
        List<Object> zeros = call("device", "getOAID", null);
        // Idling past the timeout shows neither call gets a second reply from the timeout: each
        // list holds one entry.
        idle(this.activity.timeoutMillis);
        assertEquals(List.of("ab12"), clean);
        assertEquals(List.of(""), zeros);
    }

    @Test
    public void silentOaidServiceAnswersEmptyAfterTheTimeout() {
        OaidService.oaid = null;
        List<Object> replies = call("device", "getOAID", null);
        // One millisecond short of timeoutMillis nothing has answered; the last millisecond brings
        // the reply, pinning the timeout at exactly 3000 ms.
        idle(this.activity.timeoutMillis - 1);
        assertEquals(List.of(), replies);
        idle(1);
        assertEquals(List.of(""), replies);
    }

    // one test: FileProvider caches its roots statically, and each test gets another cache folder
    @Test
    public void installStartsTheInstallerOrAnswersWhyNot() throws Exception {
        // The checks come in this order: no path gives invalid, a file that does not exist gives
        // missing, and only then the install permission, whose refusal also opens the
        // unknown-sources settings for this package.
        assertEquals(List.of("error invalid"), call("install", "install", Collections.emptyMap()));
        assertEquals(List.of("error missing"), install(new File(this.activity.getCacheDir(), "none.apk")));
        File outside = File.createTempFile("outside", ".apk");
        outside.deleteOnExit();
        assertEquals(List.of("error permission"), install(outside));
        Intent intent = shadowOf(this.activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", intent.getAction());
        assertEquals("package:com.qqdd.taojindaohang", intent.getDataString());
        shadowOf(this.activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // With permission granted, a file outside the app's cache folder is refused with
        // install_failed and starts nothing.
        assertEquals(List.of("error install_failed"), install(outside));
        assertNull(shadowOf(this.activity).getNextStartedActivity());
        File apk = new File(this.activity.getCacheDir(), "update.apk");
        apk.createNewFile();
        // A file in the cache folder goes to the installer as a content URI under the fileprovider
        // authority, with read permission and a new task, and the call answers true.
        assertEquals(List.of(true), install(apk));
        intent = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("content://com.qqdd.taojindaohang.fileprovider/cache/update.apk", intent.getDataString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
    }
}
