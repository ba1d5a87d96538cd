package app.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.Train.activity.Train_KYC_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.List;

import app.ui2.RechargeBillTestCase;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class TrainFragmentTest extends RechargeBillTestCase {

    /** Opens Government - Train: the agent check (railway_registrationapi type 1) opens the train screen. */
    private TrainBookingFragment openTrain(Activity home) {
        openTile(home, "Government", "Train");
        waitFor("the train screen", () -> shown((FragmentActivity) home, R.id.uiContainer) instanceof TrainFragment);
        TrainFragment train = (TrainFragment) shown((FragmentActivity) home, R.id.uiContainer);
        settle();
        return (TrainBookingFragment) train.pagerAdapter.getItem(0);
    }

    /** Opens the KYC form: a member who is no agent searching trains is sent to the railway agent registration. */
    private Train_KYC_Activity openKyc(Activity home) {
        TrainBookingFragment booking = openTrain(home);
        click(booking.requireView(), R.id.btn_search_train_book_ticket_train);
        return nextActivity(home, Train_KYC_Activity.class);
    }

    /** Plays the camera for a KYC photo: picks "Capture photo from camera" and hands back a picture. */
    private static void takePhoto(Activity kyc, int buttonId) throws Exception {
        click(kyc, buttonId);
        ListView options = ((androidx.appcompat.app.AlertDialog) latestDialog()).getListView();
        options.performItemClick(options.getChildAt(1), 1, 1);
        Intent camera = shadowOf(kyc).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        try (FileOutputStream out = new FileOutputStream(AppUtils.photoPath)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(kyc).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
    }

    @Test
    public void aMemberWhoIsNoAgentRegistersWithKycAndPaysTheFee() throws Exception {
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "com.example.camera";
        cameraApp.activityInfo.name = "Camera";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
        Train_KYC_Activity kyc = openKyc(loginRetailer());
        assertEquals("\u20b9 499.00", text(kyc, R.id.txt_amount_charge_kyc_train));

        type(kyc, R.id.edt_full_name_kyc_train, "Ravi Kumar");
        type(kyc, R.id.edt_shop_name_kyc_train, "Ravi Telecom");
        type(kyc, R.id.edt_email_id_kyc_train, "ravi@example.com");
        type(kyc, R.id.edt_mobile_number_kyc_train, "9876543210");
        type(kyc, R.id.edt_mac_address_kyc_train, "00:1A:2B:3C:4D:5E");
        type(kyc, R.id.edt_imei_number_kyc_train, "356938035643809");
        // the photos are asked for one by one
        click(kyc, R.id.btn_submit_kyc_train);
        assertTrue(texts(kyc.getWindow().getDecorView()).contains("Select Profile Photo"));
        takePhoto(kyc, R.id.btn_browser_profile_photo_kyc_train);
        takePhoto(kyc, R.id.btn_browser_pancard_kyc_train);
        takePhoto(kyc, R.id.btn_browser_aadhar_front_kyc_train);
        takePhoto(kyc, R.id.btn_browser_aadhar_back_kyc_train);
        click(kyc, R.id.btn_submit_kyc_train);
        confirm();
        String done = waitForDialog("Railway agent registration successful");
        String agent = retailer().extra.get("railwayagent");
        assertTrue(done.contains("Agent ID " + agent));
        assertEquals(agent, AppUtils.railwayAgentId);
        assertEquals(new BigDecimal("4501.00"), wallet());
        assertEquals("Ravi Telecom", txns("Railway Agent Registration").get(0).fields.get("shopname"));
    }

    @Test
    public void aPhoneThatWithholdsItsDeviceIdOpensTheKycFormWithTheImeiField() {
        // current Android versions refuse the device id to ordinary apps
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setReadPhoneStatePermission(false);
        Train_KYC_Activity kyc = openKyc(loginRetailer());
        assertEquals(View.VISIBLE, view(kyc, R.id.til_imei_number_kyc_train).getVisibility());
    }

    @Test
    public void anAgentFindsTheTrainsBetweenTheStationsPickedFromTheStationSearch() {
        retailer().extra.put("railwayagent", "RA777");
        Activity home = loginRetailer();
        TrainBookingFragment booking = openTrain(home);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("railway?userid=RA777")));

        pickStation(home, booking, R.id.selectSource_book_ticket_train, "lucknow", "Lucknow Charbagh");
        pickStation(home, booking, R.id.selectDestination_book_ticket_train, "mumbai", "Mumbai Central");
        assertEquals("Lucknow Charbagh", text(booking.requireView(), R.id.selectSource_book_ticket_train));
        click(booking.requireView(), R.id.btn_search_train_book_ticket_train);
        waitFor("the trains", () -> shown((FragmentActivity) home, R.id.uiContainer) instanceof TrainDetailsListFragment);
        View list = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        List<String> trains = reportTexts(list);
        assertTrue(trains.toString(), trains.contains("Lucknow Mumbai Superfast"));
        assertTrue(trains.toString(), trains.contains("Avadh Express"));
        assertTrue(trains.contains("Lucknow Charbagh"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("search.php?FromStation=LKO&ToStation=BCT")));
    }

    @Test
    public void aDeviceInAnotherLanguageStillSearchesOnTheDateShown() {
        retailer().extra.put("railwayagent", "RA777");
        Activity home = loginRetailer();
        TrainBookingFragment booking = openTrain(home);
        pickStation(home, booking, R.id.selectSource_book_ticket_train, "lucknow", "Lucknow Charbagh");
        pickStation(home, booking, R.id.selectDestination_book_ticket_train, "mumbai", "Mumbai Central");
        // the date shows English month names whatever the device's language
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("hi", "IN"));
        try {
            click(booking.requireView(), R.id.btn_search_train_book_ticket_train);
            waitFor("the trains", () -> shown((FragmentActivity) home, R.id.uiContainer) instanceof TrainDetailsListFragment);
        } finally {
            java.util.Locale.setDefault(before);
        }
        assertTrue(reportTexts(shown((FragmentActivity) home, R.id.uiContainer).requireView()).contains("Avadh Express"));
        String today = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("search?") && c.contains("departureDate=" + today)));
    }

    @Test
    public void theTrainStatusTabShowsTheStopsOfATypedTrainNumber() {
        retailer().extra.put("railwayagent", "RA777");
        Activity home = loginRetailer();
        openTrain(home);
        TrainFragment train = (TrainFragment) shown((FragmentActivity) home, R.id.uiContainer);
        click(train.requireView(), R.id.lay_train_status_train);
        settle();
        View tab = train.pagerAdapter.getItem(2).requireView();
        type(tab, R.id.edt_train_number_train_status, "1245");
        click(tab, R.id.btn_check_train_status);
        assertEquals("Enter 5-Digit Train Number",
                String.valueOf(((TextInputLayout) view(tab, R.id.til_train_number_train_status)).getError()));

        type(tab, R.id.edt_train_number_train_status, "12451");
        click(tab, R.id.btn_check_train_status);
        settle();
        View status = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        waitFor("the running status", () -> text(status, R.id.txt_train_name_number_live_train_status).startsWith("12451-"));
        waitFor("the stops", () -> reportTexts(status).contains("512 KM"));
        assertTrue(reportTexts(status).containsAll(java.util.Arrays.asList("0 KM", "72 KM")));
    }

    private static void pickStation(Activity home, TrainBookingFragment booking, int pickerId, String query, String station) {
        click(booking.requireView(), pickerId);
        settle();
        TrainCityListFragment search = (TrainCityListFragment) shown((FragmentActivity) home, R.id.uiContainer);
        SearchView searchView = (SearchView) view(search.requireView(), R.id.searchView);
        // the search field has the focus (Robolectric reports an activity's focus only when told)
        View field = searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        field.requestFocus();
        shadowOf(home).setCurrentFocus(field);
        searchView.setQuery(query, false);
        View list = view(search.requireView(), R.id.recyclerView1);
        waitFor("the station " + station, () -> {
            expandLists(list);
            return texts(list).contains(station);
        });
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (texts(row).contains(station)) {
                click(row, R.id.linearLayout1);
            }
        }
        settle();
    }
}
