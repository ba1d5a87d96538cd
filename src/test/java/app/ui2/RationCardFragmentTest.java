package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Government tile "Ration Card": the card number opens the card's details, its family members and its ration sales. */
@RunWith(RobolectricTestRunner.class)
public class RationCardFragmentTest extends CitizenAccountTestBase {

    private static RationCardFragment cardDialog(MainActivity home, String number) {
        RationCardFragment card = screen(home, RationCardFragment.class);
        click(card.requireView(), R.id.lay_verify_ration_card_rationCard);
        Dialog dialog = card.dialog;
        ((TextView) dialog.findViewById(R.id.edt_ration_card_number_rationCard_dia)).setText(number);
        dialog.findViewById(R.id.btn_proceed_rationCard_dia).performClick();
        yes();
        return card;
    }

    @Test
    public void theCardsDetailsFamilyAndSalesAreShown() {
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "Ration Card");
        RationCardFragment card = cardDialog(home, "218790012345");
        waitFor("the welcome", () -> text(card.requireView(), R.id.txt_customer_name_rationCard).equals("Welcome - SUNITA DEVI"));

        click(card.requireView(), R.id.lay_verify_ration_card_rationCard);
        View details = screen(home, RationCardVerifyFragment.class).requireView();
        assertEquals("218790012345", text(details, R.id.txt_ration_card_no_rationCardVerifyDetails));
        assertEquals("FPS10293", text(details, R.id.txt_dealer_fps_code_rationCardVerifyDetails));
        assertEquals("LUCKNOW", text(details, R.id.txt_district_rationCardVerifyDetails));

        home.getSupportFragmentManager().popBackStackImmediate();
        click(screen(home, RationCardFragment.class).requireView(), R.id.lay_family_details_report_rationCard);
        View family = screen(home, RationCardFamilyFragment.class).requireView();
        waitFor("the members", () -> allTexts(family).contains("ANKIT KUMAR"));
        assertTrue(allTexts(family).contains("HUSBAND"));
        assertTrue(allTexts(family).contains("XXXXXXXX9034"));

        home.getSupportFragmentManager().popBackStackImmediate();
        click(screen(home, RationCardFragment.class).requireView(), R.id.lay_ration_card_report_rationCard);
        View sales = screen(home, RationCardReportFragment.class).requireView();
        waitFor("the sales", () -> allTexts(sales).contains("RCPT5512477"));
        assertTrue(allTexts(sales).contains("9.0 Kg"));
        assertTrue(allTexts(sales).contains("RAJESH KUMAR"));
    }

    @Test
    public void anUnknownCardLeavesTheCardDialogOpen() {
        MainActivity home = (MainActivity) loginRetailer();
        openTile(home, "Government", "Ration Card");
        RationCardFragment card = cardDialog(home, "100000000000");
        settle();
        assertTrue(backend.calls.stream().anyMatch(c -> c.equals("personal_details.php?id=100000000000")));
        assertTrue(card.dialog.isShowing());
        assertEquals(View.GONE, view(card.requireView(), R.id.txt_customer_name_rationCard).getVisibility());
    }
}
