/*
 * Holds the app's shared session state and the helpers that screens call to talk to the server,
 * show dialogs and handle images and dates. Many public static fields (member id, transaction
 * password, wallet amount, KYC status, profile data, shared dialogs and widgets) are read when
 * request URLs are built and written back from server replies. Most network helpers check
 * connectivity, some show a transparent loader, build a URL from the base address, and queue a
 * Volley request on a new queue with a 60-second timeout and one retry. On the main thread their
 * callbacks read the reply's status and then update static fields, fill a spinner or list on the
 * caller through a cast, or show one of the alerts defined here. Because of those casts, several
 * helpers only work when called from one specific activity class.
 */
package app.util;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;
import com.renrilio.renrilio.activity.AEPS_Airtel_Activity;
import com.renrilio.renrilio.activity.AEPS_NSDLBank_Activity;
import com.renrilio.renrilio.activity.AEPS_Paytm_Activity;
import com.renrilio.renrilio.activity.AEPS_SBM_Activity;
import com.renrilio.renrilio.activity.AEPS_YesBank_Activity;
import com.renrilio.renrilio.activity.BeneficiaryListActivity;
import com.renrilio.renrilio.activity.FirstActivity;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.PaymentHostActivity;
import com.renrilio.renrilio.activity.MainDistributerActivity;
import com.renrilio.renrilio.receiver.GpsTrackerAlarmReceiver;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.api.ApiConfig;
import app.location.LocationHelper;
import app.model.BankingItem;
import app.model.GovernmentItem;
import app.model.ServiceMenuItem;
import app.model.OtherItem;
import app.model.TransactionRecord;
import app.train.TrainFragment;
import app.ui.UtilityAdapter;
import app.ui.GovernmentServiceAdapter;
import app.ui.OtherServiceAdapter;
import app.ui.UtilityMenuAdapter;
import app.ui2.GovernmentServicesFragment;
import app.ui2.ServicesBankingFragment;
import app.ui2.ServicesFragment;
import app.ui2.ServicesOthersFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.toolbox.Volley;
import androidx.fragment.app.Fragment;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.FancyAlertDialogListener;
import com.shashank.sony.fancydialoglib.Icon;
import com.tapadoo.alerter.Alerter;
import org.imaginativeworld.whynotimagecarousel.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.CarouselType;

/**
 * Every member is static, so the state kept here is shared by every screen for the life of the
 * process, and each assignment is visible to all callers at once.
 */
public class AppUtils{

    public static String aadharUpdateReportJson = "";
    public static String profileState = "";
    public static String aboutUsDetailsText = "";
    public static String aboutUsDetailsTextColor = "";
    /**
     * Sent back to the server as Noti_Count by fetchNotificationCount. It is then replaced by the
     * count in the reply, or set to "0" after an Update call.
     */
    public static String notificationCount = "";
    public static String profileZip = "";
    public static String aboutUsHeaderBottomText = "";
    public static String aboutUsHeaderBottomTextColor = "";
    public static String aboutUsImage = "";
    public static String profileEmail = "";
    public static String aboutUsStatus = "";
    public static String appName = "";
    /**
     * Set together with walletAmount by fetchWalletAmount, and only when that reply has Status
     * True and a non-empty wallet amount.
     */
    public static String scratchCardStatus = "";
    public static String profileAddress = "";
    public static String authToken = "";
    public static String beneficiaryAge = "";
    /**
     * Set by fetchAepsFormat from the reply key that matches the requested bank. It is emptied at
     * the start of each reply, so an EKYC request or an unmatched name leaves it blank.
     */
    public static String aepsBankName = "";
    public static String beneficiaryName = "";
    public static String beneficiaryRefId = "";
    public static String changePasswordConfigStatus = "";
    /**
     * Set alongside aepsBankName, but not emptied first, so it keeps its previous value when the
     * request was for EKYC or for a name none of the branches handle.
     */
    public static String aepsFtype = "";
    public static String changePasswordHeaderBottomText = "";
    public static String changePasswordHeaderBottomTextColor = "";
    public static String changePasswordMainBg = "";
    /**
     * Written together with ekycFormat only when fetchAepsFormat is called with "EKYC", compared
     * without case.
     */
    public static String ekycFtype = "";
    public static String changePasswordSubmitButtonText = "";
    public static String checkInDate = "";
    public static String checkInDay = "";
    public static String ekycFormat = "";
    public static String checkInMonth = "";
    public static String checkInYear = "";
    public static String checkOutDate = "";
    public static boolean contactsPermissionGranted;
    public static String checkOutDay = "";
    public static String checkOutMonth = "";
    public static String circleId = "";
    public static boolean isLoggedIn;
    public static String coWinMobileNumber = "";
    public static String cookieSession = "";
    public static String creditAuthToken = "";
    public static TextInputLayout tilLoginOtp;
    public static String creditBgColor1 = "";
    public static String creditHeadBottomText = "";
    public static String creditHeadBottomTextColor = "";
    public static TextInputLayout sharedInputLayout2;
    public static String creditMobileNumber = "";
    public static String creditScoreData = "";
    public static String creditStatus = "";
    /**
     * Set by showTpinOtpDialog to the input layout of the dialog it just inflated. Each call
     * replaces it, so it always refers to the most recently opened OTP dialog.
     */
    public static TextInputLayout til_otp;
    public static String creditSubmitButtonText = "";
    public static String currentScreen = "";
    public static String dashboardHeadColor = "";
    public static TextInputEditText edtLoginOtp;
    public static String dashboardHeadTextColor = "";
    public static String dashboardMainBgColor = "";
    public static String dashboardMainIconTextColor = "";
    public static TextInputEditText edtTpass;
    public static String datacardHeaderBottomText = "";
    public static String datacardHeaderBottomTextColor = "";
    public static String datacardMainBg1 = "";
    /**
     * The OTP text field of the latest dialog from showTpinOtpDialog. It is replaced on every
     * call, like the other OTP dialog views.
     */
    public static TextInputEditText edt_otp;
    public static String datacardMainBg2 = "";
    public static String datacardPostpaidButtonBgColor = "";
    public static String datacardPostpaidButtonText = "";
    public static TextView sharedTextView1;
    public static String datacardPostpaidButtonTextColor = "";
    public static String datacardPostpaidSubmitBgColor = "";
    public static String datacardPostpaidSubmitText = "";
    public static ImageCarousel sharedCarousel;
    public static String datacardPostpaidSubmitTextColor = "";
    public static String datacardPrepaidButtonBgColor = "";
    public static String datacardPrepaidButtonText = "";
    public static String slotLl;
    public static String datacardPrepaidButtonTextColor = "";
    public static String datacardPrepaidSubmitBgColor = "";
    public static String datacardPrepaidSubmitText = "";
    public static String slotLm;
    public static String datacardPrepaidSubmitTextColor = "";
    public static String datacardStatus = "";
    public static String deviceId = "";
    /**
     * Ten characters drawn from the digits 0 to 9, repeats allowed, refreshed by each call to
     * generateRandomDigits.
     */
    public static String randomDigits = "";
    public static String railwayAgentId = "";
    public static String dthBgColor = "";
    public static String dthHeadBottomText = "";
    /**
     * Five lowercase letters, refreshed by generateRandomLetters.
     */
    public static String randomLetters = "";
    public static String dthHeadBottomTextColor = "";
    public static String dthStatus = "";
    public static String enteredLoginOtp = "";
    /**
     * Ten uppercase letters, refreshed by generateRandomUpperLetters.
     */
    public static String randomUpperLetters = "";
    public static String enteredTpass = "";
    public static String gasBillResponse = "";
    public static String gasConsumerId = "";
    public static String gasConsumerName = "";
    public static String locationAddress;
    /**
     * Written by fetchLocation as String.valueOf of a double, so a real fix looks like "12.34" and
     * a missing fix reads "0.0", which fetchLocation treats as a cue to retry.
     */
    public static String latitude = "";
    public static String gasConsumerNumber = "";
    public static String gasDistributorCode = "";
    public static Button btnVerifyOtp;
    public static String longitude = "";
    public static String gasMobileNumber = "";
    public static String gasProviderName = "";
    public static Button btnSendOtp;
    public static String gasServiceEnabled = "";
    public static String hotelCode = "";
    public static String hotelTitle = "";
    /**
     * Read by showConnectionDialog: the value "Open_Page" (any case) opens a new no-connection
     * dialog, and every other value closes the stored one.
     */
    public static String connectionState = "";
    public static Button sharedButton3;
    public static String iconActive = "";
    public static String iconColor = "";
    public static String imeiNumber = "";
    public static String issueAdminAttachment = "";
    /**
     * Cancel button of the latest OTP dialog; it is set together with the other OTP dialog views
     * each time showTpinOtpDialog runs.
     */
    public static Button btn_cancel_get_tpin;
    public static String issueAmount = "";
    public static String issueBankName = "";
    public static String issueDate = "";
    /**
     * Sent as the member identifier by many of the request builders here. fetchProfile treats an
     * empty value as signed out and restarts at FirstActivity.
     */
    public static String memberId = "";
    /**
     * Process button of the latest OTP dialog. Its listener is built from the activity alone, so
     * it reaches the dialog's views only through these static fields.
     */
    public static Button btn_otp_process;
    public static String issueDescription = "";
    public static String issueDocImage = "";
    public static String issueExtraValue = "";
    public static String issueMode = "";
    public static AlertDialog loginDialog;
    public static String issueNewMapping = "";
    public static String issueOldMapping = "";
    public static String issueRemark = "";
    /**
     * Used as the mobile value by loadBankIfscList, loadBeneficiaryBanks, showForgetPasswordDialog
     * and verifyBankAccount, read at the moment each URL is built.
     */
    public static String mobileNumber = "";
    /**
     * The dialog created by showTpinOtpDialog, kept static so code outside that method can dismiss
     * it. It is built non-cancelable, so back presses and outside taps do not close it.
     */
    public static AlertDialog otpDialog;
    public static String issueRrnNumber = "";
    public static String issueServiceType = "";
    public static String issueTokenCount = "";
    /**
     * Appended as the tpass value by many URL builders. verifyBankAccount passes it to
     * FormJsonArrayRequest instead of putting it in the URL.
     */
    public static String transactionPassword = "";
    /**
     * Kept static so every button listener in showRateAppDialog dismisses the instance created by
     * the latest call.
     */
    public static AlertDialog rateAppDialog;
    public static String landlineBgColor1 = "";
    public static String landlineBgColor2 = "";
    public static String landlineHeadBottomText = "";
    /**
     * Sent as cpass together with the transaction password by the wallet, profile and account
     * verification calls.
     */
    public static String cPassword = "";
    /**
     * The last dialog opened by showConnectionDialog. It stays null until the first "Open_Page"
     * call, which is why the dismiss branch tests it for null first.
     */
    public static AlertDialog internetDialog;
    public static String landlineHeadBottomTextColor = "";
    public static String landlineStatus = "";
    public static String landlineSubmitButtonBgColor = "";
    /**
     * Replaced with "wallet_amount" from the reply by fetchWalletAmount, when the amount is
     * non-empty, and unconditionally by fetchWalletAndTokens on Status True.
     */
    public static String walletAmount = "";
    /**
     * Set by showAyushmanApplyDialog. registerAyushmanCard dismisses it on a "Success" reply, so
     * that reply path expects the apply dialog to have been opened at least once.
     */
    public static AlertDialog ayushmanDialog;
    public static String landlineSubmitButtonText = "";
    public static String landlineSubmitButtonTextColor = "";
    public static String lastCoWinAction = "";
    public static String loginFlow = "";
    public static TextView sharedTextView2;
    public static String loginMemberId = "";
    public static String loginMobileNumber = "";
    public static String loginName = "";
    public static String memberName = "";
    public static String memberRole = "";
    public static String merchantKey = "";
    public static String miniStatementMode = "";
    public static String operatorCode = "";
    public static String pairedDeviceStatus = "";
    public static String panPaam = "";
    public static String panSi = "";
    public static String panSid = "";
    public static String paymentKey = "";
    public static String pendingMemberId = "";
    public static String planAmount = "";
    public static String printerAddress = "";
    public static String printerConnected = "";
    public static String rationCardAccess = "";
    public static String rationCardDetailsJson = "";
    public static String rationCardNumber = "";
    public static String rechargeButtonPostpaidBgColor = "";
    public static String rechargeButtonPostpaidText = "";
    public static String railwayStatus = "";
    public static String rechargeButtonPostpaidTextColor = "";
    public static String rechargeButtonPrepaidBgColor = "";
    public static String rechargeButtonPrepaidText = "";
    public static String rechargeButtonPrepaidTextColor = "";
    /**
     * Filled from the "Amount" key of the railway registration reply. The same text is used as the
     * message of the success alert and is compared against the low-balance message on failure.
     */
    public static String railwayAmount = "";
    /**
     * Chooses the wallet refresh after a card submission: "Retailer" (any case) calls
     * fetchWalletAmount, and any other value calls fetchWalletAndTokens.
     */
    public static String userRole = "";
    public static String rechargeConfigStatus = "";
    public static String rechargeHeaderBottomText = "";
    public static String rechargeHeaderBottomTextColor = "";
    /**
     * Appended last, as the RFXXXX value, by both card submission helpers.
     */
    public static String referenceCode = "";
    /**
     * Set by checkBeneficiary to "Beneficiary" when the reply lists at least one entry, and to
     * "Add_Beneficiary" when the list is empty.
     */
    public static String beneficiaryType = "";
    public static String rechargeMainBg1 = "";
    public static String rechargeSubmitPostpaidBgColor = "";
    public static String rechargeSubmitPostpaidText = "";
    /**
     * Cleared and then refilled from "Status" by both KYC checks. checkKycAndOpenPage opens the
     * KYC screen when the value is "Reject" or "New Registration".
     */
    public static String kycStatus = "";
    public static int traceId;
    public static String rechargeSubmitPostpaidTextColor = "";
    /**
     * Absolute path of the file made by the last createImageFile call. It is emptied at the start
     * of each call, so a failed creation leaves it blank rather than pointing at an older file.
     */
    public static String photoPath = "";
    /**
     * checkKycStatus fills this with "Pending KYC" when the status is Pending and the server's
     * message is empty. checkKycAndOpenPage never applies that default.
     */
    public static String kycMessage = "";
    public static String rechargeSubmitPrepaidBgColor = "";
    public static String rechargeSubmitPrepaidText = "";
    public static String rechargeSubmitPrepaidTextColor = "";
    /**
     * Filled from "Coustomer_Name" by both KYC checks. checkBeneficiary uses a local variable of
     * the same name, so its replies leave this field unchanged.
     */
    public static String customerName = "";
    public static String referralCode = "";
    public static String resultIndex = "";
    public static String rfxToken = "";
    public static String yesBankStatus = "";
    public static String saltKey = "";
    public static String selectedCenterId = "";
    public static String selectedCityCode = "";
    /**
     * Cleared and set from the "ekyc" key only by checkKycAndOpenPage. checkKycStatus leaves it
     * untouched.
     */
    public static String ekycStatus = "";
    public static String selectedCityName = "";
    public static String selectedDose = "";
    /**
     * Picks which services fragment loadDashboardCategories fills ("Recharge", "Banking",
     * "Government" or "Other", any case). It is also compared with each item's category, so it
     * acts as the item filter as well.
     */
    public static String categoryName = "";
    /**
     * The profile fields from here on are filled in one pass by fetchProfile when the reply's
     * Status is True. A reply missing a key stops at that key, so the fields after it keep their
     * old values.
     */
    public static String profileImage = "";
    public static String selectedSessionId = "";
    public static String selectedTimeSlot = "";
    public static String profileName = "";
    public static String shortcutIconActive = "";
    public static String shortcutIconBgColor = "";
    public static String shortcutIconColor = "";
    public static String profileMobile = "";
    public static String shortcutIconTextColor = "";
    public static String slotLw = "";
    public static String srdvIndex = "";
    public static String profileId = "";
    public static String srdvType = "";
    public static String themeBackgroundColor = "";
    public static String themeEnabled = "";
    public static String profileCity = "";
    public static String themeStatus = "";
    public static String themeTextColor = "";
    public static String themeTitleText = "";
    public static String totalDays = "";
    public static String tpassOtp = "";
    public static String transactionType = "";
    public static String urlSession = "";
    public static String verifiedAccountNumber = "";
    public static String verifiedHolderName = "";
    public static String welcomeName = "";
    public static String email = "";
    public static boolean isLoggedOut;
    public static boolean loginDialogOpen;
    public static final String REQUEST_TIME_OUT_MSG = "Request Time Out";

    /**
     * Inflates the OTP layout, publishes its input layout, text field and two buttons through the
     * static fields, and shows it as a non-cancelable dialog, so only its buttons close it.
     * showForgetPasswordDialog opens it after the server accepts a reset request. Each call
     * replaces the static references, so they always point at the newest dialog's views.
     */
    public static void showTpinOtpDialog(Activity activity) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_otp_get_tpin_layout, null);

        til_otp=view.findViewById(R.id.til_otp_get_tpin_dialog);
        edt_otp=view.findViewById(R.id.edt_otp_get_tpin_dialog);
        btn_cancel_get_tpin=view.findViewById(R.id.btn_cancel_get_tpin_dialog);
        btn_otp_process=view.findViewById(R.id.btn_otp_process_get_tpin_dialog);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        otpDialog = alertDialogBuilder.create();
        otpDialog.show();

        // The process listener receives only the activity and the cancel listener receives
        // nothing. Any access they have to the entered OTP or to otpDialog therefore goes through
        // the static fields assigned above.
        btn_otp_process.setOnClickListener(new ResendOtpClickListener(activity));
        btn_cancel_get_tpin.setOnClickListener(new DismissDialogClickListener());
    }

    /**
     * Posts a railway agent registration as form fields and reacts to the first element of the
     * JSON array reply. The member id comes from the static memberId, while the memberName
     * argument is sent as fullname. The three railway static fields are written before the status
     * is checked, so they hold the latest server values on success or failure. Type "1" needs the
     * activity to be a MainActivity, because it is cast to load the train screen.
     */
    public static void registerRailwayAgent(Activity activity, String memberName, String shop, String mobile, String email, String macAddress,
                                            String googleCode, String photo, String aadhar, String pan, String type, String back, String refer) {
        if (isNetworkAvailable(activity)) {
            // The ProgressDialog's content is swapped for the custom loader layout, and the
            // transparent window background leaves only the animated image visible. The success
            // and error listeners both dismiss it.
            ProgressDialog dialog = ProgressDialog.show(activity, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            try{
                // These locals are captured by getParams, which Volley calls to build the POST
                // body on its network thread after this method has returned.
                String fullName = memberName;
                String shopName = shop;
                String mobileNo = mobile;
                String emailId = email;
                String macAddr = macAddress;
                String emiNo = googleCode;
                String photoData = photo;
                String aadharNo = aadhar;
                String panCard = pan;
                String regType = type;
                String aadharBack = back;
                String referral = refer;

                // The data travels in the POST body from getParams, not in the query string, even
                // though the URL ends with a question mark.
                String url = ApiConfig.BASE_URL +"railway_registrationapi.aspx?";
                Request request = new StringRequest(Request.Method.POST, url,
                        new Response.Listener(){
                            @Override
                            public void onResponse(Object response) {
                                // StringRequest delivers the raw body, so the JSON array is parsed
                                // by hand here. An empty body skips all handling, with the loader
                                // already closed.
                                String json = (String) response;
                                dialog.dismiss();
                                try {
                                    if(json.length() > 0){
                                        JSONArray jsonArray = new JSONArray(json);
                                        System.out.println("sdkjfhkshdfkhskdfdsf-"+jsonArray);
                                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                                        // The railway fields are read before the status branch. If
                                        // the reply lacks any of those keys, getString throws, the
                                        // catch prints the trace, and no alert or screen change
                                        // follows.
                                        String status = jsonObject.getString("Errorcode");
                                        railwayStatus = jsonObject.getString("Status");
                                        railwayAmount = jsonObject.getString("Amount");
                                        railwayAgentId = jsonObject.getString("railwayagentid");

                                        // On "200", type "1" switches the MainActivity host to the
                                        // train screen. Type "2" shows a success alert whose
                                        // message is the Amount text. Any other type shows
                                        // nothing.
                                        if(status.equalsIgnoreCase("200")){
                                            if(regType.equalsIgnoreCase("1")) {
                                                TrainFragment trainFragment = new TrainFragment();
                                                MainActivity appCompatActivity = (MainActivity) activity;
                                                appCompatActivity.loadFragment(trainFragment, "Train");
                                            }else if(regType.equalsIgnoreCase("2")){
                                                FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
                                                alerter.setTitle("Success");
                                                alerter.setMessage(railwayAmount);
                                                alerter.setAnimation(Animation.SIDE);
                                                alerter.isCancellable(false);
                                                alerter.setIcon(R.drawable.ic_right, Icon.Visible);
                                                alerter.setBackgroundColor(Color.parseColor("#1b5e20"));
                                                alerter.setPositiveBtnText("OK");
                                                alerter.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                                                // OK and Cancel get different callback classes, each
                                                // wrapping the same activity in an ActivityHolder.
                                                alerter.OnPositiveClicked(new CloseActivityCallback(new ActivityHolder(activity)));
                                                alerter.setNegativeBtnText("Cancel");
                                                alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                                                alerter.OnNegativeClicked(new FinishActivityCallback(new ActivityHolder(activity)));
                                                alerter.build();
                                            }
                                        }else{
                                            // A failure whose Amount text equals the low-balance
                                            // message (ignoring case) shows that text as an error.
                                            // Other failures still open the train screen for type
                                            // "1" and do nothing for other types.
                                            if(railwayAmount.equalsIgnoreCase("You wallet balance is low")){
                                                showErrorAlert(activity, railwayAmount);
                                            }else{
                                                if(regType.equalsIgnoreCase("1")){
                                                    TrainFragment trainFragment = new TrainFragment();
                                                    MainActivity appCompatActivity = (MainActivity) activity;
                                                    appCompatActivity.loadFragment(trainFragment, "Train");
                                                }
                                            }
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
                                dialog.dismiss();
                            }
                        }
                ){
                    // Volley calls this to build the url-encoded POST body. The keys are the
                    // server's field names, so renaming one changes the request. emino carries the
                    // googleCode argument and memberid the static memberId.
                    @Override
                    protected Map<String,String> getParams(){
                        Map<String,String> params = new HashMap<String, String>();
                        params.put("memberid", memberId);
                        params.put("fullname", fullName);
                        params.put("shopname", shopName);
                        params.put("mobileno", mobileNo);
                        params.put("email", emailId);
                        params.put("macaddress", macAddr);
                        params.put("emino", emiNo);
                        params.put("photo", photoData);
                        params.put("aadhar", aadharNo);
                        params.put("pancard", panCard);
                        params.put("type", regType);
                        params.put("Aadharback", aadharBack);
                        params.put("referal", referral);
                        return params;
                    }
                };

                // Every request here uses this policy: a 60000 ms first timeout and one retry.
                // With the default backoff multiplier of 1.0, the retry's timeout grows to 120000
                // ms (60000 plus 60000 × 1.0).
                int socketTimeout = 60000; // 60 seconds
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                request.setRetryPolicy(policy);

                // A fresh RequestQueue is made on each call, as in every helper here, instead of
                // one shared queue.
                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                requestQueue.add(request);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            // Offline, nothing is sent and only a short toast with the offline text appears.
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the bank and IFSC master list and fills an AEPSActivity's bank arrays and spinner,
     * so the caller must be an AEPSActivity or the cast in the callback throws. This helper sends
     * without a connectivity check, and its error listener is empty, so a failed request leaves
     * the spinner as it was.
     */
    public static void loadBankIfscList(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.BASE_URL);
        sb.append("masterbankifsc.aspx?");
        sb.append("MobileNo=");
        sb.append(mobileNumber);
        sb.append("&Tpass=");
        sb.append(transactionPassword);
        // The mobile number and transaction password are taken from the static fields when the URL
        // is built and go into the query string.
        String urlJsonObj = sb.toString();

        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject json = (JSONObject) response;
                try {
                    // JSONObject.length counts keys, so a reply object with no keys is ignored.
                    if (json.length() > 0) {
                        String status = json.getString("Status");
                        // Only a Status of "True" (any case) rebuilds the arrays. Any other value
                        // leaves the activity's previous list in place.
                        if (status.equalsIgnoreCase("True")) {
                            JSONArray array = json.getJSONArray("History");

                            ((AEPSActivity) activity).ifscBankNames = new String[array.length() + 1];
                            ((AEPSActivity) activity).ifscCodes = new String[array.length() + 1];
                            ((AEPSActivity) activity).ifscBankNames[0] = "Select Bank *";
                            ((AEPSActivity) activity).ifscCodes[0] = "0";

                            // The arrays are one longer than the reply. Index 0 holds the "Select
                            // Bank *" prompt with code "0", and reply item i goes to i + 1, so a
                            // spinner position indexes both arrays directly. With three banks the
                            // arrays have four slots, and position 2 gives the second bank's IFSC
                            // code.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                ((AEPSActivity) activity).ifscBankNames[i + 1] = object.getString("Bank_Name");
                                ((AEPSActivity) activity).ifscCodes[i + 1] = "" + object.getString("IFSC_Code");
                            }
                            // The adapter wraps the name array as it is, so the spinner's first
                            // row is the prompt.
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPSActivity) activity).ifscBankNames);
                            ((AEPSActivity) activity).ifscBankSpinner.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        Request jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj,
                null,
                listener,
                errorListener);

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        int socketTimeout = 60000; // 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Same request and array layout as loadBankIfscList, but it writes bankNames, bankCodes and
     * bankSpinner on a BeneficiaryListActivity, which the caller must be. As there, the request
     * goes out without a connectivity check and errors are ignored.
     */
    public static void loadBeneficiaryBanks(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append(ApiConfig.BASE_URL);
        sb.append("masterbankifsc.aspx?");
        sb.append("MobileNo=");
        sb.append(mobileNumber);
        sb.append("&Tpass=");
        sb.append(transactionPassword);
        String urlJsonObj = sb.toString();

        Response.Listener listener = new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                JSONObject json = (JSONObject) response;
                try {
                    if (json.length() > 0) {
                        String status = json.getString("Status");
                        if (status.equalsIgnoreCase("True")) {
                            JSONArray array = json.getJSONArray("History");

                            ((BeneficiaryListActivity) activity).bankNames = new String[array.length() + 1];
                            ((BeneficiaryListActivity) activity).bankCodes = new String[array.length() + 1];

                            ((BeneficiaryListActivity) activity).bankNames[0] = "Select Bank *";
                            ((BeneficiaryListActivity) activity).bankCodes[0] = "0";

                            // Position 0 stays the prompt with code "0", which keeps spinner
                            // positions and code indexes aligned.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                ((BeneficiaryListActivity) activity).bankNames[i + 1] = object.getString("Bank_Name");
                                ((BeneficiaryListActivity) activity).bankCodes[i + 1] = "" + object.getString("IFSC_Code");
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_dropdown_item, ((BeneficiaryListActivity) activity).bankNames);
                            ((BeneficiaryListActivity) activity).bankSpinner.setAdapter(adapter);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };

        Request jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                urlJsonObj,
                null,
                listener,
                errorListener);

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        int socketTimeout = 60000; // 60 seconds
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjReq.setRetryPolicy(policy);
        requestQueue.add(jsonObjReq);
    }

    /**
     * Cancels the GPS alarm by rebuilding a matching PendingIntent. AlarmManager.cancel removes
     * alarms whose intent matches by Intent.filterEquals (here the same receiver component) and
     * request code 0. The code that sets the alarm must use the same receiver and code, or this
     * has no effect.
     */
    public static void cancelGpsAlarm(Activity activity) {
        Intent intent = new Intent(activity, GpsTrackerAlarmReceiver.class);
        // Android 12 and later require an explicit mutability flag. Without FLAG_NO_CREATE,
        // getBroadcast creates the PendingIntent if none exists yet, and cancelling it is then a
        // no-op.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Turns a yyyy-MM-dd string into "<short weekday>, <two-digit day> <short month>" in the
     * default locale. Only ParseException is caught, and on that path both parts stay empty.
     */
    public static String formatDayAndDate(String dateStr) {
        String dayMonth = "";
        String dayName = "";

        try {
            // DateFormat.parse reads from the start and ignores trailing text, so a date followed
            // by a time still parses. The formatters below use only the date part.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM");
            dayMonth = dateFormat.format(date);

            SimpleDateFormat dayFormat = new SimpleDateFormat("EEE");
            dayName = dayFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing failed, the result is just ", ", which callers see as a non-empty string.
        return dayName + ", " + dayMonth;
    }

    /**
     * Registers an AEPS deposit with the server first. Only when it answers Status True does it
     * give the caller's transaction JSON to the matching activity's submitTransaction and then
     * call updateLocation with the coordinates. service chooses which activity class to cast to,
     * so it must name the class that actually called. A service string none of the six branches
     * handles shows nothing after a True reply.
     */
    public static void submitAepsDeposit(Activity activity, JSONObject object, double latitude, double longitude, String amount, String bank, String number, String service) {

        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            // Only spaces are rewritten, as %20. Every other character of amount, bank and number
            // goes into the URL as it is.
            amount = amount.replaceAll(" ", "%20");
            bank = bank.replaceAll(" ", "%20");
            number = number.replaceAll(" ", "%20");
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(ApiConfig.BASE_URL).append("appaepsexpressdeposit.aspx?").append("MemberId=");
            stringBuilder.append(memberId).append("&Transaction_Amount=").append(amount).append("&Bank_Name=");
            stringBuilder.append(bank).append("&Mobile_Number=").append(number);
            String url = stringBuilder.toString();
            // JsonArrayRequest treats a body that is not a JSON array as a parse error. That goes
            // to the error listener, which only closes the loader.
            Request request = new JsonArrayRequest(Request.Method.GET,
                    url,
                    null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONArray arrayAepsDeposit = (JSONArray) response;
                            try {
                                // The loader closes before parsing, and the catch dismisses it
                                // again; calling dismiss on a dialog that is already closed does
                                // nothing.
                                progressDialog.dismiss();

                                if (arrayAepsDeposit.length() > 0) {
                                    JSONObject jsonObject = arrayAepsDeposit.getJSONObject(0);
                                    String responseStatus = jsonObject.getString("Status");

                                    // Each branch runs submitTransaction before updateLocation, in
                                    // the same order, on its own activity class.
                                    if (responseStatus.equalsIgnoreCase("True")) {
                                        if (service.equalsIgnoreCase("AEPS")) {
                                            ((AEPSActivity) activity).submitTransaction(object);
                                            ((AEPSActivity) activity).updateLocation(latitude, longitude);
                                            jsonObject.getString("Trans_Id");
                                        } else if (service.equalsIgnoreCase("YesBank_AEPS")) {
                                            ((AEPS_YesBank_Activity) activity).submitTransaction(object);
                                            ((AEPS_YesBank_Activity) activity).updateLocation(latitude, longitude);
                                            jsonObject.getString("Trans_Id");
                                        }else if (service.equalsIgnoreCase("AEPS (NSDL Bank)")) {
                                            ((AEPS_NSDLBank_Activity) activity).submitTransaction(object);
                                            ((AEPS_NSDLBank_Activity) activity).updateLocation(latitude, longitude);
                                            jsonObject.getString("Trans_Id");
                                        }else if (service.equalsIgnoreCase("Airtel AEPS")) {
                                            ((AEPS_Airtel_Activity) activity).submitTransaction(object);
                                            ((AEPS_Airtel_Activity) activity).updateLocation(latitude, longitude);
                                            jsonObject.getString("Trans_Id");
                                        }else if (service.equalsIgnoreCase("Paytm AEPS")) {
                                            ((AEPS_Paytm_Activity) activity).submitTransaction(object);
                                            ((AEPS_Paytm_Activity) activity).updateLocation(latitude, longitude);
                                            jsonObject.getString("Trans_Id");
                                        }else if (service.equalsIgnoreCase("SBM AEPS")) {
                                            ((AEPS_SBM_Activity) activity).submitTransaction(object);
                                            ((AEPS_SBM_Activity) activity).updateLocation(latitude, longitude);
                                            jsonObject.getString("Trans_Id");
                                        }
                                    } else {
                                        // Any status other than True shows the server's Message in
                                        // the red error alert, and the activity is not called.
                                        String reason = jsonObject.getString("Message");
                                        showErrorAlert(activity, reason);
                                    }
                                }
                            }catch (JSONException e) {
                                progressDialog.dismiss();
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                        }
                    });

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            requestQueue.add(request);
        }else{
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes the KYC fields for memberId from the first element of the reply without touching
     * the UI. Callers read kycStatus, kycMessage and customerName afterwards, but only once the
     * asynchronous reply has arrived, which is after this method returns. Errors are ignored and
     * leave the fields as they were.
     */
    public static void checkKycStatus(Activity activity) {
        if (isNetworkAvailable(activity)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("checkkycapi.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    try {
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // The two fields are emptied before reading. If the reply lacks
                            // "Message", for example, kycStatus is already set, kycMessage stays
                            // empty, and customerName keeps its old value.
                            kycStatus = "";
                            kycMessage = "";
                            kycStatus = jsonObject.getString("Status");
                            yesBankStatus = jsonObject.getString("yesbank");
                            jsonObject.getString("finobank");
                            kycMessage = jsonObject.getString("Message");
                            customerName = jsonObject.getString("Coustomer_Name");
                            // A Pending status with a blank message gets the default "Pending
                            // KYC". Other statuses keep whatever message came back, even an empty
                            // one.
                            if (kycStatus.equalsIgnoreCase("Pending")) {
                                if(kycMessage.equalsIgnoreCase("")) {
                                    kycMessage = "Pending KYC";
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Performs the same KYC refresh as checkKycStatus and also records ekycStatus. It then opens
     * AEPSActivity in KYC mode for a "Reject" or "New Registration" status, passing that status as
     * kyc_type and "KYC" as page_title. Other statuses only update the fields, and the "Pending
     * KYC" default is not applied here.
     */
    public static void checkKycAndOpenPage(Activity activity) {
        if (isNetworkAvailable(activity)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("checkkycapi.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    try {
                        if (jsonArray.length() > 0) {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            kycStatus = "";
                            kycMessage = "";
                            ekycStatus = "";
                            kycStatus = jsonObject.getString("Status");
                            yesBankStatus = jsonObject.getString("yesbank");
                            jsonObject.getString("finobank");
                            ekycStatus = jsonObject.getString("ekyc");
                            kycMessage = jsonObject.getString("Message");
                            customerName = jsonObject.getString("Coustomer_Name");

                            // Both launch branches build the same intent and differ only in the
                            // kyc_type value, so AEPSActivity receives the exact status text that
                            // triggered it.
                            if (kycStatus.equalsIgnoreCase("Reject")) {
                                Intent intent = new Intent(activity, AEPSActivity.class);
                                intent.putExtra("kyc_type", "Reject");
                                intent.putExtra("page_title", "KYC");
                                activity.startActivity(intent);
                            } else if (kycStatus.equalsIgnoreCase("New Registration")) {
                                Intent intent = new Intent(activity, AEPSActivity.class);
                                intent.putExtra("kyc_type", "New Registration");
                                intent.putExtra("page_title", "KYC");
                                activity.startActivity(intent);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Encodes the string's UTF-8 bytes with Android's URL_SAFE alphabet, which uses - and _
     * instead of + and /. For "hi?" the four output characters are aGk_, where standard Base64
     * would end in /. Padding and line wrapping stay on, because NO_PADDING and NO_WRAP are not
     * set.
     */
    public static String base64Encode(String photo) {
        return Base64.encodeToString(photo.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE);
    }

    /**
     * Pulls hours and minutes from a "yyyy-MM-dd'T'HH:mm:ss" string: a time part of 14:05:09
     * becomes "14:05". Input that does not parse returns an empty string.
     */
    public static String formatTime(String timeStr) {
        String time = "";

        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(timeStr);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            time = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory, named JPEG_ plus a
     * yyyyMMdd_HHmmss stamp and an underscore, then records its absolute path in photoPath.
     * createTempFile adds random characters after that prefix, so two calls in the same second
     * still get different files. An IOException propagates to the caller with photoPath left
     * empty.
     */
    public static File createImageFile(Activity activity) throws IOException{
        //Create image file name
        photoPath = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp = format.format(new Date());
        String imageName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir is app-specific storage and needs no storage permission. If it
        // returns null, createTempFile falls back to the default temporary directory.
        File storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // The file exists, empty, once this returns; the camera app later writes the photo into
        // it.
        File image = File.createTempFile(imageName, ".jpg", storageDir);
        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Deletes the file at the given path (the parameter, not the static photoPath). File.delete
     * signals failure by returning false, which is ignored, so the toast appears only when an
     * exception is thrown, such as from a null path in the File constructor.
     */
    public static void deletePhotoFile(Context context, String photoPath) {
        try{
            File photo = new File(photoPath);
            photo.delete();
        }catch (Exception e){
            Toast.makeText(context, "del_photo", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens or closes a shared no-connection dialog depending on connectionState. The layout is
     * inflated on every call, even when the call only dismisses.
     */
    public static void showConnectionDialog(Activity activity) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_check_internet_connectivity, null);
        // Each "Open_Page" call builds a new non-cancelable dialog and overwrites internetDialog.
        // After two such calls in a row, a later dismiss reaches only the newest one.
        if (connectionState.equalsIgnoreCase("Open_Page")) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
            alertDialogBuilder.setView(view);
            alertDialogBuilder.setCancelable(false);
            internetDialog = alertDialogBuilder.create();
            internetDialog.show();
        } else if (!connectionState.equalsIgnoreCase("Open_Page") && internetDialog != null) {
            internetDialog.dismiss();
        }
    }

    /**
     * Shows a non-cancelable notice with an animated image. The dialog is a local variable, so
     * each call makes an independent dialog that only its own OK button closes.
     */
    public static void showCommingSoonDialog(Activity activity) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
        View view = layoutInflaterAndroid.inflate(R.layout.comming_soon_dialog_layout, null);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        ImageView view_img = view.findViewById(R.id.gif_img_comming_soon);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        Glide.with(activity).load(R.drawable.comming_soon_img).into(view_img);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same notice as showCommingSoonDialog, with an extra bold line showing the caller's date
     * string exactly as given.
     */
    public static void showCommingSoonWithDateDialog(Activity activity, String date) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
        View view = layoutInflaterAndroid.inflate(R.layout.comming_soon_with_date_dialog_layout, null);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        ImageView view_img = view.findViewById(R.id.gif_img_comming_soon);
        TextView txt_date = view.findViewById(R.id.txt_date_comming_soon);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

        // Passing a null Typeface with BOLD asks for the bold style of the default family.
        txt_date.setTypeface(null, Typeface.BOLD);
        txt_date.setText(date);

        Glide.with(activity).load(R.drawable.comming_soon_img).into(view_img);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Builds a three-button feedback dialog titled with the app name. Rate now opens the store
     * page, reports "1" through submitRating and closes. Remind me later reports "2" and closes.
     * No thanks closes without any server call. Since submitRating reopens this dialog when the
     * server answers Status "0", a reported choice can bring it back.
     */
    public static void showRateAppDialog(Activity activity) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(activity);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_rate_app_layout, null);
        TextView txt_title = view.findViewById(R.id.txt_title_ratting_dialog);
        TextView txt_discription = view.findViewById(R.id.txt_description_ratting_dialog);
        Button btn_rate_now = view.findViewById(R.id.btn_rate_now_rate_app_dialog);
        Button btn_no_thanks = view.findViewById(R.id.btn_no_thanks_rate_app_dialog);
        Button btn_remind_me_later = view.findViewById(R.id.btn_remind_me_later_rate_app_dialog);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        rateAppDialog = alertDialogBuilder.create();
        rateAppDialog.show();

        // Title and text are built from the app_name string resource, so they follow the app's
        // localized name.
        txt_title.setText(activity.getResources().getString(R.string.app_name) + " FEEDBACK");
        txt_discription.setText("Hope you like " + activity.getResources().getString(R.string.app_name) + ", Loved the app? Give us 5 stars!");

        btn_rate_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store URI needs an installed app that can handle it. If none can,
                // startActivity throws ActivityNotFoundException before submitRating runs and
                // before the dialog is dismissed.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getApplicationInfo().packageName)));
                submitRating(activity, "1");
                rateAppDialog.dismiss();
            }
        });

        btn_no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rateAppDialog.dismiss();
            }
        });

        // Remind me later reports status "2", which lets the server decide through submitRating's
        // reply whether the dialog returns.
        btn_remind_me_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRating(activity, "2");
                rateAppDialog.dismiss();
            }
        });
    }

    /**
     * Draws a laid-out view into a new bitmap of the same size, with the view's background
     * drawable or plain white underneath. The view must already have a non-zero width and height,
     * because createBitmap throws IllegalArgumentException for zero dimensions.
     */
    public static Bitmap captureViewBitmap(View view) {
        // ARGB_8888 uses 4 bytes per pixel, so a 1080 × 1920 view needs 8,294,400 bytes, about 8.3
        // MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without a background the canvas is filled with white, so the saved or shared image has
        // no transparent areas.
        Drawable backgroundDrawable = view.getBackground();
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Returns Settings.Secure.ANDROID_ID, a hexadecimal string. From Android 8 on it differs for
     * each app signing key, user and device, and it changes after a factory reset.
     */
    public static String getAndroidId(Activity activity){
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Copies the bitmap onto a white canvas of the same size and config, compresses it as JPEG at
     * quality 50, and returns Base64 with the DEFAULT flag, which inserts line breaks.
     */
    public static String bitmapToBase64(Bitmap originalBitmap) {
        Bitmap newBitmap = Bitmap.createBitmap(originalBitmap.getWidth(),
                originalBitmap.getHeight(), originalBitmap.getConfig());
        Canvas canvas = new Canvas(newBitmap);
        // JPEG has no alpha channel, so the white fill decides what transparent pixels of the
        // source become.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(originalBitmap, 0, 0, null);
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        // Quality 50 keeps the upload small, and Base64 then adds a third: a 30000-byte JPEG
        // becomes a string of about 40000 characters plus line breaks.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayBitmapStream);
        byte[] b = byteArrayBitmapStream.toByteArray();
        String encoded = Base64.encodeToString(b, Base64.DEFAULT);
        return encoded;
    }

    /**
     * Copies the current coordinates from LocationHelper into the static latitude and longitude
     * strings. While the helper can locate but reports 0.0 for either axis, it schedules itself
     * again. When canGetLocation is false, nothing is written and no retry is scheduled.
     */
    public static void fetchLocation(final Context context) {
        LocationHelper locationHelper = new LocationHelper(context);
        if (locationHelper.canGetLocation) {
            latitude = String.valueOf(locationHelper.getLatitude());
            longitude = String.valueOf(locationHelper.getLongitude());

            // String.valueOf(double) writes zero as "0.0", which is the value this test treats as
            // no fix yet.
            if (latitude.equalsIgnoreCase("")
                    || longitude.equalsIgnoreCase("")
                    || latitude.equalsIgnoreCase("0.0")
                    || longitude.equalsIgnoreCase("0.0")) {
                // retry until a location fix is available
                try {
                    // The Handler binds to the calling thread's Looper, so this must run on a
                    // thread that has one, such as the main thread. Elsewhere the constructor
                    // throws and the empty catch drops the retry. Retries repeat every 2000 ms
                    // until both axes are non-zero or the helper stops reporting that it can
                    // locate.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            fetchLocation(context);
                        }
                    }, 2000);
                } catch (Exception e) {
                }
            }
        }
    }
    /**
     * Subtracts the given year from the current year, read in the default locale: a member year 30
     * below the current year gives "30". Only years are compared, so the result does not depend on
     * month or day. A non-numeric or empty argument throws NumberFormatException.
     */
    public static String calculateAge(String memberYear) {

        String age;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        Date date = Calendar.getInstance().getTime();
        String currentYear = dateFormat.format(date);

        int memYear = Integer.parseInt(memberYear);
        int curYear = Integer.parseInt(currentYear);
        int rem;

        rem = curYear - memYear;
        age = String.valueOf(rem);
        return age;
    }

    /**
     * Maps a booking status code to its display label, ignoring case. Any code not listed returns
     * an empty string.
     */
    public static String getBookingStatusName(String status) {
        String statusName = "";
        if (status.equalsIgnoreCase("CNF")) {
            statusName = "Confirm";
        } else if (status.equalsIgnoreCase("TQWL")) {
            statusName = "Tatkal Waiting List";
        } else if (status.equalsIgnoreCase("RQWL")) {
            statusName = "Remote Quota Waiting List";
        } else if (status.equalsIgnoreCase("RAC")) {
            statusName = "Reservation Against Cancellation";
        } else if (status.equalsIgnoreCase("RLWL")) {
            statusName = "Remote location waiting list";
        } else if (status.equalsIgnoreCase("PQWL")) {
            statusName = "Pooled quota waiting list";
        } else if (status.equalsIgnoreCase("NOSB")) {
            statusName = "No Seat/Birth";
        } else if (status.equalsIgnoreCase("CAN")) {
            statusName = "Cancelled";
        }
        return statusName;
    }

    /**
     * Maps a train class code to its label, ignoring case, so "3a" gives "AC 3 Tier". Unknown
     * codes return an empty string.
     */
    public static String getTrainClassName(String classCode) {
        String classType = "";
        if (classCode.equalsIgnoreCase("1A")) {
            classType = "First Class AC";
        } else if (classCode.equalsIgnoreCase("EC")) {
            classType = "Executive Class";
        } else if (classCode.equalsIgnoreCase("2A")) {
            classType = "AC 2 Tier";
        } else if (classCode.equalsIgnoreCase("FC")) {
            classType = "First Class";
        } else if (classCode.equalsIgnoreCase("3A")) {
            classType = "AC 3 Tier";
        } else if (classCode.equalsIgnoreCase("3E")) {
            classType = "AC 3 Tier Economy";
        } else if (classCode.equalsIgnoreCase("CC")) {
            classType = "AC Chair Car";
        } else if (classCode.equalsIgnoreCase("EA")) {
            classType = "Anubhuti";
        } else if (classCode.equalsIgnoreCase("SL")) {
            classType = "Sleeper Class";
        } else if (classCode.equalsIgnoreCase("2S")) {
            classType = "Second Sitting";
        }
        return classType;
    }

    /**
     * month is zero-based as in Calendar, so 0 is January. The switch covers all seven DAY_OF_WEEK
     * values, so a real calendar always yields a name.
     */
    public static String getDayName(int day, int month, int year) {
        String dayName = "";
        // GregorianCalendar is lenient, so out-of-range values roll over: day 32 of month 0 is
        // read as the first day of month 1.
        GregorianCalendar cal = new GregorianCalendar(year, month, day);

        switch (cal.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayName = "Sunday";
                break;
            case Calendar.MONDAY:
                dayName = "Monday";
                break;
            case Calendar.TUESDAY:
                dayName = "Tuesday";
                break;
            case Calendar.WEDNESDAY:
                dayName = "Wednesday";
                break;
            case Calendar.THURSDAY:
                dayName = "Thursday";
                break;
            case Calendar.FRIDAY:
                dayName = "Friday";
                break;
            case Calendar.SATURDAY:
                dayName = "Saturday";
                break;
        }
        return dayName;
    }

    /**
     * Returns the full month name for a zero-based index in the default locale, for example
     * January for 0 in English. Indexes outside 0 to 11 roll into another year and still return a
     * name: 12 gives January.
     */
    public static String getMonthName(int i) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("MMMM");
        // The day is set to 1 before the month. Otherwise, on the 31st, choosing a 30-day month
        // would roll the lenient calendar into the next month and return the wrong name.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, i);
        return format.format(calendar.getTime());
    }

    /**
     * Loads the AEPS service menu and fills serviceNames and serviceSpinner on the activity class
     * that service names. It uses the same six service names as submitAepsDeposit. An empty
     * DeshboardDetail array, a service none of the branches handles, or a failed request changes
     * nothing.
     */
    public static void loadAepsServices(Activity activity, String service) {
        if (AppUtils.isNetworkAvailable(activity)) {
            Request aepsServicesReq = new JsonObjectRequest
                    (Request.Method.GET,
                            ApiConfig.host("https://backend.example/servicesapi.aspx?ClientIDs=" + "YOUR_CLIENT_ID" + "&type=AepsMenu"),
                            null,
                            new Response.Listener() {
                                @Override
                                public void onResponse(Object object) {
                                    JSONObject json = (JSONObject) object;
                                    try {
                                        if (json.length() > 0) {
                                            JSONArray array = json.getJSONArray("DeshboardDetail");
                                            if (array.length() != 0) {
                                                if (service.equalsIgnoreCase("AEPS")) {
                                                    ((AEPSActivity) activity).serviceNames = new String[array.length()];
                                                    // No prompt entry is added here, unlike the bank
                                                    // lists, so spinner position i matches reply item i.
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject names = array.getJSONObject(i);
                                                        ((AEPSActivity) activity).serviceNames[i] = names.getString("Name");
                                                    }
                                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPSActivity) activity).serviceNames);
                                                    ((AEPSActivity) activity).serviceSpinner.setAdapter(adapter);
                                                    ((AEPSActivity) activity).serviceSpinner.setTitle("Select Service");
                                                } else if (service.equalsIgnoreCase("YesBank_AEPS")) {
                                                    ((AEPS_YesBank_Activity) activity).serviceNames = new String[array.length()];
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject names = array.getJSONObject(i);
                                                        ((AEPS_YesBank_Activity) activity).serviceNames[i] = names.getString("Name");
                                                    }
                                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_YesBank_Activity) activity).serviceNames);
                                                    ((AEPS_YesBank_Activity) activity).serviceSpinner.setAdapter(adapter);
                                                    ((AEPS_YesBank_Activity) activity).serviceSpinner.setTitle("Select Service");
                                                } else if (service.equalsIgnoreCase("AEPS (NSDL Bank)")) {
                                                    ((AEPS_NSDLBank_Activity) activity).serviceNames = new String[array.length()];
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject names = array.getJSONObject(i);
                                                        ((AEPS_NSDLBank_Activity) activity).serviceNames[i] = names.getString("Name");
                                                    }
                                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_NSDLBank_Activity) activity).serviceNames);
                                                    ((AEPS_NSDLBank_Activity) activity).serviceSpinner.setAdapter(adapter);
                                                    ((AEPS_NSDLBank_Activity) activity).serviceSpinner.setTitle("Select Service");
                                                } else if (service.equalsIgnoreCase("Airtel AEPS")) {
                                                    ((AEPS_Airtel_Activity) activity).serviceNames = new String[array.length()];
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject names = array.getJSONObject(i);
                                                        ((AEPS_Airtel_Activity) activity).serviceNames[i] = names.getString("Name");
                                                    }
                                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_Airtel_Activity) activity).serviceNames);
                                                    ((AEPS_Airtel_Activity) activity).serviceSpinner.setAdapter(adapter);
                                                    ((AEPS_Airtel_Activity) activity).serviceSpinner.setTitle("Select Service");
                                                } else if (service.equalsIgnoreCase("Paytm AEPS")) {
                                                    ((AEPS_Paytm_Activity) activity).serviceNames = new String[array.length()];
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject names = array.getJSONObject(i);
                                                        ((AEPS_Paytm_Activity) activity).serviceNames[i] = names.getString("Name");
                                                    }
                                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_Paytm_Activity) activity).serviceNames);
                                                    ((AEPS_Paytm_Activity) activity).serviceSpinner.setAdapter(adapter);
                                                    ((AEPS_Paytm_Activity) activity).serviceSpinner.setTitle("Select Service");
                                                } else if (service.equalsIgnoreCase("SBM AEPS")) {
                                                    ((AEPS_SBM_Activity) activity).serviceNames = new String[array.length()];
                                                    for (int i = 0; i < array.length(); i++) {
                                                        JSONObject names = array.getJSONObject(i);
                                                        ((AEPS_SBM_Activity) activity).serviceNames[i] = names.getString("Name");
                                                    }
                                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_SBM_Activity) activity).serviceNames);
                                                    ((AEPS_SBM_Activity) activity).serviceSpinner.setAdapter(adapter);
                                                    ((AEPS_SBM_Activity) activity).serviceSpinner.setTitle("Select Service");
                                                }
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
                                }
                            });

            RequestQueue queue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            aepsServicesReq.setRetryPolicy(policy);
            queue.add(aepsServicesReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the carousel's look and autoplay at once, then fetches banner image URLs for the given
     * type and loads them when they arrive. The context must be an Activity, because it is cast
     * for the network check before anything else.
     */
    public static void setupOfferCarousel(Context context, ImageCarousel carousel, String type) {
        // When offline, the carousel is left unconfigured and only the toast appears.
        boolean internet = AppUtils.isNetworkAvailable((Activity) context);
        if (internet) {
            carousel.setShowNavigationButtons(false);//to hide or show navigation buttons (default is true)
            carousel.setItemLayout(R.layout.custom_image_slider_fixed_size_item_layout); //custom layout ids
            carousel.setImageViewId(R.id.image_view_image_slider);
            carousel.setCarouselType(CarouselType.SHOWCASE);

            carousel.setScaleOnScroll(true);
            carousel.setShowIndicator(false);
            carousel.setScalingFactor(0.1f);

            carousel.setAutoWidthFixing(true);
            carousel.setAutoPlay(true);
            // Autoplay advances every 4000 ms once start() runs in the response handler.
            carousel.setAutoPlayDelay(4000);

            // The list is created on each call and captured by the listener, so it only ever holds
            // this request's banners.
            List<CarouselItem> items = new ArrayList<>();
            String urlJsonObj = ApiConfig.BASE_URL + "offerbannerapi.aspx?type=" + type;

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    try {
                        // An empty reply leaves the carousel without data and autoplay never
                        // starts.
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                // Only each entry's "image" URL is used, and every banner gets an
                                // empty caption.
                                items.add(
                                        new CarouselItem(
                                                /*image url*/ object.getString("image"),
                                                /*caption*/ ""));
                            }
                            carousel.setData(items);
                            carousel.setAutoPlay(true);
                            carousel.start();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an Alerter banner titled "Error !" with the accent color background. It is a banner,
     * not the modal FancyAlertDialog the other alerts here use.
     */
    public static void showErrorDialog(Activity activity, String msg) {
        Alerter dialog = Alerter.create(activity);
        dialog.setTitle("Error !");
        dialog.setText(msg);
        dialog.setIcon(R.drawable.ic_error_outline_black_24dp);
        dialog.setBackgroundColorRes(R.color.colorAccent);
        dialog.show();
    }

    /**
     * Sends the rating choice for memberId: "1" from rate now and "2" from remind me later in
     * showRateAppDialog. A reply Status of "0" opens showRateAppDialog, so the same call decides
     * whether to prompt again. Other statuses, an empty reply and errors do nothing.
     */
    public static void submitRating(Activity activity, String status) {
        if (isNetworkAvailable(activity)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("ratingapi.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            sb.append("&status=");
            sb.append(status);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    if (array.length() > 0) {
                        try {
                            JSONObject json = array.getJSONObject(0);
                            String s = json.getString("Status");
                            // Status "0" is the only value that reopens the dialog. A Status key
                            // that is present with any other value ends the exchange.
                            if (s.equalsIgnoreCase("0")) {
                                showRateAppDialog(activity);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the generic retry message in the red error alert.
     */
    public static void showErrorAlert(Activity activity) {
        showErrorAlert(activity, "Something went wrong. Please try again.");
    }

    /**
     * Red, non-cancelable FancyAlertDialog with OK and Cancel. Both listeners are empty, so
     * neither button runs code of its own and the current screen stays. showSuccessAlert,
     * showPendingAlert and showWaitingAlert have the same shape with other titles, icons and
     * colors.
     */
    public static void showErrorAlert(Activity activity, String message) {
        FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
        alerter.setTitle("Error");
        alerter.setMessage(message);
        alerter.setAnimation(Animation.SIDE);
        alerter.isCancellable(false);
        alerter.setIcon(R.drawable.ic_close, Icon.Visible);
        alerter.setBackgroundColor(Color.parseColor("#d50000"));
        alerter.setPositiveBtnText("OK");
        alerter.setPositiveBtnBackground(Color.parseColor("#d50000"));
        alerter.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.setNegativeBtnText("Cancel");
        alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        alerter.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.build();
    }

    /**
     * Returns the gap between two "yyyy-MM-dd HH:mm" strings as total hours and leftover minutes.
     * A gap of 1 day 2 h 30 min is 95400000 ms, which gives 30 minutes, 2 hours and 1 day, so the
     * hours become 1 × 24 + 2 = 26 and the text is "26 h 30 m". If either string fails to parse,
     * the result is "0 h 0 m".
     */
    public static String calculateTimeDifference(String dateStart, String dateStop) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date startDate = null;
        Date stopDate = null;

        long diffHours = 0;
        long diffMinutes = 0;

        try {
            startDate = format.parse(dateStart);
            stopDate = format.parse(dateStop);

            //in milliseconds
            long diff = stopDate.getTime() - startDate.getTime();

            // Java's % keeps the sign of the dividend, so a stop time 90 minutes before the start
            // gives -90 % 60 = -30 minutes and -1 hour, which prints as "-1 h -30 m".
            diffMinutes = diff / (60 * 1000) % 60;
            diffHours = diff / (60 * 60 * 1000) % 24;
            long diffDays = diff / (24 * 60 * 60 * 1000);

            // Whole days are folded back into hours only for a positive gap of at least a full
            // day. A gap shorter than a day keeps its hours as they are.
            if (diffDays > 0) {
                diffHours = diffDays * 24 + diffHours;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffHours + " h " + diffMinutes + " m";
    }

    /**
     * Yellow, non-cancelable alert titled Pending, with a hint icon. Both of its buttons have
     * empty listeners.
     */
    public static void showPendingAlert(Activity activity, String message) {
        FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
        alerter.setTitle("Pending");
        alerter.setMessage(message);
        alerter.setAnimation(Animation.SIDE);
        alerter.isCancellable(false);
        alerter.setIcon(R.drawable.ic_hint, Icon.Visible);
        alerter.setBackgroundColor(Color.parseColor("#ffd600"));
        alerter.setPositiveBtnText("OK");
        alerter.setPositiveBtnBackground(Color.parseColor("#ffd600"));
        alerter.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.setNegativeBtnText("Cancel");
        alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        alerter.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.build();
    }

    /**
     * Hides the soft keyboard through a window token. HIDE_NOT_ALWAYS leaves the keyboard up if it
     * was forced open.
     */
    public static void hideKeyboard(Activity activity){
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = activity.getCurrentFocus();
        // With no focused view, the decor view still provides a token for the activity's window,
        // so the hide request is always made.
        if (focusedView == null) {
            focusedView = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(focusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Green success alert. Both buttons have empty listeners, so the current screen stays open.
     */
    public static void showSuccessAlert(Activity activity, String message) {
        FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
        alerter.setTitle("Success");
        alerter.setMessage(message);
        alerter.setAnimation(Animation.SIDE);
        alerter.isCancellable(false);
        alerter.setIcon(R.drawable.ic_right, Icon.Visible);
        alerter.setBackgroundColor(Color.parseColor("#1b5e20"));
        alerter.setPositiveBtnText("OK");
        alerter.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
        alerter.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.setNegativeBtnText("Cancel");
        alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        alerter.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.build();
    }

    /**
     * True only when there is an active network and it reports itself connected. With no network,
     * getActiveNetworkInfo returns null and this returns false. Whether the server can actually be
     * reached is not tested.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Green success alert whose OK and Cancel both finish the activity. The caller must be a
     * BeneficiaryListActivity, because each listener casts to it before calling finish.
     */
    public static void showSuccessAlertFinish(Activity activity, String message) {
        FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
        alerter.setTitle("Success");
        alerter.setMessage(message);
        alerter.setAnimation(Animation.SIDE);
        alerter.isCancellable(false);
        alerter.setIcon(R.drawable.ic_right, Icon.Visible);
        alerter.setBackgroundColor(Color.parseColor("#1b5e20"));
        alerter.setPositiveBtnText("OK");
        alerter.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
        alerter.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
                ((BeneficiaryListActivity) activity).finish();
            }
        });
        alerter.setNegativeBtnText("Cancel");
        alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        alerter.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {
                ((BeneficiaryListActivity) activity).finish();
            }
        });
        alerter.build();
    }

    /**
     * Sends a registration as a GET and reacts to the first element of the JSON array reply.
     * Arguments map to query keys as follows: shopName goes in Member_id, aadharAfter in axza, pan
     * in axzaa, aadharBefore in axzz, and axzaaa is sent empty.
     */
    public static void registerMember(Activity activity, String firstName, String lastName, String state, String city,
                                      String zipCode, String mobile, String email, String shopName, String memberType,
                                      String pan, String aadharBefore, String aadharAfter) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            // Uri.encode escapes every reserved character, so values containing &, = or spaces
            // stay inside their own parameter.
            firstName = Uri.encode(firstName);
            lastName = Uri.encode(lastName);
            state = Uri.encode(state);
            city = Uri.encode(city);
            zipCode = Uri.encode(zipCode);
            mobile = Uri.encode(mobile);
            email = Uri.encode(email);
            shopName = Uri.encode(shopName);
            memberType = Uri.encode(memberType);
            pan = Uri.encode(pan);
            aadharBefore = Uri.encode(aadharBefore);
            aadharAfter = Uri.encode(aadharAfter);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL).append("registration.aspx?").append("&FirstName=").append(firstName);
            sb.append("&LastName=").append(lastName).append("&Mobileno=").append(mobile);
            sb.append("&EmailId=").append(email).append("&StateName=").append(state);
            sb.append("&CityName=").append(city).append("&Zipcode=").append(zipCode);
            // The query keys come from the server's interface, so the argument placed under each
            // key matters more than the argument's name.
            sb.append("&Member_id=").append(shopName).append("&Member_Type=").append(memberType);
            sb.append("&axza=").append(aadharAfter).append("&axzaa=").append(pan);
            // response=Success and registertype=Second are fixed values sent on every call.
            sb.append("&axzaaa=&axzz=").append(aadharBefore).append("&response=Success&registertype=Second");
            String url = sb.toString();

            ProgressDialog finalProgressDialog = progressDialog;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    finalProgressDialog.dismiss();
                    try {
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String status = object.getString("Status");
                            String message = object.getString("Message");
                            // Status True opens a green alert whose OK and Cancel get different
                            // callbacks wrapping the same activity.
                            if (status.equalsIgnoreCase("True")) {
                                FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
                                alerter.setTitle("Success");
                                alerter.setMessage(message);
                                alerter.setAnimation(Animation.SIDE);
                                alerter.isCancellable(false);
                                alerter.setIcon(R.drawable.ic_right, Icon.Visible);
                                alerter.setBackgroundColor(Color.parseColor("#1b5e20"));
                                alerter.setPositiveBtnText("OK");
                                alerter.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                                alerter.OnPositiveClicked(new RestartHomeCallback(new ActivityHolder(activity)));
                                alerter.setNegativeBtnText("Cancel");
                                alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                                alerter.OnNegativeClicked(new RestartToFirstAction(new ActivityHolder(activity)));
                                alerter.build();
                            } else {
                                // "False" shows the server's message in the error alert. Any other
                                // status shows only the generic error toast.
                                if (status.equalsIgnoreCase("False")) {
                                    showErrorAlert(activity, message);
                                } else {
                                    Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            ProgressDialog finalProgressDialog1 = progressDialog;
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog1.dismiss();
                }
            };

            Request request = new JsonArrayRequest(Request.Method.GET,
                    url,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            requestQueue.add(request);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Yellow alert titled Waiting; apart from the title it matches showPendingAlert.
     */
    public static void showWaitingAlert(Activity activity, String msg) {
        FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
        alerter.setTitle("Waiting");
        alerter.setMessage(msg);
        alerter.setAnimation(Animation.SIDE);
        alerter.isCancellable(false);
        alerter.setIcon(R.drawable.ic_hint, Icon.Visible);
        alerter.setBackgroundColor(Color.parseColor("#ffd600"));
        alerter.setPositiveBtnText("OK");
        alerter.setPositiveBtnBackground(Color.parseColor("#ffd600"));
        alerter.OnPositiveClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.setNegativeBtnText("Cancel");
        alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
        alerter.OnNegativeClicked(new FancyAlertDialogListener() {
            @Override
            public void OnClick() {

            }
        });
        alerter.build();
    }

    /**
     * Writes the bitmap as a PNG named bitName plus ".PNG" into the DCIM folder at the root of
     * shared external storage, replacing any file of that name, and toasts the outcome.
     */
    public static void saveBitmapToDcim(Bitmap bitmap, String bitName, Activity activity) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/DCIM");
        // If the folder cannot be created or written, opening the stream throws IOException, and
        // its message appears in a long toast instead of the success text.
        myDir.mkdirs();
        String name = bitName + ".PNG";
        File file = new File(myDir, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            Toast.makeText(activity.getApplicationContext(), "Receipt Save in DCIM Folder...", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a non-cancelable dialog that asks for an email address. After the format and
     * connectivity checks and a Yes on the confirmation, it calls registerAyushmanCard with type
     * "2". The context must be an Activity, because it is cast for the network check and the
     * request. The dialog is kept in ayushmanDialog so a successful reply can close it.
     */
    public static void showAyushmanApplyDialog(Context context) {
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(context);
        View view = layoutInflaterAndroid.inflate(R.layout.dialog_ayushman_card_apply_layout, null);
        TextInputLayout til_emailId = view.findViewById(R.id.til_email_id_ayushmanCardApply_dialog);
        TextInputEditText edt_emailId = view.findViewById(R.id.edt_email_id_ayushmanCardApply_dialog);
        Button btn_cancel = view.findViewById(R.id.btn_cancel_ayushmanCardApply_dialog);
        Button btn_submit = view.findViewById(R.id.btn_submit_ayushmanCardApply_dialog);
        // Any edit clears the error state, so a shown error disappears as soon as the user types.
        edt_emailId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                til_emailId.setErrorEnabled(false);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(view);
        alertDialogBuilder.setCancelable(false);
        ayushmanDialog = alertDialogBuilder.create();
        ayushmanDialog.show();

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ayushmanDialog.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String emailID = edt_emailId.getText().toString();

                // Empty input shows the required-field error and moves focus back to the field. A
                // filled but malformed address only shows the format error.
                if (emailID.equalsIgnoreCase("")) {
                    til_emailId.setError("Please Enter Email-ID");
                    edt_emailId.requestFocus();
                } else if (!Pattern.compile("^([A-Za-z0-9_\\-\\.]){1,}\\@([A-Za-z0-9_\\-\\.]){1,}\\.([A-Za-z]){2,4}$").matcher(emailID).matches()) {
                    til_emailId.setError("*Invalid Email-ID");
                } else {
                    til_emailId.setErrorEnabled(false);
                    // Connectivity is checked before the confirmation, so offline users get the
                    // toast instead of the Yes/No prompt.
                    if (AppUtils.isNetworkAvailable((Activity) context)) {
                        AlertDialog.Builder confirmDialog = new AlertDialog.Builder(context);
                        confirmDialog.setMessage("Confirmation!!! \n Do you want to proceed");
                        confirmDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Type "2" is fixed here. registerAyushmanCard reopens this dialog
                                // when a reply says "No Record Found", which is how a call made
                                // with another type ends up collecting an email.
                                String type = "2";
                                registerAyushmanCard((Activity) context, type, emailID);
                            }
                        });
                        confirmDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        confirmDialog.create().show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Sends the forgot-password request for the static mobileNumber behind a loader. When the
     * reply's first element has Status True, it opens the OTP dialog from showTpinOtpDialog. Other
     * statuses, an empty reply or a network error only close the loader.
     */
    public static void showForgetPasswordDialog(Activity activity) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("Forgetpassword.aspx?");
            sb.append("ClientIDs=");
            sb.append("YOUR_CLIENT_ID");
            sb.append("&mobileno=");
            sb.append(mobileNumber);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    progressDialog.dismiss();
                    try {
                        if (jsonArray.length() > 0) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            String status = object.getString("Status");
                            // The OTP dialog opens only after the loader has been dismissed at the
                            // top of this callback.
                            if (status.equalsIgnoreCase("True")) {
                                showTpinOtpDialog(activity);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the AEPS bank list for memberId and fills bankNames, bankIinNumbers and bankSpinner on
     * the activity class named by service. It handles the same six service names as
     * submitAepsDeposit. A failed request is ignored and the spinner keeps its earlier list.
     */
    public static void loadBankNames(Activity activity, String service) {
        if (isNetworkAvailable(activity)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("AepsBankList.aspx?");
            sb.append("MemberId=");
            sb.append(memberId);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONObject json = (JSONObject) response;
                    try {
                        if (json.length() > 0) {
                            // Status must be True, and the list is read from the "Bank" key here
                            // rather than "History" as in the IFSC lists.
                            String status = json.getString("Status");
                            if (status.equalsIgnoreCase("True")) {
                                JSONArray array = json.getJSONArray("Bank");
                                if (service.equalsIgnoreCase("AEPS")) {
                                    ((AEPSActivity) activity).bankNames = new String[array.length() + 1];
                                    ((AEPSActivity) activity).bankIinNumbers = new String[array.length() + 1];
                                    ((AEPSActivity) activity).bankNames[0] = "Select Bank *";
                                    ((AEPSActivity) activity).bankIinNumbers[0] = "0";

                                    // Index 0 of both arrays is the "Select Bank *" prompt with
                                    // IIN "0", and reply item i goes to i + 1. A spinner position
                                    // therefore reads the matching IIN directly, and position 0
                                    // yields "0".
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject names = array.getJSONObject(i);
                                        ((AEPSActivity) activity).bankNames[i + 1] = names.getString("Bank_Name");
                                        ((AEPSActivity) activity).bankIinNumbers[i + 1] = names.getString("Bank_iINNo");
                                    }
                                    ArrayAdapter adapter = new ArrayAdapter(activity,
                                            android.R.layout.simple_spinner_dropdown_item, ((AEPSActivity) activity).bankNames);
                                    ((AEPSActivity) activity).bankSpinner.setAdapter(adapter);
                                    ((AEPSActivity) activity).bankSpinner.setTitle("Select Bank");
                                } else if (service.equalsIgnoreCase("YesBank_AEPS")) {
                                    ((AEPS_YesBank_Activity) activity).bankNames = new String[array.length() + 1];
                                    ((AEPS_YesBank_Activity) activity).bankIinNumbers = new String[array.length() + 1];
                                    ((AEPS_YesBank_Activity) activity).bankNames[0] = "Select Bank *";
                                    ((AEPS_YesBank_Activity) activity).bankIinNumbers[0] = "0";

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject names = array.getJSONObject(i);
                                        ((AEPS_YesBank_Activity) activity).bankNames[i + 1] = names.getString("Bank_Name");
                                        ((AEPS_YesBank_Activity) activity).bankIinNumbers[i + 1] = names.getString("Bank_iINNo");
                                    }
                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_YesBank_Activity) activity).bankNames);
                                    ((AEPS_YesBank_Activity) activity).bankSpinner.setAdapter(adapter);
                                    ((AEPS_YesBank_Activity) activity).bankSpinner.setTitle("Select Bank");
                                } else if (service.equalsIgnoreCase("AEPS (NSDL Bank)")) {
                                    ((AEPS_NSDLBank_Activity) activity).bankNames = new String[array.length() + 1];
                                    ((AEPS_NSDLBank_Activity) activity).bankIinNumbers = new String[array.length() + 1];
                                    ((AEPS_NSDLBank_Activity) activity).bankNames[0] = "Select Bank *";
                                    ((AEPS_NSDLBank_Activity) activity).bankIinNumbers[0] = "0";

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject names = array.getJSONObject(i);
                                        ((AEPS_NSDLBank_Activity) activity).bankNames[i + 1] = names.getString("Bank_Name");
                                        ((AEPS_NSDLBank_Activity) activity).bankIinNumbers[i + 1] = names.getString("Bank_iINNo");
                                    }
                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_NSDLBank_Activity) activity).bankNames);
                                    ((AEPS_NSDLBank_Activity) activity).bankSpinner.setAdapter(adapter);
                                    ((AEPS_NSDLBank_Activity) activity).bankSpinner.setTitle("Select Bank");
                                } else if (service.equalsIgnoreCase("Paytm AEPS")) {
                                    ((AEPS_Paytm_Activity) activity).bankNames = new String[array.length() + 1];
                                    ((AEPS_Paytm_Activity) activity).bankIinNumbers = new String[array.length() + 1];
                                    ((AEPS_Paytm_Activity) activity).bankNames[0] = "Select Bank *";
                                    ((AEPS_Paytm_Activity) activity).bankIinNumbers[0] = "0";

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject names = array.getJSONObject(i);
                                        ((AEPS_Paytm_Activity) activity).bankNames[i + 1] = names.getString("Bank_Name");
                                        ((AEPS_Paytm_Activity) activity).bankIinNumbers[i + 1] = names.getString("Bank_iINNo");
                                    }
                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_Paytm_Activity) activity).bankNames);
                                    ((AEPS_Paytm_Activity) activity).bankSpinner.setAdapter(adapter);
                                    ((AEPS_Paytm_Activity) activity).bankSpinner.setTitle("Select Bank");
                                } else if (service.equalsIgnoreCase("SBM AEPS")) {
                                    ((AEPS_SBM_Activity) activity).bankNames = new String[array.length() + 1];
                                    ((AEPS_SBM_Activity) activity).bankIinNumbers = new String[array.length() + 1];
                                    ((AEPS_SBM_Activity) activity).bankNames[0] = "Select Bank *";
                                    ((AEPS_SBM_Activity) activity).bankIinNumbers[0] = "0";

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject names = array.getJSONObject(i);
                                        ((AEPS_SBM_Activity) activity).bankNames[i + 1] = names.getString("Bank_Name");
                                        ((AEPS_SBM_Activity) activity).bankIinNumbers[i + 1] = names.getString("Bank_iINNo");
                                    }
                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_SBM_Activity) activity).bankNames);
                                    ((AEPS_SBM_Activity) activity).bankSpinner.setAdapter(adapter);
                                    ((AEPS_SBM_Activity) activity).bankSpinner.setTitle("Select Bank");
                                } else if (service.equalsIgnoreCase("Airtel AEPS")) {
                                    ((AEPS_Airtel_Activity) activity).bankNames = new String[array.length() + 1];
                                    ((AEPS_Airtel_Activity) activity).bankIinNumbers = new String[array.length() + 1];
                                    ((AEPS_Airtel_Activity) activity).bankNames[0] = "Select Bank *";
                                    ((AEPS_Airtel_Activity) activity).bankIinNumbers[0] = "0";

                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject names = array.getJSONObject(i);
                                        ((AEPS_Airtel_Activity) activity).bankNames[i + 1] = names.getString("Bank_Name");
                                        ((AEPS_Airtel_Activity) activity).bankIinNumbers[i + 1] = names.getString("Bank_iINNo");
                                    }
                                    ArrayAdapter adapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, ((AEPS_Airtel_Activity) activity).bankNames);
                                    ((AEPS_Airtel_Activity) activity).bankSpinner.setAdapter(adapter);
                                    ((AEPS_Airtel_Activity) activity).bankSpinner.setTitle("Select Bank");
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };

            Request jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks the server to verify an account number and IFSC for memberId behind a loader. On
     * success the holder's name is shown in a success alert and written into the given field. Any
     * other code shows the server's message and clears the field.
     */
    public static void verifyBankAccount(Activity activity, TextInputEditText textInputEditText,
                                         String accountNumber, String ifscCode) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("bankaccountverfication.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            sb.append("&accountno=").append(accountNumber).append("&ifsc=");
            sb.append(ifscCode).append("&mobile=").append(mobileNumber);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    progressDialog.dismiss();
                    try {
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String errorCode = object.getString("Error_Code");
                            // Message is read before the code is checked, so a reply without
                            // Message throws, skips both alerts and leaves the field's text
                            // unchanged.
                            String message = object.getString("Message");
                            // Only Error_Code "200" counts as verified; codes are compared as
                            // strings.
                            if (errorCode.equalsIgnoreCase("200")) {
                                showSuccessAlert(activity, object.getString("Name"));
                                textInputEditText.setText(object.getString("Name"));

                            } else {
                                showErrorAlert(activity, message);
                                textInputEditText.setText("");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                }
            };

            // Unlike the other helpers, this one keeps tpass and cpass out of the URL and gives
            // them to FormJsonArrayRequest as name/value pairs after the listeners.
            Request jsonObjReq = new FormJsonArrayRequest(
                    urlJsonObj,
                    listener,
                    errorListener, "tpass", transactionPassword, "cpass", cPassword);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches every dashboard service and rebuilds the list of the one services fragment chosen by
     * categoryName. Each branch reaches its fragment through a static instance, which must exist,
     * with its views created, before the reply arrives. A failed request is ignored and the
     * fragment keeps its progress bar.
     */
    public static void loadDashboardCategories(Activity activity) {

        if (isNetworkAvailable(activity)) {
            Request aepsServicesReq = new JsonObjectRequest(Request.Method.GET,
                    ApiConfig.host("https://backend.example/servicesapi.aspx?ClientIDs=" + "YOUR_CLIENT_ID" + "&type=Deshboarddata"),
                    null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object object) {
                            JSONObject json = (JSONObject) object;
                            try {
                                if (json.length() > 0) {
                                    // loadDashboardShapes is started on every non-empty reply,
                                    // before DeshboardDetail is read, so it runs even if the rest
                                    // of this handler throws.
                                    loadDashboardShapes(activity);
                                    JSONArray array = json.getJSONArray("DeshboardDetail");
                                    if (categoryName.equalsIgnoreCase("Recharge")) {
                                        // Each list is cleared before refilling so repeated calls
                                        // do not stack duplicates. A new adapter is then attached
                                        // and the progress bar hidden.
                                        ServicesFragment.instance.items.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject names = array.getJSONObject(i);
                                            // Items are kept only when Isactive is True and
                                            // Categort_Name equals categoryName, both ignoring
                                            // case. With categoryName "Banking", an entry marked
                                            // "true" in category "banking" is kept, and one marked
                                            // "False" is dropped.
                                            if (names.getString("Isactive").equalsIgnoreCase("True")
                                                    && names.getString("Categort_Name").equalsIgnoreCase(categoryName)) {
                                                ServicesFragment.instance.items.add(new ServiceMenuItem(names.getString("Name"), names.getString("Icon")));
                                            }
                                        }
                                        ServicesFragment.instance.adapter = new UtilityMenuAdapter(activity, ServicesFragment.instance.items);
                                        ServicesFragment.instance.recyclerView.setAdapter(ServicesFragment.instance.adapter);
                                        ServicesFragment.instance.adapter.notifyDataSetChanged();
                                        ServicesFragment.instance.progressBar.setVisibility(View.GONE);
                                    } else if (categoryName.equalsIgnoreCase("Banking")) {
                                        ServicesBankingFragment.instance.serviceList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject names = array.getJSONObject(i);
                                            if (names.getString("Isactive").equalsIgnoreCase("True")
                                                    && names.getString("Categort_Name").equalsIgnoreCase(categoryName)) {
                                                ServicesBankingFragment.instance.serviceList.add(new BankingItem(names.getString("Name"), names.getString("Icon")));
                                            }
                                        }
                                        ServicesBankingFragment.instance.adapter = new UtilityAdapter(activity, ServicesBankingFragment.instance.serviceList);
                                        ServicesBankingFragment.instance.recyclerView.setAdapter(ServicesBankingFragment.instance.adapter);
                                        ServicesBankingFragment.instance.adapter.notifyDataSetChanged();
                                        ServicesBankingFragment.instance.progressBar.setVisibility(View.GONE);
                                    }else if (categoryName.equalsIgnoreCase("Government")) {
                                        GovernmentServicesFragment.instance.serviceList.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject names = array.getJSONObject(i);
                                            if (names.getString("Isactive").equalsIgnoreCase("True")
                                                    && names.getString("Categort_Name").equalsIgnoreCase(categoryName)) {
                                                GovernmentServicesFragment.instance.serviceList.add(new GovernmentItem(names.getString("Name"), names.getString("Icon")));
                                            }
                                        }
                                        GovernmentServicesFragment.instance.serviceAdapter = new GovernmentServiceAdapter(activity, GovernmentServicesFragment.instance.serviceList);
                                        GovernmentServicesFragment.instance.recyclerView.setAdapter(GovernmentServicesFragment.instance.serviceAdapter);
                                        GovernmentServicesFragment.instance.serviceAdapter.notifyDataSetChanged();
                                        GovernmentServicesFragment.instance.progressBar.setVisibility(View.GONE);
                                    }else if (categoryName.equalsIgnoreCase("Other")) {
                                        ServicesOthersFragment.instance.items.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject names = array.getJSONObject(i);
                                            if (names.getString("Isactive").equalsIgnoreCase("True")
                                                    && names.getString("Categort_Name").equalsIgnoreCase(categoryName)) {
                                                ServicesOthersFragment.instance.items.add(new OtherItem(names.getString("Name"), names.getString("Icon")));
                                            }
                                        }
                                        ServicesOthersFragment.instance.serviceAdapter = new OtherServiceAdapter(activity, ServicesOthersFragment.instance.items);
                                        ServicesOthersFragment.instance.recyclerView.setAdapter(ServicesOthersFragment.instance.serviceAdapter);
                                        ServicesOthersFragment.instance.serviceAdapter.notifyDataSetChanged();
                                        ServicesOthersFragment.instance.progressBar.setVisibility(View.GONE);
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
                        }
                    });
            RequestQueue queue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            aepsServicesReq.setRetryPolicy(policy);
            queue.add(aepsServicesReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Submits a card service request, then on Status True shows the server's message, refreshes
     * the wallet and, when amount equals "Add Money", notifies the PaymentHostActivity. amount is
     * not sent to the server; it only selects that follow-up, and the cast means the caller must
     * be a PaymentHostActivity in that case.
     */
    public static void submitCardService(Activity activity, String userPhoto, String reason, String serviceTitle, String amount, String offer, String yesOffer, String iciciPro) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);

            // Only spaces become %20, so a value containing &, = or # spills into other
            // parameters.
            userPhoto = userPhoto.replaceAll(" ", "%20");
            serviceTitle = serviceTitle.replaceAll(" ", "%20");
            reason = reason.replaceAll(" ", "%20");
            offer = offer.replaceAll(" ", "%20");
            yesOffer = yesOffer.replaceAll(" ", "%20");
            iciciPro = iciciPro.replaceAll(" ", "%20");

            StringBuilder sb = new StringBuilder();
            // The query keys are the server's field names; the photo, member id, title, reason and
            // offers each go under the key written next to them.
            sb.append(ApiConfig.BASE_URL).append("card_service.aspx?").append("axzaa=").append(userPhoto);
            sb.append("&axz=");
            sb.append(memberId).append("&axzaaa=").append(serviceTitle).append("&axza=");
            sb.append(reason).append("&axzz=").append(offer).append("&aazzaps=");
            sb.append(yesOffer).append("&aazzawc=").append(iciciPro).append("&RFXXXX=");
            String urlJsonObj = sb.append(referenceCode).toString();

            ProgressDialog finalProgressDialog = progressDialog;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    finalProgressDialog.dismiss();
                    try {
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String status = object.getString("Status");
                            if (status.equalsIgnoreCase("True")) {
                                showSuccessAlert(activity, object.getString("Message"));
                                // Retailers refresh only the static walletAmount through
                                // fetchWalletAmount. Other roles use fetchWalletAndTokens, which
                                // writes into MainDistributerActivity labels and so needs that
                                // activity as the caller.
                                if (userRole.equalsIgnoreCase("Retailer")) {
                                    fetchWalletAmount(activity);
                                } else {
                                    fetchWalletAndTokens(activity);
                                }
                                // Add Money is matched ignoring case and runs after the wallet
                                // refresh has been queued, not after it completes.
                                if (amount.equalsIgnoreCase("Add Money")) {
                                    ((PaymentHostActivity) activity).onAddMoneySuccess();
                                }
                            } else {
                                showErrorAlert(activity, object.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            ProgressDialog finalProgressDialog1 = progressDialog;
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog1.dismiss();
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the dashboard shape settings. The context must be an Activity, because it is cast
     * for the network check.
     */
    public static void loadDashboardShapes(Context context) {
        boolean internet = AppUtils.isNetworkAvailable((Activity) context);
        if (internet) {
            String urlJsonObj = ApiConfig.host("https://backend.example/designapi.aspx?ClientIDs=" + "YOUR_CLIENT_ID" + "&type=DeshboardShape");

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    try {
                        if (array.length() > 0) {
                            JSONObject json = array.getJSONObject(0);
                            // This endpoint's reply uses a lowercase "status" key, unlike the
                            // "Status" key the other replies here carry; getString is
                            // case-sensitive, so the spelling matters.
                            String status = json.getString("status");

                            if (status.equalsIgnoreCase("True")) {
                                String rechargeBg = json.getString("Recharge_shape");
                                String travelBg = json.getString("Travel_shape");
                                String utilityBg = json.getString("Utility_shape");

                                String rechargeColor = json.getString("Recharge_Color");
                                String rechargeWidth = json.getString("Recharge_Width");

                                String travelColor = json.getString("Travel_Color");
                                String travelWidth = json.getString("Travel_Width");

                                String utilityColor = json.getString("Utility_Color");
                                String utilityWidth = json.getString("Utility_Width");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(context);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(context.getApplicationContext(), context.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as submitCardService against the card endpoint, without the two extra offer
     * parameters. The same Retailer and Add Money rules decide the follow-up.
     */
    public static void submitCardRequest(Activity activity, String userPhoto, String reason, String serviceTitle, String amount, String offer) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);

            userPhoto = userPhoto.replaceAll(" ", "%20");
            serviceTitle = serviceTitle.replaceAll(" ", "%20");
            reason = reason.replaceAll(" ", "%20");
            offer = offer.replaceAll(" ", "%20");

            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL).append("card.aspx?").append("axzaa=").append(userPhoto);
            sb.append("&axz=");
            sb.append(memberId).append("&axzaaa=").append(serviceTitle).append("&axza=");
            sb.append(reason).append("&axzz=").append(offer).append("&RFXXXX=");
            String urlJsonObj = sb.append(referenceCode).toString();

            ProgressDialog finalProgressDialog = progressDialog;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    finalProgressDialog.dismiss();
                    try {
                        if (array.length() > 0) {
                            JSONObject json = array.getJSONObject(0);
                            String status = json.getString("Status");
                            if (status.equalsIgnoreCase("True")) {
                                showSuccessAlert(activity, json.getString("Message"));
                                if (userRole.equalsIgnoreCase("Retailer")) {
                                    fetchWalletAmount(activity);
                                } else {
                                    fetchWalletAndTokens(activity);
                                }
                                if (amount.equalsIgnoreCase("Add Money")) {
                                    ((PaymentHostActivity) activity).onAddMoneySuccess();
                                }
                            } else {
                                showErrorAlert(activity, json.getString("Message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            ProgressDialog finalProgressDialog1 = progressDialog;
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog1.dismiss();
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Looks up a remitter by mobile number and directs the next step. Code "200" records in
     * beneficiaryType whether any beneficiaries exist and offers the member list, "311" offers
     * customer registration, and any other code shows the generic error. The body is read as a
     * string and parsed as a JSONObject, matching the object this reply is handled as.
     */
    public static void checkBeneficiary(Activity activity, String number) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog dialog = ProgressDialog.show(activity, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            number = number.replaceAll(" ", "%20");
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("moneytranfer.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            sb.append("&tpass=");
            sb.append(transactionPassword).append("&Mobile_no=").append(number);
            String url = sb.toString();

            ProgressDialog finalDialog = dialog;
            // The number captured for the callbacks is the %20-escaped form, so
            // DialogHolder.number carries that form too.
            String finalNumber = number;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String json = (String) response;
                    finalDialog.dismiss();
                    try {
                        if (json.length() > 0) {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.getString("Error_Code");
                            if (status.equalsIgnoreCase("200")) {
                                // This local shadows the static customerName, so the static field
                                // is left unchanged and the name travels only to the member-list
                                // callback.
                                String customerName = jsonObject.getString("Coustomer_Name");
                                JSONArray beneficiaryArray = jsonObject.getJSONArray("Benificiary");

                                // A Benificiary array with two entries sets "Beneficiary", and an
                                // empty array sets "Add_Beneficiary"; either way the same
                                // member-list alert follows.
                                if (beneficiaryArray.length() != 0) {
                                    beneficiaryType = "Beneficiary";
                                } else if (beneficiaryArray.length() == 0) {
                                    beneficiaryType = "Add_Beneficiary";
                                }

                                FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
                                alerter.setTitle("Success");
                                alerter.setMessage("Click on MEMBER LIST Button for get Member List");
                                alerter.setAnimation(Animation.SIDE);
                                alerter.isCancellable(false);
                                alerter.setIcon(R.drawable.ic_right, Icon.Visible);
                                alerter.setBackgroundColor(Color.parseColor("#1b5e20"));
                                alerter.setPositiveBtnText("Member List");
                                alerter.setPositiveBtnBackground(Color.parseColor("#1b5e20"));
                                // The member-list callback gets the activity, the escaped number
                                // and the customer name. Cancel gets a separate callback holding
                                // the same activity and number.
                                alerter.OnPositiveClicked(new OpenBeneficiaryListCallback(new DialogHolder(activity, finalNumber), customerName));
                                alerter.setNegativeBtnText("Cancel");
                                alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                                alerter.OnNegativeClicked(new EmptyCallback(new DialogHolder(activity, finalNumber)));
                                alerter.build();
                            } else if (status.equalsIgnoreCase("311")) {
                                // Code "311" swaps the success alert for a yellow registration
                                // prompt, whose Add Customer callback gets the activity and the
                                // escaped number.
                                FancyAlertDialog.Builder alerter = new FancyAlertDialog.Builder(activity);
                                alerter.setTitle("Registration");
                                alerter.setMessage("Member Not Register");
                                alerter.setAnimation(Animation.SIDE);
                                alerter.isCancellable(false);
                                alerter.setIcon(R.drawable.ic_hint, Icon.Visible);
                                alerter.setBackgroundColor(Color.parseColor("#ffd600"));
                                alerter.setPositiveBtnText("Add Customer");
                                alerter.setPositiveBtnBackground(Color.parseColor("#ffd600"));
                                alerter.OnPositiveClicked(new OpenMemberRegisterCallback(new DialogHolder(activity, finalNumber)));
                                alerter.setNegativeBtnText("Cancel");
                                alerter.setNegativeBtnBackground(Color.parseColor("#FFA9A7A8"));
                                alerter.OnNegativeClicked(new NoOpCallback(new DialogHolder(activity, finalNumber)));
                                alerter.build();
                            } else {
                                showErrorAlert(activity, "Something went wrong. Please try again.");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            ProgressDialog finalProgressDialog = dialog;
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog.dismiss();
                }
            };

            Request request = new StringRequest(Request.Method.GET, url, listener, errorListener);

            RequestQueue queue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            queue.add(request);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refreshes walletAmount and scratchCardStatus for memberId without touching any view. Errors
     * are ignored, leaving both fields as they were.
     */
    public static void fetchWalletAmount(Activity activity) {
        if (isNetworkAvailable(activity)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("walletamount.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            sb.append("&tpass=");
            sb.append(transactionPassword);
            sb.append("&cpass=");
            sb.append(cPassword);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    try {
                        if (jsonArray.length() > 0) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            String status = object.getString("Status");
                            // The amount must be non-empty for either field to change, so an empty
                            // amount keeps the previous balance. A missing scratch card key throws
                            // after walletAmount has already been updated.
                            if (status.equalsIgnoreCase("True")
                                    && !object.getString("wallet_amount").equalsIgnoreCase("")) {
                                walletAmount = object.getString("wallet_amount");
                                scratchCardStatus = object.getString("aep_scratch_card_status");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the wallet balance and token count into MainDistributerActivity's labels, so the
     * caller must be that activity, and also updates walletAmount.
     */
    public static void fetchWalletAndTokens(Activity activity) {
        if (isNetworkAvailable(activity)) {
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("walletamount.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            sb.append("&tpass=");
            sb.append(transactionPassword);
            sb.append("&cpass=");
            sb.append(cPassword);
            String urlJsonObj = sb.toString();

            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    try {
                        if (jsonArray.length() > 0) {
                            JSONObject object = jsonArray.getJSONObject(0);
                            String status = object.getString("Status");
                            if (status.equalsIgnoreCase("True")) {
                                // An empty wallet_amount shows "₹ 0", and an empty Total_Token
                                // shows "Token : 0".
                                if (!object.getString("wallet_amount").equalsIgnoreCase("")) {
                                    ((MainDistributerActivity) activity).txt_walletBalance.setText("\u20b9 " + object.getString("wallet_amount"));
                                } else {
                                    ((MainDistributerActivity) activity).txt_walletBalance.setText("\u20b9 0");
                                }

                                if (!object.getString("Total_Token").equalsIgnoreCase("")) {
                                    ((MainDistributerActivity) activity).txt_tottalToken.setText("Token : " + object.getString("Total_Token"));
                                } else {
                                    ((MainDistributerActivity) activity).txt_tottalToken.setText("Token : 0");
                                }
                                // walletAmount takes the raw value even when it is empty, unlike
                                // fetchWalletAmount, which keeps the old balance in that case.
                                walletAmount = object.getString("wallet_amount");
                            } else if (status.equalsIgnoreCase("False")) {
                                object.getString("Message").equalsIgnoreCase("Session Id Changed");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the card registration request for memberId with the given type and email behind a
     * loader, and reacts to the first element of the reply.
     */
    public static void registerAyushmanCard(Activity activity, String type, String emailID) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("ayushmanbharatreg_api.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            sb.append("&tpass=");
            sb.append(transactionPassword).append("&type=").append(type).append("&emailid=");
            sb.append(emailID);
            String urlJsonObj = sb.toString();

            ProgressDialog finalProgressDialog = progressDialog;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray array = (JSONArray) response;
                    finalProgressDialog.dismiss();
                    try {
                        if (array.length() > 0) {
                            JSONObject object = array.getJSONObject(0);
                            String status = object.getString("Status");
                            String message = object.getString("Message");

                            // Here success is the literal "Success" rather than "True". On success
                            // the message is shown and ayushmanDialog is dismissed, so that field
                            // must already be set.
                            if (status.equalsIgnoreCase("Success")) {
                                showSuccessAlert(activity, message);
                                ayushmanDialog.dismiss();
                            } else {
                                // A "No Record Found" message opens showAyushmanApplyDialog to
                                // collect an email, which then calls back here with type "2". Any
                                // other message goes to the error alert.
                                if (message.equalsIgnoreCase("No Record Found")) {
                                    showAyushmanApplyDialog(activity);
                                } else {
                                    showErrorAlert(activity, message);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            ProgressDialog finalProgressDialog1 = progressDialog;
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog1.dismiss();
                }
            };

            Request jsonArrayRequest1 = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonArrayRequest1.setRetryPolicy(policy);
            requestQueue.add(jsonArrayRequest1);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Polls or resets the notification badge held in the given TextView and in notificationCount.
     * Offline, this toast uses the activity itself rather than the application context.
     */
    public static void fetchNotificationCount(Activity activity, TextView textView, String status) {
        if (isNetworkAvailable(activity)) {
            // Status is reduced to exactly "Update" or an empty string, so any other caller value
            // is sent as empty.
            if (status.equalsIgnoreCase("Update")) {
                status = "Update";
            } else {
                status = "";
            }

            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("Notificationapi.aspx?");
            sb.append("Memberid=");
            sb.append(memberId);
            sb.append("&Tpass=");
            sb.append(transactionPassword).append("&Status=").append(status).append("&Noti_Count=");
            sb.append(notificationCount);
            String urlJsonObj = sb.toString();

            String finalStatus = status;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    try {
                        // There is no length check here: an empty array makes getJSONObject(0)
                        // throw, and the outer catch absorbs it.
                        JSONObject json = jsonArray.getJSONObject(0);
                        String s = json.getString("Status");

                        if (s.equalsIgnoreCase("True")) {
                            if (finalStatus.equalsIgnoreCase("Update")) {
                                textView.setText("0");
                                notificationCount = "0";
                            } else {
                                try {
                                    String notificationStatus = json.getString("Notification_Status");
                                    if (notificationStatus.equalsIgnoreCase("True")) {
                                        // getRingtone can return null when no default notification
                                        // sound exists. The broad catch then absorbs the
                                        // exception, and the count update below still runs.
                                        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                        Ringtone r = RingtoneManager.getRingtone(activity.getApplicationContext(), notification);
                                        r.play();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The sound and the count are read in separate try blocks, so a
                                // missing Notification_Status does not stop the badge from
                                // updating.
                                try {
                                    String notificationCounts = json.getString("Notification_Count");
                                    notificationCount = notificationCounts;
                                    textView.setText(notificationCounts);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            };

            Request jsonObjectRequest2 = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest2.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest2);
        } else {
            Toast.makeText(activity, activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each of the ten characters is picked uniformly from 0 to 9 with a Random seeded from the
     * current time in milliseconds, giving 10^10 possible strings.
     */
    public static void generateRandomDigits() {
        String capitalCaseLetters = "1234567890";
        char[] AlphaNumericArray = capitalCaseLetters.toCharArray();
        Random rand;
        rand = new Random(System.currentTimeMillis());
        char key[] = new char[10];
        // Repeats are allowed, so "0000000000" is a possible result.
        for (int i = 0; i < 10; i++) {
            char c = AlphaNumericArray[rand.nextInt(AlphaNumericArray.length)];
            key[i] = c;
        }
        randomDigits = new String(key);
    }

    /**
     * Fills randomLetters with five lowercase letters picked the same way, for 26^5 = 11,881,376
     * possible strings.
     */
    public static void generateRandomLetters() {
        String capitalCaseLetters = "abcdefghijklmnopqrstuvwxyz";
        char[] AlphaNumericArray = capitalCaseLetters.toCharArray();
        Random rand;
        rand = new Random(System.currentTimeMillis());
        char key[] = new char[5];
        for (int i = 0; i < 5; i++) {
            char c = AlphaNumericArray[rand.nextInt(AlphaNumericArray.length)];
            key[i] = c;
        }
        randomLetters = new String(key);
    }

    /**
     * Fills randomUpperLetters with ten uppercase letters picked the same way.
     */
    public static void generateRandomUpperLetters() {
        String capitalCaseLetters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        char[] AlphaNumericArray = capitalCaseLetters.toCharArray();
        Random rand;
        rand = new Random(System.currentTimeMillis());
        char key[] = new char[10];
        for (int i = 0; i < 10; i++) {
            char c = AlphaNumericArray[rand.nextInt(AlphaNumericArray.length)];
            key[i] = c;
        }
        randomUpperLetters = new String(key);
    }

    /**
     * Reads the format settings record and stores the entry for bankName. The match ignores case,
     * so a lowercase name reads the uppercase keys. Errors are ignored and the fields keep their
     * earlier values.
     */
    public static void fetchAepsFormat(Activity activity, String bankName) {
        if (isNetworkAvailable(activity)) {
            String URL = ApiConfig.host("https://backend.example/aepsformat.aspx");

            Request formatRequest = new JsonArrayRequest(Request.Method.GET, URL, null,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            JSONArray jsonArray = (JSONArray) response;
                            try {
                                if (jsonArray.length() > 0) {
                                    JSONObject object = jsonArray.getJSONObject(0);
                                    // Cleared before matching, so an EKYC request or an unhandled
                                    // name leaves aepsBankName blank while aepsFtype keeps its
                                    // previous value.
                                    aepsBankName = "";
                                    if (bankName.equalsIgnoreCase("ICICI")) {
                                        aepsBankName = object.getString("ICICI");
                                        aepsFtype = object.getString("ICICI_FTYPE");
                                    } else if (bankName.equalsIgnoreCase("YES")) {
                                        aepsBankName = object.getString("YES");
                                        aepsFtype = object.getString("YES_FTYPE");
                                    } else if (bankName.equalsIgnoreCase("NSDL")) {
                                        aepsBankName = object.getString("NSDL");
                                        aepsFtype = object.getString("NSDL_FTYPE");
                                    } else if (bankName.equalsIgnoreCase("SBM")) {
                                        aepsBankName = object.getString("SBM");
                                        aepsFtype = object.getString("SBM_FTYPE");
                                    } else if (bankName.equalsIgnoreCase("PAYTM")) {
                                        aepsBankName = object.getString("PAYTM");
                                        aepsFtype = object.getString("PAYTM_FTYPE");
                                    } else if (bankName.equalsIgnoreCase("AIRTEL")) {
                                        aepsBankName = object.getString("AIRTEL");
                                        aepsFtype = object.getString("AIRTEL_FTYPE");
                                    } else if (bankName.equalsIgnoreCase("EKYC")) {
                                        // EKYC writes only ekycFtype and ekycFormat, not the aeps
                                        // fields.
                                        ekycFtype = object.getString("EKYC_FTYPE");
                                        ekycFormat = object.getString("EKYC_FORMATE");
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
                        }
                    }
            );

            RequestQueue queue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            formatRequest.setRetryPolicy(policy);
            queue.add(formatRequest);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the remitter's beneficiaries behind a loader and fills BeneficiaryListActivity, which
     * the caller must be. Parsed entries are appended to the activity's existing list, so entries
     * already in it stay.
     */
    public static void fetchBeneficiaries(Activity activity, String number) {
        if (isNetworkAvailable(activity)) {
            ProgressDialog dialog = ProgressDialog.show(activity, null, null, true);
            dialog.setContentView(R.layout.custom_loader);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = dialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);
            number = number.replaceAll(" ", "%20");
            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL);
            sb.append("moneytranfer.aspx?");
            sb.append("memberid=");
            sb.append(memberId);
            sb.append("&tpass=");
            sb.append(transactionPassword).append("&Mobile_no=").append(number);
            String url = sb.toString();

            ProgressDialog finalDialog = dialog;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    String json = (String) response;
                    ((BeneficiaryListActivity) activity).swipeRefreshLayout.setRefreshing(false);
                    finalDialog.dismiss();
                    try {
                        if (json.length() > 0) {
                            JSONObject jsonObject = new JSONObject(json);
                            String status = jsonObject.getString("Error_Code");
                            // Only Error_Code "200" reads the list. Every other code stops the
                            // refresh indicator and shows the generic error.
                            if (status.equalsIgnoreCase("200")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("Benificiary");
                                // An empty list hides the swipe layout and the list layout and
                                // shows the error layout. These views are not switched back here
                                // when a later call returns entries.
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each entry has its own try, so one malformed entry is
                                        // skipped and the rest still load before the adapter is
                                        // notified.
                                        try {
                                            JSONObject object = jsonArray.getJSONObject(i);

                                            TransactionRecord item = new TransactionRecord();
                                            item.beneficiaryName = object.getString("Benificery_Name");
                                            item.accountNumber = object.getString("Benificery_Account_Number");
                                            item.ifscCode = object.getString("IFSC_Code");
                                            item.referenceId = object.getString("Refrence_Id");
                                            ((BeneficiaryListActivity) activity).beneficiaries.add(item);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    ((BeneficiaryListActivity) activity).beneficiaryAdapter.notifyDataSetChanged();
                                } else if (jsonArray.length() == 0) {
                                    ((BeneficiaryListActivity) activity).swipeRefreshLayout.setVisibility(View.GONE);
                                    ((BeneficiaryListActivity) activity).errorLayout.setVisibility(View.VISIBLE);
                                    ((BeneficiaryListActivity) activity).beneficiaryListLayout.setVisibility(View.GONE);
                                }
                            } else {
                                ((BeneficiaryListActivity) activity).swipeRefreshLayout.setRefreshing(false);
                                // The same generic message is used whatever code the server
                                // returned, and its own message is not shown.
                                showErrorAlert(activity, "Something went wrong. Please try again.");
                            }
                        }
                    } catch (JSONException e) {
                        ((BeneficiaryListActivity) activity).swipeRefreshLayout.setRefreshing(false);
                        e.printStackTrace();
                    }

                }
            };

            ProgressDialog finalProgressDialog = dialog;
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog.dismiss();
                }
            };

            Request request = new StringRequest(Request.Method.GET, url, listener, errorListener);

            RequestQueue queue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            request.setRetryPolicy(policy);
            queue.add(request);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Captures the view with captureViewBitmap, writes it as imageName plus ".png" in the external
     * cache directory, and opens a share chooser with a content URI from FileProvider. Any
     * exception, including a failed write or URI lookup, is printed and nothing is shared.
     */
    public static void shareViewAsImage(View view, String imageName, Activity activity) {

        Bitmap bitmap = captureViewBitmap(view);
        try {
            //Write file
            String filename = imageName + ".png";
            // getUriForFile throws IllegalArgumentException unless the authority matches a
            // provider declared in the manifest whose paths include this cache directory.
            File file = new File(activity.getExternalCacheDir(), filename);
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            stream.close();
            // Reading goes through the content URI and its granted permission; this flag only
            // loosens the file's own permission bits.
            file.setReadable(true, false);

            //Pop intent
            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.renrilio.android.fileprovider", file));
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI without
            // any storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setType("image/png");
            activity.startActivity(Intent.createChooser(intent, "Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a memberId, loads the profile and fills the profile fields. With an empty memberId it
     * restarts at FirstActivity instead. A failed request shows the generic error toast.
     */
    public static void fetchProfile(Activity activity) {

        if (isNetworkAvailable(activity)) {
            // An empty memberId is treated as signed out, and no request is made.
            if (!memberId.equalsIgnoreCase("")) {
                StringBuilder sb = new StringBuilder();
                sb.append(ApiConfig.BASE_URL).append("profile.aspx?").append("ClientIDs=").append("YOUR_CLIENT_ID");
                sb.append("&MemberId=");
                sb.append(memberId);
                sb.append("&tpass=");
                sb.append(transactionPassword).append("&cpass=").append(cPassword);
                String urlJsonObj = sb.toString();

                Response.Listener listener = new Response.Listener() {
                    @Override
                    public void onResponse(Object response) {
                        JSONArray jsonArray = (JSONArray) response;
                        try {
                            // There is no length check: an empty reply throws at getJSONObject(0),
                            // and the trace is only printed.
                            JSONObject json = jsonArray.getJSONObject(0);
                            String status = json.getString("Status");

                            if (status.equalsIgnoreCase("True")) {
                                profileImage = json.getString("Image");
                                profileName = json.getString("Name");
                                profileMobile = json.getString("mobile");
                                profileId = json.getString("Id");
                                profileCity = json.getString("city_name");
                                profileState = json.getString("state");
                                profileZip = json.getString("zip");
                                profileEmail = json.getString("email");
                                profileAddress = json.getString("address");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                };

                Response.ErrorListener errorListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(activity.getApplicationContext(), R.string.error, Toast.LENGTH_SHORT).show();
                    }
                };

                Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                        urlJsonObj,
                        null,
                        listener,
                        errorListener);

                RequestQueue requestQueue = Volley.newRequestQueue(activity);
                int socketTimeout = 60000; // 60 seconds
                RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                jsonObjReq.setRetryPolicy(policy);
                requestQueue.add(jsonObjReq);
            } else {
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task
                // before FirstActivity starts, so Back cannot return to this screen.
                Intent intent = new Intent(activity, FirstActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the same profile record as fetchProfile, behind a loader, and writes it straight into
     * an AEPSActivity's fields and labels, which the caller must be.
     */
    public static void fetchProfileForAeps(Activity activity) {

        if (isNetworkAvailable(activity)) {

            ProgressDialog progressDialog = ProgressDialog.show(activity, null, null, true);
            progressDialog.setContentView(R.layout.custom_loader);
            Window window = progressDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imageView = progressDialog.findViewById(R.id.gif_img_custom_loader);
            Glide.with(activity).load(R.drawable.asclate_mini).into(imageView);

            StringBuilder sb = new StringBuilder();
            sb.append(ApiConfig.BASE_URL).append("profile.aspx?").append("ClientIDs=").append("YOUR_CLIENT_ID");
            sb.append("&MemberId=");
            sb.append(memberId);
            sb.append("&tpass=");
            sb.append(transactionPassword).append("&cpass=").append(cPassword);
            String urlJsonObj = sb.toString();

            ProgressDialog finalProgressDialog = progressDialog;
            Response.Listener listener = new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    JSONArray jsonArray = (JSONArray) response;
                    finalProgressDialog.dismiss();
                    try {
                        if (jsonArray.length() > 0) {
                            JSONObject json = jsonArray.getJSONObject(0);
                            String status = json.getString("Status");
                            // An empty Status skips everything, and only "True" fills the views.
                            // Each field is applied only when non-empty, so existing text stays
                            // when the server sends a blank.
                            if (!status.equalsIgnoreCase("")) {
                                if (status.equalsIgnoreCase("True")) {
                                    if (!json.getString("Name").equalsIgnoreCase("")) {
                                        ((AEPSActivity) activity).nameText.setText(json.getString("Name"));
                                    }
                                    if (!json.getString("Id").equalsIgnoreCase("")) {
                                        ((AEPSActivity) activity).idText.setText(json.getString("Id"));
                                    }
                                    if (!json.getString("address").equalsIgnoreCase("")) {
                                        ((AEPSActivity) activity).addressText.setText(json.getString("address"));
                                    }
                                    if (!json.getString("mobile").equalsIgnoreCase("")) {
                                        ((AEPSActivity) activity).mobile = json.getString("mobile");
                                        ((AEPSActivity) activity).mobileText.setText(((AEPSActivity) activity).mobile);
                                    }
                                    // City and state are shown together as "city/state". State is
                                    // stored only when the city is non-empty, even if the server
                                    // sent a state.
                                    if (!json.getString("city_name").equalsIgnoreCase("")) {
                                        ((AEPSActivity) activity).city = json.getString("city_name");
                                        ((AEPSActivity) activity).state = json.getString("state");
                                        ((AEPSActivity) activity).cityStateText.setText(((AEPSActivity) activity).city + "/" + ((AEPSActivity) activity).state);
                                    }
                                    if (!json.getString("zip").equalsIgnoreCase("")) {
                                        ((AEPSActivity) activity).zip = json.getString("zip");
                                        ((AEPSActivity) activity).zipText.setText(((AEPSActivity) activity).zip);
                                    }
                                    if (!json.getString("email").equalsIgnoreCase("")) {
                                        ((AEPSActivity) activity).email = json.getString("email");
                                        ((AEPSActivity) activity).emailText.setText(((AEPSActivity) activity).email);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };

            ProgressDialog finalProgressDialog1 = progressDialog;
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    finalProgressDialog1.dismiss();
                }
            };

            Request jsonObjReq = new JsonArrayRequest(Request.Method.GET,
                    urlJsonObj,
                    null,
                    listener,
                    errorListener);

            RequestQueue requestQueue = Volley.newRequestQueue(activity);
            int socketTimeout = 60000; // 60 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjReq.setRetryPolicy(policy);
            requestQueue.add(jsonObjReq);
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the camera app to save a full-size photo into a new file from createImageFile, which
     * also records the path in photoPath. The result arrives in the activity's onActivityResult
     * with requestId.
     */
    public static void openCameraIntent(Activity activity, int requestId) {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 11, resolveActivity finds a camera app only if the manifest declares a
        // matching queries entry. Without a match, or if the file cannot be created, nothing
        // starts.
        if (pictureIntent.resolveActivity(activity.getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = AppUtils.createImageFile(activity);
            } catch (IOException ex) {
                // Error occurred while creating the File

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The camera app receives a content URI rather than a file path, so the same
                // provider authority and path rules as in shareViewAsImage apply.
                Uri photoURI = FileProvider.getUriForFile(activity, "com.renrilio.android.fileprovider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(pictureIntent, requestId);
            }
        }
    }

    /**
     * Same as openCameraIntent, but started from the fragment, so the result goes to the
     * fragment's onActivityResult. The activity is still used for the package manager, the file
     * and the provider.
     */
    public static void openCameraFragment(Activity activity, Fragment fragment, int requestId) {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (pictureIntent.resolveActivity(activity.getPackageManager()) != null) {

            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = AppUtils.createImageFile(activity);
            } catch (IOException ex) {
                // Error occurred while creating the File

            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(activity, "com.renrilio.android.fileprovider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Starting from the fragment makes the request code reach the fragment instead of
                // only its host activity.
                fragment.startActivityForResult(pictureIntent, requestId);
            }
        }
    }

    /** The screen (and the number) a dialog callback created inside a static helper acts on. */
    public static class DialogHolder {
        /**
         * Callbacks created in checkBeneficiary reach the calling activity through this field.
         */
        public final Activity activity;
        /**
         * In checkBeneficiary this holds the mobile number with spaces already replaced by %20.
         */
        public final String number;

        public DialogHolder(Activity activity, String number) {
            this.activity = activity;
            this.number = number;
        }
    }

    /** The screen a dialog callback created inside a static helper acts on. */
    public static class ActivityHolder {
        /**
         * Callbacks created in registerRailwayAgent and registerMember reach the calling activity
         * through this field.
         */
        public final Activity activity;

        public ActivityHolder(Activity activity) {
            this.activity = activity;
        }
    }
}
