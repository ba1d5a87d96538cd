/*
 * Builds the landline recharge form: it inflates the layout, restyles it from the AppUtils theme
 * strings when landlineStatus is "True", and sends taps on operator, circle, contact icon and
 * submit through one onClick. Operator and circle taps pass the matching name array to the
 * ServicesFragment held in pickerCallback and record which list was opened in pickerType. The
 * contact icon either starts the contact picker or asks for READ_CONTACTS. The permission result
 * and the picker result both come back to this fragment under request code 1, and the picked
 * number ends up in the number field. Submit taps only update the one-second tap guard.
 */
package app.ui2;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Objects;

import androidx.fragment.app.Fragment;

public class LandlineFragment extends Fragment implements View.OnClickListener{
	public TextInputEditText number;
	public ImageView imgContacts;
	public Context context;
	public TextView selectOperator, selectCircle, txt_title;
	/**
	 * phn holds the last number taken from a picked contact, with any leading "+" and two digits
	 * removed.
	 */
	public String phn="", selectedCircle="", selectedOperator = "";
	public String operator_arr[] = {"Airtel Landline","BSNL Landline","DOCOMO Landline","MTNL Landline"};
	/**
	 * Each code matches the operator name at the same index in operator_arr.
	 */
	public String operatorCode[] = {"ATL","BSL","DOL","MTL"};
	public String[] circle_arr = {"Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chhattisgarh","Goa","Gujarat","Haryana","Himachal Pradesh","Jammu and Kashmir","Jharkhand","Karnataka","Kerala","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Orissa","Punjab","Rajasthan","Sikkim","Tamil Nadu","Tripura","Uttar Pradesh","Uttarakhand","West Bengal","Delhi","Chandigarh","Pakistan State","Victoria","Telangana"};
	/**
	 * Each code matches circle_arr by index, not by value: "31" is skipped, so index 30 maps to
	 * "32" and a code cannot be worked out as index + 1.
	 */
	public String[] circle_code_arr = {"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","32","33","34"};

	/**
	 * The callback is cast to ServicesFragment on every operator or circle tap, so it must be set
	 * to one before those taps, or the cast fails.
	 */
	public PickerCallback pickerCallback;
	/**
	 * 1 after the operator list was opened and 2 after the circle list, so the picker's answer can
	 * be matched to its list.
	 */
	public int pickerType;
	/**
	 * Time of the last accepted submit tap, in SystemClock.elapsedRealtime milliseconds.
	 */
	public long mLastClickTime = 0;
	public LinearLayout topLayout, bottomLayout;
	public  Button submitButton;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The stored context is later used for the content resolver, the toast and the cast to
		// MainActivity.
		this.context = context;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_landline, container, false);

		selectOperator = (TextView) view.findViewById(R.id.selectOperator);
		selectCircle = (TextView) view.findViewById(R.id.selectCircle);

		number = view.findViewById(R.id.numberField);
		TextInputEditText amount = view.findViewById(R.id.amountField);
		TextInputLayout numberLay  =view.findViewById(R.id.numberLayout);
		TextInputLayout amountLay = view.findViewById(R.id.amountLayout);

		imgContacts = (ImageView) view.findViewById(R.id.contactImage);
		txt_title 		= view.findViewById(R.id.txt_title);
		topLayout = view.findViewById(R.id.linear_layout_landline_1);
		bottomLayout = view.findViewById(R.id.linear_layout_landline_2);
		submitButton = view.findViewById(R.id.button1);

		// Apply the configured colours and texts when a custom theme is enabled
		if (!app.util.AppUtils.landlineStatus.equalsIgnoreCase("")) {
			if (app.util.AppUtils.landlineStatus.equalsIgnoreCase("True")) {
				// Each theme value is a colour string for Color.parseColor, such as "#FF0000". An
				// empty string skips that setting and keeps the layout's own colour.
				if (!app.util.AppUtils.landlineBgColor1.equalsIgnoreCase(""))
					topLayout.setBackgroundColor(Color.parseColor(app.util.AppUtils.landlineBgColor1));
				if (!app.util.AppUtils.landlineSubmitButtonBgColor.equalsIgnoreCase(""))
					submitButton.setBackgroundColor(Color.parseColor(app.util.AppUtils.landlineSubmitButtonBgColor));
				if (!app.util.AppUtils.landlineHeadBottomTextColor.equalsIgnoreCase(""))
					txt_title.setTextColor(Color.parseColor(app.util.AppUtils.landlineHeadBottomTextColor));
				if (!app.util.AppUtils.landlineSubmitButtonTextColor.equalsIgnoreCase(""))
					submitButton.setTextColor(Color.parseColor(app.util.AppUtils.landlineSubmitButtonTextColor));
				if (!app.util.AppUtils.landlineBgColor2.equalsIgnoreCase("")) {
					// getCurrent returns the drawable that is showing now, so bottomLayout's
					// background must resolve to a GradientDrawable for this cast to work.
					GradientDrawable drawable2 = (GradientDrawable) bottomLayout.getBackground().getCurrent();
					drawable2.setColor(Color.parseColor(app.util.AppUtils.landlineBgColor2));
				}
				if (!app.util.AppUtils.landlineHeadBottomText.equalsIgnoreCase(""))
					txt_title.setText(app.util.AppUtils.landlineHeadBottomText);
				if (!app.util.AppUtils.landlineSubmitButtonText.equalsIgnoreCase(""))
					submitButton.setText(app.util.AppUtils.landlineSubmitButtonText);
			}}


		imgContacts.setOnClickListener(this);
		selectOperator.setOnClickListener(this);
		selectCircle.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The toolbar title is set only for the "Retailer" role, in any letter case, and this
		// needs the attached context to be a MainActivity.
		if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer"))
			((MainActivity)context).toolbarTitle.setText("Landline");

	}
	@Override
	public void onDetach() {
		super.onDetach();

	}

	@Override
	public void onClick(View v) {

		Intent intent;
		switch (v.getId()) {
			case R.id.selectCircle:
				((ServicesFragment)pickerCallback).defaultText="Landline";
				((ServicesFragment)pickerCallback).openCustomList(circle_arr,"Circle");
				pickerType=2;

				break;
			case R.id.selectOperator:

				((ServicesFragment)pickerCallback).defaultText="Landline";
				((ServicesFragment)pickerCallback).openCustomList(operator_arr,"Operator");
				pickerType=1;

				break;
			case R.id.contactImage:
				// The cached flag skips the permission request. If the flag is false,
				// onRequestPermissionsResult opens the picker once permission is granted.
				if(app.util.AppUtils.contactsPermissionGranted)
				{
					intent = new Intent(Intent.ACTION_PICK);
					intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
					// onActivityResult ignores reqCode and resultCode and acts on any result that
					// carries a data URI.
					startActivityForResult(intent, 1);
				}else{
					requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},1);
				}break;
			case R.id.button1:
				// Ignore repeated taps within one second
				if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
					return;
				}
				// Only accepted taps reset the time. Taps at 0, 600 and 1200 ms: the one at 600 is
				// ignored and the one at 1200 is accepted, since 1200 − 0 ≥ 1000.
				mLastClickTime = SystemClock.elapsedRealtime();
				break;

		}

	}
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {

		if (data != null) {
			Uri uri = data.getData();

			if (uri != null) {
				Cursor c = null;

				try {
					// The projection order fixes the column indexes read below: 0 is NUMBER and 1
					// is TYPE.
					c = Objects.requireNonNull(context).getContentResolver().query(uri,
							new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.TYPE },
							null, null, null);

					if (c != null && c.moveToFirst()) {
						String num = c.getString(0);
						// Only spaces are removed. Dashes or brackets in the stored number stay in
						// the text.
						num = num.replaceAll(" ", "");
						int type = c.getInt(1);

						// Drop the leading "+" and two-digit country code
						if (num.toCharArray()[0] == '+')
						{
							phn = num;
							// Example: "+44 20 7946 0000" becomes "+442079460000", and
							// substring(3) gives "2079460000".
							phn = phn.substring(3,num.length());
						}
						else
							phn = num;

						number.setText(phn);
					}
				} finally {
					// The cursor is closed in finally, so it is released even when reading a row
					// throws.
					if (c != null) {
						c.close();
					}
				}
			}
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// A cancelled request returns an empty grantResults and counts as a denial. A grant is
			// cached in app.util.AppUtils, so later taps open the picker straight away.
			case 1:if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				app.util.AppUtils.contactsPermissionGranted = true;
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
				startActivityForResult(intent, 1);
			}else{
				// This toast helper is in app.ui.helpers.AppUtils, a different class from the
				// app.util.AppUtils used elsewhere in this fragment.
				app.ui.helpers.AppUtils.showAppToast(context,"Unable to use this feature without Permission",1);
			}
				break;

		}
	}

	/**
	 * The interface has no methods, and onClick reaches openCustomList and defaultText only by
	 * casting the callback to ServicesFragment.
	 */
	public interface PickerCallback {
	}

}
