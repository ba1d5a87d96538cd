package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.State;

@RunWith(RobolectricTestRunner.class)
public class DthRechargeFragmentTest extends RechargeBillTestCase {

    @Test
    public void showsTheSubscriberOfTheCardRechargesItAndTheDthHistoryListsIt() {
        Activity home = loginWithSixDigitTpin();
        openTile(home, "Recharge", "DTH");
        DthRechargeFragment dth = (DthRechargeFragment) shown((FragmentActivity) home, R.id.uiContainer);
        View screen = dth.requireView();
        choose((Spinner) view(screen, R.id.sp_select_provider_dth), "Tata Sky DTH");
        type(screen, R.id.edt_card_number, "1023456789");
        click(screen, R.id.btn_dth_cust_info);
        String info = waitForDialog("Value Pack");
        assertTrue(info, info.contains("Tata Sky Value Pack"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("dthcustmoreinfo.aspx?tel=1023456789&operator=TataSky")));
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("dthoprator.aspx?MobileNo=" + RETAILER + "&type=DTH"));
        latestDialog().dismiss();

        type(screen, R.id.edt_amount, "350");
        click(screen, R.id.btn_pay);
        confirm();
        payWithTpin(dth.pinDialog, SIX_DIGIT_TPIN, R.id.t_pin_view_recharge_t_pin, R.id.btn_verify_t_pin_recharge_t_pin);
        confirm();
        String done = waitForDialog("Success");
        State.Txn t = lastTxn();
        assertEquals("DTH", t.type);
        assertTrue(done.contains("Txn ID " + t.id));
        assertEquals("1023456789", t.fields.get("Card_No"));
        assertEquals("Tata Sky DTH", t.fields.get("Operator"));
        assertEquals(new BigDecimal("4650.00"), wallet());
        // the T-PIN goes in the form body, not the address that server and proxy logs keep
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("recharge.aspx?memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("recharge.aspx") && c.contains("tpass=")));
        latestDialog().dismiss();

        View report = dthHistory(home, "1023456789");
        List<String> rows = reportTexts(report);
        assertTrue(rows.toString(), rows.contains("Operator : Tata Sky DTH"));
        assertTrue(rows.contains("Transcation Id : " + t.id));
        settle();
        assertEquals(1, backend.calls.stream().filter(c -> c.startsWith("dthhistoryapi.aspx")).count());
    }

    @Test
    public void anUnknownCardAndAnEmptyAmountAreRefused() {
        Activity home = loginWithSixDigitTpin();
        openTile(home, "Recharge", "DTH");
        View screen = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        click(screen, R.id.btn_pay);
        assertTrue(waitForDialog("Error").contains("Select Provider"));
        latestDialog().dismiss();

        choose((Spinner) view(screen, R.id.sp_select_provider_dth), "Dish TV DTH");
        type(screen, R.id.edt_card_number, "12345");
        click(screen, R.id.btn_dth_cust_info);
        assertTrue(waitForDialog("Error").contains("Customer Not Found"));
        latestDialog().dismiss();

        click(screen, R.id.btn_pay);
        assertEquals("Please Enter Amount", String.valueOf(((TextInputLayout) view(screen, R.id.til_amount)).getError()));
        assertTrue(txns("DTH").isEmpty());
    }

    @Test
    public void theSuccessShareOfTheDthHistoryCountsTheFailedRecharges() {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Card_No", "1023456789");
        backend.state.debit(retailer(), "DTH", new BigDecimal("350.00"), fields);
        backend.state.record(retailer(), "DTH", new BigDecimal("200.00"), "Failed", fields);
        View report = dthHistory(loginWithSixDigitTpin(), "1023456789");
        assertEquals(50, ((android.widget.ProgressBar) view(report, R.id.pb_success)).getProgress());
    }

    /** Opens Reports -> "DTH History" and waits for the row of this card; returns the report. */
    private View dthHistory(Activity home, String card) {
        HistoryActivity hub = openReport(home, "DTH History");
        assertTrue(shown(hub, R.id.fram_layout) instanceof DatePickerHost);
        View report = shown(hub, R.id.fram_layout).requireView();
        waitFor("the recharge in the history", () -> reportTexts(report).contains("Card No. : " + card));
        return report;
    }
}
