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

/** Government tile "Atm Machine Installation": the request form (atminstallationapi.aspx); before activation it shows the charge. */
@RunWith(RobolectricTestRunner.class)
public class AtmMachineInstallationFragmentTest extends CitizenAccountTestBase {

    private static AtmMachineInstallationFragment form(MainActivity home) {
        openTile(home, "Government", "Atm Machine Installation");
        AtmMachineInstallationFragment atm = screen(home, AtmMachineInstallationFragment.class);
        atm.termsDialog.findViewById(R.id.img_close_atmMachineInstallation_ad).performClick();
        return atm;
    }

    private static void fill(View v, String name, String ifsc) {
        type(v, R.id.edt_name_atmMachineInstallation, name);
        type(v, R.id.edt_mobile_number_atmMachineInstallation, "9812345670");
        type(v, R.id.edt_shop_name_atmMachineInstallation, "Kumar Telecom");
        type(v, R.id.edt_account_holder_name_atmMachineInstallation, "Ravi Kumar");
        type(v, R.id.edt_bank_name_atmMachineInstallation, "State Bank of India");
        type(v, R.id.edt_account_number_atmMachineInstallation, "30112233445");
        type(v, R.id.edt_ifsc_code_atmMachineInstallation, ifsc);
        type(v, R.id.edt_address_atmMachineInstallation, "12 Station Road Lucknow");
        click(v, R.id.btn_submit_atmMachineInstallation);
    }

    @Test
    public void theRequestIsSubmittedAndTheFormCleared() {
        activate("Atm Machine Installation");
        MainActivity home = (MainActivity) loginRetailer();
        View v = form(home).requireView();
        fill(v, "Ravi Kumar", "SBIN0001234");
        yes();
        dialogShowing("submitted for Kumar Telecom");
        assertEquals("", text(v, R.id.edt_shop_name_atmMachineInstallation));
        assertTrue(backend.calls.stream().filter(c -> c.startsWith("atminstallationapi.aspx"))
                .noneMatch(c -> c.contains("tpass=") || c.contains("cpass=")));   // the passwords go in the form body
    }

    @Test
    public void beforeActivationTheChargeShowsAndEmptyOrInvalidFieldsAreRefused() {
        MainActivity home = (MainActivity) loginRetailer();
        View v = form(home).requireView();
        assertEquals("Atm Machine Installation Charges\n₹ 99.00", text(v, R.id.txt_installation_charge));
        fill(v, "", "SBIN0001234");
        assertEquals("Enter Name", String.valueOf(((TextInputLayout) view(v, R.id.til_name_atmMachineInstallation)).getError()));
        assertTrue(backend.calls.stream().noneMatch(c -> c.startsWith("atminstallationapi.aspx")));
        fill(v, "Ravi Kumar", "SBI123");
        yes();
        dialogShowing("Please Enter Valid IFSC Code");
        assertEquals("Kumar Telecom", text(v, R.id.edt_shop_name_atmMachineInstallation));
    }
}
