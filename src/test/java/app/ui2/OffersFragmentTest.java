package app.ui2;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.activity.FirstActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A returning member's T-PIN screen has an offers shortcut: it checks the stored T-PIN and lists the offers (type inner). */
@RunWith(RobolectricTestRunner.class)
public class OffersFragmentTest extends CitizenAccountTestBase {

    @Test
    public void theOffersShortcutListsTheInnerOffers() {
        loginRetailer();
        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the T-PIN screen", () -> fragment(again, "T PIN") != null && fragment(again, "T PIN").isResumed());
        click(fragment(again, "T PIN").requireView(), com.renrilio.renrilio.R.id.lay_offer_outer);
        waitFor("the offers", () -> fragment(again, "Offer's") != null && fragment(again, "Offer's").getView() != null);
        View offers = fragment(again, "Offer's").requireView();
        waitFor("the offer cards", () -> allTexts(offers).contains("1% cashback on DTH recharge"));
        assertTrue(allTexts(offers).contains("Send money to another member's wallet without any fee this month."));
        assertTrue("an outer banner is not an offer", !allTexts(offers).contains("Money transfer to any bank"));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("checktpin.aspx")));
    }
}
