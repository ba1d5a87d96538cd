package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drawer "Help & Support" (support.aspx), "About Us" (helpsupport.aspx) and "Invite & Share" (refercodebannerapi.aspx). */
@RunWith(RobolectricTestRunner.class)
public class HelpFragmentTest extends CitizenAccountTestBase {

    @Test
    public void theSupportContactsOfTheMemberAreListedAndOpenWhatsApp() {
        MainActivity home = (MainActivity) loginRetailer();
        openDrawerItem(home, "Help & Support");
        View help = screen(home, HelpFragment.class).requireView();
        waitFor("the contacts", () -> allTexts(help).contains("Renrilio Support Desk"));
        assertTrue(allTexts(help).contains("support@renrilio.example"));
        assertTrue("the retailer's distributor desk", allTexts(help).contains("Dinesh Shah"));
        // the transaction password goes in the form body, not the address that server and proxy logs keep
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("support.aspx?MobileNo="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("support.aspx") && c.contains("Tpass=")));

        click(help, R.id.lay_whatsup_help_support);
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals("https://api.whatsapp.com/send?phone=+919000000001&text=Hi Sir", chat.getData().toString());
    }

    @Test
    public void aboutUsOpensTheWebsiteAndInviteSharesTheReferralCode() {
        MainActivity home = (MainActivity) loginRetailer();
        openDrawerItem(home, "About Us");
        AboutUsFragment about = screen(home, AboutUsFragment.class);
        waitFor("the website link", () -> about.detailsLayout.getVisibility() == View.VISIBLE);
        about.urlText.performClick();
        assertEquals("https://www.renrilio.example/about", shadowOf(home).getNextStartedActivity().getData().toString());

        openDrawerItem(home, "Invite & Share");
        View invite = screen(home, InviteShareFragment.class).requireView();
        waitFor("the referral code", () -> text(invite, R.id.txt_referral_code).equals("RNRRT1001"));
        click(invite, R.id.txt_invite_share);
        Intent chooser = shadowOf(home).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("(RNRRT1001)"));
    }

    @Test
    public void savingTheContactsWhenTheListDidNotLoadDoesNotCrash() {
        MainActivity home = (MainActivity) loginRetailer();
        backend.on("support.aspx", call -> {
            throw new IllegalStateException("support service down");
        });
        openDrawerItem(home, "Help & Support");
        View help = screen(home, HelpFragment.class).requireView();
        waitFor("the support request", () -> backend.calls.stream().anyMatch(c -> c.startsWith("support.aspx")));
        settle();
        click(help, R.id.txt_click_to_save);
        assertTrue(screen(home, HelpFragment.class).isResumed());
    }
}
