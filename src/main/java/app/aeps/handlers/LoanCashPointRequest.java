/*
 * Volley StringRequest for the loan cash-point form that builds its POST parameters from two
 * sources. Profile values come from static app.util.AppUtils fields, and form values come from the
 * LoanCashPoint_Activity passed in. Volley calls getParams when it builds the request body, not at
 * construction, so the activity's form fields must hold their final values by the time the request
 * is sent.
 */
package app.aeps.handlers;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Request for Loan CashPoint that supplies its POST params.
 */
public class LoanCashPointRequest extends StringRequest {

    /**
     * Source of the form values read in getParams; the same instance is read again each time the
     * body is built.
     */
    public final LoanCashPoint_Activity activity;

    /**
     * Listeners are passed to the superclass. The activity supplies the form values read in getParams().
     */
    public LoanCashPointRequest(LoanCashPoint_Activity activity,
                                 int method,
                                 String url,
                                 Response.Listener responseListener,
                                 Response.ErrorListener errorListener) {
        super(method, url, responseListener, errorListener);
        this.activity = activity;
    }

    @Override
    public Map<String, String> getParams() {
        // A new map is built on every call. Keys are sent exactly as written, including spellings
        // such as "addharfront" and "passbokphoto", so renaming a key changes the request the
        // server receives.
        HashMap<String, String> params = new HashMap<>();
        params.put("firstname", app.util.AppUtils.profileName);
        params.put("mobileno", app.util.AppUtils.profileMobile);
        params.put("memberid", app.util.AppUtils.memberId);
        params.put("city", app.util.AppUtils.profileCity);
        params.put("address", activity.address);
        params.put("pincode", app.util.AppUtils.profileZip);
        params.put("pancardphoto", activity.pancardPath);
        params.put("addharfront", activity.aadharFrontPath);
        params.put("aadharnumber", activity.aadharNumber);
        params.put("pancard", activity.panNumber);
        params.put("state", app.util.AppUtils.profileState);
        params.put("AgentCompany", activity.shopName);
        params.put("passbokphoto", activity.passbookPath);
        params.put("beni_name", activity.beneficiaryName);
        params.put("beni_acc", activity.beneficiaryAccount);
        params.put("bank_name", activity.selectedBank);
        params.put("ifsc", activity.selectedIfsc);
        params.put("aadharbackimage", activity.aadharBackPath);
        return params;
    }
}
