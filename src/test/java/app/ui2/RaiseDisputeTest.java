package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.HistoryActivity;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.State;

/**
 * A dispute raised from a report row (here the LIC Report's row, DisputeRaiseDisputeClickListener): raisedisputeapi.aspx records
 * it on that transaction, the row then shows Disputed, and the remark and the attachment reach the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RaiseDisputeTest extends CitizenAccountTestBase {

    private State.Txn licPayment(String policy, String amount) {
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("Biller_Name", "Life Insurance Corporation");
        fields.put("Coustomer_Name", "Ravi Kumar");
        fields.put("Field1_Name", "Policy Number");
        fields.put("Field1_Value", policy);
        return backend.state.debit(backend.state.byMobile(RETAILER), "LIC", new BigDecimal(amount), fields);
    }

    private static View row(View report, String policy) {
        View[] found = new View[1];
        waitFor("the row of " + policy, () -> {
            expandLists(report);
            androidx.recyclerview.widget.RecyclerView list = report.findViewById(R.id.recyclerView_lic_history);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(policy))) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void theDisputedPaymentShowsDisputedAndTheOtherDoesNot() {
        State.Txn disputed = licPayment("512345678", "1250.00");
        State.Txn other = licPayment("598765432", "800.00");
        MainActivity home = (MainActivity) loginRetailer();
        HistoryActivity hub = openReport(home, "LIC Report");
        DisputeFragment report = screen(hub, R.id.fram_layout, DisputeFragment.class);
        View row = row(report.requireView(), "512345678");
        click(row, R.id.btn_dispute_lic_ad);
        type(report.sheetView, R.id.edt_narration_dispute, "Premium debited twice");
        click(report.sheetView, R.id.btn_browser_attachment_dispute);
        chooseItem(0);
        answerWithPhoto(hub, "receipt");
        click(report.sheetView, R.id.btn_submit_dispute_dispute);
        yes();
        dialogShowing("Dispute raised successfully");
        assertEquals("1", disputed.dispute);
        assertEquals("Premium debited twice", disputed.fields.get("Dispute_Remark"));
        assertEquals("", other.dispute);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("raisedisputeapi.aspx")));
        waitFor("the disputed row", () -> view(row(screen(hub, R.id.fram_layout, DisputeFragment.class).requireView(), "512345678"),
                R.id.btn_disputed_lic_ad).isShown());
        assertTrue(view(row(screen(hub, R.id.fram_layout, DisputeFragment.class).requireView(), "598765432"),
                R.id.btn_dispute_lic_ad).isShown());
    }
}
