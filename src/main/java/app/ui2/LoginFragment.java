/*
 * Shows the password step of login for a mobile number passed in from the previous step.
 * onCreateView wires the views. The login tap checks the password field, the network and GPS, then
 * builds a login URL and queues a Volley request. That request's reply goes to
 * LoginPasswordResponseListener and its failure to ErrorDismissListener, and both share one loader
 * dialog. The forgot link swaps in ForgotPasswordFragment on the back stack. Phone and password
 * are fields shared by the click handlers, and the login path casts the attached context to
 * FirstActivity.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Collections;
import java.util.Objects;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import app.util.LoginPasswordResponseListener;
import app.util.ErrorDismissListener;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.internal.Preconditions;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * This is the Login(Mobile + Password) Fragment of the App.
 */
public class LoginFragment extends Fragment
{
	
	/**
	 * Set in onAttach. The click handlers cast it to Activity and to FirstActivity, so the
	 * fragment must be attached to a FirstActivity for login to work.
	 */
	public Context context;
	public Button loginButton;
	public TextView forgotText, stepText;
	public TextInputEditText phoneInput,passwordInput;
	/**
	 * Both start empty. Phone is filled only from the "Phone" argument, and password is read again
	 * on each login tap.
	 */
	public String phone="" ,password="";
	public LoginHost host;
	public TextInputLayout passwordLayout;
	public ImageCarousel carousel;
	/**
	 * Created on the first login request and reused for later taps on the same fragment.
	 */
	private RequestQueue requestQueue;

	/**
	 * Here, handling how to get the Context from the Activity which the Fragment is being attached.
	 */
	@Override
	public void onAttach(Context context) {

		super.onAttach(context);
		this.context = context;

	}

	/**
	 * Create the Fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	/**
	 * Here, initialise all UI elements, and the onClick Listeners.<br>
	 * 1.<b>The login button :</b> <br>
	 * Reads the password text.<br>
	 * Checks if the password text is empty. If yes, shows an error on the password field and
	 * exits the function. <br>
	 * If the above condition fails, checks the network and the GPS, connects to the server for
	 * login and handles the response. <br><br>
	 * 2.<b>The forgot PIN text view : </b> <br>
	 * Replaces the current Fragment with a Forgot PIN fragment with the bundle
	 *  containing the mobile number.
     *
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_login, container, false);
		phoneInput=v.findViewById(R.id.phoneEditText_3);
        forgotText=v.findViewById(R.id.forgotText_3);
		stepText=v.findViewById(R.id.txt_step_2_login);
		TextView txtHeader=v.findViewById(R.id.txt_header_3);
		TextView txtContextDetails=v.findViewById(R.id.txt_context_details_3);
		ScrollView scrollView=v.findViewById(R.id.scroll_3);
		passwordInput = v.findViewById(R.id.editText1_3);
		passwordLayout = v.findViewById(R.id.textInputLayout1_3);
		loginButton = v.findViewById(R.id.btn_login_3);
        carousel = v.findViewById(R.id.imageSlider_retailer_login);

		stepText.setText(Html.fromHtml(getResources().getString(R.string.step_2_of_3)));

		AppUtils.setupOfferCarousel(context, carousel, "outer");

		// When the number arrives from the previous step, it is shown greyed and locked so only
		// the password can be changed. Without arguments, phone stays empty and a later login tap
		// fails the non-empty check.
		if (getArguments() != null) {
			phone = getArguments().getString("Phone");
			phoneInput.setText(phone);
			phoneInput.setTextColor(Color.parseColor("#546e7a"));
			phoneInput.setEnabled(false);
			phoneInput.setFocusable(false);
		}

		passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Clears the error left by an empty-password tap as soon as the user starts
				// typing.
				passwordLayout.setErrorEnabled(false);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		/** Open Forgot PIN fragment when the "Forgot PIN?" text is clicked */
		forgotText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			    // The number handed to the next screen comes from the host activity's phoneNumber,
			    // not from this fragment's phone field.
			    FirstActivity firstActivity = (FirstActivity) host;
			    Objects.requireNonNull(firstActivity);

				Bundle bundle = new Bundle();
				bundle.putString("Phone",firstActivity.phoneNumber);
				FragmentManager fragmentManager = firstActivity.getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				ForgotPasswordFragment criteriaFragment = new ForgotPasswordFragment();
				criteriaFragment.setArguments(bundle);
				// Replacing into relativeLayout1 with a back-stack entry lets Back return here.
				// commitAllowingStateLoss lets the commit run even after the activity saved its
				// state, though such a change may not be restored.
				fragmentTransaction.replace(R.id.relativeLayout1, criteriaFragment, "Forgot");
				fragmentTransaction.addToBackStack("Forgot");
				fragmentTransaction.commitAllowingStateLoss();

			}
		});

		/** Validate input and send login request when the login button is clicked */
		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				password = passwordInput.getText().toString();
				// An empty password only sets the layout error and stops. A whitespace-only
				// password such as " " is not empty and goes on.
				if (password.isEmpty()) {
					passwordLayout.setError("*Please Enter Password");
				}
				else
				{
					if (AppUtils.isNetworkAvailable((Activity)context))
					{

						// With GPS off, the location settings screen opens and no request is sent,
						// so the user must tap login again after turning it on.
						if (!((LocationManager) context
								.getSystemService(Context.LOCATION_SERVICE))
								.isProviderEnabled(
										LocationManager.GPS_PROVIDER
								)) {
							Intent intent = new Intent(
									Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							context.startActivity(intent);
						} else {

							// Validate the credential (mobile number and password) before logging in
							Preconditions.checkNotNull(phone, "credential identifier cannot be null");
							String trimmedPhone = phone.trim();
							Preconditions.checkNotEmpty(trimmedPhone, "credential identifier cannot be empty");
							if (password != null && TextUtils.isEmpty(password)) {
								throw new IllegalArgumentException("Password must not be empty if set");
							}
							if (!TextUtils.isEmpty(null) && !TextUtils.isEmpty(password)) {
								throw new IllegalArgumentException("Password and AccountType are mutually exclusive");
							}
							Collections.emptyList();

							// Its prefs are handed to the response listener so it can store the
							// login result.
							FirstActivity firstActivity = (FirstActivity) context;
							SharedPreferences sharedPreferences = firstActivity.prefs;

							if (AppUtils.isNetworkAvailable(firstActivity)) {
								// An indeterminate dialog is re-skinned with custom_loader on a
								// transparent window. The same dialog goes to both listeners so
								// either outcome can close it.
								ProgressDialog pd = ProgressDialog.show(firstActivity, null, null, true);
								pd.setContentView(R.layout.custom_loader);
								Window window = pd.getWindow();
								window.setBackgroundDrawable(new ColorDrawable(0));
								ImageView gifImageView = pd.findViewById(R.id.gif_img_custom_loader);
								Glide.with(firstActivity).load(R.drawable.asclate_mini).into(gifImageView);

								// Only spaces are escaped, e.g. "98765 43210" becomes
								// "98765%2043210". deviceId is written back to the shared AppUtils
								// field, so later requests see the escaped value.
								String mobileNo = trimmedPhone.replaceAll(" ", "%20");
								String pass = password.replaceAll(" ", "%20");
								AppUtils.deviceId = AppUtils.deviceId.replaceAll(" ", "%20");

								StringBuilder url = new StringBuilder();
								// Gives BASE_URL +
								// "Loginapi.aspx?ClientIDs=179&mobileno=<mobileNo>&IMEI=<deviceId>&Login_Type=1";
								// the password is not part of the URL.
								url.append(ApiConfig.BASE_URL).append("Loginapi.aspx?").append("ClientIDs=").append("179");
								url.append("&mobileno=").append(mobileNo);
								url.append("&IMEI=").append(AppUtils.deviceId).append("&Login_Type=").append("1");

								// The listener gets the escaped number and the escaped password.
								// The request below is given the unescaped password under the key
								// "password".
								LoginPasswordResponseListener listener = new LoginPasswordResponseListener(pd, firstActivity, mobileNo, sharedPreferences, pass);
								ErrorDismissListener errorListener = new ErrorDismissListener(pd);

								Request request = new FormJsonArrayRequest(url.toString(), listener, errorListener, "password", password);
								// Built once with the application context rather than the
								// activity, then reused.
								if (requestQueue == null) {
									requestQueue = Volley.newRequestQueue(firstActivity.getApplicationContext());
								}
								// The first attempt waits 60 s and one retry is allowed. With
								// multiplier 1.0, the retry's timeout becomes 60000 + 60000 × 1.0
								// = 120000 ms.
								request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
								requestQueue.add(request);
							} else {
								// Reached only if the connection drops between the outer network
								// check and this one.
								Toast.makeText(firstActivity.getApplicationContext(), firstActivity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
							}

							passwordLayout.setErrorEnabled(false);
						}
					}
					else{
						Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();}
				}
			}
		});

		return v;
	}

	/**
	 * Detach from the context.
     *
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Resume the Fragment.
     *
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Pause the Fragment.
     *
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Host of the Fragment.
	 */
	public interface LoginHost {

	}
}
