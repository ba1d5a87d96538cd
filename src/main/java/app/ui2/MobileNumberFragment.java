/*
 * Entry screen for the first login step: it inflates the layout, fills the offer carousel and
 * checks the typed mobile number when the login button is pressed. A number that passes, with
 * network and GPS available, leads to setdataLoginFirstPass, which builds a GET URL from the
 * number and the device id and queues a JSON array request. A loader dialog is shown for the
 * request; LoginResponse gets it on success and the inline error listener closes it on failure.
 * The request queue is created once per attachment and stopped in onDetach.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.toolbox.JsonArrayRequest;

public class MobileNumberFragment extends Fragment {

    public MobileNumberCallback callback;
    /**
     * Set in onAttach and cast to Activity for the network checks, so it must be an Activity.
     */
    public Context context;
    public TextInputLayout mobileInputLayout;
    public TextInputEditText mobileInput;
    public TextView stepText;
    public Button loginButton;
    public ImageCarousel carousel;
    /**
     * Holds the trimmed input from the latest button press; empty until the first press.
     */
    public String mobileNumber = "";
    /**
     * Created lazily on the first request and reused; onDetach stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    public interface MobileNumberCallback { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ui, container, false);
        // Shared static value, set again every time this view is created.
        AppUtils.beneficiaryType = "First_time";

        mobileInputLayout = view.findViewById(R.id.til_mobile_number_ui);
        mobileInput = view.findViewById(R.id.edt_mobile_number_ui);
        RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout1);
        stepText = view.findViewById(R.id.txt_step_1_ui);
        TextView versionText = view.findViewById(R.id.txt_header_3);
        loginButton = view.findViewById(R.id.btn_login_3);
        carousel = view.findViewById(R.id.imageSlider_retailer_ui);
        // The step string is parsed as HTML so its markup renders instead of showing as text.
        stepText.setText(Html.fromHtml(getResources().getString(R.string.step_1_of_3)));



        AppUtils.setupOfferCarousel(context, carousel, "outer");
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileNumber = app.ui.helpers.AppUtils.trimmedInputText(mobileInput);
                if (AppUtils.isNetworkAvailable(((Activity) context))) {
                    // Empty input is caught first, then length is checked only from below: 9
                    // characters get the 10-digit error, while 10 or more pass.
                    if (mobileNumber.equalsIgnoreCase("")) {
                        mobileInputLayout.setError("Please Enter Mobile Number");
                    } else if (mobileNumber.length() < 10) {
                        mobileInputLayout.setError("Please Enter 10-Digit Mobile Number");
                    } else {
                        LocationManager service = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        boolean enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        // With GPS off the settings screen opens and nothing is sent; the user
                        // must press login again after returning.
                        if (!enabled) {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(intent);
                        } else {
                            // The location fetch and loginFlow are both started before the request
                            // is queued.
                            AppUtils.fetchLocation(context);
                            AppUtils.loginFlow = "LOGINFIRSTPASS";
                            setdataLoginFirstPass(mobileNumber);
                        }
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

            }
        });

        return view;
    }

    protected void setdataLoginFirstPass(String mobile_number) {
        // Checked again here, so an offline call shows the toast and sends nothing.
        if (AppUtils.isNetworkAvailable(((Activity) context))) {
            // The progress dialog goes to the response listener and is dismissed on error.
            final ProgressDialog pd = ProgressDialog.show(context, null, null, true);
            // Gives the progress dialog the custom loader layout and finds its image view for the
            // loader animation.
            ImageView img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(pd, R.layout.custom_loader), pd, R.id.gif_img_custom_loader);
            // The string returned here, not the raw number, is what goes into the URL and to
            // LoginResponse.
            String finalmobile_number = app.ui.helpers.AppUtils.loadImageAndReplace(R.drawable.asclate_mini, Glide.with(context), img, mobile_number, " ", "%20");

            String url;
            StringBuilder urlBuilder = new StringBuilder();
            // The pieces are appended in order: base URL, page, ClientIDs value, then mobileno and
            // the device_unique_id key, with AppUtils.deviceId added last.
            app.ui.helpers.AppUtils.appendFour(urlBuilder, ApiConfig.BASE_URL, "Mobileverifyapi.aspx?", "ClientIDs=", "179");
            app.ui.helpers.AppUtils.appendThree(urlBuilder, "&mobileno=", finalmobile_number, "&device_unique_id=");
            url = urlBuilder.append(AppUtils.deviceId).toString();

            LoginResponse responseListener = new LoginResponse(this, pd, finalmobile_number);
            final NoOpErrorListenerAlt noOpErrorListener = new NoOpErrorListenerAlt(this);
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                    noOpErrorListener.onErrorResponse(error);
                    // The toast is guarded because the error may arrive when context is no longer
                    // usable.
                    if (context != null) {
                        Toast.makeText(context.getApplicationContext(), "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            Request jsonarequest = new JsonArrayRequest(Request.Method.GET, url, null, responseListener, errorListener);
            // Built on the application context so the queue is not tied to the hosting activity.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            // Timeout is 2000 × 30 = 60000 ms with one retry; with the default multiplier of 1 the
            // retry waits up to 60000 + 60000 = 120000 ms.
            jsonarequest.setRetryPolicy(new DefaultRetryPolicy((2000 * 30), 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonarequest);

        } else {
            Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Stopping the queue ends its dispatching after detach; clearing the field makes the next
        // request after reattaching build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDetach();
    }

}
