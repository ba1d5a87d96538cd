/*
 * Lets the user look up appointment slots for today's date, either by a PIN code or by a state and
 * district picked from lists loaded from the server. Creating the view fetches the state list, and
 * choosing a state fetches that state's districts. The radio group swaps which search form is
 * visible. Both search buttons go through onClick, which checks the input and sends a slot request
 * whose JSON reply is handled by a separate listener class. All requests share one Volley queue
 * that is built on first use and stopped in onDestroy, and the chosen names and ids stay in public
 * fields between callbacks.
 */
package app.ui2;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.util.AppUtils;

public class CoWinScheduleFragment2 extends Fragment implements
        View.OnClickListener {

    public TextView titleText;
    public RadioGroup searchModeGroup;
    public LinearLayout pinSearchLayout, districtSearchLayout;
    public TextInputLayout pinInputLayout;
    public TextInputEditText pinEditText;
    public Button btnSearchByPin, btnSearchByDistrict;
    public SearchableSpinner spinnerState, spinnerDistrict;
    /**
     * Display text and server id of the current state and district choice. onClick compares the
     * text with the placeholder labels and with "" to decide whether a district search may run,
     * and the ids are what get sent to the server.
     */
    public String selectedState = "", selectedStateId = "", selectedDistrict = "", selectedDistrictId = "";
    /**
     * Parallel arrays filled from the state and district replies. Each has a placeholder at index
     * 0 with an empty id, so one spinner position indexes both the name array and the id array
     * directly.
     */
    public String[] stateNames, stateIds, districtNames, districtIds;
    /**
     * The PIN as typed when the PIN search button was last pressed; it is cleared when the user
     * switches to PIN mode.
     */
    public String pinCode = "";
    public Context context;
    /**
     * Created on first use by getRequestQueue and shared by every request this fragment sends;
     * onDestroy stops it and sets it back to null.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue from the context saved in onAttach, so it must not run before the fragment
     * is attached. Later calls return the same queue until onDestroy clears it.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers so queued requests are not carried out after
        // the fragment is gone. Setting it to null lets a later getRequestQueue build a fresh
        // queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_co_win_schdeule, container, false);
        titleText = view.findViewById(R.id.txt_title_book_appointment_coWinSchedule);
        searchModeGroup = view.findViewById(R.id.radioGroup_coWinSchedule);
        pinSearchLayout = view.findViewById(R.id.lay_search_by_pin_coWinSchedule);
        districtSearchLayout = view.findViewById(R.id.lay_search_by_district_coWinSchedule);
        pinInputLayout = view.findViewById(R.id.til_enter_your_pin_coWinSchedule);
        pinEditText = view.findViewById(R.id.edt_enter_your_pin_coWinSchedule);
        btnSearchByPin = view.findViewById(R.id.btn_search_by_pin_coWinSchedule);
        btnSearchByDistrict = view.findViewById(R.id.btn_search_by_district_coWinSchedule);
        spinnerState = view.findViewById(R.id.sp_state_coWinSchedule);
        spinnerDistrict = view.findViewById(R.id.sp_district_coWinSchedule);

        // The dose name passed by the caller under "Dose_Name" becomes the screen title. With no
        // arguments, the title text from the layout stays.
        if (getArguments() != null){
            String doseName = getArguments().getString("Dose_Name");
            titleText.setText(doseName);
        }

        // Both faces are loaded from the app assets, but only the bold face is applied here.
        Typeface titleFace = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");
        Typeface globalFace = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");
        titleText.setTypeface(titleFace);


        // The state list is requested once per view creation. When offline, the state spinner gets
        // no adapter, so no state can be chosen from it.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // An indeterminate dialog whose content is replaced by a custom loader layout on a
            // transparent window, with Glide showing an animated image. Both the success path and
            // the error path below dismiss it.
            final ProgressDialog loadingDialog = ProgressDialog.show(context, null, null, true);
            loadingDialog.setContentView(R.layout.custom_loader);
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView loaderView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(loaderView);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ApiConfig.host("http://203.0.113.10/cowin/state.php?"), null,
                    new Response.Listener<JSONObject>() {
                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                        @Override
                        public void onResponse(JSONObject response) {
                            // Dismissed before parsing so the loader closes even when the JSON
                            // turns out to be malformed.
                            loadingDialog.dismiss();
                            try {

                                JSONArray jsonArray = response.getJSONArray("states");
                                // One extra slot holds the "Select State" placeholder. A reply
                                // with 3 states gives arrays of length 4, and JSON entry i is
                                // stored at index i+1.
                                stateNames = new String[jsonArray.length()+1];
                                stateIds = new String[jsonArray.length()+1];
                                JSONObject object;
                                stateNames[0] = "Select State";
                                stateIds[0] = "";
                                for (int i = 0; i < jsonArray.length(); i++){
                                    object = jsonArray.getJSONObject(i);
                                    stateNames[i+1] = object.getString("name");
                                    stateIds[i+1] = object.getString("id");
                                }

                                // Position 0 shows the placeholder, which the selection listener
                                // below treats as no choice.
                                ArrayAdapter adapter1 = new ArrayAdapter(context, android.R.layout.simple_list_item_1, stateNames);
                                spinnerState.setAdapter(adapter1);


                            } catch (JSONException e) {
                                // A malformed reply is only logged.
                                Log.v("Error", e.toString());
                            }

                        }

                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or server failure is only logged; the dialog is still closed so
                    // the screen can be used again.
                    Log.v("Error", error.toString());
                    loadingDialog.dismiss();
                }
            });
            RequestQueue requestQueue = getRequestQueue();
            int socketTimeOut = 60000;
            // Volley's DefaultRetryPolicy with a 60 s timeout, one retry and multiplier 1. The
            // retry waits 60000 + 60000 × 1 = 120000 ms before it times out.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1);
            jsonObjectRequest.setRetryPolicy(retryPolicy);
            requestQueue.add(jsonObjectRequest);
        }
        else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        spinnerState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label and the id are read at the same position, which relies on stateNames
                // and stateIds staying parallel.
                selectedState = parent.getItemAtPosition(position).toString();
                selectedStateId = stateIds[position];

                if (AppUtils.isNetworkAvailable((Activity) context)) {
                    // The placeholder at position 0 sends no request. Any real state loads its
                    // districts and replaces the district spinner's adapter.
                    if (!selectedState.equalsIgnoreCase("Select State")) {
                        String stateId = selectedStateId;
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            final ProgressDialog loadingDialog = ProgressDialog.show(context, null, null, true);
                            loadingDialog.setContentView(R.layout.custom_loader);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView loaderView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(loaderView);
                            // The state id is appended as the state_id query value. The reply has
                            // the same shape as the state reply, but under the "districts" key.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, ApiConfig.host("http://203.0.113.10/cowin/district.php?state_id=") + stateId, null,
                                    new Response.Listener<JSONObject>() {
                                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                        @Override
                                        public void onResponse(JSONObject response) {
                                            loadingDialog.dismiss();
                                            try {

                                                JSONArray jsonArray = response.getJSONArray("districts");
                                                // Laid out like the state arrays: index 0 holds the
                                                // "Select District" placeholder with an empty id,
                                                // and JSON entry i goes to index i+1.
                                                districtNames = new String[jsonArray.length()+1];
                                                districtIds = new String[jsonArray.length()+1];
                                                JSONObject object;
                                                districtNames[0] = "Select District";
                                                districtIds[0] = "";
                                                for (int i = 0; i < jsonArray.length(); i++){
                                                    object = jsonArray.getJSONObject(i);
                                                    districtNames[i+1] = object.getString("name");
                                                    districtIds[i+1] = object.getString("id");
                                                }

                                                ArrayAdapter adapter1 = new ArrayAdapter(context, android.R.layout.simple_list_item_1, districtNames);
                                                // A new adapter replaces the districts of the
                                                // previously chosen state.
                                                spinnerDistrict.setAdapter(adapter1);


                                            } catch (JSONException e) {
                                                Log.v("Error", e.toString());
                                            }

                                        }

                                    }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.v("Error", error.toString());
                                    loadingDialog.dismiss();
                                }
                            });
                            RequestQueue requestQueue = getRequestQueue();
                            int socketTimeOut = 60000;
                            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1);
                            jsonObjectRequest.setRetryPolicy(retryPolicy);
                            requestQueue.add(jsonObjectRequest);
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDistrict = parent.getItemAtPosition(position).toString();
                // districtIds is filled only by the district reply, which also installs the
                // adapter that produces these positions.
                selectedDistrictId = districtIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        searchModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // PIN mode hides the district form and wipes both the typed PIN and pinCode.
                // District mode only swaps visibility and keeps the state and district choices.
                switch (checkedId) {
                    case R.id.rb_search_by_pin_coWinSchedule:
                        pinSearchLayout.setVisibility(View.VISIBLE);
                        districtSearchLayout.setVisibility(View.GONE);
                        pinEditText.setText("");
                        pinCode = "";
                        break;
                    case R.id.rb_search_by_district_coWinSchedule:
                        pinSearchLayout.setVisibility(View.GONE);
                        districtSearchLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Both buttons go to onClick, which tells them apart by view id.
        btnSearchByPin.setOnClickListener(this);
        btnSearchByDistrict.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search_by_pin_coWinSchedule:
                // Read at press time. The checks below reject only an empty value or fewer than 6
                // characters. For example, "12345" gets the 6-digit error, while 6 or more
                // characters pass.
                pinCode = pinEditText.getText().toString();
                if (pinCode.equalsIgnoreCase("")) {
                    pinInputLayout.setError("Enter PIN Code");
                    pinEditText.requestFocus();
                } else if (pinCode.length() < 6) {
                    pinInputLayout.setError("Enter 6-Digit PIN Code");
                    pinEditText.requestFocus();
                } else {
                    // Clears any error left by an earlier attempt before the request goes out.
                    pinInputLayout.setErrorEnabled(false);

                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            final ProgressDialog loadingDialog = ProgressDialog.show(context, null, null, true);
                            loadingDialog.setContentView(R.layout.custom_loader);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView loaderView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(loaderView);
                            // The device's current date, formatted as two-digit day, two-digit
                            // month and four-digit year joined by hyphens, is sent as the date
                            // parameter.
                            Date calendar = Calendar.getInstance().getTime();
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            String currentDate = format.format(calendar);

                            // The query carries the auth token from AppUtils, the PIN and today's
                            // date.
                            String url = new StringBuilder(ApiConfig.host("http://203.0.113.10/cowin/slot_pin.php?auth="))
                                    .append(AppUtils.authToken).append("&pincode=").append(pinCode)
                                    .append("&date=").append(currentDate).toString();
                            // Successful replies go to SlotSearchResponseListener, which is given
                            // the fragment and the loader dialog. Failures are logged here and
                            // close the dialog.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                                    new SlotSearchResponseListener(this, loadingDialog), new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.v("Error", error.toString());
                                    loadingDialog.dismiss();
                                }
                            });
                            RequestQueue requestQueue = getRequestQueue();
                            int socketTimeOut = 60000;
                            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1);
                            jsonObjectRequest.setRetryPolicy(retryPolicy);
                            requestQueue.add(jsonObjectRequest);
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case R.id.btn_search_by_district_coWinSchedule:
                // A district search needs both a real state and a real district. The empty-string
                // checks cover a spinner that has never reported a selection.
                if (selectedState.equalsIgnoreCase("Select State") || selectedState.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog((Activity) context, "Select State");
                } else if (selectedDistrict.equalsIgnoreCase("Select District") || selectedDistrict.equalsIgnoreCase("")) {
                    AppUtils.showErrorDialog((Activity) context, "Select District");
                } else {
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                            final ProgressDialog loadingDialog = ProgressDialog.show(context, null, null, true);
                            loadingDialog.setContentView(R.layout.custom_loader);
                            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            ImageView loaderView = loadingDialog.findViewById(R.id.gif_img_custom_loader);
                            Glide.with(context).load(R.drawable.asclate_mini).into(loaderView);
                            Date calendar = Calendar.getInstance().getTime();
                            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                            String currentDate = format.format(calendar);
                            // Sends the id of the chosen district, not its name, along with the
                            // same auth token and date used by the PIN search.
                            String url = new StringBuilder(ApiConfig.host("http://203.0.113.10/cowin/slot_dist.php?auth="))
                                    .append(AppUtils.authToken).append("&district_id=").append(selectedDistrictId)
                                    .append("&date=").append(currentDate).toString();
                            // Replies go to SlotSearchCallback instead of the listener used for
                            // PIN searches, again with the fragment and the loader dialog.
                            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                                    new SlotSearchCallback(this, loadingDialog), new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.v("Error", error.toString());
                                    loadingDialog.dismiss();
                                }
                            });
                            RequestQueue requestQueue = getRequestQueue();
                            int socketTimeOut = 60000;
                            RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1);
                            jsonObjectRequest.setRetryPolicy(retryPolicy);
                            requestQueue.add(jsonObjectRequest);
                        }
                        else {
                            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }
}
