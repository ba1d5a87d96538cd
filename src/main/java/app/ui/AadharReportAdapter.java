/*
 * Shows a list of transaction records as animated cards in a RecyclerView, one card per record
 * except the last. onCreateViewHolder inflates a card and its holder looks up the card's views
 * once. onBindViewHolder then fills those views from the record at the given position, decoding an
 * inline base64 photo and writing each text field as a labelled line, with "N.A" for an empty
 * value. Any exception while binding shows a short toast and leaves the rest of that card as it
 * was.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.util.List;

import app.model.TransactionRecord;
import com.bumptech.glide.Glide;

public class AadharReportAdapter extends RecyclerView.Adapter {
	/**
	 * Read by getItemCount and onBindViewHolder and handed to every holder. The constructor keeps
	 * the caller's list object itself, so the caller's changes appear once the adapter is
	 * notified.
	 */
	public List<TransactionRecord> reports;
	
	public Context context;
	public class AadharReportViewHolder extends RecyclerView.ViewHolder {
		public TextView urnText;
		public TextView nameText;
		public TextView genderText;
		public TextView dobText;
		public TextView mobileText;
		public TextView emailText;
		public TextView addressText;
		public TextView updateDateText;
		public ImageView profileImage;
		public CutCornerView cardView;
		public List<TransactionRecord> reports;
		/**
		 * Looks up every card view once, so binding needs no further findViewById calls. The list
		 * reference is kept on the holder as given.
		 */
		public AadharReportViewHolder(View view, Context ctx, List<TransactionRecord> reports) {
			super(view);
			this.reports = reports;
			cardView=view.findViewById(R.id.lay_aadharUpdateReport_report_list_ad);
			ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar_profile_image);
			profileImage = (ImageView) view.findViewById(R.id.img_profile_image_aadharUpdateReport_Report_ad);
			urnText = (TextView) view.findViewById(R.id.txt_urn_aadharUpdateReport_Report_ad);
			nameText = (TextView) view.findViewById(R.id.txt_name_aadharUpdateReport_Report_ad);
			mobileText = (TextView) view.findViewById(R.id.txt_mobile_number_aadharUpdateReport_Report_ad);
			emailText = (TextView) view.findViewById(R.id.txt_email_aadharUpdateReport_Report_ad);
			dobText = (TextView) view.findViewById(R.id.txt_dob_aadharUpdateReport_Report_ad);
			genderText = (TextView) view.findViewById(R.id.txt_gender_aadharUpdateReport_Report_ad);
			addressText = (TextView) view.findViewById(R.id.txt_address_aadharUpdateReport_Report_ad);
			updateDateText = (TextView) view.findViewById(R.id.txt_date_of_update_aadharUpdateReport_Report_ad);
		}
	}
	public AadharReportAdapter(Context context, List<TransactionRecord> reports) {
		this.context = context;
		this.reports = reports;
	}
	/**
	 * Example: three records give two rows, at positions 0 and 1, so a bind never reaches the last
	 * index. An empty list gives 0 instead of -1.
	 */
	@Override
	public int getItemCount() {
		// The list ends with the holder's present record, which is not an update and is not shown.
		return Math.max(reports.size()-1, 0);
	}
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because onCreateViewHolder only creates AadharReportViewHolder instances.
		AadharReportViewHolder myViewHolder = (AadharReportViewHolder)holder;
		try {
			TransactionRecord record = this.reports.get(position);
			// The slide-in runs on every bind, so a card also slides in again when it is rebound
			// while scrolling.
			Animation animation = AnimationUtils.loadAnimation(this.context, android.R.anim.slide_in_left);
			myViewHolder.cardView.startAnimation(animation);
			// Every string field of the record must be non-null. A null throws here or below, and
			// the catch then stops binding the rest of this card. When photo is empty, the image
			// view is cleared.
			if(!record.photo.equalsIgnoreCase("")) {
				// photo is a data URI; strip everything up to the comma before decoding
				String pureBase64Encoded = record.photo.substring(record.photo.indexOf(",")  + 1);
				// Base64.decode throws IllegalArgumentException on malformed input, and the catch
				// below turns that into the error toast. Example: "data:image/png;base64,XYZ"
				// leaves "XYZ" after the substring. A string with no comma is decoded whole,
				// because indexOf gives -1 and the substring then starts at 0.
				byte[] decodedString = Base64.decode(pureBase64Encoded, Base64.DEFAULT);
				Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
				// Glide receives the already decoded bitmap and crops it to fill the image view.
				Glide.with(this.context).load(decodedByte).centerCrop().into(myViewHolder.profileImage);
			} else {
				// Clearing cancels any load still pending for this view, so a recycled card does
				// not later show a photo from the record it held before.
				Glide.with(this.context).clear(myViewHolder.profileImage);
				myViewHolder.profileImage.setImageDrawable(null);
			}
			// Every field below follows the same rule. The text view is set bold in both branches,
			// and an empty value is written as the label plus "N.A"; for example, an empty urn
			// gives "URN : N.A". Because the comparison is with the empty string, equalsIgnoreCase
			// acts here as an emptiness check, and a value of only spaces is shown as it is.
			if (!record.urn.equalsIgnoreCase("")) {
				myViewHolder.urnText.setTypeface(null, Typeface.BOLD);
				myViewHolder.urnText.setText("URN : "+record.urn);
			}else{
				myViewHolder.urnText.setTypeface(null, Typeface.BOLD);
				myViewHolder.urnText.setText("URN : "+"N.A");
			}
			if (!record.name.equalsIgnoreCase("")) {
				myViewHolder.nameText.setTypeface(null, Typeface.BOLD);
				myViewHolder.nameText.setText("Name : "+record.name);
			}else{
				myViewHolder.nameText.setTypeface(null, Typeface.BOLD);
				myViewHolder.nameText.setText("Name : "+"N.A");
			}
			if (!record.mobile.equalsIgnoreCase("")) {
				myViewHolder.mobileText.setTypeface(null, Typeface.BOLD);
				myViewHolder.mobileText.setText("Mobile : "+record.mobile);
			}else{
				myViewHolder.mobileText.setTypeface(null, Typeface.BOLD);
				myViewHolder.mobileText.setText("Mobile : "+"N.A");
			}
			if (!record.email.equalsIgnoreCase("")) {
				myViewHolder.emailText.setTypeface(null, Typeface.BOLD);
				myViewHolder.emailText.setText("Email : "+record.email);
			}else{
				myViewHolder.emailText.setTypeface(null, Typeface.BOLD);
				myViewHolder.emailText.setText("Email : "+"N.A");
			}
			if (!record.dob.equalsIgnoreCase("")) {
				myViewHolder.dobText.setTypeface(null, Typeface.BOLD);
				myViewHolder.dobText.setText("DOB : "+record.dob);
			}else{
				myViewHolder.dobText.setTypeface(null, Typeface.BOLD);
				myViewHolder.dobText.setText("DOB : "+"N.A");
			}
			if (!record.gender.equalsIgnoreCase("")) {
				myViewHolder.genderText.setTypeface(null, Typeface.BOLD);
				myViewHolder.genderText.setText("Gender : "+record.gender);
			}else{
				myViewHolder.genderText.setTypeface(null, Typeface.BOLD);
				myViewHolder.genderText.setText("Gender : "+"N.A");
			}
			if (!record.address.equalsIgnoreCase("")) {
				myViewHolder.addressText.setTypeface(null, Typeface.BOLD);
				myViewHolder.addressText.setText("Address : "+record.address);
			}else{
				myViewHolder.addressText.setTypeface(null, Typeface.BOLD);
				myViewHolder.addressText.setText("Address : "+"N.A");
			}
			if (!record.updateDate.equalsIgnoreCase("")) {
				myViewHolder.updateDateText.setTypeface(null, Typeface.BOLD);
				myViewHolder.updateDateText.setText("Update Date : "+record.updateDate);
			}else{
				myViewHolder.updateDateText.setTypeface(null, Typeface.BOLD);
				myViewHolder.updateDateText.setText("Update Date : "+"N.A");
			}

		} catch (Exception e) {
			// A failure in any field ends binding for this card, and fields not yet reached keep
			// whatever a recycled holder showed before.
			app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		// Inflating with a null parent means the layout_ attributes on the item's root are not
		// applied. The view is not attached here; RecyclerView attaches it later.
		View view = layoutInflater.inflate(R.layout.aadhar_update_report_list_single_item, null);
		return new AadharReportViewHolder(view,this.context,reports);
	}
}
