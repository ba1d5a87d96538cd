/*
 * Screen that fetches the member's referral banner data and lets the user share an invite text.
 * onCreateView inflates the views and, when the network is up, shows a loader and sends one GET
 * request. ReferCodeListener handles the reply and ProgressDismissErrorListener10 handles failure,
 * and both receive the loader so either can close it. The request queue is created lazily and
 * stopped in onDestroy. A tap on the share text builds a plain-text message with
 * AppUtils.referralCode and opens the system chooser.
 */
package app.ui2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import androidx.fragment.app.Fragment;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import app.api.ApiConfig;
import app.util.AppUtils;
import com.android.volley.toolbox.Volley;

public class InviteShareFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onAttach and used as the Activity for the network check, the loader dialog and the
     * toolbar access in onResume.
     */
    public Context context;
    public ImageView shareImage;
    public TextView referMessage , referralCodeText,shareText;
    /**
     * Created on first use in onCreateView and stopped and cleared in onDestroy, so pending
     * requests are not kept running after the screen is gone.
     */
    private RequestQueue queue;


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
    public void onDestroy() {
        if (queue != null) {
            queue.stop();
            queue = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invite_and_share, container, false);

        shareImage = view.findViewById(R.id.img_invite_share);
        referMessage = view.findViewById(R.id.txt_refer_share_msg);
        referralCodeText = view.findViewById(R.id.txt_referral_code);
        shareText = view.findViewById(R.id.txt_invite_share);


        // The cast assumes the host is an Activity; when offline no request is sent and only a
        // short toast is shown.
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            // Loader dialog with a transparent background and an animated image
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            // ColorDrawable(0) is fully transparent, so only the animated loader image from
            // custom_loader is visible, not a dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

            // The member id and transaction password come from static AppUtils fields and are
            // appended to the query string as they are.
            String url = ApiConfig.BASE_URL + "refercodebannerapi.aspx?" + "memberid=" + AppUtils.memberId + "&tpass=" + AppUtils.transactionPassword;

            Request referCodeReq = new JsonObjectRequest(Request.Method.GET, url, null,
                    new ReferCodeListener(this, progressDialog),
                    new ProgressDismissErrorListener10(this,progressDialog));

            if (queue == null) queue = Volley.newRequestQueue(context);
            // Timeout 60000 ms, one retry, multiplier 1.0: Volley adds timeout times multiplier on
            // a retry, so the second attempt waits up to 120000 ms.
            referCodeReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            queue.add(referCodeReq);
        } else {
            Toast.makeText(context.getApplicationContext(), this.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        shareText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the Retailer role sets the toolbar title here, and it casts the context to
        // MainActivity to reach its toolbarTitle.
        if (AppUtils.userRole.equalsIgnoreCase("Retailer"))
        {
            ((MainActivity)context).toolbarTitle.setText("Invite & Share");
        }
    }

    @Override
    public void onClick(View view) {
        // Only the share text registers this listener, but the id check keeps other views from
        // triggering a share.
        if(view.getId() == R.id.txt_invite_share){
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            String shareBody = getResources().getString(R.string.app_name);
            intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
            String playStoreLink = "https://play.google.com/store/apps/details?id=com.example.app";
            StringBuilder sb = new StringBuilder();
            sb.append("\n");
            sb.append("Let me recommend you this application");
            sb.append("\n");
            sb.append("\n");
            sb.append(playStoreLink);
            sb.append("\n");
            sb.append("\n");
            // The referral code is inserted as read at tap time, so it reflects whatever
            // AppUtils.referralCode holds then.
            sb.append("and use this  (");
            sb.append(AppUtils.referralCode);
            sb.append(")   referral code for Join with us.");
            shareBody = sb.toString();
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(intent, "choose one"));
        }
    }
}
