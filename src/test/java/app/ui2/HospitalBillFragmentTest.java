package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.HospitalHistoryAdapter;
import backend.State;

/** Hospital bill: the Hospital tile fetches and pays a patient's bill; the Hospital Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class HospitalBillFragmentTest extends BillTestBase {

    @Test
    public void HospitalBillFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Hospital", "hospital", "Hospital", "AIIMS Delhi", "AIIMS-55123", "9811122233");
        waitForDialog("Bill paid successfully");

        View report = reportShows(home, "Hospital Report", paid);
        assertTrue(texts(report).contains("Patient ID : AIIMS-55123"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("lpghistory.aspx?Memberid=") && c.endsWith("&Type=Hospital"))
                && backend.calls.stream().noneMatch(c -> c.startsWith("lpghistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }

    /** A paid hospital bill as lpgbillpay.aspx records it; the mobile number (the second field) may be left out. */
    private State.Txn hospitalBill(String patientId, String mobile) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("Biller_ID", "AIIM00000DEL01");
        f.put("Biller_Name", "AIIMS Delhi");
        f.put("Coustomer_Name", "Ravi Kumar");
        f.put("Field1_Name", "Patient ID");
        f.put("Field1_Value", patientId);
        f.put("Field2_Name", "Mobile Number");
        f.put("Field2_Value", mobile);
        return backend.state.record(retailer(), "Hospital", new BigDecimal("450.00"), "Success", f);
    }

    @Test
    public void aRowReboundToABillWithoutAMobileNumberDoesNotShowTheOtherBillsNumber() {
        Activity home = loginRetailer();
        State.Txn withMobile = hospitalBill("AIIMS-55123", "9811122233");
        State.Txn withoutMobile = hospitalBill("AIIMS-55124", "");

        View report = report(home, "Hospital Report");
        waitForRow(report, "Transcation ID : " + withoutMobile.id);
        assertTrue(texts(report).contains("Mobile Number : 9811122233"));

        // the row of the bill with a mobile number, recycled for the bill without one
        RecyclerView rows = (RecyclerView) view(report, R.id.recyclerView_hospital_history);
        HospitalHistoryAdapter.HistoryViewHolder row = null;
        int other = -1;
        for (int i = 0; i < rows.getChildCount(); i++) {
            HospitalHistoryAdapter.HistoryViewHolder h = (HospitalHistoryAdapter.HistoryViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
            if (texts(h.itemView).contains("Transcation ID : " + withMobile.id)) {
                row = h;
            } else if (texts(h.itemView).contains("Transcation ID : " + withoutMobile.id)) {
                other = h.getAdapterPosition();
            }
        }
        ((HospitalHistoryAdapter) rows.getAdapter()).bindViewHolder(row, other);
        assertTrue(texts(row.itemView).contains("Patient ID : AIIMS-55124"));
        assertEquals(View.GONE, row.field2Text.getVisibility());
    }
}
