package app.aeps.handlers;

import com.renrilio.renrilio.activity.LoanCashPoint_Activity;

import java.util.HashMap;
import java.util.Map;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * Request for Loan CashPoint that supplies its POST params, with spaces replaced by %20.
 */
public class LoanCashPointRequest extends StringRequest {

    public final LoanCashPoint_Activity activity;

    /**
     * Listeners are passed to the superclass. The activity supplies the form values read in l().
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
        // Only spaces are replaced; every other character is sent as is. For example, "Ram Kumar"
        // becomes "Ram%20Kumar".
        HashMap<String, String> params = new HashMap<>();
        // Each replaceAll call throws NullPointerException if its source string is null.
        params.put("firstname", app.util.AppUtils.profileName.replaceAll(" ", "%20"));
        // Mobile, member id, pincode, state and the photo paths are sent without space
        // replacement.
        params.put("mobileno", app.util.AppUtils.profileMobile);
        params.put("memberid", app.util.AppUtils.memberId);
        params.put("city", app.util.AppUtils.profileCity.replaceAll(" ", "%20"));
        params.put("address", activity.address.replaceAll(" ", "%20"));
        params.put("pincode", app.util.AppUtils.profileZip);
        params.put("pancardphoto", activity.pancardPath);
        params.put("addharfront", activity.aadharFrontPath);
        params.put("aadharnumber", activity.aadharNumber.replaceAll(" ", "%20"));
        params.put("pancard", activity.panNumber.replaceAll(" ", "%20"));
        params.put("state", app.util.AppUtils.profileState);
        params.put("AgentCompany", activity.shopName.replaceAll(" ", "%20"));
        params.put("passbokphoto", activity.passbookPath);
        params.put("beni_name", activity.beneficiaryName.replaceAll(" ", "%20"));
        params.put("beni_acc", activity.beneficiaryAccount.replaceAll(" ", "%20"));
        params.put("bank_name", activity.selectedBank.replaceAll(" ", "%20"));
        params.put("ifsc", activity.selectedIfsc.replaceAll(" ", "%20"));
        params.put("aadharbackimage", activity.aadharBackPath);
        return params;
    }
}
