/*
 * Lets a member choose a fixed-deposit amount and term on two stepped seek bars, fetches the
 * interest for that pair from a remote endpoint, and then submits the deposit after a yes/no
 * confirmation. Each seek-bar listener writes its choice into the shared string fields fdAmount or
 * fdDays and highlights the matching preset layout. Whenever both fields are non-empty, the
 * listener sets requestType to "1" and calls submitFd for a quote. The proceed button reads the
 * optional referral ID, asks for confirmation, sets requestType to "2" and calls submitFd again. A
 * single response listener branches on requestType: it either fills the interest card or shows a
 * success alert and resets the screen through clearFields. onAttach must run before onCreateView,
 * because the seek-bar setup, dialogs and requests all use the stored context.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.xw.repo.BubbleSeekBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import androidx.core.content.ContextCompat;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.xw.repo.BubbleConfigBuilder;

/**
 * All selection state lives in public instance fields so that the anonymous listeners created in
 * onCreateView and in the two seek-bar setup methods read and write the same values that submitFd
 * later puts into the request URL.
 */
public class FixedDepositFragment extends Fragment {

    /**
     * Chosen deposit amount as a decimal string, or empty when the amount bar is at step 0; steps
     * 1 to 4 set "10000", "20000", "25000" and "50000". The quote branch parses it with
     * Integer.parseInt to compute the maturity sum.
     */
    public String fdAmount = "";
    /**
     * Chosen term in days as a string, or empty when the days bar is at step 0; steps 1 to 8 set
     * "7", "15", "30", "60", "90", "180", "280" and "360".
     */
    public String fdDays = "";
    /**
     * "1" asks for an interest quote and "2" submits the deposit. The response listener reads this
     * field when the reply arrives, not when the request is built, so the branch it takes follows
     * the most recent assignment.
     */
    public String requestType = "";
    /**
     * Referral text sent as referid; it only gets a value when proceed is tapped while the
     * referral input is visible, and the checkbox, clearFields and a step-0 move all reset it to
     * empty.
     */
    public String referralId = "";

    public BubbleSeekBar amountSeekBar;
    public BubbleSeekBar daysSeekBar;
    public TextView amountTitle;
    public TextView daysTitle;
    public TextView baseAmount;
    public TextView baseDays;
    public TextView interestAmount;
    public TextView maturityAmountTitle;
    public TextView maturityAmount;
    public RelativeLayout amount10000Layout;
    public RelativeLayout amount20000Layout;
    public RelativeLayout amount25000Layout;
    public RelativeLayout amount50000Layout;
    public RelativeLayout days7Layout;
    public RelativeLayout days15Layout;
    public RelativeLayout days30Layout;
    public RelativeLayout days60Layout;
    public RelativeLayout days90Layout;
    public RelativeLayout days180Layout;
    public RelativeLayout days280Layout;
    public RelativeLayout days360Layout;
    public CutCornerView interestCard;
    public CheckBox referralCheckBox;
    public TextInputLayout referralInputLayout;
    public TextInputEditText referralEdit;
    public Button proceedButton;
    /**
     * Stored by onAttach; submitFd casts it to Activity for the network check and alerts, so it is
     * expected to be the hosting activity.
     */
    public Context context;
    /**
     * Created lazily on the first submitFd call and stopped and cleared in onDestroy, so a later
     * call after destruction would build a fresh queue.
     */
    private RequestQueue requestQueue;

    public FixedDepositFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_fd, container, false);

        // Every view lookup has to finish before setupAmountSeekBar and setupDaysSeekBar run,
        // since their progress listeners write to these layouts and text views.
        amountSeekBar = view.findViewById(R.id.bubble_seek_bar_amount_fd);
        daysSeekBar = view.findViewById(R.id.bubble_seek_bar_days_fd);
        amountTitle = view.findViewById(R.id.txt_amount_title_fd);
        daysTitle = view.findViewById(R.id.txt_days_title_fd);
        baseAmount = view.findViewById(R.id.txt_base_amount_fd);
        baseDays = view.findViewById(R.id.txt_base_day_fd);
        interestAmount = view.findViewById(R.id.txt_interest_amount_fd);
        maturityAmountTitle = view.findViewById(R.id.txt_maturity_amount_title_fd);
        maturityAmount = view.findViewById(R.id.txt_maturity_amount_fd);
        amount10000Layout = view.findViewById(R.id.lay_amount_10000_fd);
        amount20000Layout = view.findViewById(R.id.lay_amount_20000_fd);
        amount25000Layout = view.findViewById(R.id.lay_amount_25000_fd);
        amount50000Layout = view.findViewById(R.id.lay_amount_50000_fd);
        days7Layout = view.findViewById(R.id.lay_days_7_fd);
        days15Layout = view.findViewById(R.id.lay_days_15_fd);
        days30Layout = view.findViewById(R.id.lay_days_30_fd);
        days60Layout = view.findViewById(R.id.lay_days_60_fd);
        days90Layout = view.findViewById(R.id.lay_days_90_fd);
        days180Layout = view.findViewById(R.id.lay_days_180_fd);
        days280Layout = view.findViewById(R.id.lay_days_280_fd);
        days360Layout = view.findViewById(R.id.lay_days_360_fd);
        interestCard = view.findViewById(R.id.lay_fd_interst_amount);
        referralCheckBox = view.findViewById(R.id.check_box);
        referralInputLayout = view.findViewById(R.id.til_referral_id_fd);
        referralEdit = view.findViewById(R.id.edt_referral_id_fd);
        proceedButton = view.findViewById(R.id.btn_proceed_fd);


        // Passing a null typeface keeps the default font family and only applies the bold style.
        amountTitle.setTypeface(null , Typeface.BOLD);
        daysTitle.setTypeface(null , Typeface.BOLD);
        baseAmount.setTypeface(null , Typeface.BOLD);
        baseDays.setTypeface(null , Typeface.BOLD);
        interestAmount.setTypeface(null , Typeface.BOLD);
        maturityAmountTitle.setTypeface(null , Typeface.BOLD);
        maturityAmount.setTypeface(null , Typeface.BOLD);
        referralCheckBox.setTypeface(null , Typeface.BOLD);


        // Both setups call ContextCompat.getColor with the context field, which onAttach has
        // already set by this point in the fragment lifecycle.
        setupAmountSeekBar();
        setupDaysSeekBar();



        // Checking the box only reveals the referral input; both branches blank referralId because
        // the actual text is read later, when proceed is tapped.
        referralCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {

                    referralInputLayout.setVisibility(View.VISIBLE);
                    referralId = "";
                } else {
                    referralInputLayout.setVisibility(View.GONE);
                    referralId = "";
                }

            }
        });


        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads the referral text through trimmedInputText only while the input layout is
                // visible; with the box unchecked the referral is always sent as an empty string,
                // even if text remains in the field.
                referralId = referralInputLayout.getVisibility() == View.VISIBLE ? app.ui.helpers.AppUtils.trimmedInputText(referralEdit) : "";

                // Submission waits for this confirmation; nothing is sent until the user taps Yes.
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                dialog.setMessage("Confirmation!!! \n Do you want to proceed");

                dialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        // requestType must be set before submitFd so that the response listener
                        // takes the submission branch rather than the quote branch; fdAmount and
                        // fdDays go out as the seek bars last left them.
                        requestType = "2";
                        submitFd();
                    }
                });

                // No only closes the dialog; no field or view is changed.
                dialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });

                dialog.create().show();

            }
        });





        return view;
    }

    /**
     * Returns the screen to its unselected state after a successful submission: it hides and
     * empties the interest card, blanks the referral text and the three shared fields, and re-runs
     * both seek-bar setups to move the thumbs back to step 0 and register fresh listeners.
     */
    public void clearFields() {

        interestCard.setVisibility(View.GONE);

        baseAmount.setText("");
        baseDays.setText("");
        interestAmount.setText("");
        maturityAmount.setText("");
        referralEdit.setText("");

        referralId = "";
        fdAmount = "";
        fdDays = "";
        setupAmountSeekBar();
        setupDaysSeekBar();


        // The preset highlights are reset here directly so that no amount or term layout stays
        // marked after the fields are emptied.
        amount10000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        amount20000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        amount25000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        amount50000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
    }

    /**
     * Sends one request for both flows, a quote when requestType is "1" and a submission when it
     * is "2". It shows a loader, builds a query URL from the shared fields, attaches the two
     * password values and queues the request on the lazily created Volley queue. The listeners
     * then dismiss the loader and update the UI.
     */
    public void submitFd() {

        // When the network check fails, no request is built and only the offline toast is shown.
        if (AppUtils.isNetworkAvailable((Activity) context)) {

            // Indeterminate progress dialog with no title or message. Every path through both
            // listeners dismisses it; for a non-empty reply it is dismissed before parsing, so a
            // JSON failure does not leave it on screen.
            final ProgressDialog dialog = ProgressDialog.show(context, null, null, true);
            // Swaps the progress dialog's content for the custom_loader layout and has Glide load
            // the asclate_mini drawable into its image view.
            Window window = (Window) app.ui.helpers.AppUtils.setContentAndGetWindow(dialog, R.layout.custom_loader);
            ImageView ivImage = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, window, dialog, R.id.gif_img_custom_loader);
            app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(context), ivImage);


            // Only a non-empty referral is URL-encoded; an empty one stays empty, so the query
            // carries "&referid=" with no value.
            String encodedReferralId = referralId;
            if (!referralId.equalsIgnoreCase("")) {
                encodedReferralId = Uri.encode(referralId);

            }

            // The URL comes out as BASE_URL + "paidfdapi.aspx?memberid=" + memberId followed by
            // the other parameters. For example, amount step 2 with days step 3 on a quote gives
            // "...&fddays=30&fdamount=20000&referid=&remark=&type=1". fdDays and fdAmount come
            // from fixed digit strings, so they are appended without encoding, and remark is
            // always sent empty.
            StringBuilder stringBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(stringBuilder, ApiConfig.BASE_URL, "paidfdapi.aspx?", "memberid=");
            stringBuilder.append(AppUtils.memberId)
                    .append("&fddays=")
                    .append(fdDays)
                    .append("&fdamount=")
                    .append(fdAmount)
                    .append("&referid=")
                    .append(encodedReferralId)
                    .append("&remark=")
                    .append("&type=")
                    .append(requestType);


            // Only the first object of the returned array is read; any further elements are
            // ignored.
            Response.Listener<JSONArray> listener = new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {

                    try {
                        if (response.length() > 0) {
                            dialog.dismiss();

                            JSONObject object = response.getJSONObject(0);

                            // An Error_Code of "200", compared without regard to case, is treated
                            // as success; any other code shows the Status text in an error alert
                            // instead.
                            if (object.getString("Error_Code").equalsIgnoreCase("200")) {


                                // In a quote reply, Status carries the interest amount. For
                                // example, fdAmount "20000" with Status "600" shows ₨ 20000, ₨ 600
                                // and a maturity of ₨ 20600, then reveals the interest card.
                                if (requestType.equalsIgnoreCase("1")) {


                                    String interest = object.getString("Status");

                                    baseAmount.setText("₨ " + fdAmount);
                                    baseDays.setText(fdDays + " Day's");
                                    interestAmount.setText("₨ " + interest);
                                    // Both values go through Integer.parseInt, so this step
                                    // expects whole-number strings for the amount and the
                                    // interest.
                                    int maturity = Integer.parseInt(fdAmount) + Integer.parseInt(interest);
                                    maturityAmount.setText("₨ " + maturity);
                                    interestCard.setVisibility(View.VISIBLE);



                                } else if (requestType.equalsIgnoreCase("2")) {

                                    // In a submission reply, Status carries the message shown in
                                    // the success alert. The form is then hidden and fully reset,
                                    // so the next quote requires choosing both steps again.
                                    AppUtils.showSuccessAlert((Activity) context,object.getString("Status"));
                                    interestCard.setVisibility(View.GONE);
                                    clearFields();
                                }


                            } else {
                                dialog.dismiss();
                               AppUtils.showErrorAlert((Activity) context,object.getString("Status"));
                            }

                        } else {
                            // An empty array is treated as a failure and only the generic error
                            // toast is shown.
                            dialog.dismiss();
                            Toast.makeText(context.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // A parse failure is only logged; by this point the loader has already
                        // been dismissed and the view is left as it was.
                        e.printStackTrace();
                    }
                }
            };


            // Network failures, timeouts after the retry and HTTP error statuses all end here with
            // the same generic toast.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Toast.makeText(context.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                }
            };


            // The request gets the built URL, both listeners and two name/value pairs: "cpass"
            // mapped to AppUtils.cPassword and "tpass" mapped to AppUtils.transactionPassword.
            final JsonArrayRequest request = new FormJsonArrayRequest(stringBuilder.toString(), listener, errorListener, "cpass", AppUtils.cPassword, "tpass", AppUtils.transactionPassword);

            // The queue is built from the application context so that it does not hold a reference
            // to the activity.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }

            // Sets a 60000 ms timeout with one retry and Volley's default backoff multiplier, so a
            // request that times out is sent once more, for quotes and submissions alike.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));


            requestQueue.add(request);


        } else {
            // This local variable shadows the field and holds the application context used for the
            // offline toast.
            Context context = this.context.getApplicationContext();
            app.ui.helpers.AppUtils.showContextToast(this.context, R.string.offline_text, context, Toast.LENGTH_SHORT);
        }

    }

    /**
     * Configures the amount bar as five snapping positions, 0 to 4, across four sections, where 0
     * means no amount. It then registers a listener that maps each position to an amount,
     * highlights its layout and requests a quote once a term is also chosen.
     */
    public void setupAmountSeekBar() {

        try {

            BubbleConfigBuilder builder = amountSeekBar.getConfigBuilder();
            // Progress is set to 0 before and after max so that the bar always starts at the
            // unselected position, including when clearFields re-runs this setup.
            builder.min(0);
            builder.progress(0);
            builder.max(4);
            builder.progress(0);
            builder.sectionCount(4);
            builder.trackColor(ContextCompat.getColor(context,R.color.gray));
            builder.secondTrackColor(ContextCompat.getColor(context,R.color.blue));
            builder.thumbColor(ContextCompat.getColor(context,R.color.blue));
            builder.showSectionText();
            builder.sectionTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            builder.sectionTextSize(16);
            builder.showThumbText();
            builder.thumbTextColor(ContextCompat.getColor(context,R.color.red));
            builder.thumbTextSize(16);
            builder.bubbleColor(ContextCompat.getColor(context,R.color.red));
            builder.bubbleTextSize(16);
            builder.showSectionMark();
            // Seeking by section makes the thumb snap to the marks, so the listener only receives
            // whole progress values that match its branches 0 to 4.
            builder.seekBySection();
            builder.autoAdjustSectionMark();
            builder.sectionTextPosition(2);
            // The collected settings are applied to the bar only when build is called, so it must
            // stay after every option above.
            builder.build();

            amountSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    // Step 0 clears the amount and also empties the quote card and the referral,
                    // so no interest from an earlier pair stays on screen.
                    if (progress == 0) {
                        fdAmount = "";

                        amount10000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount20000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount25000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount50000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                        interestCard.setVisibility(View.GONE);
                        baseAmount.setText("");
                        baseDays.setText("");
                        interestAmount.setText("");
                        maturityAmount.setText("");
                        referralEdit.setText("");
                        referralId = "";

                    } else if (progress == 1) {
                        // Each non-zero step sets its amount and colors only the matching layout
                        // with colorPrimaryDark, resetting the other three to the page background.
                        fdAmount = "10000";

                        amount10000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        amount20000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount25000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount50000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 2) {
                        fdAmount = "20000";

                        amount20000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        amount10000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount25000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount50000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 3) {
                        fdAmount = "25000";

                        amount20000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount10000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount25000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        amount50000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 4) {
                        fdAmount = "50000";

                        amount20000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount10000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount25000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        amount50000Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                    }

                    // A quote request is sent on every progress change where both choices are set.
                    // For example, moving to step 3 while the days bar is at step 5 sends fdAmount
                    // "25000", fdDays "90" and type "1".
                    if (!fdAmount.equalsIgnoreCase("") && !fdDays.equalsIgnoreCase("")) {
                        requestType = "1";
                        submitFd();
                    }


                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

                }
            });


        } catch (Exception e) {
            // Any exception from configuring the bar is only logged; the bar then keeps its
            // earlier configuration and listener.
            e.printStackTrace();
        }

    }

    /**
     * Configures the days bar like the amount bar, but with nine snapping positions, 0 to 8,
     * across eight sections. Position 0 means no term, and positions 1 to 8 map in order to 7, 15,
     * 30, 60, 90, 180, 280 and 360 days.
     */
    public void setupDaysSeekBar() {

        try {

            BubbleConfigBuilder builder = daysSeekBar.getConfigBuilder();
            builder.min(0);
            builder.progress(0);
            builder.max(8);
            builder.progress(0);
            builder.sectionCount(8);
            builder.trackColor(ContextCompat.getColor(context,R.color.gray));
            builder.secondTrackColor(ContextCompat.getColor(context,R.color.blue));
            builder.thumbColor(ContextCompat.getColor(context,R.color.blue));
            builder.showSectionText();
            builder.sectionTextColor(ContextCompat.getColor(context,R.color.colorPrimary));
            builder.sectionTextSize(16);
            builder.showThumbText();
            builder.thumbTextColor(ContextCompat.getColor(context,R.color.red));
            builder.thumbTextSize(16);
            builder.bubbleColor(ContextCompat.getColor(context,R.color.red));
            builder.bubbleTextSize(16);
            builder.showSectionMark();
            builder.seekBySection();
            builder.autoAdjustSectionMark();
            builder.sectionTextPosition(2);
            builder.build();


            daysSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                @Override
                public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

                    // Like the amount bar's step 0, this clears the term together with the quote
                    // card and the referral.
                    if (progress == 0) {

                        fdDays = "";

                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                        interestCard.setVisibility(View.GONE);
                        baseAmount.setText("");
                        baseDays.setText("");
                        interestAmount.setText("");
                        maturityAmount.setText("");
                        referralEdit.setText("");
                        referralId = "";

                    } else if (progress == 1) {

                        // Each term step highlights only its own layout with colorPrimaryDark and
                        // resets the other seven to the page background.
                        fdDays = "7";

                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 2) {

                        fdDays = "15";

                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 3) {

                        fdDays = "30";

                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 4) {

                        fdDays = "60";
                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 5) {

                        fdDays = "90";
                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    }  else if (progress == 6) {

                        fdDays = "180";
                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 7) {

                        fdDays = "280";
                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));

                    } else if (progress == 8) {

                        fdDays = "360";
                        days7Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days15Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days30Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days60Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days90Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days180Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days280Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.page_bg_color_2)));
                        days360Layout.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));

                    }

                    // Same trigger as the amount bar: a quote is requested only when both fdAmount
                    // and fdDays are non-empty. For example, days step 8 with amount step 1 sends
                    // "360" and "10000".
                    if (!fdAmount.equalsIgnoreCase("") && !fdDays.equalsIgnoreCase("")) {
                        requestType = "1";
                        submitFd();
                    }

                }

                @Override
                public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

                }

                @Override
                public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

                }
            });


        } catch (Exception e) {
            // Configuration errors are logged and otherwise ignored, as in the amount setup.
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue and nulling the reference means a later submitFd call on this
        // instance builds a new queue rather than using a stopped one.
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use, because the seek-bar colors, dialogs, toasts and request queue all
        // take this context instead of calling requireContext.
        this.context = context;
    }
}
