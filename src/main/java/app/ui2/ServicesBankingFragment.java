/*
 * Shows a three-column grid of banking service tiles and, on a single tap, routes by the tapped
 * tile's title to a child screen, an activity, the location settings or an error alert. Routing
 * reads shared KYC state held in AppUtils (kycStatus, ekycStatus, kycMessage and a bank status
 * flag), plus the GPS provider and network availability. Each tap and each resume also fires an
 * asynchronous E-KYC status request through a lazily built Volley queue. That request stores its
 * answer in kycType, which later decides whether the E-KYC dialog's Ignore button can be pressed.
 * The dialog's Ignore path reads selectedService, which the tap handler sets just before it calls
 * showEkycDialog.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;
import com.renrilio.renrilio.activity.E_KYC_Activity;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.MoneyTransferActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.BankingItem;
import app.ui.UtilityAdapter;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

/**
 * Context comes from onAttach and is cast to MainActivity to load child screens and to Activity
 * for alerts and network checks, so the host must be a MainActivity for any tap branch to work.
 */
public class ServicesBankingFragment extends Fragment {

    /**
     * Assigned in onCreate, so it refers to the most recently created instance of this fragment.
     */
    public static ServicesBankingFragment instance;

    /**
     * Shared by most tap branches and by the Ignore handler, so it holds whichever intent was
     * launched last; the second AEPS case declares a local Intent instead and leaves this field
     * untouched.
     */
    public Intent intent;


    public UtilityAdapter adapter;
    public RecyclerView recyclerView;

    public ProgressBar progressBar;
    /**
     * Replaced by a fresh empty list in every onCreateView call, so contents added before the view
     * is rebuilt are dropped.
     */
    public ArrayList<BankingItem> serviceList = new ArrayList<>();

    /**
     * Each of these child-screen fields is overwritten with a new instance on every matching tap;
     * the old instance is not reused.
     */
    public UpiTransferFragment upiTransferFragment;
    public WalletToWalletFragment walletToWalletFragment;
    public SettlementFragment moveToBankFragment;

    public FixedDepositFragment fixedDepositFragment;
    public CreditScoreFragment creditScoreFragment;


    public MicroAtmFragment microAtmFragment;

    /**
     * Null until onAttach runs; the dialog, the Volley queue, the toasts and all casts depend on
     * it.
     */
    public Context context;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this must
     * stay even though it does nothing.
     */
    public ServicesBankingFragment() {
    }


    /**
     * Empty until the first E-KYC response arrives; then set from the first array element's "Type"
     * field, or to "Yes" when the request fails. The dialog reads it only at show time.
     */
    public String kycType = "";

    /**
     * OK sends the user to E_KYC_Activity; Ignore continues to the service named in
     * selectedService. The caller must set selectedService first, and context must be an Activity
     * context because AlertDialog needs a window token.
     */
    public void showEkycDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle("E KYC");
        // The English sentence is followed by a second, Unicode-escaped sentence; edit the escapes
        // as they stand rather than retyping them.
        builder.setMessage("\nE-KYC Pending, Please first complete your E-KYC\n\n\u0908-\u0915\u0947\u0935\u093e\u0908\u0938\u0940 " +
                "\u0905\u092a\u0942\u0930\u094d\u0923 " +
                "\u0939\u0948, \u0915\u0943\u092a\u092f\u093e \u092a\u0939\u0932\u0947 " +
                "\u0905\u092a\u0928\u093e " +
                "\u0908-\u0915\u0947\u0935\u093e\u0908\u0938\u0940 " +
                "\u092a\u0942\u0930\u093e \u0915\u0930\u0947\u0902");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The E-KYC screen is started through the stored context, and the dialog is
                // dismissed only after the launch call.
                Intent intent = new Intent(context, E_KYC_Activity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("Ignore", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Only the two titles the tap handler can store have an effect here; with any
                // other value, including the initial empty string, Ignore just closes the dialog.
                // The comparison ignores case.
                if (selectedService.equalsIgnoreCase("Move To Bank")) {
                    // A new SettlementFragment is built each time, matching the direct path in the
                    // tap handler.
                    moveToBankFragment = new SettlementFragment();
                    ((MainActivity) context).loadFragment(moveToBankFragment, "Move To Bank");
                } else if (selectedService.equalsIgnoreCase("Money Transfer")) {
                    // Reuses the shared intent field rather than a local one.
                    intent = new Intent(context, MoneyTransferActivity.class);
                    context.startActivity(intent);
                }

                dialog.dismiss();
            }
        });

        // Create the alert dialog and show it
        AlertDialog dialog = builder.create();
        // Dialog buttons exist only after the dialog is shown (getButton returns null before
        // then), so disabling Ignore has to happen in this listener instead of right after
        // create().
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                // Type "Yes" or a not yet known type from the E-KYC check disables the Ignore button
                if (kycType.equalsIgnoreCase("Yes") || kycType.isEmpty()) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                }
            }
        });
        // Because kycType is read in onShow, a request still in flight leaves it empty and Ignore
        // disabled; a later answer does not re-enable a dialog already on screen.
        dialog.show();

    }

    /**
     * Set only by the Move To Bank and Money Transfer branches, and only once GPS is on; it keeps
     * its last value across taps.
     */
    public String selectedService = "";

    /**
     * Built on the first request and reused afterwards; onDestroy stops and clears it.
     */
    private RequestQueue ekycRequestQueue;

    /**
     * Returns at once; the answer reaches kycType later on the main thread. The tap handler calls
     * this right before its switch, so a dialog shown in the same tap still sees the value from an
     * earlier request.
     */
    public void checkEkycStatus() {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            final String clientID = "YOUR_CLIENT_ID";

            // The query is joined by plain string concatenation with no URL encoding, so any value
            // placed in it must already be URL-safe.
            String url = ApiConfig.host("https://api.provider.example/servicesapi.aspx?");

            String urlSMS = url + "ClientIDs=" + clientID + "&type=EKYC";
            // JsonArrayRequest expects a top-level JSON array; a body that does not parse as one
            // is delivered to the error listener, which sets kycType to "Yes".
            JsonArrayRequest loginRequest = new JsonArrayRequest(Request.Method.GET,
                    urlSMS, null, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {

                        // An empty array leaves kycType unchanged, so it keeps either the previous
                        // answer or the initial empty string.
                        if (response.length() > 0) {
                            JSONObject jsonResponse = response.getJSONObject(0);
                            // Only the first element is read. getString throws JSONException if
                            // "Type" is missing; that exception is caught, so kycType also stays
                            // unchanged in that case.
                            kycType = jsonResponse.getString("Type");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any network, timeout or parse failure lands here. "Yes" disables Ignore, so
                    // a failed check ends in the stricter dialog.
                    kycType = "Yes";
                }
            });
            // Volley's default policy allows one retry with a backoff multiplier of 1, so the
            // timeout grows from 60000 ms to 120000 ms; a server that never answers is reported to
            // the error listener after about 180 s.
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Using the application context keeps the queue from holding a reference to the
            // Activity.
            if (ekycRequestQueue == null) {
                ekycRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
            }
            ekycRequestQueue.add(loginRequest);
        } else {
            // Offline, no request is sent, so kycType keeps whatever it held before.
            Context appContext = context.getApplicationContext();
            Toast.makeText(appContext, context.getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for use throughout the fragment; it stays set after onDetach, since nothing here
        // clears it.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set on each creation, so a recreated fragment replaces the earlier reference.
        instance = this;
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState){
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_services_banking, container, false);


        // Both views must exist in fragment_services_banking or later calls on them throw.
        progressBar = view.findViewById(R.id.progressBar_service_banking);
        recyclerView = view.findViewById(R.id.recyclerView_service_banking);


        // Fixed size lets the RecyclerView skip re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        // Three columns: for example, 10 tiles fill four rows, with one tile in the last row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(mLayoutManager);

        // The list is rebuilt on every view creation; nothing in the tap handler reads it, because
        // the title comes from the tapped view itself.
        serviceList = new ArrayList<>();

        // Only single taps open a service
        final GestureDetector gestureDetector =
                new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                    // Returning true here makes the detector's onTouchEvent report true only for
                    // the up event of a single tap. onDown keeps its default false, and scrolls,
                    // flings and long presses also report false, so they pass through to the
                    // RecyclerView.
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }

                });
        // Taps are detected by intercepting raw touch events over the grid rather than through a
        // click listener on each tile.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

                // Returns null when the touch lands between tiles or outside them; that case falls
                // to the false branch.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && gestureDetector.onTouchEvent(e)) {
                    // Routing uses the tile's visible text in txt_title, so each tile's label must
                    // match a case label below exactly, including case and spacing; any other
                    // label reaches the default branch.
                    TextView txtTitle = child.findViewById(R.id.txt_title);
                    String title = txtTitle.getText().toString();


                    ((MainActivity) getActivity()).prepareFragmentChange();

                    // prepareFragmentChange runs before this on every tap, even for branches that
                    // only show an alert. The E-KYC request is sent but not awaited; the branches
                    // below read state that earlier calls left behind.
                    checkEkycStatus();

                    // A String switch compares with equals, so matching is case-sensitive, unlike
                    // the equalsIgnoreCase status checks inside the branches.
                    switch (title) {

                        // Gated only on kycStatus being "Approved" (ignoring case); there is no
                        // GPS or network check here.
                        case "UPI Transfer":
                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                upiTransferFragment = new UpiTransferFragment();
                                ((MainActivity) context).loadFragment(upiTransferFragment, "UPI Transfer");
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;

                        case "Wallet To Wallet":
                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                walletToWalletFragment = new WalletToWalletFragment();
                                ((MainActivity) context).loadFragment(walletToWalletFragment, "Wallet To Wallet");
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;

                        // Three gates apply in order: KYC approval, the GPS provider, then E-KYC
                        // status and network. With GPS off, the location settings open and nothing
                        // else happens, so the user must tap again after enabling it.
                        case "Move To Bank":
                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {

                                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                } else {
                                    // Stored before the E-KYC check so the dialog's Ignore button
                                    // can continue to this same screen.
                                    selectedService = "Move To Bank";
                                    // Any ekycStatus other than "1" (ignoring case), including an
                                    // empty value, shows the E-KYC dialog instead of opening the
                                    // screen.
                                    if(AppUtils.ekycStatus.equalsIgnoreCase("1")){
                                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                                            moveToBankFragment = new SettlementFragment();
                                            ((MainActivity) context).loadFragment(moveToBankFragment, "Move To Bank");

                                        } else {
                                            Toast.makeText(context.getApplicationContext(),
                                                    getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        showEkycDialog();
                                    }
                                }
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;

                        // Follows the same gates as Move To Bank, but it starts
                        // MoneyTransferActivity instead of loading a child fragment.
                        case "Money Transfer":

                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {

                                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                } else {
                                    selectedService = "Money Transfer";
                                    if(AppUtils.ekycStatus.equalsIgnoreCase("1")) {

                                        if (AppUtils.isNetworkAvailable((Activity) context)) {
                                            intent = new Intent(context, MoneyTransferActivity.class);
                                            context.startActivity(intent);

                                        } else {
                                            Toast.makeText(context.getApplicationContext(),
                                                    getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                                        }
                                    }else{

                                        showEkycDialog();

                                    }
                                }
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;


                        // Like UPI Transfer, this needs only KYC approval.
                        case "Micro ATM":
                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                microAtmFragment = new MicroAtmFragment();
                                ((MainActivity) context).loadFragment(microAtmFragment, "Micro ATM");
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;

                        // The check order differs from the cases above: network first, then GPS,
                        // then a four-way match on kycStatus. "Approved", "Reject" and "New
                        // Registration" all open AEPSActivity, passing that status as kyc_type;
                        // "Pending" shows the KYC message. Any other status does nothing at all.
                        case "AEPS (ICICI Bank)":
                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                } else {

                                    if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                        intent = new Intent(context, AEPSActivity.class);
                                        // The receiving activity reads these two extras; the
                                        // kyc_type value mirrors the matched status, and
                                        // page_title repeats the tile label.
                                        intent.putExtra("kyc_type", "Approved");
                                        intent.putExtra("page_title", "AEPS (ICICI Bank)");
                                        context.startActivity(intent);

                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Reject")) {

                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "Reject");
                                        intent.putExtra("page_title", "AEPS (ICICI Bank)");
                                        context.startActivity(intent);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Pending")) {
                                        // A pending KYC gets the server-side message instead of a
                                        // screen.
                                        AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("New Registration")) {
                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "New Registration");
                                        intent.putExtra("page_title", "AEPS (ICICI Bank)");
                                        context.startActivity(intent);
                                    }

                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }

                            break;

                        // Opening the bank activity needs both kycStatus "Approved" and the bank
                        // flag "True". If KYC is approved and the flag is "False", a bank-specific
                        // message is shown. Every other combination, including an unapproved KYC
                        // or a flag that is neither value, shows kycMessage.
                        case "AEPS (YES Bank)":
                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    // This local Intent shadows the field, so the shared intent
                                    // field keeps its previous value.
                                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                } else {
                                    if (AppUtils.kycStatus.equalsIgnoreCase("Approved") && AppUtils.yesBankStatus.equalsIgnoreCase("True")) {
                                        intent = new Intent(context, AEPS_YesBank_Activity.class);
                                        context.startActivity(intent);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Approved") && AppUtils.yesBankStatus.equalsIgnoreCase("False")) {
                                        AppUtils.showErrorAlert((Activity) context, "Please complete your YES Bank KYC");
                                    }else {
                                        AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                                    }
                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }

                            break;

                        // Same shape as the first AEPS case, except that "Approved" opens this
                        // bank's own activity. "Reject" and "New Registration" still go to
                        // AEPSActivity, with this tile's title as page_title.
                        case "AEPS (NSDL Bank)":

                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                } else {

                                    if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                        intent = new Intent(context, AEPS_NSDLBank_Activity.class);
                                        context.startActivity(intent);

                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Reject")) {

                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "Reject");
                                        intent.putExtra("page_title", "AEPS (NSDL Bank)");
                                        context.startActivity(intent);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Pending")) {
                                        AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("New Registration")) {
                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "New Registration");
                                        intent.putExtra("page_title", "AEPS (NSDL Bank)");
                                        context.startActivity(intent);
                                    }

                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }

                            break;

                        // Same four-way pattern: approved users reach the dedicated activity,
                        // while rejected users and new registrations fall back to AEPSActivity
                        // with this title; any unlisted status does nothing.
                        case "Airtel AEPS":

                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                } else {

                                    if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                        intent = new Intent(context, AEPS_Airtel_Activity.class);
                                        context.startActivity(intent);

                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Reject")) {

                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "Reject");
                                        intent.putExtra("page_title", "Airtel AEPS");
                                        context.startActivity(intent);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Pending")) {
                                        AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("New Registration")) {
                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "New Registration");
                                        intent.putExtra("page_title", "Airtel AEPS");
                                        context.startActivity(intent);
                                    }

                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        // Same pattern as the AEPS cases above, with its own activity for approved
                        // KYC.
                        case "SBM AEPS":

                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                } else {

                                    if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                        intent = new Intent(context, AEPS_SBM_Activity.class);
                                        context.startActivity(intent);

                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Reject")) {

                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "Reject");
                                        intent.putExtra("page_title", "SBM AEPS");
                                        context.startActivity(intent);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Pending")) {
                                        AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("New Registration")) {
                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "New Registration");
                                        intent.putExtra("page_title", "SBM AEPS");
                                        context.startActivity(intent);
                                    }

                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        // Same pattern again; only the dedicated activity and page_title differ.
                        case "Paytm AEPS":

                            if (AppUtils.isNetworkAvailable((Activity) context)) {
                                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);

                                } else {

                                    if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                        intent = new Intent(context, AEPS_Paytm_Activity.class);
                                        context.startActivity(intent);

                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Reject")) {

                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "Reject");
                                        intent.putExtra("page_title", "Paytm AEPS");
                                        context.startActivity(intent);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("Pending")) {
                                        AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                                    } else if (AppUtils.kycStatus.equalsIgnoreCase("New Registration")) {
                                        intent = new Intent(context, AEPSActivity.class);
                                        intent.putExtra("kyc_type", "New Registration");
                                        intent.putExtra("page_title", "Paytm AEPS");
                                        context.startActivity(intent);
                                    }

                                }
                            } else {
                                Toast.makeText(context.getApplicationContext(),
                                        getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                            }
                            break;

                        // The order here is KYC first, then GPS, with no network check. The
                        // fragment is held in a local variable rather than a field.
                        case "ICICI Cash Deposit":

                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {

                                final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                                if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                } else {

                                    IciciCashDepositFragment iciciFragment = new IciciCashDepositFragment();
                                    ((MainActivity) context).loadFragment(iciciFragment, "ICICI Cash Deposit");
                                }
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;

                        // Gated on KYC approval alone, like the other child-screen branches
                        // without GPS checks.
                        case "Fixed Deposit (FD)":
                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                fixedDepositFragment = new FixedDepositFragment();
                                ((MainActivity) context).loadFragment(fixedDepositFragment, "Fixed Deposit (FD)");
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;

                        // Gated on KYC approval alone.
                        case "Credit Score & Loan":
                            if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                                creditScoreFragment = new CreditScoreFragment();
                                ((MainActivity) context).loadFragment(creditScoreFragment, "Credit Score & Loan");
                            } else {
                                AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                            }
                            break;


                        // Reached for any unmatched title, including a known label with different
                        // case or extra spaces.
                        default:
                            AppUtils.showCommingSoonDialog((Activity) context);
                            break;
                    }

                    // Claiming the event stops the RecyclerView from treating the up event as part
                    // of a scroll. Since it is the last event of a tap, no further events reach
                    // this listener's onTouchEvent.
                    return true;
                } else {
                    // Returning false leaves scrolling and other gestures to the RecyclerView.
                    return false;
                }
            }

            // Left empty because interception happens only on the final up event of a tap, after
            // which no more events of that gesture arrive.
            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        return  view;
    }



    /**
     * stop() halts the queue's dispatch threads. Clearing the field makes any later
     * checkEkycStatus call on this object build a fresh queue instead of adding to a stopped one.
     */
    @Override
    public void onDestroy() {
        if (ekycRequestQueue != null) {
            ekycRequestQueue.stop();
            ekycRequestQueue = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Runs on every return to this screen, for example after coming back from E_KYC_Activity, so
     * the statuses the tap handler reads are requested again.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppUtils.fetchWalletAmount((Activity) context);
        AppUtils.checkKycStatus((Activity) context);
        // This is the same asynchronous request a tap sends; its answer updates kycType for the
        // next dialog.
        checkEkycStatus();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
