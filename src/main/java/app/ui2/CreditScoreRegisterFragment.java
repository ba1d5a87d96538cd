package app.ui2;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.renrilio.renrilio.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

import app.api.ApiConfig;
import app.util.AppUtils;

/**
 * Credit score registration, opened when the score service does not know the customer: name,
 * date of birth (dd-MM-yyyy, picked with DateFormatListener), PAN and e-mail are sent for the
 * verified mobile number; a registered customer goes back to the credit score screen.
 */
public class CreditScoreRegisterFragment extends Fragment {

    public Context context;
    public EditText firstNameEdit, lastNameEdit, dobEdit, panEdit, emailEdit;
    public Button registerButton;
    public ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_score_register, container, false);
        firstNameEdit = (EditText) view.findViewById(R.id.edt_first_name_creditScore_register);
        lastNameEdit = (EditText) view.findViewById(R.id.edt_last_name_creditScore_register);
        dobEdit = (EditText) view.findViewById(R.id.edt_dob_creditScore_register);
        panEdit = (EditText) view.findViewById(R.id.edt_pan_creditScore_register);
        emailEdit = (EditText) view.findViewById(R.id.edt_email_creditScore_register);
        registerButton = (Button) view.findViewById(R.id.btn_register_creditScore_register);
        dobEdit.setFocusable(false);
        dobEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(context, new DateFormatListener(CreditScoreRegisterFragment.this, dobEdit),
                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        return view;
    }

    public void register() {
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();
        String dob = dobEdit.getText().toString().trim();
        String pan = panEdit.getText().toString().trim();
        String email = emailEdit.getText().toString().trim();
        if (firstName.equals("") || lastName.equals("") || dob.equals("") || pan.equals("") || email.equals("")) {
            Toast.makeText(context, "Please fill all details", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils.isNetworkAvailable((Activity) context)) {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = ProgressDialog.show(context, null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        ImageView imageView = (ImageView) progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
        String url = ApiConfig.host("https://credit.example/score/register.php?auth=") + AppUtils.creditAuthToken
                + "&mob=" + AppUtils.creditMobileNumber + "&fname=" + Uri.encode(firstName)
                + "&lname=" + Uri.encode(lastName) + "&dob=" + Uri.encode(dob) + "&pan=" + Uri.encode(pan) + "&email=" + Uri.encode(email);
        Request request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String message = jsonObject.optString("message");
                    if (jsonObject.optString("status").equalsIgnoreCase("success")) {
                        AppUtils.showSuccessAlert((Activity) context, message);
                        getParentFragmentManager().popBackStack();
                    } else {
                        AppUtils.showErrorAlert((Activity) context, message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Something went wrong, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        }, new SlotDismissOnErrorListener(this, progressDialog));
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }

    @Override
    public void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
}
