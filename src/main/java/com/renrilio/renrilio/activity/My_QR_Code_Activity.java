package com.renrilio.renrilio.activity;

import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.renrilio.renrilio.R;
import app.api.ApiConfig;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.util.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * <p>Show my UPI QR code for sharing</p>
 *
 */
public class My_QR_Code_Activity extends AppCompatActivity implements View.OnClickListener {

    public ImageView backButton;
    public ImageView qrImage;
    public TextView  upiIdText;
    public Button shareButton;
    public LinearLayout qrLayout;
    public ProgressBar loadingBar;
    /**
     * Stays empty when the activity starts without extras, and in that case no QR image is
     * requested.
     */
    public String upiId = "";
    public String qrUrl = "";

    @Override
    public void onClick(View view) {

        // The back icon closes the screen. The share button passes the whole QR layout, with the
        // image and the id text, to AppUtils.shareViewAsImage.
        switch (view.getId()){

            case R.id.img_back_my_qr:
                finish();
                break;

            case R.id.btn_share_my_qr:
                AppUtils.shareViewAsImage(qrLayout, "str_rrn_number_img", My_QR_Code_Activity.this);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);

        // Installs a VM policy built with no detections or penalties, replacing any earlier VM
        // policy for the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        //Registering all views
        backButton = findViewById(R.id.img_back_my_qr);
        qrImage = findViewById(R.id.img_qr_my_qr);
        qrLayout = findViewById(R.id.lay_my_qr);
        upiIdText = findViewById(R.id.txt_upi_id_my_qr);
        loadingBar = findViewById(R.id.pb_qr_show_my_qr);
        shareButton = findViewById(R.id.btn_share_my_qr);

        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            // Read only when extras exist, under the "upi_id" key.
            upiId = getIntent().getStringExtra("upi_id");
        }

        upiIdText.setText(upiId);

        if(!upiId.equalsIgnoreCase("")) {
            try {
                String UPI = "upi://pay?pa=" + upiId + "&pn=Demo Merchant&tr=&am=&cu=INR&mc=5411";
                qrUrl = ApiConfig.host("https://api.qrserver.com/v1/create-qr-code/?data=") + URLEncoder.encode(UPI, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // Every Java platform must support UTF-8, so this branch is not expected to run.
                e.printStackTrace();
            }
            Picasso.get().load(qrUrl).into(qrImage, new Callback() {
                @Override
                public void onSuccess() {

                    // Hides the spinner once the QR image is in place.
                    loadingBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    // On failure the user image replaces the QR, and the loading bar is hidden.
                    loadingBar.setVisibility(View.GONE);
                    qrImage.setImageResource(R.drawable.user);
                }
            });
        }
        // setting event  listener
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }
}
