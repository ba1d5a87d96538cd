/*
 * Takes an EPIC number from the user and, after a Yes/No confirmation, sends it with
 * AppUtils.memberId as a JSON GET to the epic_download.aspx page of ApiConfig.BASE_URL. The click
 * handler validates the input, checks connectivity both before asking and after the user confirms,
 * then shows a loader. It hands that loader, with this fragment, to VoterDownloadListener and
 * StatementErrorListener. One Volley queue is created lazily, reused for later requests and
 * stopped in onDestroy.
 */
package app.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.fragment.app.Fragment;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

public class VoterDownloadFragment extends Fragment {

    public Context context;

    public Button verifyButton;
    public TextInputEditText epicInput;
    public TextInputLayout epicInputLayout;


    /**
     * Holds the value read from the input on the last Verify click; this is the value sent in the
     * request URL.
     */
    public String epicNumber="";

    /**
     * Built on the application context on first use and kept across view recreation until
     * onDestroy, so repeated Verify clicks share one queue.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View v = inflater.inflate(R.layout.fragment_voter_download,container,false);

        epicInputLayout = (TextInputLayout)v.findViewById(R.id.til_epic_number_voterDownload);
        epicInput = (TextInputEditText) v.findViewById(R.id.edt_epic_number_voterDownload);
        verifyButton = (Button) v.findViewById(R.id.btn_verify_voterDownload);
        verifyButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                epicNumber = app.ui.helpers.AppUtils.trimmedInputText(epicInput);
                // An empty number sets the field error and focus, and nothing is sent.
                if(epicNumber.equalsIgnoreCase(""))
                {
                    epicInputLayout.setError("Enter EPIC Number");
                    epicInput.requestFocus();
                }
                else
                {
                    // Clears any earlier "Enter EPIC Number" error before continuing.
                    epicInputLayout.setErrorEnabled(false);
                    if (AppUtils.isNetworkAvailable((Activity) context))
                    {
                        final AlertDialog.Builder ab = new AlertDialog.Builder(context);
                        ab.setMessage("Confirmation!!! \n Do you want to proceed");
                        ab.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int whichButton)
                            {
                                // Connectivity is checked again here because the user may answer
                                // the dialog after the network has changed.
                                if (AppUtils.isNetworkAvailable((Activity) context))
                                {
                                    ProgressDialog dialog = ProgressDialog.show(context, null,null, true);
                                    Window window = app.ui.helpers.AppUtils.setContentAndGetWindow(dialog,R.layout.custom_loader);
                                    ImageView imageView = (ImageView)app.ui.helpers.AppUtils.findViewWithBackground(0,window,dialog,R.id.gif_img_custom_loader);
                                    Glide.with(context).load(R.drawable.asclate_mini).into(imageView);
                                    StringBuilder builder = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendThree(builder, ApiConfig.BASE_URL,"epic_download.aspx?","epic_no=");
                                    // Only the EPIC number is URI-encoded, e.g. "AB 12/3" becomes
                                    // "AB%2012%2F3"; memberId is appended as it is.
                                    builder.append(Uri.encode(epicNumber));
                                    builder.append("&memberid=");
                                    builder.append(AppUtils.memberId);
                                    String url = builder.toString();

                                    VoterDownloadListener voterDownloadListener = new VoterDownloadListener(VoterDownloadFragment.this, dialog);
                                    StatementErrorListener errorListener = new StatementErrorListener(VoterDownloadFragment.this, dialog);

                                    // A null body makes this a plain GET. The response must parse
                                    // as a JSON object to reach VoterDownloadListener; otherwise
                                    // the error listener is called.
                                    Request request = new JsonObjectRequest(Request.Method.GET,
                                            url, null,
                                            voterDownloadListener,
                                            errorListener);

                                    if (requestQueue == null)
                                    {
                                        // Using the application context keeps the queue from
                                        // holding on to the activity.
                                        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                                    }
                                    RequestQueue queue = requestQueue;
                                    // The timeout is 60000 ms with one retry; Volley's default
                                    // multiplier of 1 doubles the retry timeout to 120000 ms.
                                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    queue.add(request);
                                }
                                else
                                {
                                    Context c = context.getApplicationContext();
                                    app.ui.helpers.AppUtils.showContextToast(context,R.string.offline_text,c,Toast.LENGTH_SHORT);
                                }
                            }
                        });
                        ab.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                // No only closes the confirmation; nothing is sent.
                                dialog.dismiss();
                            }
                        });
                        final AlertDialog lDialog = ab.create();
                        lDialog.show();
                    }
                    else
                    {
                        // When offline before confirming, a short toast is shown and no dialog
                        // opens.
                        Toast.makeText(getContext().getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return v;
    }
    @Override
    public void onDestroy()
    {
        // The queue outlives view recreation and is stopped only when the fragment itself is
        // destroyed. The field is cleared so any later use builds a new queue.
        if (requestQueue != null)
        {
            requestQueue.stop();
            requestQueue = null;
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role casts the host to MainActivity to set the toolbar title.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity) context).toolbarTitle.setText("Voter Download");
        }
    }

}
