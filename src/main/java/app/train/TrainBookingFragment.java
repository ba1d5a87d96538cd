/*
 * Drives a train booking screen with two search modes switched by a radio group: by route, with
 * source and destination stations picked from a TrainCityListFragment swapped into the activity
 * container, and by train name or number. A route search first sends a GET carrying the station
 * codes, the date and the session ID; on a "1" reply TrainSearchResponseListener calls
 * searchTrainsByRoute for a second GET, whose success opens TrainDetailsListFragment. Both
 * requests share one lazily built Volley queue that onDetach stops and clears. The host must be
 * MainActivity, because context is cast to it and to Activity.
 */
package app.train;

import app.api.ApiConfig;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.util.AppUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.Train.activity.Train_KYC_Activity;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class TrainBookingFragment extends Fragment implements View.OnClickListener, TrainCityListFragment.CityListListener {

    /**
     * Set in onAttach; every dialog, toast, cast to Activity or MainActivity, and queue creation
     * in this class goes through it.
     */
    public Context context;

    // views
    public LinearLayout stationSearchLayout, searchByTrainLayout;
    public RadioGroup searchTypeGroup;
    public LinearLayout searchByTrainDojLayout, bookDojLayout;
    public TextInputLayout trainNameLayout;
    public TextInputEditText trainNameInput;
    public TextView sourceText, destinationText, bookDojText, searchByTrainDojText;
    public android.widget.ImageButton rotateButton;
    public Button bookSearchButton, searchByTrainButton;


    /**
     * Bounds for both date pickers in epoch milliseconds, computed in onCreateView: minDate is the
     * current instant and maxDate the same instant nine months on.
     */
    public DatePickerDialog datePickerDialog;
    public long maxDate, minDate;


    /**
     * These flags gate the rotate button and the route search, and onCreateView writes the stored
     * names back into the labels while they are set.
     */
    public boolean
    sourceSelected, destinationSelected;
    /**
     * Names are display text and the codes are what the URLs carry; journeyDate holds the label
     * text until a route search rewrites it to yyyyMMdd.
     */
    public String  journeyDate = "",  trainName = "", sourceName = "", destinationName = "",  sourceCode="", destinationCode = "";
    // 1 while the source station is being picked, 2 for the destination station
    public int pendingSelection;
    /**
     * Indexed by the zero-based month that both Calendar and DatePicker report, so index 0 gives
     * Jan with no offset.
     */
    public String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Built on the first search from the application context so the queue does not hold the
     * activity; onDetach stops it and sets it back to null.
     */
    private RequestQueue requestQueue;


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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_train_book_tickets, container, false);

        stationSearchLayout = rootView.findViewById(R.id.lay_search_train_by_station_train);
        searchByTrainLayout = rootView.findViewById(R.id.lay_search_train_by_train_train);

        searchTypeGroup = rootView.findViewById(R.id.radioGroup_search_train);
        trainNameLayout = rootView.findViewById(R.id.til_search_train_name_or_number_searchByTrain_train);
        trainNameInput = rootView.findViewById(R.id.edt_search_train_name_or_number_searchByTrain_train);
        searchByTrainDojLayout = rootView.findViewById(R.id.lay_doj_searchByTrain_train);
        searchByTrainDojText = rootView.findViewById(R.id.doj_searchByTrain_train);

        LinearLayout bookTicketsLayout = rootView.findViewById(R.id.lay_book_tickets_1_train);
        bookDojLayout = rootView.findViewById(R.id.lay_doj_book_ticket_train);
        sourceText = rootView.findViewById(R.id.selectSource_book_ticket_train);
        destinationText = rootView.findViewById(R.id.selectDestination_book_ticket_train);
        bookDojText = rootView.findViewById(R.id.doj_book_ticket_train);
        rotateButton = rootView.findViewById(R.id.rotate_book_ticket_train);

        bookSearchButton = rootView.findViewById(R.id.btn_search_train_book_ticket_train);
        searchByTrainButton = rootView.findViewById(R.id.btn_search_train_searchByTrain_train);


        // All seven targets share this fragment's onClick, which tells them apart by view ID.
        sourceText.setOnClickListener(this);
        destinationText.setOnClickListener(this);
        bookDojLayout.setOnClickListener(this);
        searchByTrainDojLayout.setOnClickListener(this);
        rotateButton.setOnClickListener(this);
        bookSearchButton.setOnClickListener(this);
        searchByTrainButton.setOnClickListener(this);


        Date now = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        minDate = cal.getTime().getTime(); // Set date as "now" i.e. 0 months from now
        // Calendar.add clamps the day when the target month is shorter, so a 31st moves to the
        // last day of that month instead of spilling into the next.
        cal.add(Calendar.MONTH, 9); // Add 9 month to now.
        maxDate = cal.getTime().getTime();

        // Opening the station list replaces this fragment and destroys its view; when Back pops
        // the list, onCreateView runs again on the same instance, so the stored names must be
        // written into the new labels here.
        if (sourceSelected) {
            sourceText.setText(sourceName);
        }
        if (destinationSelected) {
            destinationText.setText(destinationName);
        }


        // Both date labels start at today as day, short month, year, e.g. day 5 in month index 2
        // shows "5, Mar, " followed by the year; the route search parses exactly this form.
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        String month = monthNames[mMonth];
        bookDojText.setText(mDay + ", " + month + ", " + mYear);
        searchByTrainDojText.setText(mDay + ", " + month + ", " + mYear);

        if (mDay < 10) {
            String day1 = "0" + mDay;
        }
        int monthNumber = mMonth + 1;
        if (monthNumber < 10) {
            String month1 = "0" + monthNumber;
        }

        // Shows one search panel and hides the other; an ID other than the two buttons leaves both
        // panels as they are.
        searchTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_by_station:
                        stationSearchLayout.setVisibility(View.VISIBLE);
                        searchByTrainLayout.setVisibility(View.GONE);
                        break;

                    case R.id.rb_by_train:
                        stationSearchLayout.setVisibility(View.GONE);
                        searchByTrainLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Only the seven views registered in onCreateView reach here; an unmatched ID does
        // nothing.
        switch (view.getId()) {
            case R.id.selectSource_book_ticket_train:
                showStationPicker();
                // showStationPicker only schedules the fragment swap, since a transaction commit
                // is not run at once, so this marker is set before the list can report a station.
                pendingSelection = 1;
                break;

            case R.id.selectDestination_book_ticket_train:
                showStationPicker();
                pendingSelection = 2;
                break;

            // Opens on today, limited to minDate..maxDate, and writes the pick back in the same
            // day, short month, year form the route search parses.
            case R.id.lay_doj_book_ticket_train:
                final Calendar calendar = Calendar.getInstance();
                int mYear = calendar.get(Calendar.YEAR);
                int mMonth = calendar.get(Calendar.MONTH);
                int mDay = calendar.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months are zero-based like Calendar's, so the month value
                        // indexes monthNames directly.
                        bookDojText.setText(day + ", " + monthNames[month] + ", " + year);
                        if (day < 10) {
                            String day1 = "0" + day;
                        }
                        else {
                            String day1 = "" + day;
                        }
                        int monthNumber = month + 1;
                        if (monthNumber < 10) {
                            String month1 = "0" + monthNumber;
                        }
                        else {
                            String month1 = "" + month;
                        }
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(maxDate);
                datePickerDialog.getDatePicker().setMinDate(minDate);
                datePickerDialog.show();

                break;


            // Same picker as the booking date but it fills the label of the search-by-train panel.
            case R.id.lay_doj_searchByTrain_train:
                final Calendar now = Calendar.getInstance();
                int pYear = now.get(Calendar.YEAR);
                int pMonth = now.get(Calendar.MONTH);
                int pDay = now.get(Calendar.DAY_OF_MONTH);
                datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        searchByTrainDojText.setText(day + ", " + monthNames[month] + ", " + year);
                        if (day < 10) {
                            String day1 = "0" + day;
                        }
                        else {
                            String day1 = "" + day;
                        }
                        int monthNumber = month + 1;
                        if (monthNumber < 10) {
                            String month1 = "0" + monthNumber;
                        }
                        else {
                            String month1 = "" + month;
                        }

                    }
                }, pYear, pMonth, pDay);
                datePickerDialog.getDatePicker().setMaxDate(maxDate);
                datePickerDialog.getDatePicker().setMinDate(minDate);
                datePickerDialog.show();
                break;

            case R.id.rotate_book_ticket_train:
                // Names and codes are swapped together so each label stays paired with the code
                // sent in URLs; the icon turns a further 180 degrees on each swap over 400 ms.
                // With a station missing, the alert names the source first, then the destination.
                if (sourceSelected && destinationSelected) {
                    String tempName, tempCity;
                    tempName = sourceName;
                    sourceName = destinationName;
                    destinationName = tempName;
                    tempCity = destinationCode;
                    destinationCode = sourceCode;
                    sourceCode = tempCity;
                    rotateButton.animate().rotationBy(180).setDuration(400);
                    sourceText.setText(sourceName);
                    destinationText.setText(destinationName);
                } else if (!sourceSelected) {
                    AppUtils.showWaitingAlert((Activity) context, "Please Select Source");
                } else if (!destinationSelected) {
                    AppUtils.showWaitingAlert((Activity) context, "Please Select Destination");
                }
                break;

            case R.id.btn_search_train_book_ticket_train:
                // An agent whose railway status equals the registration prompt, ignoring case, is
                // sent to the KYC screen with the charge amount instead of searching.
                if(AppUtils.railwayStatus.equalsIgnoreCase("Please complete agent Registration"))
                {
                    Intent intent=new Intent(context, Train_KYC_Activity.class);
                    intent.putExtra("CHARGE_AMOUNT",AppUtils.railwayAmount);
                    context.startActivity(intent);
                } else {
                    // An empty agent ID blocks the search with an alert; this check reads the
                    // shared AppUtils values, not fragment state.
                    if (!AppUtils.railwayAgentId.equalsIgnoreCase("")) {
                        journeyDate = bookDojText.getText().toString();

                        if (!sourceSelected) {
                            AppUtils.showWaitingAlert((Activity) context, "Please Select Source");
                        } else if (!destinationSelected) {
                            AppUtils.showWaitingAlert((Activity) context, "Please Select Destination");
                        } else {
                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                // The progress dialog goes to both listeners, and whichever runs
                                // dismisses it.
                                final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
                                Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(dialog, R.layout.custom_loader);
                                final ImageView loaderImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, dialog, R.id.gif_img_custom_loader);
                                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderImage);

                                try {
                                    // Converts the label to the API form, e.g. "5, Mar, " plus the
                                    // year becomes the year followed by 0305; the dd pattern also
                                    // accepts a one-digit day. On a parse failure the stack trace
                                    // is printed and journeyDate keeps the label text, which the
                                    // request then carries.
                                    Date date = new SimpleDateFormat("dd, MMM, yyyy", Locale.ENGLISH).parse(journeyDate);
                                    journeyDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(date);
                                }
                                catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                StringBuilder urlBuilder = app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.host("http://203.0.113.10/railway/search.php?FromStation=")).append(sourceCode).append("&ToStation=")
                                        .append(destinationCode).append("&JourneyDate=").append(journeyDate).append("&SessionId=").append(AppUtils.cookieSession);
                                // On a "1" code TrainSearchResponseListener calls
                                // searchTrainsByRoute, which reads sourceCode, destinationCode and
                                // journeyDate from this fragment as they stand at that moment.
                                Request request = new JsonObjectRequest(Request.Method.GET, urlBuilder.toString(),
                                        null, new TrainSearchResponseListener(this, dialog), new TrainSearchErrorListener(this, dialog));
                                if (requestQueue == null) {
                                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                }
                                RequestQueue rQueue = requestQueue;
                                // Timeout of 60 s with one retry; with a backoff multiplier of 1
                                // the retry's timeout doubles to 120 s, so an unanswered search
                                // keeps the loader up for about three minutes.
                                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                rQueue.add(request);
                            } else {
                                Context currentContext = context.getApplicationContext();
                                app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, currentContext, Toast.LENGTH_SHORT);
                            }
                        }
                    } else {
                        AppUtils.showWaitingAlert((Activity) context, "Your railway agent ID isn't activated, please first activate your railway agent ID");
                    }
                }
                break;

            case R.id.btn_search_train_searchByTrain_train:
                if(AppUtils.railwayStatus.equalsIgnoreCase("Please complete agent Registration"))
                {
                    Intent intent=new Intent(context, Train_KYC_Activity.class);
                    intent.putExtra("CHARGE_AMOUNT",AppUtils.railwayAmount);
                    context.startActivity(intent);
                } else {
                    if (!AppUtils.railwayAgentId.equalsIgnoreCase("")) {
                        // The trimmed name or number must be non-empty; when it is empty the
                        // layout shows the error and the field takes focus.
                        journeyDate = searchByTrainDojText.getText().toString();
                        trainName = app.ui.helpers.AppUtils.trimmedInputText(trainNameInput);

                        boolean error = false;
                        View viewWithError = null;

                        if (trainName.equalsIgnoreCase("")) {
                            error = true;
                            viewWithError = trainNameInput;
                        }

                        if (error) {
                            trainNameLayout.setError("Enter Train Name or Number");
                            viewWithError.requestFocus();
                        } else {
                            // Clears an error left by an earlier empty submission.
                            trainNameLayout.setErrorEnabled(false);

                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                                builder1.setMessage("Confirmation!!! \n Do you want to proceed");
                                builder1.setPositiveButton(
                                        "Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                builder1.setNegativeButton(
                                        "No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });

                                AlertDialog alert11 = builder1.create();
                                alert11.show();
                            } else {
                                Context currentContext = context.getApplicationContext();
                                // getString needs the fragment to be attached, which holds while
                                // its views are receiving clicks.
                                Toast.makeText(currentContext, getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    else
                    {
                        AppUtils.showWaitingAlert((Activity) context, "Your railway agent ID isn't activated, please first activate your railway agent ID");
                    }
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role, in any letter case, gets the toolbar title set; other roles keep
        // whatever title the activity shows.
        if(AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity) context).toolbarTitle.setText("Train");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stopping halts the queue's dispatchers, and nulling the field makes the next search
        // after reattaching build a fresh queue.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Second step of a route search, run by TrainSearchResponseListener: it sends the route query
     * and, on a "success" result, opens TrainDetailsListFragment with a "source -> destination"
     * title and the raw JSON. Offline it only shows a toast.
     */
    public void searchTrainsByRoute() {
        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(dialog, R.layout.custom_loader);
            final ImageView loaderImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, dialog, R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), loaderImage);

            // Reached from the booking search, journeyDate already holds yyyyMMdd, so this parse
            // fails at the missing ", " separator and the value passes through unchanged; these
            // formats use the default locale.
            try {
                Date date = new SimpleDateFormat("dd, MMM, yyyy").parse(journeyDate);
                journeyDate = new SimpleDateFormat("yyyyMMdd").format(date);
            }
            catch (ParseException e) {
                e.printStackTrace();
            }

            String url = app.ui.helpers.AppUtils.appendTwoStrings(app.ui.helpers.AppUtils.newInputBuilder(ApiConfig.host("https://travel.paytm.com/api/trains/v2/search?source="))
                    .append(sourceCode)
                    .append("&destination=")
                    .append(destinationCode)
                    .append("&departureDate="), journeyDate, "&client=androidapp&version=9.3.5");
            Request request = new JsonObjectRequest(Request.Method.GET, url,
                    null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject outPut) {
                    dialog.dismiss();
                    try {
                        // An empty JSON object is ignored after the dialog closes; the message is
                        // read before the result check, so a success reply also needs
                        // status.message.message, else the JSONException is only printed.
                        if (outPut.length() > 0) {
                            JSONObject status = outPut.getJSONObject("status");
                            String result = status.getString("result");
                            JSONObject reportMsg = status.getJSONObject("message");
                            String message = reportMsg.getString("message");
                            if (result.equalsIgnoreCase("success")) {
                                Bundle bundle = new Bundle();
                                // Title is the two display names joined by an arrow, e.g. "A ->
                                // B".
                                bundle.putString("str_page_title", sourceName + " -> " + destinationName);
                                bundle.putString("response_train_details_list", String.valueOf(outPut));
                                TrainDetailsListFragment fragment = new TrainDetailsListFragment();
                                ((MainActivity) context).loadFragment(fragment, "Train Details", bundle);
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, message);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(context, "Train search failed. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
            // Reuses the queue built by the first step, or builds one if onDetach cleared it in
            // between.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            RequestQueue rQueue = requestQueue;
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            rQueue.add(request);
        } else {
            Context currentContext = context.getApplicationContext();
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, currentContext, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Swaps the station list into the activity's uiContainer with vertical animations and a
     * back-stack entry, so Back returns here; the list gets this fragment as its callback. Needs
     * an attached activity, as getActivity is used directly.
     */
    public void showStationPicker() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_y, R.anim.exit_y, R.anim.pop_enter_y, R.anim.pop_exit_y);


        TrainCityListFragment cityListFragment = new TrainCityListFragment();
        cityListFragment.callback = this;
        transaction.replace(R.id.uiContainer, cityListFragment, "Search");
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
