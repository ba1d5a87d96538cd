/*
 * Shows a banner carousel loaded from the server when the screen opens, along with a mobile-number
 * field that starts a beneficiary check through AppUtils.checkBeneficiary once exactly ten
 * characters are entered. onCreate configures the carousel and, only when online, queues a GET
 * whose response goes to a BannerResponseListener holding the loader dialog, the description text,
 * an empty list and the carousel. The text watcher adds a send icon that runs the same check
 * again, and removes it when the length changes. A receiverRegistered flag keeps the connectivity
 * receiver from being registered twice, and onDestroy stops the request queue if one was created.
 */
package com.renrilio.renrilio.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.service.CheckInternetConnection;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.util.AppUtils;
import app.util.BannerResponseListener;
import app.util.ErrorDismissListenerFour;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import org.imaginativeworld.whynotimagecarousel.CarouselType;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.android.volley.RequestQueue;

public class MoneyTransferActivity extends AppCompatActivity implements View.OnClickListener {

    public TextInputEditText mobileEdit;
    public ImageView backImage, sendImage;
    public RelativeLayout sendContainer;
    public TextView descriptionText;
    public ImageCarousel imageCarousel;
    public IntentFilter intentFilter;
    public String mobileNumber = "";
    private RequestQueue requestQueue;
    private boolean receiverRegistered;
    /**
     * One params instance is shared by every send icon this screen creates.
     */
    public LinearLayout.LayoutParams sendImageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_transfer);

        //Widgets
        backImage = findViewById(R.id.img_back);
        imageCarousel = findViewById(R.id.imageSlider_dmt);
        // The layout is used only as a local and is not kept in a field.
        TextInputLayout mobileLayout = findViewById(R.id.til_mobileLayout);
        mobileEdit = findViewById(R.id.edt_mobile);
        sendContainer = findViewById(R.id.relativeLayout1);
        descriptionText = findViewById(R.id.txt_discription);

        //Intent Filter
        intentFilter = new IntentFilter();
        intentFilter.addAction("checkinternet");

        //Check Internet Service
        startService(new Intent(this, CheckInternetConnection.class));

        final TextView finalDescriptionText = descriptionText;
        final ImageCarousel finalImageCarousel = imageCarousel;
        if (AppUtils.isNetworkAvailable(this)) {
            final ProgressDialog progressBar = ProgressDialog.show(this, null, null, true);
            progressBar.setContentView(R.layout.custom_loader);
            final Window window = progressBar.getWindow();
            //Transparent dialog background
            window.setBackgroundDrawable(new ColorDrawable(0));
            final ImageView imageView = progressBar.findViewById(R.id.gif_img_custom_loader);
            Glide.with(this).load(R.drawable.asclate_mini).into(imageView);

            // Showcase layout with 0.1 scaling on scroll, no navigation buttons or indicator, and
            // auto-play every 4000 ms; this is set up only on the online path, before the banners
            // are requested.
            finalImageCarousel.setShowNavigationButtons(false);
            finalImageCarousel.setItemLayout(R.layout.custom_image_slider_fixed_size_item_layout);
            finalImageCarousel.setImageViewId(R.id.image_view_image_slider);
            finalImageCarousel.setCarouselType(CarouselType.SHOWCASE);
            finalImageCarousel.setScaleOnScroll(true);
            finalImageCarousel.setShowIndicator(false);
            finalImageCarousel.setScalingFactor(0.1f);
            finalImageCarousel.setAutoWidthFixing(true);
            finalImageCarousel.setAutoPlay(true);
            finalImageCarousel.setAutoPlayDelay(4000);
            // The list starts empty and goes to BannerResponseListener together with the carousel
            // and the description text.
            ArrayList list = new ArrayList<>();

            String actionUrl = new StringBuilder().append(ApiConfig.BASE_URL)
                    .append("moneybannerapi.aspx?").append("memberid=").append(AppUtils.memberId).append("&tpass=")
                    .append(AppUtils.transactionPassword).toString();
            final BannerResponseListener successListener = new BannerResponseListener(progressBar, finalDescriptionText, list, finalImageCarousel);
            final ErrorDismissListenerFour errorListener = new ErrorDismissListenerFour(progressBar);
            final Request jsonRequest = new StringRequest(Request.Method.GET, actionUrl, successListener, errorListener);
            // The queue exists only if the screen opened while online; onDestroy checks for null
            // to cover the offline case.
            requestQueue = Volley.newRequestQueue(this);
            //Retry policy: 60 s timeout, 1 retry
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
            requestQueue.add(jsonRequest);
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }

        //DMT Verification Mobile number textWatcher
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(final CharSequence text, int start, int before, int count) {
                // This runs on every edit. Typing the tenth digit starts the check right away and
                // rebuilds the icon; deleting back to nine characters, or pasting eleven, takes
                // the else branch and removes the icon.
                if (text.length() == 10) {
                    if (AppUtils.isNetworkAvailable(MoneyTransferActivity.this)) {
                        mobileNumber = "" + text;
                        AppUtils.checkBeneficiary(MoneyTransferActivity.this, mobileNumber);
                    } else {
                        Toast.makeText(getApplicationContext(), "You are Offline.", Toast.LENGTH_SHORT).show();
                    }

                    // Clearing the container first keeps at most one send icon, even when the text
                    // reaches ten characters several times.
                    sendContainer.removeAllViews();
                    sendImage = new ImageView(MoneyTransferActivity.this);
                    sendImage.setLayoutParams(sendImageParams);
                    sendImage.setPadding(0, 20, 20, 0);
                    sendImage.setImageResource(R.drawable.ic_send);
                    sendContainer.addView(sendImage);

                    sendImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (AppUtils.isNetworkAvailable(MoneyTransferActivity.this)) {
                                // The click reads the CharSequence captured when this icon was
                                // created, so tapping repeats the check for the number shown at
                                // that time.
                                mobileNumber = new StringBuilder("").append((Object) text).toString();
                                AppUtils.checkBeneficiary(MoneyTransferActivity.this, mobileNumber);
                            } else {
                                Toast.makeText(getApplicationContext(), "You are Offline.", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // Only clears when an icon is present, so edits below ten characters with no
                    // icon leave the container alone.
                    if (sendContainer.getChildCount() > 0) {
                        sendContainer.removeAllViews();
                    }
                }
            }
        });

        //Adding Listeners to UI
        backImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onRestart is followed by onResume, so both register; the flag makes the second call skip
        // a registration that is already in place.
        if (!receiverRegistered) {
            registerReceiver(connectionReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (!receiverRegistered) {
            registerReceiver(connectionReceiver, intentFilter);
            receiverRegistered = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is reset so the next onRestart or onResume registers the receiver again.
        unregisterReceiver(connectionReceiver);
        receiverRegistered = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

    //Broadcast to listen Internet connection changes
    public BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("checkinternet")) {
                String status = intent.getStringExtra("online_status");
                // Same shared-state toggle as the other screens: the dialog appears on the first
                // offline broadcast and again on the first online broadcast after it, with repeats
                // of the same status ignored.
                if (status.equals("true")) {
                    if (AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "";
                        AppUtils.showConnectionDialog(MoneyTransferActivity.this);
                    }
                } else {
                    if (!AppUtils.connectionState.equalsIgnoreCase("Open_Page")) {
                        AppUtils.connectionState = "Open_Page";
                        AppUtils.showConnectionDialog(MoneyTransferActivity.this);
                    }
                }
            }
        }
    };

}
