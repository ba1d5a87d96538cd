/*
 * Displays the member's printable payment QR card: name and mobile from AppUtils, a virtual bank
 * account with its IFSC, and a UPI address shown as a QR image fetched from a QR-code web service.
 * onCreateView starts two independent requests, fetchVanAccount and fetchVpaid, each with type
 * First. Each method calls itself again with type Second when the server's message says the
 * account or VPA does not exist. The VPA reply feeds showUpiQr, which builds the UPI payment link
 * and loads its QR image. The share button exports the whole QR layout as an image.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.FormJsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Callback;

public class QrPrintFragment extends Fragment implements View.OnClickListener{

    public TextView nameText,mobileText,accountText,ifscText,upiText,titleText;

    public ProgressBar progressBar;

    public ImageView qrImage;

    public Button shareButton;

    /**
     * Filled from the Bank_Name field of a successful VPA reply and passed on to showUpiQr as the
     * UPI address.
     */
    public String bankName = "";

    /**
     * Last QR image URL built by showUpiQr. It keeps its previous value if encoding fails.
     */
    public String qrUrl = "";

    public LinearLayout qrLayout;

    public Context context;

    /**
     * Shared by both fetch methods and created on first use by getRequestQueue.
     */
    private RequestQueue requestQueue;

    public QrPrintFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_print_qr, container, false);

        qrLayout = (LinearLayout) app.ui.helpers.AppUtils.resetVmPolicyAndFindView(view, R.id.lay_qr_print_qr);

        nameText = (TextView) view.findViewById(R.id.txt_name_print_qr);

        mobileText = (TextView) view.findViewById(R.id.txt_mobile_number_print_qr);

        accountText = (TextView) view.findViewById(R.id.txt_van_ac_no_print_qr);

        ifscText = (TextView) view.findViewById(R.id.txt_van_ac_ifsc_print_qr);

        upiText = (TextView) view.findViewById(R.id.txt_upi_id_print_qr);

        titleText = (TextView) view.findViewById(R.id.txt_title_scan_amp_pay_using_any_app_print_qr);

        progressBar = (ProgressBar)view.findViewById(R.id.pb_qr_print_qr);

        qrImage = (ImageView)view.findViewById(R.id.img_qr_print_qr);

        shareButton = (Button)view.findViewById(R.id.btn_share_print_qr);

        // Both typefaces are loaded from the app's assets. The bold one goes to name, account, UPI
        // and title, and the regular one to mobile and IFSC.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/arial_bold.ttf");

        Typeface tf1 = Typeface.createFromAsset(context.getAssets(), "fonts/arial.ttf");

        nameText.setTypeface(tf);

        mobileText.setTypeface(tf1);

        accountText.setTypeface(tf);

        ifscText.setTypeface(tf1);

        upiText.setTypeface(tf);

        titleText.setTypeface(tf);

        // The two requests are queued back to back and update separate views, so their replies may
        // arrive in either order. Only fetchVanAccount shows the loader dialog.
        fetchVanAccount("First");

        fetchVpaid("First","");

        // Name and mobile number come straight from static AppUtils values and need no request.
        nameText.setText(app.util.AppUtils.memberName);

        mobileText.setText(app.util.AppUtils.mobileNumber);

        shareButton.setOnClickListener(this);

        return view;
    }

    /**
     * Sends memberid, type and vpaid as URL query values, and the transaction and login passwords
     * as form fields. With type First and a reply message of No VPA ID, it calls itself with type
     * Second and the member's mobile number, so the URL ends in &type=Second&vpaid= followed by
     * that number.
     */
    public void fetchVpaid(final String type,String vpaid){

        if(app.util.AppUtils.isNetworkAvailable((Activity) context)) {

            StringBuilder urlBuilder = new StringBuilder();

            app.ui.helpers.AppUtils.appendThree(urlBuilder,ApiConfig.BASE_URL,"vpaidcreateapi.aspx?","memberid=");

            urlBuilder.append(app.util.AppUtils.memberId);

            app.ui.helpers.AppUtils.appendThree(urlBuilder,"&type=",type,"&vpaid=");

            String url =  urlBuilder.append(vpaid).toString();

            Request jsonRequest3 = new FormJsonArrayRequest(url,
                    new Response.Listener() {

                @Override
                public void onResponse(Object result) {

                    JSONArray response = (JSONArray) result;

                    if (response.length() > 0) {

                        try {

                            JSONObject jObj = response.getJSONObject(0);

                            String errorCode = jObj.getString("Error_Code");

                            String message = jObj.getString("Message");

                            // Success is an Error_Code of 200, compared as text, and both types
                            // then handle it the same way. Any other code goes to the message
                            // check below.
                            if(errorCode.equalsIgnoreCase("200")){

                                if(type.equalsIgnoreCase("First")){

                                    bankName = jObj.getString("Bank_Name");

                                    showUpiQr(bankName);

                                }else if(type.equalsIgnoreCase("Second")){

                                    bankName = jObj.getString("Bank_Name");

                                    showUpiQr(bankName);

                                }
                            }else{
                                // The message must equal No VPA ID, ignoring case, to trigger the
                                // Second request. Any other failure is shown as an error alert.
                                if(message.equalsIgnoreCase("No VPA ID")){

                                    fetchVpaid("Second",app.util.AppUtils.mobileNumber);

                                }else{

                                    app.util.AppUtils.showErrorAlert((Activity) context,message);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();

                        }


                    }

                }
            }, new Response.ErrorListener() {
                // A failed request only reaches this empty handler, so no dialog is closed and the
                // QR progress bar stays visible.
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            }, "tpass", app.util.AppUtils.transactionPassword, "pass", app.util.AppUtils.cPassword);

            RequestQueue requestq6 = getRequestQueue();

            // Each attempt allows 60000 ms with one retry, and the multiplier of 1.0 gives the
            // retry a 120000 ms timeout.
            jsonRequest3.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));

            requestq6.add(jsonRequest3);

        }else{
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Creates the queue from the application context on the first call and returns the same queue
     * afterwards. It needs context to have been set by onAttach.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Requests the member's virtual account behind a loader dialog. On a False status with the
     * message No Van Account it calls itself with type Second, and the first call's dialog is
     * already dismissed before the second opens its own.
     */
    public void fetchVanAccount(final String type){

        if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {

            final ProgressDialog progress = ProgressDialog.show(context, null,null,true);

            progress.setContentView(R.layout.custom_loader);

            ImageView img = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,progress.getWindow(),progress, R.id.gif_img_custom_loader);

            Glide.with(context).load(R.drawable.asclate_mini).into(img);

            StringBuilder urlBuilder = new StringBuilder();

            app.ui.helpers.AppUtils.appendThree(urlBuilder,ApiConfig.BASE_URL,"vanaccountopenapi.aspx?","memberid=");

            urlBuilder.append(app.util.AppUtils.memberId);

            String url = app.ui.helpers.AppUtils.appendTwoStrings(urlBuilder,"&type=",type);

            Request jsonRequest3 = new FormJsonArrayRequest(url,
                    new Response.Listener() {

                @Override
                public void onResponse(Object result) {

                    JSONArray response = (JSONArray) result;

                    // The dialog is closed first, so the loader disappears whatever the reply
                    // holds, including an empty array or a parse failure.
                    progress.dismiss();

                    try {

                        if(response.length()>0){

                            JSONObject jObj = response.getJSONObject(0);

                            String status = jObj.getString("Status");

                            String message = jObj.getString("Message");

                            if(status.equalsIgnoreCase("True")) {

                                // The account number and IFSC come from Bank_Accountno and
                                // Bank_Ifsc and are shown with fixed prefixes.
                                accountText.setText("A/C :- " + jObj.getString("Bank_Accountno"));

                                ifscText.setText("IFSC :- " + jObj.getString("Bank_Ifsc"));


                            }else if(status.equalsIgnoreCase("False")){

                                // Other False messages, and any other status, leave the labels
                                // unchanged and show nothing to the user.
                                if(message.equalsIgnoreCase("No Van Account")){

                                    fetchVanAccount("Second");
                                }

                            }
                        }

                    }catch(JSONException e) {

                        e.printStackTrace();

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // On failure only the dialog is closed, so the account and IFSC labels keep
                    // their layout text.
                    progress.dismiss();

                }
            }, "tpass", app.util.AppUtils.transactionPassword, "pass", app.util.AppUtils.cPassword);

            RequestQueue requestq6 = getRequestQueue();

            jsonRequest3.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));

            requestq6.add(jsonRequest3);
        }else{
            Toast.makeText(context.getApplicationContext(),
                    getString(R.string.offline_text),
                    Toast.LENGTH_SHORT).show();
        }

    }

    public void showUpiQr(String qrText) {

        if (!qrText.equalsIgnoreCase("")) {

            app.ui.helpers.AppUtils.setConcatenatedText("UPI :- ", qrText, upiText);


            try {

                // The link is encoded as one value, so its own ?, & and = stay inside the data
                // parameter. For example, pa=name@bank becomes pa%3Dname%40bank.
                qrUrl = ApiConfig.host("https://api.qrserver.com/v1/create-qr-code/?data=") + URLEncoder.encode("upi://pay?pa=" + qrText
                        + "&pn=" + context.getResources().getString(R.string.app_name) + "&tr=&am=&cu=INR&mc=5411", "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // Either outcome hides the progress bar. On failure the app logo replaces the QR
            // image.
            Picasso.get().load(qrUrl)
                    .into(qrImage, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.GONE);

                        }

                        @Override
                        public void onError(Exception ex) {
                            progressBar.setVisibility(View.GONE);
                            qrImage.setImageResource(R.drawable.logo);
                        }
                    });
        }
    }

    @Override
    public void onResume(){
        super.onResume();

        // The toolbar title changes only for the Retailer role, and the cast requires the attached
        // context to be a MainActivity.
        if (app.util.AppUtils.userRole.equalsIgnoreCase("Retailer")) {

            ((MainActivity)context).toolbarTitle.setText("Print QR");

        }

    }

    @Override
    public void onClick(View v){

        int i = v.getId();

        if(i == R.id.btn_share_print_qr){
            // Shares the whole QR layout as an image, including the name, account and UPI labels,
            // and passes the member's mobile number along with it.
            app.util.AppUtils.shareViewAsImage(qrLayout,app.util.AppUtils.mobileNumber, (Activity) context);

        }
    }
}
