/*
 * Shows government service tiles in a three-column grid and turns a tap on a tile into either a
 * direct screen change or a server check. A touch listener on the grid reads the tapped tile's
 * title and switches on it. Most branches first require the static KYC status to read "Approved"
 * and then call requestService with type "1". requestService calls legalserviceapi.aspx and,
 * depending on the reply, opens the matching screen, shows an error, or offers paid activation
 * through showActivationDialog. Activation then runs through ActivationButtonListener and
 * ConfirmActivationListener back into requestService with type "2", sharing referId, serviceAmount
 * and activationDialog through this fragment's fields.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.LoanCashPoint_Activity;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.Nsdl_Bank_Csp_Registration_Activity;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.GovernmentServiceAdapter;
import app.api.ApiConfig;
import app.model.GovernmentItem;
import app.util.AppUtils;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

/**
 * Code here casts context to Activity or MainActivity, so the fragment has to be hosted by
 * MainActivity. Because context is set only in onAttach, anything that uses it has to run after
 * attachment.
 */
public class GovernmentServicesFragment extends Fragment {


    public RecyclerView recyclerView;
    /**
     * Set by showActivationDialog and dismissed when a type "2" reply succeeds, so a
     * showActivationDialog call has to come before any type "2" request.
     */
    public AlertDialog activationDialog;
    /**
     * Host context stored in onAttach; the dialogs, the request queue and the activity casts all
     * go through it.
     */
    public Context context;
    public ProgressBar progressBar;
    public GovernmentServiceAdapter serviceAdapter;
    public ArrayList<GovernmentItem> serviceList = new ArrayList<>();
    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static GovernmentServicesFragment instance;
    /**
     * Activation charge taken from the last "Not Activeted" reply; showActivationDialog prints it,
     * so it has to be set before that call.
     */
    public String serviceAmount = "";
    /**
     * Sent as the referid query value. It starts empty and keeps whatever
     * ConfirmActivationListener last wrote, and that value is also sent with later type "1"
     * requests.
     */
    public String referId = "";
    /**
     * Created on the first request from the application context and reused for every later one.
     */
    private RequestQueue serviceRequestQueue;


    /**
     * Screens created just before they are loaded; each field holds the latest one opened for its
     * service.
     */
    public MsmeFragment udyamFragment;
    public VoterServiceFragment voterFragment;
    public GasServicesFragment gasFragment;
    public RcVerifyFragment ercFragment;
    public RationCardFragment rationCardFragment;
    public PinHostFragment cowinFragment;
    public AadharFragment aadhaarFragment;
    public DlDownloadFormFragment drivingLicenseFragment;
    public AtmMachineInstallationFragment atmInstallationFragment;
    public UpBhulekhSearchFragment upBhulekhFragment;
    public WestBengalBhulekhFragment westBengalBhulekhFragment;
    public LostPanCardFragment lostPanCardFragment;
    public EshramFragment eShramFragment;
    public AyushmanCardDownloadFragment ayushmanCardFragment;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public GovernmentServicesFragment(){

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwritten each time an instance is created, so it always points to the newest one.
        instance = this;

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_services_government, container, false);
        progressBar = v.findViewById(R.id.progressBar_service_government);
        recyclerView = v.findViewById(R.id.recyclerView_service_government);
        // The grid's own size does not depend on its items, so item changes do not force a full
        // relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // A fresh list on each view creation, so nothing from an earlier view is kept.
        serviceList = new ArrayList<>();


        // Used only to tell a completed single tap from other touches. onSingleTapUp returning
        // true makes onTouchEvent report true on the finger-up of a tap, while the default onDown
        // returns false, so a press alone never triggers a tile.
        final GestureDetector mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

        });
        // Tile taps are handled here instead of in the adapter, because this listener sees each
        // touch on the grid before the tiles do.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // The touch must be over a tile and also be recognised as a tap; scrolls and
                // touches in the gaps fall through to the false return and go to the grid.
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    int position = recyclerView.getChildAdapterPosition(child);
                    RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                    // A holder can be missing for a position that is not currently bound; in that
                    // case the touch is left to the grid.
                    if (viewHolder == null) {
                        return false;
                    }
                    View itemView = viewHolder.itemView;
                    // The title text is the only key. Java compares String cases exactly, so a
                    // label that differs in case or spacing from every case falls to the default
                    // branch.
                    TextView txt_title_utility = itemView.findViewById(R.id.txt_title);
                    String serviceName = txt_title_utility.getText().toString();
                    ((MainActivity) getActivity()).prepareFragmentChange();

                    // The tapped tile's title selects the service
                    switch (serviceName) {

                        // E-RC skips the server check and opens its screen directly once KYC is
                        // approved; with any other status the stored KYC message is shown.
                        case "E-RC / Virtual-RC":
                            // kycStatus is compared ignoring case, so "approved" passes as well as
                            // "Approved".
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                ercFragment = new RcVerifyFragment();
                                ((MainActivity) context).loadFragment(ercFragment, "E-RC / Virtual-RC");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;

                        // The name sent differs from the tile label: "Voter Service" asks for
                        // "Voter Id", and the success branch in requestService matches the
                        // requested name, not the tile text.
                        case "Voter Service":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Voter Id", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;

                        // GST Filing has no screen branch in requestService, and neither do ITR
                        // Filing, Ration Card Apply, Driving Licence, GST Registration, Aadhar
                        // Enrolment, Aadhar Update, ITR Registration, E-District and Shop Branding
                        // Kit. For these, a 200 reply ends in the coming-soon dialog.
                        case "GST Filing":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("GST Filing", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // The "&" stays in the name here; requestService escapes it only inside
                        // the URL, so the success branch still compares against a literal "&".
                        case "Loan & Cash Point":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Loan & Cash Point", "1");

                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "Gas Services":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                // the provider comes first: the gas screen's title, look-up, booking and details follow it
                                String[] gasProviders = {"Indane Gas", "Bharat Gas", "HP Gas"};
                                // setItems passes the index of the tapped row as which, so
                                // gasProviders[which] is the chosen name. The screen loads only
                                // after a pick; dismissing the list opens nothing.
                                new AlertDialog.Builder(context).setTitle("Select Provider").setItems(gasProviders, (dialog, which) -> {
                                    // Picking the same provider again, ignoring case, keeps the
                                    // stored gas values; picking "HP Gas" after "Bharat Gas"
                                    // blanks all five of them.
                                    if (!gasProviders[which].equalsIgnoreCase(app.util.AppUtils.gasProviderName)) {
                                        // another provider: its screen starts at its own consumer look-up
                                        app.util.AppUtils.gasServiceEnabled = app.util.AppUtils.gasMobileNumber = app.util.AppUtils.gasConsumerId = "";
                                        app.util.AppUtils.gasConsumerNumber = app.util.AppUtils.gasDistributorCode = "";
                                    }
                                    // Stored after the comparison, so the next pick is compared
                                    // against this one.
                                    app.util.AppUtils.gasProviderName = gasProviders[which];
                                    gasFragment = new GasServicesFragment();
                                    ((MainActivity) context).loadFragment(gasFragment, "Gas Services");
                                }).show();
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // On success this service opens no fragment; requestService hands it to
                        // registerAyushmanCard instead.
                        case "Ayushman Bharat":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Ayushman Bharat", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // Sent as "Udyog Aadhar"; the success branch that opens MsmeFragment
                        // matches that name.
                        case "MSME / Udyam":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Udyog Aadhar", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "ITR Filing":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("ITR Filing", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "Ration Card":
                            // Ration Card opens directly, without a server call, once KYC is
                            // approved.
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {

                                // Four static ration-card values are blanked before a new
                                // RationCardFragment is created.
                                app.util.AppUtils.rationCardAccess = "";
                                app.util.AppUtils.rationCardNumber = "";
                                app.util.AppUtils.welcomeName = "";
                                app.util.AppUtils.rationCardDetailsJson = "";
                                rationCardFragment = new RationCardFragment();
                                ((MainActivity) context).loadFragment(rationCardFragment, "Ration Card");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "Ration Card Apply":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Ration Card Apply", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // Requested as "Cowin Vaccine"; a 200 reply opens PinHostFragment.
                        case "Co-WIN":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Cowin Vaccine", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // For this service only, a "Not Activeted" reply opens the screen with the
                        // charge in a bundle instead of showing the activation dialog.
                        case "Atm Machine Installation":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Atm Machine Installation", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;

                        // "Driving License Download" and "Driving Licence" are separate tiles;
                        // only the first has a screen branch on success.
                        case "Driving License Download":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Driving License Download", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "Driving Licence":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Driving Licence", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "GST Registration":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("GST Registration", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "Aadhar Enrolment":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Aadhar Enrolment", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // The "Aadhar" tile requests "Aadhaar Services", spelled differently from
                        // the tile; the success branch that opens AadharFragment matches that
                        // spelling.
                        case "Aadhar":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                               requestService("Aadhaar Services", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "Aadhar Update":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Aadhar Update", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "E-Shram":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("E-Shram", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "ITR Registration":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("ITR Registration", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "Ayushman Card Download":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Ayushman Card Download", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // Requested as "Lost Pan Card"; the success branch opens
                        // LostPanCardFragment under the tile's own title.
                        case "Lost NSDL PAN Card":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Lost Pan Card", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // A 200 reply opens UpBhulekhSearchFragment.
                        case "UP Bhulekh":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("UP Bhulekh", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        case "West Bengal Bhulekh":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("West Bengal Bhulekh", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;


                        case "E-District":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("E-District", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;

                        case "Shop Branding Kit":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                requestService("Shop Branding Kit", "1");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;

                        // Of the named tiles, this is the only one that skips the KYC check, and
                        // it starts a separate activity instead of a fragment.
                        case "NSDL Payment Bank - CSP":
                            Intent intent = new Intent(context, Nsdl_Bank_Csp_Registration_Activity.class);
                            context.startActivity(intent);
                            break;

                        // Train bypasses requestService and calls registerRailwayAgent directly,
                        // with "1" as the tenth string argument and blanks elsewhere.
                        case "Train":
                            if (app.util.AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                AppUtils.registerRailwayAgent((Activity) context, "", "", "", "", "", "", "", "", "", "1", "", "");
                            } else {
                                app.util.AppUtils.showErrorAlert((Activity) context, app.util.AppUtils.kycMessage);
                            }
                            break;
                        // Any title not listed here shows the coming-soon dialog; this branch has
                        // no KYC check.
                        default:
                            app.util.AppUtils.showCommingSoonDialog((Activity) context);
                            break;
                    }
                    // Returning true claims the gesture, so the tile's own views get a cancel
                    // instead of this tap.
                    return true;
                }
                return false;
            }

            // Left empty because the tap has already been handled in onInterceptTouchEvent.
            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both refreshes run on every resume, including the return from a service screen, so the
        // KYC status that the tile switch reads is requested again before the next tap.
        app.util.AppUtils.fetchWalletAmount((Activity) context);
        app.util.AppUtils.checkKycStatus((Activity) context);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Asks legalserviceapi.aspx whether the member may use a service. Type "1" is the access check
     * from a tile and opens the service's screen on a 200 reply; type "2" is the activation sent
     * by ConfirmActivationListener and shows the server's message. A non-200 reply reading "Not
     * Activeted" leads to activation, other non-200 replies show the server message, and network
     * or parse failures show a generic error.
     */
    public void requestService(String serviceName, String type) {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // An indeterminate loader with no title or message; each reply path below dismisses
            // it.
            ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            ImageView img_gif = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0, app.ui.helpers.AppUtils.setContentAndGetWindow(progressDialog,R.layout.custom_loader), progressDialog, R.id.gif_img_custom_loader);

            // serviceName is replaced by what loadImageAndReplace returns, and both the URL and
            // servicetitle use that value. The success branches compare it with %20 in place of
            // spaces, e.g. "Voter%20Id" for "Voter Id".
            serviceName = app.ui.helpers.AppUtils.loadImageAndReplace(R.drawable.asclate_mini, Glide.with(context), img_gif, serviceName, " ", "%20");
            // Percent-encoded so that a refer id containing spaces or reserved characters stays a
            // single query value.
            final String encodedReferId = Uri.encode(referId);

            // Query carries the member id, the service name, the request type and the referral id; the passwords go in the form body
            StringBuilder urlbuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendThree(urlbuilder, ApiConfig.BASE_URL, "legalserviceapi.aspx?", "memberid=");
            urlbuilder.append(app.util.AppUtils.memberId);
            // A bare "&" would start a new query parameter, so it is escaped, but only in the URL:
            // "Loan%20&%20Cash%20Point" goes out as "Loan%20%26%20Cash%20Point" while servicetitle
            // keeps the "&".
            app.ui.helpers.AppUtils.appendThree(urlbuilder, "&servicename=", serviceName.replace("&", "%26"), "&type=");
            urlbuilder.append(type).append("&referid=").append(encodedReferId);
            // For Voter Service this gives BASE_URL followed by legalserviceapi.aspx?memberid=,
            // the member id, &servicename=Voter%20Id&type=1&referid= and the encoded refer id.
            String api_url = urlbuilder.toString();
            final String servicetitle = serviceName;
            JsonArrayRequest request = new FormJsonArrayRequest(api_url,
                    response -> {
                        progressDialog.dismiss();
                        try {
                            // Only the first element is read; an empty array shows nothing, apart
                            // from the loader already being closed.
                            if (response.length() > 0) {
                                JSONObject result = response.getJSONObject(0);
                                String statuscode = result.getString("Error_Code");
                                String msg = result.getString("Message");
                                // Error_Code arrives as a string and is compared with "200"; any
                                // other code goes to the not-activated check below.
                                if (statuscode.equalsIgnoreCase("200")) {
                                    // type is captured from the call; on a 200 reply, values other
                                    // than "1" and "2" show nothing.
                                    if (type.equalsIgnoreCase("1")) {
                                        // Each branch matches servicetitle, the name as sent. A
                                        // new service needs both its tile case and a branch here,
                                        // or a 200 reply falls to the coming-soon dialog.
                                        if (servicetitle.equalsIgnoreCase("Udyog%20Aadhar")) {

                                            udyamFragment = new MsmeFragment();
                                            ((MainActivity)context).loadFragment(udyamFragment, "MSME / Udyam");
                                        } else if (servicetitle.equalsIgnoreCase("Voter%20Id")) {

                                            voterFragment = new VoterServiceFragment();
                                            ((MainActivity)context).loadFragment(voterFragment,"Voter Service");
                                        } else if (servicetitle.equalsIgnoreCase("Aadhaar%20Services")) {

                                            aadhaarFragment = new AadharFragment();
                                            ((MainActivity)context).loadFragment(aadhaarFragment,"Aadhar");
                                        } else if (servicetitle.equalsIgnoreCase("Driving%20License%20Download")) {

                                            drivingLicenseFragment = new DlDownloadFormFragment();
                                            ((MainActivity) context).loadFragment(drivingLicenseFragment, "Driving License Download");
                                        } else if (servicetitle.equalsIgnoreCase("Loan%20&%20Cash%20Point")) {


                                            // Loan & Cash Point opens an activity instead of a
                                            // fragment.
                                            Intent intent = new Intent(context, LoanCashPoint_Activity.class);
                                            context.startActivity(intent);

                                        } else if (servicetitle.equalsIgnoreCase("Atm%20Machine%20Installation")) {

                                            atmInstallationFragment = new AtmMachineInstallationFragment();
                                            ((MainActivity) context).loadFragment(atmInstallationFragment, "Atm Machine Installation");

                                        } else if (servicetitle.equalsIgnoreCase("Cowin%20Vaccine")) {

                                            cowinFragment = new PinHostFragment();
                                            ((MainActivity) context).loadFragment(cowinFragment, "Co-WIN");
                                        }
                                        else if (servicetitle.equalsIgnoreCase("UP%20Bhulekh")) {

                                            upBhulekhFragment = new UpBhulekhSearchFragment();
                                            ((MainActivity) context).loadFragment(upBhulekhFragment, "UP Bhulekh");
                                        }
                                        else if (servicetitle.equalsIgnoreCase("West%20Bengal%20Bhulekh")) {

                                            westBengalBhulekhFragment = new WestBengalBhulekhFragment();
                                            ((MainActivity) context).loadFragment(westBengalBhulekhFragment, "West Bengal Bhulekh");
                                        } else if (servicetitle.equalsIgnoreCase("Lost%20Pan%20Card")) {
                                            lostPanCardFragment = new LostPanCardFragment();
                                            ((MainActivity) context).loadFragment(lostPanCardFragment, "Lost NSDL PAN Card");
                                        } else if (servicetitle.equalsIgnoreCase("E-Shram")) {
                                            eShramFragment = new EshramFragment();
                                            ((MainActivity) context).loadFragment(eShramFragment, "E-Shram");
                                        } else if (servicetitle.equalsIgnoreCase("Ayushman%20Card%20Download")) {
                                            ayushmanCardFragment = new AyushmanCardDownloadFragment();
                                            ((MainActivity) context).loadFragment(ayushmanCardFragment, "Ayushman Card Download");
                                        } else if (servicetitle.equalsIgnoreCase("Ayushman%20Bharat")) {
                                            // Passes "1" and a blank second value to
                                            // registerAyushmanCard instead of loading a fragment.
                                            AppUtils.registerAyushmanCard((Activity) context, "1", "");

                                        } else {
                                            AppUtils.showCommingSoonDialog((Activity) context);
                                        }
                                    }
                                    else if (type.equalsIgnoreCase("2")) {
                                        // The type "2" reply confirms activation: the server's
                                        // message is shown, then the dialog opened by
                                        // showActivationDialog is closed.
                                        AppUtils.showSuccessAlert((Activity) context, msg);
                                        activationDialog.dismiss();
                                    }
                                }
                                else {
                                    // Service not yet activated for this member: offer paid activation
                                    if (msg.equalsIgnoreCase("Not Activeted")) {
                                        // Matched by spelling, ignoring case. Serviceamount is
                                        // read only on this path, and a reply without it throws
                                        // JSONException and ends in the generic error.
                                        serviceAmount = result.getString("Serviceamount");

                                        // The ATM screen gets the charge under
                                        // ATM_MACHINE_INSTALLATION_CHARGE in its arguments; every
                                        // other service gets the activation dialog, which reads
                                        // serviceAmount.
                                        if (servicetitle.equalsIgnoreCase("Atm%20Machine%20Installation")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("ATM_MACHINE_INSTALLATION_CHARGE", serviceAmount);

                                            atmInstallationFragment = new AtmMachineInstallationFragment();
                                            ((MainActivity) context).loadFragment(atmInstallationFragment, "Atm Machine Installation", bundle);
                                        } else {
                                            // servicetitle, the name as already sent, becomes the
                                            // name used for the later type "2" request.
                                            showActivationDialog(servicetitle);

                                        }
                                    }
                                    else {
                                        AppUtils.showErrorAlert((Activity) context, msg);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A missing Error_Code or Message, or a first element that is not an
                            // object, ends here with the generic error.
                            e.printStackTrace();
                            progressDialog.dismiss();
                            AppUtils.showErrorAlert((Activity) context);
                        }

                    },
                    error -> {
                        // Network failures and timeouts, after the retry, end here with the
                        // generic error.
                        progressDialog.dismiss();
                        AppUtils.showErrorAlert((Activity) context);
                    }, "cpass", app.util.AppUtils.cPassword, "tpass", app.util.AppUtils.transactionPassword);

                // Created lazily so that one queue serves every request from this fragment; the
                // application context keeps the queue from holding the host activity.
                if (serviceRequestQueue == null) {
                    serviceRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
                // The first attempt waits 60000 ms. Volley grows the timeout by the default
                // multiplier of 1, so the single retry waits 120000 ms, and one request can keep
                // the loader up for about three minutes.
                request.setRetryPolicy(new DefaultRetryPolicy(60000,1,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                serviceRequestQueue.add(request);
        } else {
            // Offline, nothing is sent and the offline_text string appears as a short toast.
            app.ui.helpers.AppUtils.showContextToast(context, R.string.offline_text, context.getApplicationContext(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Builds the paid-activation dialog for serviceName from the charge in serviceAmount, so
     * callers set serviceAmount first. The dialog is kept in activationDialog: Cancel dismisses
     * it, Activate starts the confirmation step, and a successful type "2" reply closes it.
     */
    public void showActivationDialog(String serviceName) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View dialogView = layoutInflater.inflate(R.layout.dialog_service_activation_charge_sgf_layout, null);

        TextView txt_title_service_charge_amount = dialogView.findViewById(R.id.txt_title_service_charge_amount_dia);
        TextView txt_service_charge_amount = dialogView.findViewById(R.id.txt_service_charge_amount_dia);
        TextInputEditText edt_refer_id = dialogView.findViewById(R.id.edt_referal_id_service_activation);
        Button btn_cancel = dialogView.findViewById(R.id.btn_cancel_dia);
        Button btn_activate = dialogView.findViewById(R.id.btn_activate_dia);
        txt_title_service_charge_amount.setTypeface(null, Typeface.BOLD);
        txt_service_charge_amount.setTypeface(null, Typeface.BOLD);
        // With serviceAmount "150" the text reads "Service activation charge", a line break, then
        // the rupee sign and " 150 /-".
        String spannedMsg = "Service activation charge \n\u20a8" + " " + serviceAmount + " /-";
        txt_service_charge_amount.setText(spannedMsg);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
        activationDialog = app.ui.helpers.AppUtils.createDialogWithView(mBuilder, dialogView, false);
        activationDialog.show();
        // Cancel only closes the dialog; nothing is sent.
        btn_cancel.setOnClickListener(v -> activationDialog.dismiss());
        // Each dialog gets its own listener holding that dialog's refer-id field, so the id read
        // at confirmation is the one typed in this dialog.
        btn_activate.setOnClickListener(new ActivationButtonListener(this,edt_refer_id,serviceName));
    }


}
