package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;
import com.renrilio.renrilio.activity.MainDistributerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The session that the login leaves in AppUtils (member id, T-PIN, password, role), which every later request
 * carries, and the wallet / KYC state that AppUtils fetches with it when a home opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends AppTestCase {

    private boolean called(String prefix, String... parts) {
        synchronized (backend.calls) {
            for (String call : backend.calls) {
                if (call.startsWith(prefix)) {
                    boolean all = true;
                    for (String part : parts) {
                        all &= call.contains(part);
                    }
                    if (all) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void retailerLoginWithATrimmedNumberFillsTheSessionThatTheHomeRequestsCarry() {
        Activity home = login(" " + RETAILER + " ", RETAILER_PASSWORD, RETAILER_TPIN, RETAILER_OTP);
        assertTrue(home instanceof MainActivity);
        assertTrue(backend.calls.toString(), called("mobileverifyapi.aspx?", "mobileno=" + RETAILER + "&"));

        assertEquals("RT1001", AppUtils.memberId);
        assertEquals(RETAILER, AppUtils.mobileNumber);
        assertEquals(RETAILER_TPIN, AppUtils.transactionPassword);
        assertEquals(RETAILER_PASSWORD, AppUtils.cPassword);
        assertEquals("Retailer", AppUtils.userRole);
        assertEquals("Ravi Kumar", AppUtils.memberName);

        // the home asks for the wallet and the KYC state with that session, and AppUtils keeps the answers
        String session = "memberid=RT1001&tpass=" + RETAILER_TPIN + "&cpass=" + RETAILER_PASSWORD;
        waitFor("the wallet and KYC state", () -> called("walletamount.aspx?", session)
                && called("checkkycapi.aspx?", "memberid=RT1001")
                && "5000.00".equals(AppUtils.walletAmount) && "Approved".equals(AppUtils.kycStatus));
        assertEquals("Ravi Kumar", AppUtils.customerName);

        openDrawerItem(home, "Wallet");
        waitFor("the wallet screen", () -> texts(shown((MainActivity) home, R.id.uiContainer).requireView())
                .contains("\u20b9 5000.00"));
    }

    @Test
    public void distributorLoginShowsTheWalletAndTokensOfItsOwnSession() {
        backend.state.byMobile(DISTRIBUTOR).extra.put("tokens", "7");
        Activity home = loginDistributor();
        assertTrue(home instanceof MainDistributerActivity);
        assertEquals("DT2001", AppUtils.memberId);
        assertEquals("Distributor", AppUtils.userRole);
        assertEquals(DISTRIBUTOR_TPIN, AppUtils.transactionPassword);

        waitFor("the wallet and tokens", () -> text(home, R.id.txt_wallet_balance_distributer).equals("\u20b9 25000.00")
                && text(home, R.id.txt_tottal_token_distributer).equals("Token : 7"));
        assertTrue(called("walletamount.aspx?", "memberid=DT2001&tpass=" + DISTRIBUTOR_TPIN + "&cpass=" + DISTRIBUTOR_PASSWORD));
        assertEquals("25000.00", AppUtils.walletAmount);
    }
}
