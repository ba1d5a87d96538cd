/*
 * Runs a three-step land-record lookup. The district list is requested as soon as the view is
 * built. Each later spinner pick stores a code in a field, and a district or block pick also sends
 * a Volley GET whose URL is built from the codes picked so far. The district, block and mouza
 * requests share one lazily created RequestQueue that onDestroy stops, and each request shows an
 * indeterminate loader dialog that is handed to both its success and error listeners. A radio
 * choice sets the search type; the search button then checks input and network, asks for
 * confirmation, builds the record URL, opens the record screen through MainActivity and clears the
 * stored search state.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.bumptech.glide.Glide;
import io.github.florent37.shapeofview.shapes.CutCornerView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import app.api.ApiConfig;
import app.ui.helpers.AppUtils;
import com.android.volley.toolbox.Volley;

/**
 * Search screen for West Bengal land records. The selections cascade: the district list is
 * requested when the view is created, picking a district requests its blocks, picking a block
 * requests its mouzas, and picking a mouza reveals the search card. The chosen type and numbers
 * then build a record URL, which is handed to WestBengalBhulekhRecordFragment.
 */
public class WestBengalBhulekhFragment extends Fragment implements View.OnClickListener {

    public String[]						districtNames;

    /**
     * The district spinner listener reads this at the selected position, so it must hold one entry
     * per spinner item in the same order. An empty entry counts as no district and sends no block
     * request.
     */
    public String[]						districtCodes;

    /**
     * Code of the picked district. It is sent as districtcode in the block, mouza and record URLs
     * and is reset to empty after a record is opened; empty means no district has been picked.
     */
    public String						districtCode = "";

    public String[]						blockNames;

    /**
     * The block spinner reads this by selected position, the same way districtCodes is read; an
     * empty entry sends no mouza request.
     */
    public String[]						blockCodes;

    /**
     * Holds the block code taken from blockCodes and is sent as tehsilcode in the mouza and record
     * URLs. Picking another district does not clear it, so it keeps the last block's code until
     * the block spinner fires again.
     */
    public String						tehsilCode	 = "";

    public String[]						mouzaNames;

    /**
     * The mouza spinner reads this by selected position; a non-empty entry shows the search card.
     */
    public String[]						memberIds;

    /**
     * Code of the picked mouza, taken from memberIds. Empty means none has been picked, and it is
     * reset to empty after a record is opened.
     */
    public String						memberId	 = "";

    /**
     * Set only by the radio group listener, to KHATIAN_NUMBER or PLOT_NUMBER, and compared
     * case-insensitively in onClick. While it is empty, a click that passes validation and the
     * network check shows no dialog and does nothing.
     */
    public String						searchType	 = "";

    /**
     * Trimmed text of the first number field, captured on each Search click and read later by the
     * Yes handler. It must be non-empty before any confirmation dialog appears.
     */
    public String						firstNumber	 = "";

    /**
     * Trimmed text of the second number field. Unlike the first it may be empty, and then its
     * parameter is sent with no value.
     */
    public String						secondNumber = "";

    /**
     * Set in onAttach and used for dialogs, toasts, Glide and the request queue. It is cast to
     * Activity for network checks and to MainActivity to open the record screen and set the title,
     * so any other host makes those casts throw ClassCastException.
     */
    public Context						hostContext;

    public LinearLayout					mouzaLayout;

    public LinearLayout					blockLayout;

    public SearchableSpinner			districtSpinner;

    public SearchableSpinner			blockSpinner;

    public SearchableSpinner			mouzaSpinner;

    public RadioGroup					typeRadioGroup;

    public RadioButton					khatianRadio;

    public RadioButton					plotRadio;

    public TextInputLayout				searchInputLayout;

    public TextInputEditText			firstSearchEditText;

    public TextInputEditText			secondSearchEditText;

    public Button						searchButton;

    /**
     * Holds the number fields. A radio choice makes it visible and opening a record hides it.
     */
    public LinearLayout					resultLayout;

    /**
     * Becomes visible once a mouza with a non-empty code is picked; nothing in this class hides it
     * again.
     */
    public CutCornerView				searchCardView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.hostContext = context;
    }

    @Override
    public void onClick(View v) {
        // Only the search button is handled here. onCreateView registers this fragment as that
        // button's click listener, and any other view id is ignored.
        if (v.getId() == R.id.btn_search_westbengal_bhulekh) {
            this.firstNumber = AppUtils.trimmedInputText(
                    this.firstSearchEditText
            );
            this.secondNumber = AppUtils.trimmedInputText(
                    this.secondSearchEditText
            );
            // Only the first number is required. Once a type is chosen the hint reads Khatian
            // Number or Plot Number, and that current hint is reused as the error text.
            if (this.firstNumber.equalsIgnoreCase("")) {
                this.searchInputLayout.setError(this.searchInputLayout.getHint().toString());
                this.firstSearchEditText.requestFocus();
            } else {
                // A previous empty-input error is removed before any network work, so it does not
                // linger beside a valid number.
                this.searchInputLayout.setErrorEnabled(false);
                // The network is checked once, before the confirmation dialog; the Yes handler
                // does not check it again.
                if (app.util.AppUtils.isNetworkAvailable((Activity) this.hostContext)) {
                    // The two branches differ only in the endpoint and the names of the two number
                    // parameters. The code parameters, memberid and the reset that follows are the
                    // same in both.
                    if (this.searchType.equalsIgnoreCase("KHATIAN_NUMBER")) {
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(this.hostContext);
                        alertbox.setMessage("Confirmation!!! \n Do you want to proceed");
                        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            // Runs only when Yes is tapped. It builds the khatian URL from the
                            // fields as they are at that moment, opens the record screen with it,
                            // then clears the number fields, codes and search type.
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                StringBuilder urlBuilder = new StringBuilder();
                                // Example: with firstNumber 12 A and secondNumber 3, the query
                                // begins khata_number1=12%20A&khata_number2=3&districtcode= and
                                // then carries the district, block and mouza codes the same way.
                                AppUtils.appendThree(
                                        urlBuilder,
                                        ApiConfig.BASE_URL,
                                        "westbangalkhata_detail.aspx?",
                                        "khata_number1="
                                );
                                // Each value is appended with spaces sent as %20, followed by the next parameter name
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.firstNumber,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&khata_number2="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.secondNumber,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&districtcode="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.districtCode,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&tehsilcode="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.tehsilCode,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&villagecode="
                                );
                                // The mouza selection held in memberId is sent as villagecode. The
                                // memberid parameter that follows is filled with
                                // app.util.AppUtils.memberId, not with this field.
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.memberId,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&memberid="
                                );
                                // The memberid value is appended as it stands, without the space
                                // replacement used for the other values. The finished URL is the
                                // only entry placed in the bundle.
                                bundle.putString(
                                        "WESTBENGAL_BHULEKH_RECORD_URL",
                                        urlBuilder.append(
                                                app.util.AppUtils.memberId
                                        )
                                        .toString()
                                );
                                // A new record fragment is created for every confirmed search and
                                // passed to MainActivity.loadFragment together with the title and
                                // the bundle.
                                WestBengalBhulekhRecordFragment westBengalBhulekhFragment2 = new WestBengalBhulekhRecordFragment();
                                ((MainActivity) WestBengalBhulekhFragment.this.hostContext).loadFragment(
                                        westBengalBhulekhFragment2,
                                        "West Bengal Bhulekh",
                                        bundle
                                );
                                // This hides the number fields until a search type is chosen
                                // again.
                                WestBengalBhulekhFragment.this.resultLayout.setVisibility(
                                        View.GONE
                                );
                                WestBengalBhulekhFragment.this.firstSearchEditText.setText(
                                        ""
                                );
                                WestBengalBhulekhFragment.this.secondSearchEditText.setText(
                                        ""
                                );
                                // The codes are cleared only after the bundle has been filled and
                                // handed over, so the reset cannot change the URL the record
                                // screen receives.
                                WestBengalBhulekhFragment.this.districtCode = "";
                                WestBengalBhulekhFragment.this.tehsilCode = "";
                                WestBengalBhulekhFragment.this.memberId = "";
                                WestBengalBhulekhFragment.this.searchType = "";
                                WestBengalBhulekhFragment.this.firstNumber = "";
                                WestBengalBhulekhFragment.this.secondNumber = "";
                                // clearCheck fires the radio listener with -1, which matches
                                // neither button, so searchType stays empty until the user picks a
                                // type again.
                                WestBengalBhulekhFragment.this.typeRadioGroup.clearCheck();
                                WestBengalBhulekhFragment.this.plotRadio.setChecked(
                                        false
                                );
                            }
                        });
                        // No only closes the dialog; the typed numbers, codes and search type stay
                        // as they were.
                        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        // onClick returns as soon as the dialog is shown. The URL is built only
                        // when Yes is tapped.
                        alertbox.create().show();
                    } else if (this.searchType.equalsIgnoreCase("PLOT_NUMBER")) {
                        // Plot search follows the same steps as khatian search but calls
                        // westbangalplotdetails.aspx with plot1 and plot2 as the number
                        // parameters.
                        AlertDialog.Builder alertbox = new AlertDialog.Builder(this.hostContext);
                        alertbox.setMessage("Confirmation!!! \n Do you want to proceed");
                        alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface, int i) {
                                Bundle bundle = new Bundle();
                                StringBuilder urlBuilder = new StringBuilder();
                                // Example: for firstNumber 45 and an empty secondNumber, the query
                                // begins plot1=45&plot2=&districtcode= and continues with the
                                // block and mouza codes.
                                AppUtils.appendThree(
                                        urlBuilder,
                                        ApiConfig.BASE_URL,
                                        "westbangalplotdetails.aspx?",
                                        "plot1="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.firstNumber,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&plot2="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.secondNumber,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&districtcode="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.districtCode,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&tehsilcode="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.tehsilCode,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&villagecode="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.memberId,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&memberid="
                                );
                                bundle.putString(
                                        "WESTBENGAL_BHULEKH_RECORD_URL",
                                        urlBuilder.append(
                                                app.util.AppUtils.memberId
                                        )
                                        .toString()
                                );
                                WestBengalBhulekhRecordFragment westBengalBhulekhFragment2 = new WestBengalBhulekhRecordFragment();
                                ((MainActivity) WestBengalBhulekhFragment.this.hostContext).loadFragment(
                                        westBengalBhulekhFragment2,
                                        "West Bengal Bhulekh",
                                        bundle
                                );
                                // Hiding resultLayout and clearing the fields, codes and type
                                // repeat the khatian branch, so both search types leave the screen
                                // in the same state.
                                WestBengalBhulekhFragment.this.resultLayout.setVisibility(
                                        View.GONE
                                );
                                WestBengalBhulekhFragment.this.firstSearchEditText.setText(
                                        ""
                                );
                                WestBengalBhulekhFragment.this.secondSearchEditText.setText(
                                        ""
                                );
                                WestBengalBhulekhFragment.this.districtCode = "";
                                WestBengalBhulekhFragment.this.tehsilCode = "";
                                WestBengalBhulekhFragment.this.memberId = "";
                                WestBengalBhulekhFragment.this.searchType = "";
                                WestBengalBhulekhFragment.this.firstNumber = "";
                                WestBengalBhulekhFragment.this.secondNumber = "";
                                WestBengalBhulekhFragment.this.typeRadioGroup.clearCheck();
                                WestBengalBhulekhFragment.this.plotRadio.setChecked(
                                        false
                                );
                            }
                        });
                        // Declining leaves every field and code as it was, the same as in the
                        // khatian branch.
                        alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        alertbox.create().show();
                    }
                } else
                    Toast.makeText(
                            this.hostContext.getApplicationContext(),
                            getString(R.string.offline_text),
                            Toast.LENGTH_SHORT
                    )
                            .show();
            }
        }
    }

    /**
     * One queue is shared by the district, block and mouza requests. It is created on first use
     * and dropped in onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Builds the queue lazily from hostContext, so it must not run before onAttach. Once onDestroy
     * has set the field to null, a later call would build and start a new queue.
     */
    private RequestQueue sharedRequestQueue() {
        if (this.requestQueue == null)
            this.requestQueue = Volley.newRequestQueue(this.hostContext);
        return this.requestQueue;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(
                savedInstanceState
        );
    }

    @Override
    public void onDestroy() {
        // Stopping the queue halts its dispatchers, and nulling the field lets sharedRequestQueue
        // make a fresh queue if one is needed. The null check covers a fragment destroyed before
        // any request was sent, as when the view was built while offline.
        if (this.requestQueue != null) {
            this.requestQueue.stop();
            this.requestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container, because the fragment
        // manager attaches the returned view.
        View view = layoutInflater.inflate(
                R.layout.fragment_west_bengal_bhulekh,
                viewGroup,
                false
        );
        this.blockLayout = view.findViewById(
                R.id.lay_block_westbengal_bhulekh
        );
        this.mouzaLayout = view.findViewById(
                R.id.lay_mouza_westbengal_bhulekh
        );
        this.searchCardView = view.findViewById(
                R.id.lay_search_westbengal_bhulekh
        );
        this.resultLayout = view.findViewById(
                R.id.lay_search_2_westbengal_bhulekh
        );
        this.districtSpinner = view.findViewById(
                R.id.sp_district_westbengal_bhulekh
        );
        this.blockSpinner = view.findViewById(
                R.id.sp_block_westbengal_bhulekh
        );
        this.mouzaSpinner = view.findViewById(
                R.id.sp_mouza_westbengal_bhulekh
        );
        this.typeRadioGroup = view.findViewById(
                R.id.radioGroup_westbengal_bhulekh
        );
        this.khatianRadio = view.findViewById(
                R.id.rb_khatian_westbengal_bhulekh
        );
        this.plotRadio = view.findViewById(
                R.id.rb_plot_westbengal_bhulekh
        );
        this.searchInputLayout = view.findViewById(
                R.id.til_search_westbengal_bhulekh
        );
        TextInputLayout secondSearchInputLayout = view.findViewById(
                R.id.til_search_2_westbengal_bhulekh
        );
        this.firstSearchEditText = view.findViewById(
                R.id.edt_search_westbengal_bhulekh
        );
        this.secondSearchEditText = view.findViewById(
                R.id.edt_search_2_westbengal_bhulekh
        );
        this.searchButton = view.findViewById(
                R.id.btn_search_westbengal_bhulekh
        );
        // The district list is fetched only while the view is being built. If the device is
        // offline at that moment, only a toast is shown, and no district request is sent until the
        // view is created again.
        if (app.util.AppUtils.isNetworkAvailable((Activity) this.hostContext)) {
            // Indeterminate loader dialog shown before the request is queued. The same dialog
            // object goes to both the success and the error listener.
            final ProgressDialog progressDialog = ProgressDialog.show(
                    this.hostContext,
                    null,
                    null,
                    true
            );
            ImageView imageView = (ImageView) AppUtils.findViewWithBackground(
                    0,
                    AppUtils.setContentAndGetWindow(
                            progressDialog,
                            R.layout.custom_loader
                    ),
                    progressDialog,
                    R.id.gif_img_custom_loader
            );
            // Glide loads the asclate_mini drawable into the loader's gif_img_custom_loader image
            // view; the block and mouza requests use the same loader.
            Glide.with(
                    this.hostContext
            )
                    .load(
                            R.drawable.asclate_mini
                    )
                    .into(
                            imageView
                    );
            // The district endpoint is called without parameters.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    AppUtils.appendTwoStrings(
                            new StringBuilder(),
                            ApiConfig.BASE_URL,
                            "westbangalbhukdistrict.aspx?"
                    ),
                    null,
                    new DistrictListListener(this, progressDialog),
                    new LoaderErrorListener(
                            this,
                            progressDialog
                    )
            );
            // Responses go to DistrictListListener and failures to LoaderErrorListener. The
            // request is added to the shared queue only after its retry policy is set.
            RequestQueue requestQueue = this.sharedRequestQueue();
            // Each attempt may wait 60000 ms, and one retry is allowed. With the default backoff
            // multiplier of 1, the retry's timeout grows to 60000 + 60000 x 1 = 120000 ms, so an
            // unanswered request can keep the loader up for about three minutes in all.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                    60000,
                    1,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            ));
            requestQueue.add(
                    jsonObjectRequest
            );
        } else {
            Context hostContext = this.hostContext;
            AppUtils.showContextToast(
                    this.hostContext,
                    R.string.offline_text,
                    hostContext.getApplicationContext(),
                    0
            );
        }
        // Each district pick stores its code and requests that district's blocks through the
        // shared queue.
        this.districtSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        WestBengalBhulekhFragment westBengalBhulekhFragment = WestBengalBhulekhFragment.this;
                        // districtCodes must be non-null and have an entry at position i when this
                        // fires, or it throws. tehsilCode and memberId are not cleared here, so
                        // they keep their last values until their own spinners fire again.
                        westBengalBhulekhFragment.districtCode = westBengalBhulekhFragment.districtCodes[i];
                        // An empty code sends no request and shows no loader.
                        if (!WestBengalBhulekhFragment.this.districtCode.equalsIgnoreCase("")) {
                            if (app.util.AppUtils.isNetworkAvailable((Activity) WestBengalBhulekhFragment.this.hostContext)) {
                                final ProgressDialog progressDialog = ProgressDialog.show(
                                        WestBengalBhulekhFragment.this.hostContext,
                                        null,
                                        null,
                                        true
                                );
                                ImageView imageView = (ImageView) AppUtils.findViewWithBackground(
                                        0,
                                        AppUtils.setContentAndGetWindow(
                                                progressDialog,
                                                R.layout.custom_loader
                                        ),
                                        progressDialog,
                                        R.id.gif_img_custom_loader
                                );
                                Glide.with(
                                        WestBengalBhulekhFragment.this.hostContext
                                )
                                        .load(
                                                R.drawable.asclate_mini
                                        )
                                        .into(
                                                imageView
                                        );
                                // Example: for districtCode A B, the URL ends in
                                // westbangalbhutehsilapi.aspx?districtcode=A%20B. appendReplaced
                                // adds no suffix because districtcode is the last parameter.
                                StringBuilder urlBuilder = new StringBuilder();
                                AppUtils.appendThree(
                                        urlBuilder,
                                        ApiConfig.BASE_URL,
                                        "westbangalbhutehsilapi.aspx?",
                                        "districtcode="
                                );
                                // Responses go to BlockListResponseListener and failures to
                                // WestBengalBhulekhProgressDismissErrorListener; both are given
                                // this fragment and the loader dialog.
                                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                        Request.Method.GET,
                                        AppUtils.appendReplaced(
                                                WestBengalBhulekhFragment.this.districtCode,
                                                " ",
                                                "%20",
                                                urlBuilder
                                        ),
                                        null,
                                        new BlockListResponseListener(WestBengalBhulekhFragment.this, progressDialog),
                                        new WestBengalBhulekhProgressDismissErrorListener(
                                                WestBengalBhulekhFragment.this,
                                                progressDialog
                                        )
                                );
                                // The block request uses the same queue and the same 60000 ms,
                                // one-retry policy as the district request.
                                RequestQueue requestQueue = WestBengalBhulekhFragment.this.sharedRequestQueue();
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                                        60000,
                                        1,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                ));
                                requestQueue.add(
                                        jsonObjectRequest
                                );
                            } else {
                                Context hostContext = WestBengalBhulekhFragment.this.hostContext;
                                AppUtils.showContextToast(
                                        WestBengalBhulekhFragment.this.hostContext,
                                        R.string.offline_text,
                                        hostContext.getApplicationContext(),
                                        0
                                );
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
        );
        // Each block pick stores its code in tehsilCode and requests the mouzas for the district
        // and block pair; memberId is not cleared here.
        this.blockSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        WestBengalBhulekhFragment westBengalBhulekhFragment = WestBengalBhulekhFragment.this;
                        westBengalBhulekhFragment.tehsilCode = westBengalBhulekhFragment.blockCodes[i];
                        if (!WestBengalBhulekhFragment.this.tehsilCode.equalsIgnoreCase("")) {
                            if (app.util.AppUtils.isNetworkAvailable((Activity) WestBengalBhulekhFragment.this.hostContext)) {
                                final ProgressDialog progressDialog = ProgressDialog.show(
                                        WestBengalBhulekhFragment.this.hostContext,
                                        null,
                                        null,
                                        true
                                );
                                ImageView imageView = (ImageView) AppUtils.findViewWithBackground(
                                        0,
                                        AppUtils.setContentAndGetWindow(
                                                progressDialog,
                                                R.layout.custom_loader
                                        ),
                                        progressDialog,
                                        R.id.gif_img_custom_loader
                                );
                                Glide.with(
                                        WestBengalBhulekhFragment.this.hostContext
                                )
                                        .load(
                                                R.drawable.asclate_mini
                                        )
                                        .into(
                                                imageView
                                        );
                                // Example: for district code D and block code B, the URL ends in
                                // westbangalbhuvillage.aspx?districtcode=D&tehsilcode=B.
                                // districtCode therefore has to be set by the district spinner
                                // before a block is picked.
                                StringBuilder urlBuilder = new StringBuilder();
                                AppUtils.appendThree(
                                        urlBuilder,
                                        ApiConfig.BASE_URL,
                                        "westbangalbhuvillage.aspx?",
                                        "districtcode="
                                );
                                AppUtils.appendReplacedAndSuffix(
                                        WestBengalBhulekhFragment.this.districtCode,
                                        " ",
                                        "%20",
                                        urlBuilder,
                                        "&tehsilcode="
                                );
                                // Responses go to MouzaListResponseListener and failures to
                                // DismissErrorListener3, each given this fragment and the loader
                                // dialog.
                                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                                        Request.Method.GET,
                                        AppUtils.appendReplaced(
                                                WestBengalBhulekhFragment.this.tehsilCode,
                                                " ",
                                                "%20",
                                                urlBuilder
                                        ),
                                        null,
                                        new MouzaListResponseListener(WestBengalBhulekhFragment.this, progressDialog),
                                        new DismissErrorListener3(
                                                WestBengalBhulekhFragment.this,
                                                progressDialog
                                        )
                                );
                                RequestQueue requestQueue = WestBengalBhulekhFragment.this.sharedRequestQueue();
                                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                                        60000,
                                        1,
                                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
                                ));
                                requestQueue.add(
                                        jsonObjectRequest
                                );
                            } else {
                                Context hostContext = WestBengalBhulekhFragment.this.hostContext;
                                AppUtils.showContextToast(
                                        WestBengalBhulekhFragment.this.hostContext,
                                        R.string.offline_text,
                                        hostContext.getApplicationContext(),
                                        0
                                );
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
        );
        // A mouza pick sends no request; it only stores the code and reveals the search card.
        this.mouzaSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        WestBengalBhulekhFragment westBengalBhulekhFragment = WestBengalBhulekhFragment.this;
                        // Like the other code arrays, memberIds must have an entry at position i
                        // when this fires.
                        westBengalBhulekhFragment.memberId = westBengalBhulekhFragment.memberIds[i];
                        if (!WestBengalBhulekhFragment.this.memberId.equalsIgnoreCase("")) {
                            // An empty memberId leaves the card's visibility as it was.
                            WestBengalBhulekhFragment.this.searchCardView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                }
        );
        // Picking a type sets searchType, shows the number fields, changes the first field's hint
        // and clears any error on it. Any other id, including the -1 sent by clearCheck, changes
        // nothing.
        this.typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId != R.id.rb_khatian_westbengal_bhulekh) {
                    if (checkedId == R.id.rb_plot_westbengal_bhulekh) {
                        WestBengalBhulekhFragment.this.searchType = "PLOT_NUMBER";
                        WestBengalBhulekhFragment.this.resultLayout.setVisibility(View.VISIBLE);
                        WestBengalBhulekhFragment.this.searchInputLayout.setHint("Plot Number");
                        WestBengalBhulekhFragment.this.searchInputLayout.setErrorEnabled(false);
                    }
                } else {
                    WestBengalBhulekhFragment.this.searchType = "KHATIAN_NUMBER";
                    WestBengalBhulekhFragment.this.resultLayout.setVisibility(View.VISIBLE);
                    WestBengalBhulekhFragment.this.searchInputLayout.setHint("Khatian Number");
                    WestBengalBhulekhFragment.this.searchInputLayout.setErrorEnabled(false);
                }
            }
        });
        // The fragment itself handles the search button through its onClick method.
        this.searchButton.setOnClickListener(
                this
        );
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar title is set only when the user role is Retailer, compared
        // case-insensitively; other roles keep the title MainActivity already shows. This runs on
        // every resume, so returning from the record screen sets it again.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer"))
            ((MainActivity) this.hostContext).toolbarTitle.setText("West Bengal Bhulekh");
    }
}
