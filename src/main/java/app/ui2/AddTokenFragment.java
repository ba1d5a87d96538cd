/*
 * Lets a user pick a member from a list fetched from the server and submit a token count for that
 * member. onCreateView inflates the form and starts loadMembers, whose response fills two parallel
 * arrays and the spinner. The spinner's selection listener then copies the chosen id into
 * selectedMemberId. onClick checks the selection and the token field, then sends the add request
 * while a loader dialog is shown. All requests share one lazily built Volley queue and rely on the
 * context stored in onAttach.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renrilio.renrilio.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

public class AddTokenFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for every toast, dialog and queue. The code casts it to Activity,
     * so the host must be an Activity.
     */
    public Context context;
    public SearchableSpinner memberSpinner;
    public TextInputLayout tokenLayout;
    public TextInputEditText tokenInput;
    public Button addButton;
    /**
     * Parallel to memberIds: the same index names the same member, and index 0 is the placeholder.
     */
    public String[] memberNames;
    public String[] memberIds;
    /**
     * Empty until the user selects an item, and "0" while the placeholder row is selected; onClick
     * refuses to submit for either value.
     */
    public String selectedMemberId = "";
    public String tokenCount = "";
    private RequestQueue requestQueue;

    /**
     * Builds the queue on first use from the application context, so onAttach must have run first;
     * later calls reuse the same queue.
     */
    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Fetches the member list and rebuilds the spinner. The response arrives later on the main
     * thread; a missing History key throws JSONException, which is only printed.
     */
    public void loadMembers() {
        String url = ApiConfig.BASE_URL + "Distributormemberwall.aspx?" + "ClientIDs=" + "179" + "&MobileNo=" +
                AppUtils.mobileNumber + "&Tpass=" + AppUtils.transactionPassword;
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // An empty JSON object leaves the arrays and the spinner untouched.
                            if (response.length() > 0) {
                                JSONArray jsonArray = response.getJSONArray("History");
                                // Each array has one slot more than there are members, for the
                                // placeholder. For example, two members give arrays of length 3,
                                // and spinner position 2 maps to memberIds[2], the second member's
                                // id.
                                memberNames = new String[jsonArray.length() + 1];
                                memberIds = new String[jsonArray.length() + 1];
                                // Index 0 holds the placeholder entry
                                memberNames[0] = "Select Member";
                                memberIds[0] = "0";
                                // With no members, the arrays hold only the placeholder and no
                                // adapter is set, so the spinner stays empty and nothing can be
                                // selected.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject member = jsonArray.getJSONObject(i);
                                        // The label shows the name followed by the id in
                                        // parentheses, while memberIds keeps the bare id for the
                                        // request.
                                        memberNames[i + 1] = member.getString("Member_Name") + " ("
                                                + member.getString("Member_ID") + ")";
                                        memberIds[i + 1] = member.getString("Member_ID");
                                    }
                                    memberSpinner.setAdapter(new ArrayAdapter<>(context,
                                            android.R.layout.simple_spinner_dropdown_item, memberNames));
                                    memberSpinner.setTitle("Select Member");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(context.getApplicationContext(), "Unable to load members",
                                Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue queue = getRequestQueue();
        // 60-second timeout with one retry.
        request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_token: {
                // When offline, nothing is validated or sent; only the offline toast is shown.
                if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                    // The trimmed text is stored in the tokenCount field and reused to build the
                    // URL below.
                    tokenCount = (app.ui.helpers.AppUtils.trimmedInputText(tokenInput));
                    // Rejects both the initial empty id and the placeholder's "0".
                    if (!selectedMemberId.equalsIgnoreCase("") && !selectedMemberId.equalsIgnoreCase("0")) {
                        if (tokenCount.equalsIgnoreCase("")) {
                            tokenLayout.setError("Please Enter Token");
                            tokenInput.requestFocus();
                        } else {
                            tokenLayout.setErrorEnabled(false);
                            // The network is checked again just before the request is sent.
                            if (app.util.AppUtils.isNetworkAvailable((Activity) context)) {
                                final ProgressDialog dialog = ProgressDialog.show(context, null,
                                        null, true);
                                dialog.setContentView(R.layout.custom_loader);
                                View view = app.ui.helpers.AppUtils.findViewWithBackground(0, dialog.getWindow(), dialog,
                                        R.id.gif_img_custom_loader);
                                app.ui.helpers.AppUtils.loadImageIntoView(R.drawable.asclate_mini, Glide.with(this), (ImageView) view);
                                // Only spaces are escaped; other characters go into the URL
                                // unchanged. The escaped values overwrite the fields, and a later
                                // pass finds no spaces, so repeated taps do not change them
                                // further.
                                selectedMemberId = selectedMemberId.replaceAll(" ", "%20");
                                tokenCount = tokenCount.replaceAll(" ", "%20");
                                String url = ApiConfig.BASE_URL + "addtoken.aspx?" + "MobileNo=" + AppUtils.mobileNumber +
                                        "&Tpass=" + AppUtils.transactionPassword + "&Memberid=" + selectedMemberId +
                                        "&No_OF_Token=" + tokenCount;
                                // The anonymous error listener below closes the loader before
                                // passing the error to this listener. Success goes to
                                // AccountSubmitListener, which receives the same dialog.
                                final Response.ErrorListener fallbackListener = new NoOpErrorListener7(this);
                                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, url, null,
                                        new AccountSubmitListener(this, dialog),
                                        new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                dialog.dismiss();
                                                fallbackListener.onErrorResponse(error);
                                            }
                                        });
                                RequestQueue queue = getRequestQueue();
                                request.setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                queue.add(request);
                            } else {
                                Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }else {
                        AppUtils.showWaitingAlert((Activity) context, "Select Member");
                    }
                }else {
                    Toast.makeText(context.getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                }
            }
            // The button case has no break and falls into this default, which only exits.
            default: break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_distributer_add_token, container, false);
        memberSpinner = rootView.findViewById(R.id.sp_select_member_add_token);
        tokenLayout = rootView.findViewById(R.id.til_token);
        tokenInput = rootView.findViewById(R.id.edt_token);
        addButton = rootView.findViewById(R.id.btn_add_token);
        // Started before the listener is attached. The response is delivered later on the main
        // thread, so memberIds is filled before any selection can reach the listener.
        loadMembers();
        memberSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes memberIds directly because both arrays are filled by the
                // same loop in loadMembers.
                selectedMemberId = memberIds[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        addButton.setOnClickListener(this);
        return rootView;
    }
}
