package com.renrilio.renrilio.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.receiver.GpsTrackerAlarmReceiver;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.aeps.handlers.AboutUsResponseHandler;
import app.aeps.handlers.BusConfigHandler;
import app.aeps.handlers.ChangePasswordConfigCallback;
import app.aeps.handlers.DatacardResponseHandler;
import app.aeps.handlers.DthSettingsCallback;
import app.aeps.handlers.ElectricityConfigCallback;
import app.aeps.handlers.EmptyFirstActivityListener;
import app.aeps.handlers.FinishActivityCallback;
import app.aeps.handlers.FinishActivityDelegate;
import app.aeps.handlers.FirstActivityChallanCallback;
import app.aeps.handlers.FirstActivityConfigHandler;
import app.aeps.handlers.FirstActivityCreditConfigListener;
import app.aeps.handlers.FirstActivityEmptyCallbackA;
import app.aeps.handlers.FirstActivityEmptyCallbackB;
import app.aeps.handlers.FirstActivityEmptyErrorListener;
import app.aeps.handlers.FirstActivityEmptyListener;
import app.aeps.handlers.FirstActivityEmptyListener2;
import app.aeps.handlers.FirstActivityErrorCallback;
import app.aeps.handlers.FirstActivityErrorListener;
import app.aeps.handlers.FirstActivityFailureCallback;
import app.aeps.handlers.FirstActivityFingerPrintConfigListener;
import app.aeps.handlers.FirstActivityHeaderListener;
import app.aeps.handlers.FirstActivityIdleCallback;
import app.aeps.handlers.FirstActivityIgnoreListener;
import app.aeps.handlers.InsuranceSettingsErrorListener;
import app.aeps.handlers.ChallanSettingsErrorListener;
import app.aeps.handlers.FirstActivityIgnoredErrorTwo;
import app.aeps.handlers.FirstActivityNoopCallback;
import app.aeps.handlers.FirstActivityNoopErrorListener;
import app.aeps.handlers.BusSettingsErrorListener;
import app.aeps.handlers.FirstActivityNoopFailureListener;
import app.aeps.handlers.FirstActivityNoopListener;
import app.aeps.handlers.FirstActivityResponseHandler;
import app.aeps.handlers.FirstActivitySecondErrorListener;
import app.aeps.handlers.FirstActivitySilentErrorListener;
import app.aeps.handlers.FirstActivityStatusCallback;
import app.aeps.handlers.FirstActivityStatusHandler;
import app.aeps.handlers.FirstActivityStubCallback;
import app.aeps.handlers.FirstActivityStubListener;
import app.aeps.handlers.FirstActivityStubListenerF;
import app.aeps.handlers.FirstActivityVolleyErrorListener;
import app.aeps.handlers.FirstActivityWaterListener;
import app.aeps.handlers.FlightConfigResponseHandler;
import app.aeps.handlers.GasSettingsResponseHandler;
import app.aeps.handlers.HelpSettingsCallback;
import app.aeps.handlers.InsuranceResponseListener;
import app.aeps.handlers.NavigationViewResponseHandler;
import app.aeps.handlers.RechargeConfigResponseHandler;
import app.aeps.handlers.SplashSettingsResponse;
import app.aeps.handlers.ThemeConfigHandler;
import app.aeps.handlers.TrainSettingsStatusHandler;
import app.aeps.handlers.UpdateCheckHandler;
import app.api.ApiConfig;
import app.ui2.CitySelectScreen;
import app.ui2.LoginFragment;
import app.ui2.MobileNumberFragment;
import app.ui2.SplashFragment;
import app.util.AppUtils;
import app.util.ErrorDismissListener;
import app.util.MemberLookupResponseListener;

/**
 * The launcher. Shows the splash while the version check and the screen settings (design API) are
 * fetched, then the login flow (mobile number, password, OTP) or, for a member already logged in on
 * this device, the T-PIN screen; all of them live in R.id.relativeLayout1. After login it opens the
 * home of the member's role and starts the GPS tracker.
 */
public class FirstActivity extends AppCompatActivity implements MobileNumberFragment.MobileNumberCallback, LoginFragment.LoginHost {

    /** Every design API reply writes its "Status" here. */
    public String designStatus = "";
    /** The update type of the version check: "Play Store" or "Server". */
    public String emailAddress = "";
    /** The version name the server holds. */
    public String tPin = "";
    /** The installed version name. */
    public String appVersion = "";
    /** The number verified in step 1. */
    public String phoneNumber = "";
    public SharedPreferences prefs;
    public View splashLayout;

    /** Holds the activity for the dialog callbacks that finish it. */
    public static class FinishHandler {
        public final FirstActivity firstActivity;

        public FinishHandler(FirstActivity firstActivity) {
            this.firstActivity = firstActivity;
        }
    }

    /** Downloads the new version from the server ("Server" update type) and opens the installer. */
    public class BackgroundTask extends AsyncTask<String, Void, File> {

        @Override
        protected File doInBackground(String... strings) {
            try {
                URL url = new URL(ApiConfig.BASE_URL + "apk/" + getPackageName() + ".apk");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                File file = new File(getExternalCacheDir(), "update.apk");
                InputStream input = connection.getInputStream();
                OutputStream output = new FileOutputStream(file);
                byte[] buffer = new byte[4096];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
                output.close();
                input.close();
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            FinishHandler handler = new FinishHandler(FirstActivity.this);
            if (file != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
                new FinishActivityCallback(handler).OnClick();
            } else {
                FancyAlertDialog.Builder failDialog = new FancyAlertDialog.Builder(FirstActivity.this);
                failDialog.setTitle("Update failed");
                failDialog.setMessage("The update could not be downloaded. Please try again later.");
                failDialog.setPositiveBtnText("OK");
                failDialog.setAnimation(Animation.POP);
                failDialog.isCancellable(false);
                failDialog.setIcon(R.drawable.ic_info_white, Icon.Visible);
                failDialog.OnPositiveClicked(new FinishActivityDelegate(handler));
                failDialog.build();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);

        splashLayout = findViewById(R.id.lay_splash_first);
        prefs = getSharedPreferences("com.example.renrilio.gpstracker.prefs", Context.MODE_PRIVATE);
        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (appVersion == null) {
            appVersion = "";
        }
        AppUtils.deviceId = AppUtils.getAndroidId(this);
        if (AppUtils.deviceId == null) {
            AppUtils.deviceId = "";
        }

        showFragment(new SplashFragment(), "Splash", false);

        if (AppUtils.isNetworkAvailable(this)) {
            loadSettings();
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
        }
    }

    /** Sends the version check and one design API request per screen setting. */
    public void loadSettings() {
        RequestQueue queue = Volley.newRequestQueue(this);
        addDesignRequest(queue, "splash", new SplashSettingsResponse(this), new FirstActivityEmptyCallbackA(this));
        addDesignRequest(queue, "theme", new ThemeConfigHandler(this), new FirstActivityEmptyCallbackB(this));
        addDesignRequest(queue, "recharge", new RechargeConfigResponseHandler(this), new FirstActivityEmptyErrorListener(this));
        addDesignRequest(queue, "dth", new DthSettingsCallback(this), new FirstActivityEmptyListener(this));
        addDesignRequest(queue, "datacard", new DatacardResponseHandler(this), new FirstActivityEmptyListener2(this));
        addDesignRequest(queue, "landline", new FirstActivityStatusHandler(this), new FirstActivityErrorCallback(this));
        addDesignRequest(queue, "electricity", new ElectricityConfigCallback(this), new FirstActivityErrorListener(this));
        addDesignRequest(queue, "water", new FirstActivityWaterListener(this), new FirstActivityFailureCallback(this));
        addDesignRequest(queue, "gas", new GasSettingsResponseHandler(this), new FirstActivityIdleCallback(this));
        addDesignRequest(queue, "broadband", new FirstActivityStatusCallback(this), new FirstActivityIgnoreListener(this));
        addDesignRequest(queue, "insurance", new InsuranceResponseListener(this), new InsuranceSettingsErrorListener(this));
        addDesignRequest(queue, "creditcard", new FirstActivityCreditConfigListener(this), new FirstActivityIgnoredErrorTwo(this));
        addDesignRequest(queue, "challan", new FirstActivityChallanCallback(this), new ChallanSettingsErrorListener(this));
        addDesignRequest(queue, "metro", new FirstActivityResponseHandler(this), new FirstActivityNoopCallback(this));
        addDesignRequest(queue, "flight", new FlightConfigResponseHandler(this), new FirstActivityNoopErrorListener(this));
        addDesignRequest(queue, "bus", new BusConfigHandler(this), new BusSettingsErrorListener(this));
        addDesignRequest(queue, "train", new TrainSettingsStatusHandler(this), new FirstActivityNoopFailureListener(this));
        addDesignRequest(queue, "fingerprint", new FirstActivityFingerPrintConfigListener(this), new FirstActivityNoopListener(this));
        addDesignRequest(queue, "header", new FirstActivityHeaderListener(this), new FirstActivitySecondErrorListener(this));
        addDesignRequest(queue, "googleplay", new FirstActivityConfigHandler(this), new FirstActivitySilentErrorListener(this));
        addDesignRequest(queue, "help", new HelpSettingsCallback(this), new FirstActivityStubCallback(this));
        addDesignRequest(queue, "aboutus", new AboutUsResponseHandler(this), new FirstActivityStubListener(this));
        addDesignRequest(queue, "changepassword", new ChangePasswordConfigCallback(this), new FirstActivityStubListenerF(this));
        addDesignRequest(queue, "navigationview", new NavigationViewResponseHandler(this), new FirstActivityVolleyErrorListener(this));
        // The version check goes last: its reply moves on from the splash.
        addDesignRequest(queue, "version", new UpdateCheckHandler(this), new EmptyFirstActivityListener(this));
    }

    public void addDesignRequest(RequestQueue queue, String type, Response.Listener listener, Response.ErrorListener errorListener) {
        String url = ApiConfig.BASE_URL + "designapi.aspx?ClientIDs=" + "YOUR_CLIENT_ID" + "&type=" + type;
        Request request = new JsonArrayRequest(Request.Method.GET, url, null, listener, errorListener);
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
        queue.add(request);
    }

    /** Shows a fragment in R.id.relativeLayout1. */
    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.relativeLayout1, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * After the splash: a member logged in on this device has the stored session checked (profile)
     * and gets the T-PIN screen (MemberLookupResponseListener); anyone else gets step 1 of the login.
     */
    public void showSplashAndLogin() {
        if (prefs.getBoolean("isLogged", false)) {
            AppUtils.mobileNumber = prefs.getString("phone", "");
            AppUtils.memberId = prefs.getString("id", "");
            AppUtils.transactionPassword = prefs.getString("t_pin", "");
            AppUtils.cPassword = prefs.getString("password", "");
            Fragment splash = getSupportFragmentManager().findFragmentByTag("Splash");
            if (splash != null) {
                getSupportFragmentManager().beginTransaction().remove(splash).commitAllowingStateLoss();
            }
            if (AppUtils.isNetworkAvailable(this)) {
                ProgressDialog dialog = ProgressDialog.show(this, null, null, true);
                dialog.setContentView(R.layout.custom_loader);
                ImageView imageView = dialog.findViewById(R.id.gif_img_custom_loader);
                Glide.with(this).load(R.drawable.asclate_mini).into(imageView);
                String url = ApiConfig.BASE_URL + "profile.aspx?ClientIDs=" + "179" + "&MemberId=" + AppUtils.memberId
                        + "&tpass=" + AppUtils.transactionPassword + "&cpass=" + AppUtils.cPassword;
                Request request = new JsonArrayRequest(Request.Method.GET, url, null,
                        new MemberLookupResponseListener(dialog, prefs, this), new ErrorDismissListener(dialog));
                request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
                Volley.newRequestQueue(this).add(request);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.offline_text), Toast.LENGTH_SHORT).show();
            }
        } else {
            showHomeFragment();
        }
    }

    /** Step 1 of the login: the mobile number. */
    public void showHomeFragment() {
        MobileNumberFragment fragment = new MobileNumberFragment();
        fragment.callback = this;
        showFragment(fragment, "Mobile", false);
    }

    /** After the number check: the password step for a registered number, else the registration form. */
    public void showLoginOrRegistration(boolean registered, String phone) {
        phoneNumber = phone;
        Bundle bundle = new Bundle();
        bundle.putString("Phone", phone);
        if (registered) {
            LoginFragment fragment = new LoginFragment();
            fragment.host = this;
            fragment.setArguments(bundle);
            showFragment(fragment, "Login", true);
        } else {
            CitySelectScreen fragment = new CitySelectScreen();
            fragment.setArguments(bundle);
            showFragment(fragment, "Registration", true);
        }
    }

    /** Opens a screen straight from the T-PIN screen (app shortcuts UPI / offers). */
    public void replaceFragment(Fragment fragment, String title) {
        showFragment(fragment, title, true);
    }

    /** The home of the member's role. */
    public void openHomeForRole(String memberRole) {
        Intent intent = null;
        if (memberRole.equalsIgnoreCase("Retailer")) {
            intent = new Intent(this, MainActivity.class);
        } else if (memberRole.equalsIgnoreCase("Distributor")
                || memberRole.equalsIgnoreCase("Master Distributor")
                || memberRole.equalsIgnoreCase("State Head")) {
            intent = new Intent(this, MainDistributerActivity.class);
        }
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /** Starts the periodic upload of the member's location (GpsTrackerAlarmReceiver, every minute). */
    public void toggleGpsTracking() {
        prefs.edit().putBoolean("currentlyTracking", true).apply();
        Intent intent = new Intent(this, GpsTrackerAlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_MUTABLE);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 60000L, pendingIntent);
    }
}
