package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import backend.State;

/** Traffic e-challan: search by vehicle number, pay the challans found, then the Challan Report lists the payment. */
@RunWith(RobolectricTestRunner.class)
public class ChallanFragmentTest extends BillTestBase {

    @Test
    public void searchesAVehicleAndPaysItsChallansWhichTheReportThenLists() {
        MainActivity home = (MainActivity) loginRetailer();
        searchVehicle(home);
        View list = shown(home, R.id.uiContainer).requireView();
        settle();
        expandLists(list);
        // the stand-in computed the vehicle's pending challans; the button sums their penalties
        String pay = text(list, R.id.btn_pay_challan);
        assertTrue(pay, pay.matches("Pay \\(\u20B9 [1-9][0-9]*\\)"));
        BigDecimal total = new BigDecimal(pay.replaceAll("[^0-9]", ""));
        assertTrue(String.join("|", texts(list)).contains("Challan Number : CH"));

        click(list, R.id.btn_pay_challan);
        yes();
        waitForDialog("Challan paid successfully");
        assertEquals(new BigDecimal("5000.00").subtract(total), wallet());

        View report = report(home, "Challan Report");
        State.Txn paid = txns("Echallan").get(0);
        waitForRow(report, "Reference ID : " + paid.id);
        assertTrue(texts(report).contains("Vehicle No : UP32AB1234"));
        settle();
        assertEquals("report requests", 1, calls("echallanreport.aspx"));
    }

    @Test
    public void searchesByChallanNumberAndByDlNumberChosenWithTheirRadioButtons() {
        MainActivity home = (MainActivity) loginRetailer();
        View screen = openOther(home, "Challan").requireView();
        assertTrue(!view(screen, R.id.edt_challan_number_challan).isShown());
        click(screen, R.id.rb_challan_number);
        assertTrue(view(screen, R.id.edt_challan_number_challan).isShown());
        type(screen, R.id.edt_challan_number_challan, "CH12345");
        click(screen, R.id.btn_get_detail_challan_number_challan);
        yes();
        waitFor("the challan list", () -> shown(home, R.id.uiContainer) instanceof ChallanListFragment);
        assertTrue(lastSearch().contains("&type=1&parm1=CH12345&"));
        assertTrue(String.join("|", texts(shown(home, R.id.uiContainer).requireView())).contains("Challan Number : CH12345"));

        home.onBackPressed();
        settle();
        View again = shown(home, R.id.uiContainer).requireView();
        click(again, R.id.rb_dl_number);
        assertTrue(view(again, R.id.edt_dl_number_challan).isShown());
        type(again, R.id.edt_dl_number_challan, "UP3220190012345");
        click(again, R.id.btn_get_detail_dl_number_challan);
        yes();
        waitFor("the challan list", () -> shown(home, R.id.uiContainer) instanceof ChallanListFragment);
        assertTrue(lastSearch().contains("&type=3&parm1=UP3220190012345&"));
        assertTrue(String.join("|", texts(shown(home, R.id.uiContainer).requireView())).contains("Challan Number : CH"));
    }

    @Test
    public void theChallanListShownAgainAfterAnotherScreenStillPaysTheirTotal() {
        MainActivity home = (MainActivity) loginRetailer();
        searchVehicle(home);
        String pay = text(shown(home, R.id.uiContainer).requireView(), R.id.btn_pay_challan);

        // another screen of the drawer, then back to the list
        openDrawerItem(home, "Change Password");
        home.onBackPressed();
        settle();
        View list = shown(home, R.id.uiContainer).requireView();
        assertEquals(pay, text(list, R.id.btn_pay_challan));
        click(list, R.id.btn_pay_challan);
        yes();
        waitForDialog("Challan paid successfully");
    }

    /** Searches the challans of vehicle UP32AB1234 and waits for their list. */
    private void searchVehicle(MainActivity home) {
        View screen = openOther(home, "Challan").requireView();
        type(screen, R.id.edt_vehicle_number_challan, "UP32AB1234");
        type(screen, R.id.edt_chassis_number_challan, "MA3FJEB1S00123456");
        click(screen, R.id.btn_get_detail_vehicle_number_challan);
        yes();
        waitFor("the challan list", () -> shown(home, R.id.uiContainer) instanceof ChallanListFragment);
    }

    private String lastSearch() {
        return backend.calls.stream().filter(c -> c.startsWith("echallandetails.aspx")).reduce((a, b) -> b).orElse("");
    }

    @Test
    public void refusesMissingNumbersAVehicleWithoutChallansAndAShortBalance() {
        MainActivity home = (MainActivity) loginRetailer();
        View screen = openOther(home, "Challan").requireView();
        click(screen, R.id.btn_get_detail_vehicle_number_challan);
        assertEquals("Enter Vehicle Number",
                String.valueOf(((TextInputLayout) view(screen, R.id.til_vehicle_number_challan)).getError()));
        type(screen, R.id.edt_vehicle_number_challan, "UP32AB1230");
        click(screen, R.id.btn_get_detail_vehicle_number_challan);
        waitForBanner(home, "Enter Chassis Number OR Engine Number");
        settle();
        assertEquals(0, calls("echallandetails.aspx"));

        // the stand-in finds no pending challan for this vehicle
        type(screen, R.id.edt_engine_number_challan, "K12MN1234567");
        click(screen, R.id.btn_get_detail_vehicle_number_challan);
        yes();
        waitForDialog("No pending challan found for UP32AB1230");

        // challans found, but the wallet can't pay them: nothing is debited, they stay pending
        retailer().wallet = new BigDecimal("50.00");
        type(screen, R.id.edt_vehicle_number_challan, "DL8CAF5031");
        type(screen, R.id.edt_engine_number_challan, "K12MN1234567");
        click(screen, R.id.btn_get_detail_vehicle_number_challan);
        yes();
        waitFor("the challan list", () -> shown(home, R.id.uiContainer) instanceof ChallanListFragment);
        click(shown(home, R.id.uiContainer).requireView(), R.id.btn_pay_challan);
        yes();
        waitForDialog("Insufficient Balance");
        assertTrue(txns("Echallan").isEmpty());
        assertEquals(new BigDecimal("50.00"), wallet());
    }
}
