/*
 * Shows a list of challans that arrives as a JSON string argument, and lets the user pay their
 * combined penalty in one request. onCreateView parses each array entry into a TransactionRecord
 * and adds the penalty of each challan's first offence to totalPenalty. It then binds the list to
 * a RecyclerView and puts the total on the Pay button. Tapping Pay asks for confirmation, checks
 * the network, shows a loader and sends a GET request with the member id, both passwords from
 * AppUtils, the total and five pass-through parameters. BankTransactionResponseListener and
 * DismissDialogErrorListener1 handle the result, and both receive this fragment and the loader.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonArrayRequest;
import app.ui.ChallanListAdapter;
import app.model.TransactionRecord;
import app.api.ApiConfig;
import com.bumptech.glide.Glide;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;

public class ChallanListFragment extends Fragment  {

    /**
     * Set in onAttach and used for every dialog, toast and queue here. It is cast to Activity for
     * the network check, so the host must be an Activity.
     */
    public Context context;

    public RecyclerView challanList;
    public List<TransactionRecord> challans;
    public ChallanListAdapter challanAdapter;

    public Button payButton;

    /**
     * This is both the figure shown on the Pay button and the Amount sent to the server.
     * onCreateView resets it to 0 so that a recreated view does not add the same challans twice.
     */
    public int totalPenalty=0;
    /**
     * The five payParam values are copied from the arguments "parms_1" to "parms_5" and sent back
     * unchanged as parm1 to parm5. If a key is missing the value is null, and StringBuilder
     * appends it as the text "null".
     */
    public String payParam1="";
    public String payParam2="";
    public String payParam3="";
    public String payParam4="";
    public String payParam5="";

    /**
     * Created on the first confirmed payment and reused on later taps within the same fragment
     * instance.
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

        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.fragment_challan_list, container, false);

        //bind views
        challanList = (RecyclerView) rootView.findViewById(R.id.recyclerView_challan_list);
        payButton = (Button) rootView.findViewById(R.id.btn_pay_challan);

        challans= new ArrayList<>();
        totalPenalty=0;

        // getArguments() must not be null, so this fragment has to be created with an arguments
        // Bundle.
        String jData=getArguments().getString("challan_data");

        payParam1=getArguments().getString("parms_1");
        payParam2=getArguments().getString("parms_2");
        payParam3=getArguments().getString("parms_3");
        payParam4=getArguments().getString("parms_4");
        payParam5=getArguments().getString("parms_5");

        // If the outer array cannot be parsed, no adapter is set and the button keeps its layout
        // text. The Pay listener below is still installed, with totalPenalty at 0.
        try {
             JSONArray jsonArray=new JSONArray(jData);
            for (int i = 0; i < jsonArray.length(); i++) {

                // Each entry has its own try, so a malformed challan is skipped and the loop goes
                // on with the next one. Every read that can throw comes before totalPenalty is
                // changed, so a skipped challan adds nothing to the total.
                try {
                    JSONObject object = jsonArray.getJSONObject(i);

                    TransactionRecord item = new TransactionRecord();

                    item.challanNo = object.getString("challan_no");
                    item.dateTime = object.getString("date_time");
                    item.ownerName = object.getString("owner_name");
                    item.challanStatus = object.getString("challan_status");

                    int amount =object.getInt("amount");

                    item.transactionId = object.getString("transaction_id");
                    item.offences = object.getString("offences");

                    // The total counts the penalty of the first offence of each challan
                    String offences=object.getString("offences");
                    // "offences" holds a JSON array encoded as a string, so it is parsed a second
                    // time. If that array is empty, getJSONObject(0) throws and the whole challan
                    // is left out of the list.
                    JSONArray offenceArray=new JSONArray(offences);
                    JSONObject firstOffence=offenceArray.getJSONObject(0);
                    String penalty=firstOffence.getString("penalty");
                    // Example: two challans whose first offences have penalties "500" and "250"
                    // give a totalPenalty of 750.
                    int  amt=Integer.parseInt(penalty);
                    totalPenalty+=amt;

                    challans.add(item);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            challanList.setHasFixedSize(true);
            challanList.setLayoutManager(new LinearLayoutManager(context));//Linear Items

            challanAdapter =new ChallanListAdapter(context,challans);
            challanList.setAdapter(challanAdapter);
            challanAdapter.notifyDataSetChanged();
            payButton.setText("Pay (" + "\u20B9 " + totalPenalty + ")");
        }catch (JSONException e){
            e.printStackTrace();
        }


        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Confirmation!!! \n Do you want to proceed");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // The network is checked only after the user confirms, not when
                                // the dialog opens.
                                if (AppUtils.isNetworkAvailable((Activity) context)) {

                                    // This overload creates the dialog as not cancelable, so Back
                                    // does not close it. It is handed to both listeners below,
                                    // which are the only code that keeps a reference to it.
                                    final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);

                                    // setContentView has to run after show(), so that findViewById
                                    // can find the loader image in the custom layout.
                                    progressDialog.setContentView(R.layout.custom_loader);
                                    Window window = progressDialog.getWindow();
                                    // Colour 0 is fully transparent, so only the animated loader
                                    // image is visible.
                                    window.setBackgroundDrawable(new ColorDrawable(0));

                                    ImageView gifImageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);

                                    Glide.with(context).load(R.drawable.asclate_mini).into(gifImageView);

                                    // This StringBuilder is a local of the callback and is
                                    // separate from the AlertDialog.Builder in the enclosing
                                    // method.
                                    StringBuilder builder = new StringBuilder();
                                    // Every value is appended without URL encoding. Amount is
                                    // totalPenalty as it stands when Yes is tapped.
                                    String url = builder.append(ApiConfig.BASE_URL)
                                            .append("echallanbillpay.aspx?")
                                            .append("memberid=")
                                            .append(AppUtils.memberId)
                                            .append("&tpass=")
                                            .append(AppUtils.transactionPassword)
                                            .append("&cpass=")
                                            .append(AppUtils.cPassword)
                                            .append("&Amount=")
                                            .append(totalPenalty)
                                            .append("&parm1=")
                                            .append(payParam1)
                                            .append("&parm2=")
                                            .append(payParam2)
                                            .append("&parm3=")
                                            .append(payParam3)
                                            .append("&parm4=")
                                            .append(payParam4)
                                            .append("&parm5=")
                                            .append(payParam5)
                                            .toString();


                                    BankTransactionResponseListener responseListener = new BankTransactionResponseListener(ChallanListFragment.this, progressDialog);

                                    DismissDialogErrorListener1 errorListener = new DismissDialogErrorListener1(ChallanListFragment.this, progressDialog);

                                    final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                                            Request.Method.GET,
                                            url,
                                            null,
                                            responseListener,
                                            errorListener
                                    );

                                    // Built on the application context, so the queue does not hold
                                    // a reference to the host Activity.
                                    if (requestQueue == null) {
                                        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                    }
                                    // Volley's DefaultRetryPolicy with a 60000 ms first timeout, 1
                                    // retry and backoff multiplier 1 gives the retry a timeout of
                                    // 60000 + 60000 × 1 = 120000 ms.
                                    jsonArrayRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(jsonArrayRequest);
                                } else {
                                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();


                                }
                            }
                        });

                // Nothing else happens on No; the AlertDialog dismisses itself when the button is
                // pressed.
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        return rootView;
    }

}
