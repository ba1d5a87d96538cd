package app.ui2;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.provider.Settings;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;
import com.renrilio.renrilio.activity.QrScanBTActivity;
import com.renrilio.renrilio.service.cam_service;
import com.bumptech.glide.Glide;
import com.chaos.view.PinView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.api.ApiConfig;
import app.location.LocationHelper;
import app.util.AppUtils;
import app.util.FingerprintAuthCallback;
import app.util.NoOpErrorListener;
import app.util.LoginResponseListener;
import app.util.ErrorDismissListener;
import app.util.ProfileInfoListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.USE_FINGERPRINT;
import static android.location.LocationManager.GPS_PROVIDER;

public class SecondTpinFragment extends Fragment implements View.OnClickListener, FingerprintAuthCallback.FingerprintListener{
    public Context context;
    public SharedPreferences preferences;
    public CircleImageView profileImage;
    public TextView  userNameText, loginUsingPinText, memberIdText, forgotPinText, appVersionText;
    public LinearLayout loginUsingPinLayout, tPinLayout, scanQrLayout, upiTransferLayout, offerLayout;
    public PinView tPinView;
    public Button verifyButton;
    public ProgressDialog progressDialog;
    public String tPin;
    public ImageCarousel imageCarousel;

    public static final String KEY_NAME = "tNyYLr6XilIhSTRCu0HQ";
    public Cipher cipher;
    public KeyStore keyStore;
    public KeyGenerator keyGenerator;
    public FingerprintManager fingerprintManager;
    public FingerprintAuthCallback fingerprintHandler;
    public FingerprintManager.CryptoObject cryptoObject;
    public KeyguardManager keyguardManager;
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetDialog bottomSheetDialog;
    public View bottomSheetView;
    public Runnable colorResetTask;
    public Handler handler;
    public ImageView fingerprintIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_time_tpin, container, false);

        AppUtils.beneficiaryType = "Second_time";
        profileImage = view.findViewById(R.id.img_profile);
        userNameText = view.findViewById(R.id.txt_user_name);
        loginUsingPinText = view.findViewById(R.id.txt_login_using_pin);
        memberIdText = view.findViewById(R.id.txt_member_id);
        forgotPinText = view.findViewById(R.id.txt_forgot_pin_secont_time);
        appVersionText = view.findViewById(R.id.txt_app_version);
        tPinView = view.findViewById(R.id.t_pin_view_second_time);
        verifyButton = view.findViewById(R.id.btn_verify_t_pin_second);
        imageCarousel = view.findViewById(R.id.imageSlider_retailer_second_time_tpin);
        loginUsingPinLayout = view.findViewById(R.id.lay_login_using_pin);
        LinearLayout scanFingerLayout = view.findViewById(R.id.lay_finger_first_second_time);
        tPinLayout = view.findViewById(R.id.lay_tpin_second_time);
        scanQrLayout = view.findViewById(R.id.lay_scan_qr_outer);
        upiTransferLayout = view.findViewById(R.id.lay_upi_transfer_outer);
        offerLayout = view.findViewById(R.id.lay_offer_outer);

        preferences = context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);

        loginUsingPinText.setText(Html.fromHtml(getResources().getString(R.string.login_using_pin_bold)));
        appVersionText.setText("App Version 1.0");

        if (AppUtils.isNetworkAvailable((Activity) context)) {
            // Load the member profile into the header views
            Activity activity = getActivity();
            if (AppUtils.isNetworkAvailable(activity)) {
                StringBuilder stringBuilder = new StringBuilder();
                app.ui.helpers.AppUtils.appendFour(stringBuilder,ApiConfig.BASE_URL,"profile.aspx?","ClientIDs=","179");
                String URL = stringBuilder.append("&MemberId=").append(AppUtils.memberId).append("&tpass=").append(AppUtils.transactionPassword).append("&cpass=").append(AppUtils.cPassword).toString();
                ProfileInfoListener response = new ProfileInfoListener(userNameText, memberIdText, profileImage);
                NoOpErrorListener error = new NoOpErrorListener();
                JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, URL, null, response, error);
                RequestQueue queue = Volley.newRequestQueue(activity);
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(request);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
            AppUtils.setupOfferCarousel(context, imageCarousel,"outer");
        } else {
            app.ui.helpers.AppUtils.showContextToast(context,R.string.offline_text,context.getApplicationContext(),0);
        }
        AppUtils.generateRandomDigits();
        AppUtils.generateRandomLetters();
        AppUtils.generateRandomUpperLetters();

        loginUsingPinLayout.setOnClickListener(this);
        forgotPinText.setOnClickListener(this);
        verifyButton.setOnClickListener(this);
        scanQrLayout.setOnClickListener(this);
        upiTransferLayout.setOnClickListener(this);
        offerLayout.setOnClickListener(this);
        handler = new Handler();

        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);

        if (fingerprintManager != null) {
            if (fingerprintManager.isHardwareDetected()) {
                if (fingerprintManager.hasEnrolledFingerprints()) {
                    if (keyguardManager.isKeyguardSecure()) {
                        startFingerprintAuth();

                        bottomSheetView = getLayoutInflater().inflate(R.layout.bottomsheetdialog_finger_scan_layout, null);
                        bottomSheetDialog = new BottomSheetDialog(context, R.style.BottomSheetStyle);
                        bottomSheetDialog.setContentView(bottomSheetView);
                        bottomSheetDialog.setCancelable(false);

                        bottomSheetBehavior = BottomSheetBehavior.from((View) bottomSheetView.getParent());

                        TextView loginUsingFingerText = bottomSheetView.findViewById(R.id.txt_login_using_fingerprint_dialog);
                        Button cancelButton = bottomSheetView.findViewById(R.id.btn_cancel_dialog_scan_finger);
                        fingerprintIcon = bottomSheetView.findViewById(R.id.img_print_finger_dialog_scan_finger);

                        loginUsingFingerText.setText(Html.fromHtml(getResources().getString(R.string.place_your_finger_on_bold)));

                        cancelButton.setOnClickListener(new FingerprintSheetCancelListener(this));

                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                        bottomSheetDialog.show();
                    }
                }
            }
        } else {
            loginUsingPinLayout.setVisibility(View.GONE);
            tPinLayout.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_login_using_pin: {
                loginUsingPinLayout.setVisibility(View.GONE);
                tPinLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btn_verify_t_pin_second: {
                tPin = tPinView.getText().toString();
                if (tPin.equalsIgnoreCase("")) {
                    AppUtils.showWaitingAlert(getActivity(),"Please Enter T-PIN");
                } else if (tPin.length() < 6) {
                    AppUtils.showWaitingAlert(getActivity(),"Please Enter 6-Digit T-PIN");
                } else {
                    if (AppUtils.isNetworkAvailable((Activity) context)) {

                        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            context.startActivity(gpsIntent);
                        } else {
                            showLoaderAndLogin(tPin);
                        }
                    } else {
                        app.ui.helpers.AppUtils.showContextToast(context,R.string.offline_text,context.getApplicationContext(),0);
                    }
                }
                break;
            }
            case R.id.txt_forgot_pin_secont_time: {
                AppUtils.showForgetPasswordDialog((Activity) context);
                break;
            }
            case R.id.lay_scan_qr_outer: {
                if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                    verifyAndOpen("QR_Scan");
                } else {
                    AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                }
                break;
            }
            case R.id.lay_upi_transfer_outer: {
                if (AppUtils.kycStatus.equalsIgnoreCase("Approved")) {
                    verifyAndOpen("UPI");
                } else {
                    AppUtils.showErrorAlert((Activity) context, AppUtils.kycMessage);
                }
                break;
            }
            case R.id.lay_offer_outer: {
                verifyAndOpen("offer");
                break;
            }
        }
    }

    public static class KeySetupException extends Exception {
        public KeySetupException(Exception e) {
            super(e);
        }
    }

    public final void generateFingerprintKey() throws KeySetupException {
        try {

            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyStore.load(null);
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGenerator.generateKey();

        } catch (KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException | CertificateException | IOException exc) {
            exc.printStackTrace();
            throw new KeySetupException(exc);
        }
    }

    public void startFingerprintAuth() {
        try {
            generateFingerprintKey();
        } catch (KeySetupException e) {
            e.printStackTrace();
        }
        try {
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException("Failed to get Cipher", e);
        }
        boolean key = true;
        try {
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
        }  catch (KeyPermanentlyInvalidatedException e) {
            key = false;
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException | NoSuchAlgorithmException | InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
        if (key) {
            cryptoObject = new FingerprintManager.CryptoObject(cipher);

            fingerprintHandler = new FingerprintAuthCallback(context);
            fingerprintHandler.listener = this;
            fingerprintHandler.cancellationSignal = new CancellationSignal();
            if (ContextCompat.checkSelfPermission(fingerprintHandler.context, USE_FINGERPRINT) == PackageManager.PERMISSION_GRANTED) {
                fingerprintManager.authenticate(cryptoObject, fingerprintHandler.cancellationSignal, 0, fingerprintHandler, null);
            }
        }
    }

    public void setFingerprintStatus(String tag, String message) {
        fingerprintIcon.setColorFilter(ContextCompat.getColor(fingerprintIcon.getContext(), R.color.green_Color));
        switch (tag) {
            case "Help": {
                fingerprintIcon.setColorFilter(ContextCompat.getColor(fingerprintIcon.getContext(), R.color.black_Color));
                run();
                break;
            }
            case "Error": {
                fingerprintIcon.setColorFilter(ContextCompat.getColor(fingerprintIcon.getContext(), R.color.black_Color));
                run();
                break;
            }
            case "Success": {
                LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (!manager.isProviderEnabled(GPS_PROVIDER)) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    context.startActivity(intent);
                    startFingerprintAuth();
                    run();                //This command is used to reset the initial color
                } else {
                    showLoaderAndLogin(AppUtils.transactionPassword);
                    bottomSheetDialog.dismiss();
                    if (fingerprintHandler.cancellationSignal != null && !fingerprintHandler.cancellationSignal.isCanceled())
                        fingerprintHandler.cancellationSignal.cancel();
                }
                break;
            }
            case "Failed": {
                fingerprintIcon.setColorFilter(ContextCompat.getColor(fingerprintIcon.getContext(), R.color.black_Color));
                run();
                break;
            }
        }
    }

    public void run() {
        colorResetTask = new Runnable() {
            @Override
            public void run() {
                fingerprintIcon.setColorFilter(ContextCompat.getColor(fingerprintIcon.getContext(), R.color.colorPrimary));
            }
        };
        handler.postDelayed(colorResetTask, 500);
    }

    public void showLoaderAndLogin(String pin) {
        progressDialog = ProgressDialog.show(context, null, null, true);
        progressDialog.setContentView(R.layout.custom_loader);
        app.ui.helpers.AppUtils.applyWindowBackground(0,progressDialog.getWindow());
        ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
        Glide.with(context).load(R.drawable.asclate_mini).into(imageView);

        checkAndLogin(pin);
    }

    public void checkAndLogin(String pin) {
        LocationHelper locationHelper = new LocationHelper(context);
        boolean canGetLocation = locationHelper.canGetLocation;
        if (canGetLocation){
            AppUtils.latitude = String.valueOf(locationHelper.getLatitude());
            AppUtils.longitude = String.valueOf(locationHelper.getLongitude());
            if (AppUtils.latitude.equalsIgnoreCase("") || AppUtils.longitude.equalsIgnoreCase("") || AppUtils.latitude.equalsIgnoreCase("0.0") || AppUtils.longitude.equalsIgnoreCase("0.0")) {
                try {
                    new Handler().postDelayed(new Runnable() {         /* Retry after 2 seconds until a location fix is available */
                        @Override
                        public void run() {
                            checkAndLogin(pin);
                        }
                    }, 2000);
                }catch (Exception e) {
                    progressDialog.dismiss();
                }
            } else {
                int rc = ContextCompat.checkSelfPermission(context, CAMERA);
                if (rc == PackageManager.PERMISSION_GRANTED) {
                    AppUtils.loginFlow = "SECONDLOGIN";
                    context.startService(new Intent(context, cam_service.class));
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                preferences = context.getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);
                                AppUtils.pendingMemberId = AppUtils.base64Encode(AppUtils.randomDigits + AppUtils.randomLetters + AppUtils.randomUpperLetters);
                                SharedPreferences loginPreferences = preferences;
                                Activity activity = (Activity) context;
                                if (AppUtils.isNetworkAvailable(activity)) {
                                    AppUtils.deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                                    ProgressDialog loginDialog = ProgressDialog.show(activity, null, null, true);
                                    loginDialog.setContentView(R.layout.custom_loader);
                                    ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,loginDialog.getWindow(),loginDialog,R.id.gif_img_custom_loader);
                                    String pinReplaced = app.ui.helpers.AppUtils.loadImageAndReplace(R.drawable.asclate_mini,Glide.with(activity),imageView,pin," ","%20");
                                    AppUtils.deviceId = AppUtils.deviceId.replaceAll(" ", "%20");

                                    StringBuilder stringBuilder = new StringBuilder();
                                    app.ui.helpers.AppUtils.appendFour(stringBuilder,ApiConfig.BASE_URL,"checktpin.aspx?","ClientIDs=","179");
                                    stringBuilder.append("&MobileNo=");
                                    app.ui.helpers.AppUtils.appendFour(stringBuilder,AppUtils.mobileNumber,"&Tpass=",pinReplaced,"&Login_Type=");
                                    String URL = stringBuilder.append("2").append("&Device_ID=").append(AppUtils.deviceId).append("&Memberid=").append(AppUtils.pendingMemberId).toString();

                                    LoginResponseListener response = new LoginResponseListener(loginDialog, pinReplaced, loginPreferences, activity);
                                    ErrorDismissListener error = new ErrorDismissListener(loginDialog);
                                    JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, URL, null, response, error);
                                    RequestQueue queue = Volley.newRequestQueue(activity);
                                    request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    queue.add(request);
                                } else {
                                    app.ui.helpers.AppUtils.showActivityToast(activity,R.string.offline_text,activity.getApplicationContext(),0);
                                }
                            }
                        }, 4000);
                    }catch (Exception e) {
                        progressDialog.dismiss();
                    }
                } else {
                    app.ui.helpers.AppUtils.showAppToast(context,"System permission not available",Toast.LENGTH_SHORT);
                }
            }
        }
    }

    public void verifyAndOpen(String action) {
        if (AppUtils.isNetworkAvailable((Activity) context)) {
            String Device_ID = AppUtils.getAndroidId((Activity) context);
            AppUtils.pendingMemberId = AppUtils.base64Encode(AppUtils.randomDigits + AppUtils.randomLetters + AppUtils.randomUpperLetters);

            final ProgressDialog progressDialog = ProgressDialog.show(context, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            ImageView imageView = (ImageView) app.ui.helpers.AppUtils.findViewWithBackground(0,progressDialog.getWindow(),progressDialog,R.id.gif_img_custom_loader);
            String Device_ID_Replaced = app.ui.helpers.AppUtils.loadImageAndReplace(R.drawable.asclate_mini,Glide.with(context),imageView,Device_ID," ","%20");

            StringBuilder stringBuilder = new StringBuilder();
            app.ui.helpers.AppUtils.appendFour(stringBuilder,ApiConfig.BASE_URL,"checktpin.aspx?","ClientIDs=","179");
            stringBuilder.append("&MobileNo=");
            stringBuilder.append(AppUtils.mobileNumber);
            stringBuilder.append("&Tpass=");
            app.ui.helpers.AppUtils.appendFour(stringBuilder,AppUtils.transactionPassword,"&Login_Type=","2","&Device_ID=");
            String URL = stringBuilder.append(Device_ID_Replaced).append("&Memberid=").append(AppUtils.pendingMemberId).toString();

            Response.Listener<JSONArray> response = new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        progressDialog.dismiss();
                        if (response.length() > 0) {
                            JSONObject jsonObject = response.getJSONObject(0);
                            String Status = jsonObject.getString("Status");

                            if (Status.equalsIgnoreCase("True")) {
                                AppUtils.memberId = jsonObject.getString("Member_Id");
                                AppUtils.mobileNumber = jsonObject.getString("Mobile_Number");
                                AppUtils.rfxToken = AppUtils.pendingMemberId;

                                if (action.equalsIgnoreCase("QR_Scan")) {
                                    Intent scanQRIntent = new Intent(context, QrScanBTActivity.class);
                                    startActivity(scanQRIntent);
                                } else if (action.equalsIgnoreCase("UPI")) {
                                    UpiTransferFragment upiTransferFragment = new UpiTransferFragment();
                                    ((FirstActivity) context).replaceFragment(upiTransferFragment, "UPI Transfer");
                                } else if (action.equalsIgnoreCase("offer")) {
                                    OffersFragment offersFragment = new OffersFragment();
                                    ((FirstActivity) context).replaceFragment(offersFragment, "Offer's");
                                }
                            } else {
                                String message = jsonObject.getString("Message");
                                if (message.equalsIgnoreCase("Transection Password Wrong")) {
                                    AppUtils.showErrorAlert((Activity) context, message);
                                } else if (message.equalsIgnoreCase("Member Id Already Login In Another Device Please Contact To Admin") ) {
                                    preferences.edit().remove("name").apply();
                                    preferences.edit().remove("id").apply();
                                    preferences.edit().remove("email").apply();
                                    preferences.edit().remove("phone").apply();
                                    preferences.edit().remove("password").apply();
                                    preferences.edit().remove("t_pin").apply();
                                    preferences.edit().remove("isLogged").apply();
                                    ((FirstActivity) context).showSplashAndLogin();
                                    AppUtils.showErrorAlert((Activity) context, message);
                                } else {
                                    AppUtils.showErrorAlert((Activity) context, message);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                    }
                }
            };
            Response.ErrorListener error = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            };

            JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, URL, null, response, error);
            RequestQueue queue = Volley.newRequestQueue(context);
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);

        } else {
            Context appContext = context.getApplicationContext();
            app.ui.helpers.AppUtils.showContextToast(context,R.string.offline_text,appContext,0);
        }
    }
}
