package sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import callback.ContextConsumer;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's channel info, and the OAID lookup on the phone's OAID service.
 */
public final class OaidHelper {
    /**
     * The application's meta-data entries in AndroidManifest.xml, "channel" among them.
     */
    public static Map<String, String> readChannels(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // the app's own package is always installed
            throw new IllegalStateException(e);
        }
        Map<String, String> channels = new HashMap<>();
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                channels.put(key, String.valueOf(metaData.get(key)));
            }
        }
        return channels;
    }

    /**
     * Asks the OAID service for the id; the consumer gets the answer on the main looper, if any.
     */
    public static void getOaid(Context context, ContextConsumer consumer) {
        OaidService.request(consumer);
    }
}
