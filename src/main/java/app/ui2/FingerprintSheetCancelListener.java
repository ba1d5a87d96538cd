package app.ui2;

import android.view.View;

public class FingerprintSheetCancelListener implements View.OnClickListener {
    public final SecondTpinFragment fragment;

    public FingerprintSheetCancelListener(SecondTpinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.bottomSheetDialog.dismiss();
        if (fragment.fingerprintHandler.cancellationSignal != null && !fragment.fingerprintHandler.cancellationSignal.isCanceled())
            fragment.fingerprintHandler.cancellationSignal.cancel();
    }
}
