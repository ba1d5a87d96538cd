package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.renrilio.renrilio.PaymentTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

/** Fund request to the distributor (bank deposit slip) and the fund request report. */
@RunWith(RobolectricTestRunner.class)
public class DistributorFundRequestFragmentTest extends PaymentTestCase {

    @Test
    public void aFundRequestIsRecordedPendingAndListedInTheFundRequestReport() {
        Activity home = loginRetailer();
        openDrawerItem(home, "Fund Request");
        waitFor("the fund request screen", () -> screen(home) instanceof DistributorFundRequestFragment);
        View form = screen(home).requireView();
        select(form, R.id.sp_from_bank_name_fund_request, "State Bank of India");
        select(form, R.id.sp_to_bank_name_fund_request, "HDFC Bank - Renrilio Current A/C 50200012345678");
        select(form, R.id.sp_payment_mode_fund_request, "IMPS");
        type(form, R.id.edt_transcation_number_fund_request, "IMPS778899");
        type(form, R.id.edt_amount_fund_request, "2500");
        click(form, R.id.btn_submit_fund_request);
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("fundrequest.aspx")));   // no date yet
        type(form, R.id.edt_date_fund_request, "14/12/2026");
        type(form, R.id.edt_remark_fund_request, "Cash deposited");
        click(form, R.id.btn_submit_fund_request);
        press("Yes");
        dialogWith("Fund Request of \u20b9 2500.00 Submitted Successfully");
        press("OK");
        State.Txn request = backend.state.transactions.get(backend.state.transactions.size() - 1);
        assertEquals("Pending", request.status);
        assertEquals("IMPS778899", request.fields.get("Check_OR_Ddnumber"));
        assertEquals(new BigDecimal("5000.00"), retailer().wallet);           // nothing credited before approval

        com.renrilio.renrilio.activity.HistoryActivity hub = openReport(home, "Fund Request Report");
        waitFor("the report", () -> report(hub) instanceof DateFragment);
        View list = report(hub).requireView();
        waitShows(list, "Txn Number : IMPS778899");
        assertTrue(texts(list).contains("Status : Pending"));
    }
}
