package imaging;

import android.graphics.Bitmap;

/**
 * Receives a bank logo from AssetDownloadManager: once from the cache or the download, and again
 * when a newer copy arrives.
 */
public interface BitmapCallback {
    void onImageLoaded(Bitmap bitmap);

    void onImageRefreshed(Bitmap bitmap);
}
