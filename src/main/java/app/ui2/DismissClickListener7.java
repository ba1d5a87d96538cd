/*
 * Click handler that closes the printerSheetDialog owned by the given fragment.
 */
package app.ui2;

import android.view.View;

public class DismissClickListener7 implements View.OnClickListener {
	public final AadhaarUploadFragment fragment;

	public DismissClickListener7(AadhaarUploadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The dialog must already exist on the fragment when the click arrives, because it is used
		// here without a null check.
		fragment.printerSheetDialog.dismiss();
	}
}
