package app.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.database.PnrDatabaseHelper;
import app.ui2.RechargeBillTestCase;

@RunWith(RobolectricTestRunner.class)
public class PnrCheckFragmentTest extends RechargeBillTestCase {

    private PnrCheckFragment openPnr(Activity home) {
        openTile(home, "Government", "Train");
        waitFor("the train screen", () -> shown((FragmentActivity) home, R.id.uiContainer) instanceof TrainFragment);
        TrainFragment train = (TrainFragment) shown((FragmentActivity) home, R.id.uiContainer);
        click(train.requireView(), R.id.lay_check_pnr_train);
        settle();
        return (PnrCheckFragment) train.pagerAdapter.getItem(1);
    }

    @Test
    public void showsThePnrsJourneyKeepsThePnrAndOpensItsTrainsRunningStatus() {
        retailer().extra.put("railwayagent", "RA777");
        Activity home = loginRetailer();
        PnrCheckFragment pnr = openPnr(home);
        type(pnr.requireView(), R.id.edt_pnr_number_check_pnr, "2458716390");
        click(pnr.requireView(), R.id.btn_check_check_pnr);
        waitFor("the PNR's journey", () -> shown((FragmentActivity) home, R.id.uiContainer) instanceof PnrDetailsFragment);
        View details = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        String train = text(details, R.id.txt_train_name_pnr_details);
        assertTrue(train, train.matches(".* Express \\(\\d{5}\\)"));
        List<String> shown = reportTexts(details);
        assertTrue(shown.toString(), shown.contains("Passenger 1"));

        // the PNR is kept on the device, and the PNR screen lists it next time
        Cursor saved = new PnrDatabaseHelper(home).getReadableDatabase()
                .rawQuery("select pnr_data from PNRDetails where pnr_number=?", new String[]{"2458716390"});
        assertEquals(1, saved.getCount());
        saved.close();
        // back to the home screen
        for (int i = 0; i < 5 && !(shown((FragmentActivity) home, R.id.uiContainer) instanceof app.ui2.HomeDashboardFragment); i++) {
            home.onBackPressed();
            settle();
        }
        PnrCheckFragment again = openPnr(home);
        View card = ((ViewGroup) view(again.requireView(), R.id.recyclerView_pnr_list_db_check_pnr)).getChildAt(0);
        assertEquals("PNR  2458716390", text(card, R.id.txt_pnr_pnr_details_DB_ad));
        String number = train.replaceAll(".*\\((\\d{5})\\)", "$1");
        assertTrue(text(card, R.id.txt_train_name_number_pnr_details_DB_ad).startsWith(number + " - "));

        click(card, R.id.img_live_location_pnr_details_DB_ad);
        settle();
        View status = shown((FragmentActivity) home, R.id.uiContainer).requireView();
        waitFor("the running status", () -> text(status, R.id.txt_train_name_number_live_train_status).startsWith(number + "-"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("livetrainstatus.aspx") && c.contains("Train_Number=" + number)));
        assertTrue(text(status, R.id.txt_station_code_both_live_train_status).matches("\\([A-Z]+-[A-Z]+\\)"));
    }

    @Test
    public void aSavedPnrWithoutSomeFieldHidesNoLaterPnr() {
        retailer().extra.put("railwayagent", "RA777");
        Activity home = loginRetailer();
        // kept from an earlier answer that lacks the journey fields
        new PnrDatabaseHelper(home).savePnrData("4411223344", "{\"body\":{\"pnr_number\":\"4411223344\"}}");
        PnrCheckFragment pnr = openPnr(home);
        type(pnr.requireView(), R.id.edt_pnr_number_check_pnr, "2458716390");
        click(pnr.requireView(), R.id.btn_check_check_pnr);
        waitFor("the PNR's journey", () -> shown((FragmentActivity) home, R.id.uiContainer) instanceof PnrDetailsFragment);
        for (int i = 0; i < 5 && !(shown((FragmentActivity) home, R.id.uiContainer) instanceof app.ui2.HomeDashboardFragment); i++) {
            home.onBackPressed();
            settle();
        }
        PnrCheckFragment again = openPnr(home);
        ViewGroup list = (ViewGroup) view(again.requireView(), R.id.recyclerView_pnr_list_db_check_pnr);
        assertEquals(1, list.getChildCount());
        assertEquals("PNR  2458716390", text(list.getChildAt(0), R.id.txt_pnr_pnr_details_DB_ad));
    }

    @Test
    public void aShortOrUnknownPnrIsRefused() {
        retailer().extra.put("railwayagent", "RA777");
        Activity home = loginRetailer();
        PnrCheckFragment pnr = openPnr(home);
        type(pnr.requireView(), R.id.edt_pnr_number_check_pnr, "24587");
        click(pnr.requireView(), R.id.btn_check_check_pnr);
        assertEquals("Enter 10-Digit PNR Number",
                String.valueOf(((TextInputLayout) view(pnr.requireView(), R.id.til_pnr_number_check_pnr)).getError()));
        // no other train's running status opens
        settle();
        assertTrue(shown((FragmentActivity) home, R.id.uiContainer) instanceof TrainFragment);

        type(pnr.requireView(), R.id.edt_pnr_number_check_pnr, "0458716390");
        click(pnr.requireView(), R.id.btn_check_check_pnr);
        assertTrue(waitForDialog("Error").contains("Invalid PNR Number"));
        Cursor saved = new PnrDatabaseHelper(home).getReadableDatabase().rawQuery("select * from PNRDetails", null);
        assertEquals(0, saved.getCount());
        saved.close();
    }
}
