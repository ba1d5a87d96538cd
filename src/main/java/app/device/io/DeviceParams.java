package app.device.io;

import android.os.Build;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Per-phone connection parameters of the card reader. Audio parameters, in order: setBpsBase,
 * sendleading, sendleading2, leadingnumber, dflag0, termtype, nMaxVolume, nfudu, npacklen,
 * nsendpacksize, audioSource, sendmode. Bluetooth parameters: type.
 */
public final class DeviceParams {

    public static final String TAG = "DeviceParams";

    public static int[] defaultAudioParams = {0, 0, 0, 20, 0, 0, 100, 0, 0, 0, 1, 0};

    /** Saved audio parameters by device key. */
    public static Map<String, int[]> audioParams = new HashMap<String, int[]>();

    /** Saved Bluetooth parameters by device key. */
    public static Map<String, int[]> bluetoothParams = new HashMap<String, int[]>();

    /** The key this phone's parameters are saved under, e.g. "samsung SM-G960F". */
    public static String deviceKey() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /** Splits "name=value name2=value2 " into its pairs; a word without '=' is skipped. */
    public static Map<String, String> parseParams(String params) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (params == null) {
            return map;
        }
        for (String word : params.trim().split("\\s+")) {
            int eq = word.indexOf('=');
            if (eq > 0) {
                map.put(word.substring(0, eq), word.substring(eq + 1));
            }
        }
        return map;
    }
}
