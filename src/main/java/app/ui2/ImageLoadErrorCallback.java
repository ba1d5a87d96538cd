/*
 * Picasso callback that does nothing on success and, on failure, puts the user drawable into the
 * referring fragment's share image.
 */
package app.ui2;

import com.renrilio.renrilio.R;

import com.squareup.picasso.Callback;

public class ImageLoadErrorCallback implements Callback {
	public final ReferCodeListener owner;

	public ImageLoadErrorCallback(ReferCodeListener owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess() {
    }

	@Override
	public void onError(Exception e) {
		owner.fragment.shareImage.setImageResource(R.drawable.user);
	}

}
