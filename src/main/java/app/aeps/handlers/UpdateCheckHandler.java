/*
 * Handles the version-check response for the first activity and decides what follows the splash.
 * From element 0 it takes Status. With True it hides the splash, stores the update type in
 * activity.emailAddress and the version name in activity.tPin, and compares that name with
 * activity.appVersion. A match routes to exit, login or home; a mismatch opens a non-cancellable
 * update dialog whose listeners depend on the update type. A False status shows any non-empty
 * server message in a toast.
 */
package app.aeps.handlers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.FirstActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;
import com.android.volley.Response;
import com.shashank.sony.fancydialoglib.Animation;
import com.shashank.sony.fancydialoglib.FancyAlertDialog;
import com.shashank.sony.fancydialoglib.Icon;

public class UpdateCheckHandler implements Response.Listener {
public final FirstActivity activity;

    public UpdateCheckHandler(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void onResponse(Object response) {
        // The request must deliver a JSON array; any other type throws ClassCastException, which
        // is not caught below.
        JSONArray responseArray = (JSONArray) response;
        try {
            if (responseArray.length() > 0) {
                JSONObject jsonObject = responseArray.getJSONObject(0);
                activity.designStatus = jsonObject.getString("Status");
                if (activity.designStatus.equalsIgnoreCase("True")) {
                    // The splash is hidden before any further key is read, so a failure after this
                    // point leaves it hidden.
                    activity.splashLayout.setVisibility(View.GONE);
                    if(!jsonObject.getString("version_update_type").equalsIgnoreCase("")) {
                        // An empty value leaves activity.emailAddress as it was, so the branch
                        // taken below then depends on what it held before.
                        activity.emailAddress = jsonObject.getString("version_update_type");
                    }
                    // versionname is the only optional key: has() guards it, so a missing key
                    // leaves tPin unchanged instead of throwing.
                    if (jsonObject.has("versionname") && !jsonObject.getString("versionname").equalsIgnoreCase("")) {
                        activity.tPin = jsonObject.getString("versionname");
                    }
                    // The update type must equal one of two literals, ignoring case; any other
                    // value ends the handler with the splash hidden and nothing else shown.
                    if (activity.emailAddress.equalsIgnoreCase("Play Store")) {
                        // Only an exact string match, ignoring case, counts as current; "1.2"
                        // against "1.10" differs and opens the update dialog whichever side is
                        // newer.
                        if (activity.appVersion.equalsIgnoreCase(activity.tPin)) {
                            // The preferences are loaded only on this path and assigned to
                            // activity.prefs before isLogged is read.
                            activity.prefs = activity.getSharedPreferences(
                                    "com.example.renrilio.gpstracker.prefs",
                                    Context.MODE_PRIVATE);
                            // An EXIT boolean extra on the launching intent takes priority: the
                            // activity finishes and the process exits with status 1.
                            if (activity.getIntent().getBooleanExtra("EXIT", false)) {
                                activity.finish();
                                System.exit(1);
                            } else if (activity.prefs.getBoolean("isLogged", false)) {
                                activity.showSplashAndLogin();
                            } else {
                                if (AppUtils.isLoggedIn) {
                                    activity.showHomeFragment();
                                } else {
                                    activity.showSplashAndLogin();
                                }
                            }
                        } else {
                            // This dialog is set up exactly like the one in the Server branch;
                            // only the listeners given to OnPositiveClicked and OnNegativeClicked differ.
                            FancyAlertDialog.Builder updateDialog = new FancyAlertDialog.Builder(activity);
                            updateDialog.setTitle("Update available");
                            updateDialog.setMessage("A quick update is available. Would you like  to update it ?");
                            updateDialog.setNegativeBtnText("Ignore");
                            updateDialog.setPositiveBtnText("Update");
                            updateDialog.setAnimation(Animation.POP);
                            updateDialog.isCancellable(false);
                            updateDialog.setIcon(R.drawable.ic_info_white, Icon.Visible);
                            // Both listeners receive this handler and can reach the activity
                            // through its public field.
                            updateDialog.OnPositiveClicked(new UpdateDialogPositiveListener(this));
                            updateDialog.OnNegativeClicked(new FinishAffinityCallback(this));
                            updateDialog.build();
                        }
                    } else if (activity.emailAddress.equalsIgnoreCase("Server")) {
                        // The same version test and routing as the first branch; the two branches
                        // differ only in the dialog listeners further down.
                        if (activity.appVersion.equalsIgnoreCase(activity.tPin)) {
                            activity.prefs = activity.getSharedPreferences(
                                    "com.example.renrilio.gpstracker.prefs",
                                    Context.MODE_PRIVATE);
                            if (activity.getIntent().getBooleanExtra("EXIT",
                                    false)) {
                                activity.finish();
                                System.exit(1);
                            } else if (activity.prefs.getBoolean("isLogged", false)) {
                                activity.showSplashAndLogin();
                            } else {
                                if (AppUtils.isLoggedIn) {
                                    activity.showHomeFragment();
                                } else {
                                    activity.showSplashAndLogin();
                                }
                            }
                        } else {
                            FancyAlertDialog.Builder updateDialog = new FancyAlertDialog.Builder(activity);
                            updateDialog.setTitle("Update available");
                            updateDialog.setMessage("A quick update is available. Would you like  to update it ?");
                            updateDialog.setNegativeBtnText("Ignore");
                            updateDialog.setPositiveBtnText("Update");
                            updateDialog.setAnimation(Animation.POP);
                            updateDialog.isCancellable(false);
                            updateDialog.setIcon(R.drawable.ic_info_white, Icon.Visible);
                            // The listeners here are CashWithdrawalStarter and
                            // UpdateDeclinedFinishCallback, each also built from this handler.
                            updateDialog.OnPositiveClicked(new CashWithdrawalStarter(this));
                            updateDialog.OnNegativeClicked(new UpdateDeclinedFinishCallback(this));
                            updateDialog.build();
                        }
                    }
                } else if (activity.designStatus.equalsIgnoreCase("False")) {
                    // A "False" status leaves the splash visible; a non-empty Message is shown
                    // to the user.
                    String stsMessage;
                    if (!jsonObject.getString("Message").equalsIgnoreCase("")) {
                        stsMessage = jsonObject.getString("Message");
                        Toast.makeText(activity, stsMessage, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (JSONException ex) {
            // A missing required key ends handling here; for example, a True response without
            // version_update_type hides the splash, then throws, leaving no dialog or next screen.
            ex.printStackTrace();
        }
    }
}
