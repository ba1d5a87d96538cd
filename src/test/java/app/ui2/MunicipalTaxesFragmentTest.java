package app.ui2;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.State;

/** Municipal tax: the Municipal Taxes tile fetches and pays a property tax; the Municipal Taxes Report lists it. */
@RunWith(RobolectricTestRunner.class)
public class MunicipalTaxesFragmentTest extends BillTestBase {

    @Test
    public void MunicipalTaxesFragmentTest0() {
        Activity home = loginRetailer();
        State.Txn paid = payBill(home, "Municipal Taxes", "municipal_taxes", "Municipal Taxes", "Municipal Corporation of Delhi Property Tax", "MCD-778812");
        waitForDialog("Bill paid successfully");
        // the provider list went with the T-PIN in a form body: the address holds no Tpass
        assertTrue(backend.calls.toString(), backend.calls.contains("lpgprovider.aspx?MobileNo=" + RETAILER + "&Type=Municipal%20Taxes"));

        View report = reportShows(home, "Municipal Taxes Report", paid);
        assertTrue(texts(report).contains("Property ID : MCD-778812"));
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("lpghistory.aspx?Memberid="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("lpghistory.aspx") && c.contains("tpass=")));   // it goes in the form body
    }
}
