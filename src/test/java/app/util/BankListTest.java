package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.AEPSActivity;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * AppUtils.loadBankNames and fetchAepsFormat behind the AEPS screen: once a device is picked, the bank
 * spinner lists the backend's banks under "Select Bank *" with each bank's IIN at the same place, the
 * search box finds a bank and the pick selects its IIN; the PID format of the bank is kept for the capture.
 */
@RunWith(RobolectricTestRunner.class)
public class BankListTest extends AppTestCase {

    private static View find(View v, Class<? extends View> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAepsBankSpinnerListsSearchesAndSelectsTheBanksWithTheirIins() {
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Banking", "AEPS (ICICI Bank)");
        AEPSActivity aeps = nextActivity(home, AEPSActivity.class);
        waitFor("the PID format", () -> "0".equals(AppUtils.aepsBankName) && "2".equals(AppUtils.aepsFtype));
        click(latestDialog().getWindow().getDecorView(), R.id.lay_mantra_device);

        List<Map<String, String>> banks = backend.state.data("aeps_banks.csv");
        waitFor("the banks", () -> aeps.bankSpinner.getCount() == banks.size() + 1);
        assertEquals("Select Bank *", aeps.bankNames[0]);
        assertEquals("0", aeps.bankIinNumbers[0]);
        for (int i = 0; i < banks.size(); i++) {
            assertEquals(banks.get(i).get("Bank_Name"), aeps.bankNames[i + 1]);
            assertEquals(banks.get(i).get("Bank_iINNo"), aeps.bankIinNumbers[i + 1]);
        }

        assertTrue(aeps.bankSpinner.performClick());
        settle();
        View search = latestDialog().getWindow().getDecorView();
        assertTrue(texts(search).contains("Select Bank"));
        ((EditText) find(search, EditText.class)).setText("baroda");
        settle();
        ListView rows = (ListView) find(search, ListView.class);
        assertEquals(1, rows.getAdapter().getCount());
        clickItem(search, "Bank of Baroda");
        settle();
        assertEquals("Bank of Baroda", aeps.selectedBank);
        assertEquals(banks.stream().filter(b -> b.get("Bank_Name").equals("Bank of Baroda")).findFirst().get()
                .get("Bank_iINNo"), aeps.selectedBankIin);
        assertEquals("Bank of Baroda", aeps.bankSpinner.getSelectedItem().toString());
    }
}
