package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.BrowsePlanActivity;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class MobileRechargeFragmentTest extends RechargeBillTestCase {

    /** Opens Recharge and enters the number; the stand-in names its operator and circle. */
    private View enterNumber(Activity home, String number) {
        openTile(home, "Recharge", "Recharge");
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        type(screen, R.id.numberField, number);
        return screen;
    }

    private void pay(Activity home, String amount, String tpin) {
        tapPay(home, amount);
        confirm();
        payWithTpin(sheet(home), tpin);
    }

    private void tapPay(Activity home, String amount) {
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        // the pay button takes one tap a second
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        type(screen, R.id.amountField, amount);
        click(screen, R.id.button1);
    }

    private static void payWithTpin(android.app.Dialog sheet, String tpin) {
        payWithTpin(sheet, tpin, R.id.t_pin_view_recharge_t_pin, R.id.btn_verify_t_pin_recharge_t_pin);
    }

    private static android.app.Dialog sheet(Activity home) {
        return ((MobileRechargeFragment) shown((FragmentActivity) home, R.id.uiContainer)).bottomSheetDialog;
    }

    @Test
    public void rechargesThePrepaidNumberWithItsOperatorAndCircleAndTheRechargeHistoryListsIt() {
        Activity home = loginWithSixDigitTpin();
        View screen = enterNumber(home, "9812345670");
        // 9812... is an Airtel number of the Kolkata circle (the stand-in's numbering)
        waitFor("the operator", () -> text(screen, R.id.selectOperator).equals("Airtel"));
        assertEquals("Kolkata", text(screen, R.id.selectCircle));
        pay(home, "199", SIX_DIGIT_TPIN);
        confirm();
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("Recharge", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertEquals("9812345670", t.fields.get("Mobile_No"));
        assertEquals("Airtel", t.fields.get("Operator"));
        assertEquals("Kolkata", t.fields.get("Circle"));
        assertEquals(new BigDecimal("4801.00"), wallet());
        latestDialog().dismiss();

        HistoryActivity hub = openReport(home, "Recharge History");
        assertTrue(shown(hub, R.id.fram_layout) instanceof HistoryFragment);
        View report = shown(hub, R.id.fram_layout).requireView();
        waitFor("the recharge in the history", () -> reportTexts(report).contains("9812345670"));
        List<String> rows = reportTexts(report);
        assertTrue(rows.toString(), rows.contains("Operator : Airtel"));
        assertTrue(rows.contains("Transcation Id : " + t.id));
        assertTrue(rows.contains("Operator Type : Prepaid"));
    }

    @Test
    public void theTopupPlansOfTheNumberAreAskedWithoutTheTransactionPasswordInTheAddress() {
        Activity home = loginWithSixDigitTpin();
        View screen = enterNumber(home, "9812345670");
        waitFor("the operator", () -> text(screen, R.id.selectOperator).equals("Airtel"));
        click(screen, R.id.planText);
        BrowsePlanActivity plans = nextActivity(home, BrowsePlanActivity.class);
        // the Popular and Special Recharge tabs ask first; the Topup tab asks when its neighbour shows
        waitFor("the first two tabs' plans", () -> backend.calls.stream().filter(c -> c.startsWith("browseplan.aspx")).count() == 2);
        settle();
        int before = backend.calls.size();
        plans.viewPager.setCurrentItem(1, false);
        BrowsePlanTopupFragment topup = (BrowsePlanTopupFragment) plans.pagerAdapter.fragments.get(2);
        waitFor("the topup plans", () -> topup.plans != null && topup.plans.size() == 3);
        List<String> asked = backend.calls.stream().skip(before)
                .filter(c -> c.startsWith("browseplan.aspx")).collect(Collectors.toList());
        assertEquals(asked.toString(), 1, asked.size());
        assertTrue(asked.get(0), asked.get(0).contains("CircleId=12&OperatorCode=SOFTAIRTEL") && !asked.get(0).contains("Tpass="));
    }

    @Test
    public void aPostpaidNumberGetsItsBillAmountFromTheOperator() {
        Activity home = loginWithSixDigitTpin();
        openTile(home, "Recharge", "Recharge");
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        click(screen, R.id.post);
        type(screen, R.id.numberField, "9812345671");
        waitFor("the bill amount", () -> !text(screen, R.id.amountField).isEmpty());
        assertEquals("Airtel Postpaid", text(screen, R.id.selectOperator));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("pospaidbillcheckapi.aspx?opcode=29&mobileno=9812345671")));
        assertTrue(Integer.parseInt(text(screen, R.id.amountField)) >= 199);
    }

    @Test
    public void anEmptyNumberAShortOrWrongTpinAndAShortBalanceAreRefused() {
        Activity home = loginWithSixDigitTpin();
        openTile(home, "Recharge", "Recharge");
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        type(screen, R.id.amountField, "199");
        click(screen, R.id.button1);
        assertEquals("Invalid Number", String.valueOf(((TextInputLayout) view(screen, R.id.numberLayout)).getError()));

        type(screen, R.id.numberField, "9812345670");
        waitFor("the operator", () -> text(screen, R.id.selectOperator).equals("Airtel"));
        pay(home, "199", "1357");
        assertTrue(waitForDialog("Please Enter 6-Digit T-PIN").length() > 0);
        latestDialog().dismiss();

        payWithTpin(sheet(home), "135791");
        confirm();
        assertTrue(waitForDialog("Error").contains("Invalid T-PIN"));
        latestDialog().dismiss();

        retailer().wallet = new BigDecimal("50.00");
        pay(home, "199", SIX_DIGIT_TPIN);
        confirm();
        assertTrue(waitForDialog("Error").contains("Insufficient Balance"));
        assertTrue(txns("Recharge").isEmpty());
        assertEquals(new BigDecimal("50.00"), wallet());
    }

    @Test
    public void aNumberShortenedAfterTheLookupIsNotRechargedAsTheLookedUpNumber() {
        Activity home = loginWithSixDigitTpin();
        View screen = enterNumber(home, "9812345670");
        waitFor("the operator", () -> text(screen, R.id.selectOperator).equals("Airtel"));
        type(screen, R.id.numberField, "981234567");
        tapPay(home, "199");
        assertEquals("Invalid Number", String.valueOf(((TextInputLayout) view(screen, R.id.numberLayout)).getError()));
        assertTrue(txns("Recharge").isEmpty());
    }
}
