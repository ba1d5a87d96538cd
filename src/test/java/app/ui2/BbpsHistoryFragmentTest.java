package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** BBPS History: the report of the bills of every biller type that the member paid. */
@RunWith(RobolectricTestRunner.class)
public class BbpsHistoryFragmentTest extends BillTestBase {

    @Test
    public void listsABillPaidOnAnyBbpsScreen() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Hospital", "hospital", "Hospital", "AIIMS Delhi", "AIIMS-55123", "9811122233");

        View report = report(home, "BBPS History");
        waitForRow(report, "Txn Id : " + paid.id);
        assertTrue(texts(report).contains("Type : Hospital"));
        assertTrue(texts(report).contains("AIIMS-55123"));
        assertTrue(texts(report).contains("Customer Name : " + paid.fields.get("Coustomer_Name")));
        assertTrue(texts(report).contains("\u20B9 " + paid.amount.toPlainString() + " /-"));
        settle();
        assertEquals("report requests", 1, calls("bbpsapihistory.aspx"));
    }
}
