package app.kit.core.common;

import android.os.Environment;

import java.io.File;

/**
 * State shared by the card-reader device kit: the last error message and where its files go.
 */
public class AppGlobals {
    /** The text of the last error a device request met. */
    public static String lastErrorMessage;

    /** The path of file {@code name} in the kit's folder {@code folder} (created if missing). */
    public static String getFilePath(String folder, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, name).getPath();
    }
}
