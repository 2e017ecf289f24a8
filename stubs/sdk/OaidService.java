package sdk;

import android.os.Handler;
import android.os.Looper;

import callback.ContextConsumer;

/**
 * Stand-in for the phone's OAID service, which belongs to the device and is not here. It answers
 * on the main looper with the OAID that a test or a run has set, and never answers while none is
 * set, as a phone whose service stays silent.
 */
public final class OaidService {
    public static volatile String oaid;

    public static void request(ContextConsumer consumer) {
        String id = oaid;
        if (id != null) {
            new Handler(Looper.getMainLooper()).post(() -> consumer.accept(id));
        }
    }
}
