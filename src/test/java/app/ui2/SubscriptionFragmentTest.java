package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.State;

/** Subscription: the Subscription tile fetches and pays a subscription; the Subscription Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionFragmentTest extends BillTestBase {

    @Test
    public void paysASubscriptionWhichTheSubscriptionReportThenLists() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Subscription", "subscription", "Subscription", "Netflix Subscription",
                "9811122233");
        waitFor("the payment's message", () -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .equals("Bill paid successfully. Txn ID " + paid.id));
        // the biller list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Subscription"));

        View report = reportShows(home, "Subscription Report", paid);
        assertTrue(texts(report).contains("Registered Mobile Number : 9811122233"));
    }
}
