package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The retailer home: dashboard cards, the service tabs and their tiles, the drawer, logout and the rating prompt. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

    @Test
    public void theDashboardShowsTheNewsTheBalanceTheUpiIdAndTheVirtualAccountTheServerHolds() {
        MainActivity home = (MainActivity) loginRetailer();
        waitFor("the news ticker", () -> text(home, R.id.txt_news_service).startsWith("Welcome to Renrilio"));
        assertEquals(View.VISIBLE, view(home, R.id.news_view_service).getVisibility());

        click(home, R.id.txt_view_balance_service);
        waitFor("the balance", () -> text(home, R.id.txt_total_balance_service).equals("₹ 5000.00"));
        assertEquals("0", text(home, R.id.txt_transaction_count_service));

        // no UPI id yet: the app asks the server to create one with the member's mobile number
        click(home, R.id.txt_view_my_upi_id_detail);
        waitFor("the new UPI id", () -> dialogTexts().contains("Your UPI ID 9876543210@renrilio is created"));
        assertEquals("9876543210@renrilio", backend.state.byMobile(RETAILER).extra.get("vpa"));
        click(home, R.id.txt_view_my_upi_id_detail);
        waitFor("the UPI id card", () -> text(home, R.id.txt_upi_id_detail).equals("9876543210@renrilio"));
        assertEquals(View.VISIBLE, view(home, R.id.lay_show_my_upi_id_detail).getVisibility());

        click(home, R.id.txt_view_my_van_account_detail);
        waitFor("the virtual account card", () -> text(home, R.id.txt_account_number_my_van_account_detail).equals("RNRL9876543210"));
        assertEquals("RNRL0000001", text(home, R.id.txt_ifsc_my_van_account_detail));
        waitFor("its balance", () -> text(home, R.id.txt_wallaet_balance_my_van_account_detail).equals("₹ 5000.00"));
        String id = backend.state.byMobile(RETAILER).id;   // the passwords go in the form bodies
        assertTrue(backend.calls.toString(), backend.calls.containsAll(List.of("profile.aspx?ClientIDs=YOUR_CLIENT_ID&MemberId=" + id,
                "walletamount.aspx?memberid=" + id, "vpaidcreateapi.aspx?memberid=" + id + "&type=First&vpaid=",
                "vanaccountopenapi.aspx?memberid=" + id + "&type=First"))
                && backend.calls.stream().noneMatch(c -> c.matches("(vpaidcreateapi|vanaccountopenapi)\\.aspx.*pass=.*")));
    }

    @Test
    public void aVirtualAccountTheServerKeepsRefusingIsAskedForTwiceThenItsMessageShows() {
        MainActivity home = (MainActivity) loginRetailer();
        backend.state.byMobile(RETAILER).tpin = "999999";   // changed elsewhere: the server refuses the First and the Second ask
        click(home, R.id.txt_view_my_van_account_detail);
        waitFor("the server's message", () -> dialogTexts().contains("Invalid Session"));
        settle();
        assertEquals(backend.calls.toString(), 2, backend.calls.stream().filter(c -> c.startsWith("vanaccountopenapi.aspx")).count());
    }

    @Test
    public void eachTileOfTheRechargeAndOtherTabsOpensItsScreen() {
        MainActivity home = (MainActivity) loginRetailer();
        Map<String, String> recharge = new LinkedHashMap<>();
        recharge.put("Recharge", "MobileRechargeFragment");
        recharge.put("DTH", "DthRechargeFragment");
        recharge.put("Landline", "LandlineFragment");
        recharge.put("Electricity", "ElectricityFragment");
        recharge.put("Datacard", "DatacardForm");
        recharge.put("Loan", "LoanFragment");
        recharge.put("Water", "WaterBillFragment");
        recharge.put("Gas", "GasBillFragment");
        recharge.put("Broadband", "BroadbandBillFragment");
        recharge.put("Creditcard", "CreditCardFragment");
        recharge.put("Fastag Recharge", "FastagRechargeFragment");
        recharge.put("Hathway Cable TV", "HathwayCableFragment");
        Map<String, String> other = new LinkedHashMap<>();
        other.put("LPG Booking", "LpgBookingFragment");
        other.put("LIC", "BillPaymentFragment");
        other.put("Hotel Booking", "SelectCityFragment");
        other.put("Hospital", "HospitalBillFragment");
        other.put("Education Fees", "EducationFeesFragment");
        other.put("Housing Society", "HousingSocietyFragment");
        other.put("Municipal Taxes", "MunicipalTaxesFragment");
        other.put("Health Insurance", "HealthInsuranceFragment");
        other.put("Life Insurance", "LifeInsuranceFragment");
        other.put("Insurance", "InsuranceFragment");
        other.put("EMI Bill Pay", "EmiBillPayFragment");
        other.put("Pan Card (UTI)", "UtiPanCardFragment");
        other.put("Subscription", "SubscriptionFragment");
        other.put("Insurance Enrollment", "InsuranceEnrollmentFragment");
        other.put("Challan", "ChallanFragment");
        for (Map<String, String> tab : List.of(recharge, other)) {
            String tabName = tab == recharge ? "Recharge" : "Other";
            for (Map.Entry<String, String> tile : tab.entrySet()) {
                openTile(home, tabName, tile.getKey());
                Fragment screen = shown(home, R.id.uiContainer);
                assertEquals(tile.getKey(), tile.getValue(), screen.getClass().getSimpleName());
                home.onBackPressed();
                settle();
            }
        }
        openTile(home, "Other", "Movie Tickets");
        assertEquals(Movie_Select_LocationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTabTitlesTurnThePagerAndABankingTileNeedsApprovedKyc() {
        MainActivity home = (MainActivity) loginRetailer();
        ViewPager pager = (ViewPager) view(home, R.id.viewPager_services);
        click(home, R.id.txt_government_title_service);
        assertEquals(2, pager.getCurrentItem());
        click(home, R.id.txt_banking_title_service);
        assertEquals(1, pager.getCurrentItem());
        openTile(home, "Banking", "UPI Transfer");
        assertEquals("UpiTransferFragment", shown(home, R.id.uiContainer).getClass().getSimpleName());
        assertEquals("UPI Transfer", text(home, R.id.txt_title_main));
        home.onBackPressed();
        settle();

        backend.state.byMobile(RETAILER).extra.put("kyc", "Pending");
        long checks = backend.calls.stream().filter(c -> c.startsWith("checkkycapi.aspx")).count();
        openDrawerItem(home, "Home");
        waitFor("the KYC state", () -> backend.calls.stream().filter(c -> c.startsWith("checkkycapi.aspx")).count() > checks);
        settle();
        openTile(home, "Banking", "Wallet To Wallet");
        waitFor("the KYC refusal", () -> dialogTexts().contains("Pending KYC"));
        assertFalse(shown(home, R.id.uiContainer).getClass().getSimpleName().equals("WalletToWalletFragment"));
    }

    @Test
    public void eachDrawerItemOpensItsScreenWithItsTitle() {
        MainActivity home = (MainActivity) loginRetailer();
        Map<String, String> items = new LinkedHashMap<>();
        items.put("Profile", "ProfileFragment");
        items.put("Virtual Account", "VirtualAccountFragment");
        items.put("Print QR", "QrPrintFragment");
        items.put("Change Password", "ChangePasswordFragment");
        items.put("Change Transaction Password", "ChangeTpinFragment");
        items.put("Change Mobile Number", "ChangeMobileNumberFragment");
        items.put("Wallet", "WalletFragment");
        items.put("Fund Request", "DistributorFundRequestFragment");
        items.put("Invite & Share", "InviteShareFragment");
        items.put("Help & Support", "HelpFragment");
        items.put("About Us", "AboutUsFragment");
        items.put("Complaints & Enquiry", "DocumentFormFragment");
        items.put("Setting", "CallPopupSettingFragment");
        items.put("Home", "HomeDashboardFragment");
        for (Map.Entry<String, String> item : items.entrySet()) {
            openDrawerItem(home, item.getKey());
            assertEquals(item.getKey(), item.getValue(), shown(home, R.id.uiContainer).getClass().getSimpleName());
            assertEquals(item.getKey().equals("Home") ? home.getString(R.string.app_name) : item.getKey(),
                    text(home, R.id.txt_title_main));
        }
        openDrawerItem(home, "Rate Us");
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), store.getDataString());
    }

    @Test
    public void rateUsOnADeviceWithoutAStoreClosesTheDrawerAndKeepsTheHome() {
        MainActivity home = (MainActivity) loginRetailer();
        shadowOf(home.getApplication()).checkActivities(true);
        openDrawerItem(home, "Rate Us");
        assertFalse(home.isFinishing());
        assertFalse(home.drawer.isDrawerOpen(8388611));
    }

    @Test
    public void logoutTellsTheServerStopsTheTrackerAndReturnsToTheLauncher() {
        MainActivity home = (MainActivity) loginRetailer();
        SharedPreferences prefs = home.getSharedPreferences("com.example.renrilio.gpstracker.prefs", 0);
        AlarmManager alarms = home.getSystemService(AlarmManager.class);
        assertTrue(prefs.getBoolean("isLogged", false));
        assertTrue(backend.state.byMobile(RETAILER).loggedIn);
        assertFalse(shadowOf(alarms).getScheduledAlarms().isEmpty());

        openDrawerItem(home, "Logout");
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(prefs.getBoolean("isLogged", false));

        openDrawerItem(home, "Logout");
        ((AlertDialog) latestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FirstActivity first = nextActivity(home, FirstActivity.class);
        waitFor("the server's logout", () -> !backend.state.byMobile(RETAILER).loggedIn);
        assertFalse(prefs.getBoolean("isLogged", false));
        assertEquals("", prefs.getString("id", ""));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        waitFor("the mobile number screen", () -> fragment(first, "Mobile") != null);
    }

    @Test
    public void aRegularMemberIsAskedForARatingUntilHeRates() {
        // two logins before this one
        backend.state.byMobile(RETAILER).extra.put("logins", "01/04/2026 10:00:00;02/04/2026 10:00:00");
        MainActivity home = (MainActivity) loginRetailer();
        waitFor("the rating dialog", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.btn_rate_now_rate_app_dialog) != null);
        Dialog rate = latestDialog();
        click(rate.getWindow().getDecorView(), R.id.btn_rate_now_rate_app_dialog);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        waitFor("the rating", () -> "1".equals(backend.state.byMobile(RETAILER).extra.get("rating")));
        assertFalse(rate.isShowing());
        assertTrue(backend.calls.stream().anyMatch(c -> c.equals("ratingapi.aspx?memberid=RT1001&status=1")));

        org.robolectric.Robolectric.buildActivity(MainActivity.class).setup();
        waitFor("the next check", () -> backend.calls.stream().filter(c -> c.equals("ratingapi.aspx?memberid=RT1001&status=0")).count() == 2);
        settle();
        Dialog last = latestDialog();
        assertFalse(last != rate && last.isShowing() && last.findViewById(R.id.btn_rate_now_rate_app_dialog) != null);
    }

    private static List<String> dialogTexts() {
        Dialog d = latestDialog();
        return d == null || !d.isShowing() ? Collections.emptyList() : texts(d.getWindow().getDecorView());
    }
}
