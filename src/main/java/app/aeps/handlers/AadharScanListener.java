/*
 * Picasso load callback for the Aadhar download QR image: both outcomes hide the activity's
 * progress bar, and on failure the image view is reset to the ic_scan drawable, while success
 * leaves the loaded image in place.
 */
package app.aeps.handlers;

import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.Aadhar_Download_Activity;

import com.squareup.picasso.Callback;

public class AadharScanListener implements Callback {
    public final Aadhar_Download_Activity.ScanSession scanner;

    public AadharScanListener(Aadhar_Download_Activity.ScanSession scanner) {
        this.scanner = scanner;
    }

    @Override
    public void onError(Exception e) {
        scanner.activity.pb_qr_aadharDownload.setVisibility(View.GONE);
        scanner.activity.img_qr_aadharDownload.setImageResource(R.drawable.ic_scan);
    }

    @Override
    public void onSuccess() {
        scanner.activity.pb_qr_aadharDownload.setVisibility(View.GONE);
    }
}
