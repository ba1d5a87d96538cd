package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.RadioButton;

import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.CitizenEndpoints;

/**
 * Government tile "UP Bhulekh": district > tehsil > village, a search by khata number, khasra number or owner name,
 * the khata list, the captcha, and the khatauni the stand-in writes as a web page.
 */
@RunWith(RobolectricTestRunner.class)
public class UpBhulekhSearchFragmentTest extends CitizenAccountTestBase {

    private UpBhulekhSearchFragment village(MainActivity home) {
        activate("UP Bhulekh");
        openTile(home, "Government", "UP Bhulekh");
        UpBhulekhSearchFragment screen = screen(home, UpBhulekhSearchFragment.class);
        select(screen.districtSpinner, "लखनऊ | Lucknow");
        select(screen.tehsilSpinner, "सदर | Sadar");
        select(screen.villageSpinner, "चिनहट | Chinhat | लखनऊ | 147812");
        waitFor("the search", () -> screen.searchLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static void search(UpBhulekhSearchFragment screen, int radio, String text) {
        ((RadioButton) view(screen.requireView(), radio)).setChecked(true);
        type(screen.requireView(), R.id.edt_title_up_bhulekh, text);
        click(screen.requireView(), R.id.btn_search_up_bhulekh);
    }

    private static Dialog captcha() {
        waitFor("the captcha", () -> latestDialog() != null && latestDialog().isShowing()
                && latestDialog().findViewById(R.id.edt_captcha_upBhulekh_dia) != null);
        return latestDialog();
    }

    private static String record(MainActivity home) {
        UpBhulekhFragment record = screen(home, UpBhulekhFragment.class);
        String[] html = new String[1];
        waitFor("the record", () -> {
            var loaded = shadowOf(record.webView).getLastLoadDataWithBaseURL();
            html[0] = loaded == null ? null : loaded.data;
            return html[0] != null;
        });
        return html[0];
    }

    @Test
    public void aKhataFoundByNumberOpensItsRecordAfterTheCaptcha() {
        MainActivity home = (MainActivity) loginRetailer();
        search(village(home), R.id.rb_khata_number_up_bhulekh, "00123");
        View list = screen(home, UpBhulekhKhataFragment.class).requireView();
        clickItem(list, "राम प्रसाद | शिव प्रसाद | 00123");
        Dialog captcha = captcha();
        ((android.widget.TextView) captcha.findViewById(R.id.edt_captcha_upBhulekh_dia)).setText(CitizenEndpoints.lastCaptcha(backend.state));
        captcha.findViewById(R.id.btn_submit_upBhulekh_dia).performClick();
        yes();
        String html = record(home);
        assertTrue(html, html.contains("खाता संख्या 00123"));
        assertTrue(html, html.contains("राम प्रसाद"));
        assertTrue(html, html.contains("Total area: 0.5260 hectare"));
    }

    @Test
    public void aKhasraNumberLeadsToItsKhataAndAWrongCaptchaShowsNoRecord() {
        MainActivity home = (MainActivity) loginRetailer();
        UpBhulekhSearchFragment screen = village(home);
        search(screen, R.id.rb_khasra_number_up_bhulekh, "999");
        settle();
        assertFalse("an unknown khasra asks no captcha", captcha0Shown());

        search(screen, R.id.rb_khasra_number_up_bhulekh, "215");
        Dialog captcha = captcha();
        ((android.widget.TextView) captcha.findViewById(R.id.edt_captcha_upBhulekh_dia)).setText("WRONG");
        captcha.findViewById(R.id.btn_submit_upBhulekh_dia).performClick();
        yes();
        String html = record(home);
        assertTrue(html, html.contains("Invalid captcha"));
        assertFalse(html, html.contains("सीता देवी"));
        assertEquals(1, backend.calls.stream().filter(c -> c.startsWith("lulackrecordapi.aspx?khata_number=00245")).count());
    }

    private static boolean captcha0Shown() {
        return latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.edt_captcha_upBhulekh_dia) != null;
    }
}
