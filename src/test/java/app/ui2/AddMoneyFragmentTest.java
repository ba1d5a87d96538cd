package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.payumoney.sdkui.ui.activities.PayUmoneyActivity;
import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.PaymentHostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import app.util.AppUtils;

/**
 * Add money (distributor): by Razorpay and PayUmoney, whose gateways answer unpaid; by UPI to the admin's UPI id.
 * No UPI app is installed; a UPI app's "success" answer (the test's own call) is checked with the gateway, which has
 * received nothing: no credit, a pending request that the add money report lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyFragmentTest extends PaymentTestCase {

    /** The distributor home's shortcut "Add Money". */
    private AddMoneyFragment openAddMoney(Activity home) {
        View root = home.getWindow().getDecorView();
        waitFor("the shortcut", () -> {
            expandLists(root);
            return texts(root).contains("Add Money");
        });
        clickItem(root, "Add Money");
        waitFor("the add money screen", () -> distributorScreen(home, "Add Money") != null
                && distributorScreen(home, "Add Money").isResumed());
        return (AddMoneyFragment) distributorScreen(home, "Add Money");
    }

    @Test
    public void addMoneyByUpiIsNotCreditedWhileTheGatewayHasNoPaymentAndTheReportListsItPending() {
        Activity home = loginDistributor();
        View root = home.getWindow().getDecorView();
        AddMoneyFragment add = openAddMoney(home);
        View screen = add.requireView();
        select(screen, R.id.sp_payment_mode_add_money, "UPI");
        waitFor("the admin's UPI id", () -> add.upiId.equals("renrilio.admin@icici"));
        click(screen, R.id.btn_submit_upi_add_money);
        assertEquals("Please Enter Valid Amount", ((com.google.android.material.textfield.TextInputLayout)
                view(screen, R.id.til_amount_upi_add_money)).getError().toString());
        type(screen, R.id.edt_amountupi_add_money, "1000");
        click(screen, R.id.btn_submit_upi_add_money);
        settle();
        assertTrue(add.transactionRef.length() > 0);                 // no UPI app answers here: nothing paid

        add.onActivityResult(0, Activity.RESULT_OK, new Intent().putExtra("response",
                "txnId=UPI1&responseCode=00&Status=SUCCESS&txnRef=" + add.transactionRef + "&ApprovalRefNo=AR778899"));
        dialogWith("not received from the gateway");
        assertEquals(new BigDecimal("25000.00"), distributor().wallet);

        press("OK");
        home.onBackPressed();
        settle();
        waitShows(root, "Add Money Report");
        clickItem(root, "Add Money Report");
        waitFor("the add money report", () -> distributorScreen(home, "Add Money Report") != null);
        Fragment report = distributorScreen(home, "Add Money Report");
        waitFor("the report's view", () -> report.getView() != null);
        waitShows(report.requireView(), "payment not received, pending");
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("addmoneyreport.aspx?MobileNo="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("addmoneyreport.aspx") && c.contains("pass=")));   // the passwords go in the form body
    }

    @Test
    public void razorPayAndPayUMoneyReachTheirGatewaysWhichAnswerUnpaidAndNothingIsCredited() {
        Activity home = loginDistributor();
        View screen = payByRazorPay(home, "500");
        assertTrue(backend.calls.contains("razorpayorder?amount=50000.0"));

        select(screen, R.id.sp_payment_mode_add_money, "PayU Money");
        waitFor("the PayU keys", () -> AppUtils.merchantKey.equals("payu_test_merchant"));
        click(screen, R.id.btn_add_money);
        PayUmoneyActivity payu = answer(home, startedForResult(home, PayUmoneyActivity.class), PayUmoneyActivity.class);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payu).getResultCode());
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());

        assertEquals(new BigDecimal("25000.00"), distributor().wallet);
        assertFalse(backend.calls.stream().anyMatch(c -> c.startsWith("card.aspx")));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("paymentkey.aspx?memberid=") && c.endsWith("&type=PayU%20Money"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("paymentkey.aspx") && c.contains("tpass=")));   // it goes in the form body
    }

    @Test
    public void aRazorPayPaymentTheGatewayReceivedIsRecordedInRupeesAndTheHomeShowsAgain() {
        Activity home = loginDistributor();
        payByRazorPay(home, "735");

        // the test's own call: the gateway received Rs 735 under this payment id and tells the app so
        distributor().extra.put("gateway:pay_T735", "735");
        ((PaymentHostActivity) home).onPaymentSuccess("pay_T735");
        dialogWith("added to your wallet");
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("card.aspx") && c.contains("axza=735&")));
        assertEquals(new BigDecimal("25735.00"), distributor().wallet);
        press("OK");
        assertEquals(null, distributorScreen(home, "Add Money"));
        assertEquals(AppUtils.appName, text(home, R.id.txt_app_name_distributer));
    }

    @Test
    public void aQuickAmountButtonAddsToTheTypedAmountThatIsThenOrdered() {
        Activity home = loginDistributor();
        View screen = openAddMoney(home).requireView();
        select(screen, R.id.sp_payment_mode_add_money, "Razor Pay");
        waitFor("the Razorpay key", () -> AppUtils.paymentKey.equals("rzp_test_key"));
        type(screen, R.id.edt_amount, "300");
        click(screen, R.id.btn_add_50);
        assertEquals("350", text(screen, R.id.edt_amount));
        click(screen, R.id.btn_add_money);
        waitFor("the order", () -> backend.calls.contains("razorpayorder?amount=35000.0"));
    }

    /** Opens Add Money, pays the amount by Razor Pay and waits for the checkout's (unpaid) answer; the screen's view. */
    private View payByRazorPay(Activity home, String amount) {
        View screen = openAddMoney(home).requireView();
        select(screen, R.id.sp_payment_mode_add_money, "Razor Pay");
        waitFor("the Razorpay key", () -> AppUtils.paymentKey.equals("rzp_test_key"));
        type(screen, R.id.edt_amount, amount);
        click(screen, R.id.btn_add_money);
        waitFor("the checkout's answer", () -> "Payment failed".equals(ShadowToast.getTextOfLatestToast()));
        return screen;
    }
}
