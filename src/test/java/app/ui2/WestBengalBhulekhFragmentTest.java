package app.ui2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RadioButton;

import com.google.android.material.textfield.TextInputLayout;
import com.renrilio.renrilio.R;
import com.renrilio.renrilio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Government tile "West Bengal Bhulekh": district > block > mouza, then the khatian or plot record as a web page. */
@RunWith(RobolectricTestRunner.class)
public class WestBengalBhulekhFragmentTest extends CitizenAccountTestBase {

    private WestBengalBhulekhFragment mouza(MainActivity home) {
        activate("West Bengal Bhulekh");
        openTile(home, "Government", "West Bengal Bhulekh");
        WestBengalBhulekhFragment screen = screen(home, WestBengalBhulekhFragment.class);
        select(screen.districtSpinner, "NORTH 24 PARGANAS");
        select(screen.blockSpinner, "BARASAT-I");
        select(screen.mouzaSpinner, "KADAMBAGACHI");
        waitFor("the search", () -> screen.searchCardView.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String search(MainActivity home, WestBengalBhulekhFragment screen, int radio, String number) {
        ((RadioButton) view(screen.requireView(), radio)).setChecked(true);
        type(screen.requireView(), R.id.edt_search_westbengal_bhulekh, number);
        click(screen.requireView(), R.id.btn_search_westbengal_bhulekh);
        yes();
        WestBengalBhulekhRecordFragment record = screen(home, WestBengalBhulekhRecordFragment.class);
        String[] html = new String[1];
        waitFor("the record", () -> {
            var loaded = shadowOf(record.webView).getLastLoadDataWithBaseURL();
            html[0] = loaded == null ? null : loaded.data;
            return html[0] != null;
        });
        return html[0];
    }

    @Test
    public void aKhatianShowsItsPlotsAndOwner() {
        MainActivity home = (MainActivity) loginRetailer();
        String html = search(home, mouza(home), R.id.rb_khatian_westbengal_bhulekh, "1203");
        assertTrue(html, html.contains("<td>1203</td><td>455</td><td>Subrata Ghosh</td>"));
        assertTrue(html, html.contains("<td>456</td>"));
        assertFalse("another mouza's plot", html.contains("Anjali Das"));
    }

    @Test
    public void anEmptyNumberIsAskedForAndAnUnknownPlotHasNoRecord() {
        MainActivity home = (MainActivity) loginRetailer();
        WestBengalBhulekhFragment screen = mouza(home);
        ((RadioButton) view(screen.requireView(), R.id.rb_plot_westbengal_bhulekh)).setChecked(true);
        click(screen.requireView(), R.id.btn_search_westbengal_bhulekh);
        TextInputLayout layout = (TextInputLayout) view(screen.requireView(), R.id.til_search_westbengal_bhulekh);
        assertTrue(String.valueOf(layout.getError()).equals("Plot Number"));
        String html = search(home, screen, R.id.rb_plot_westbengal_bhulekh, "1021");
        assertTrue(html, html.contains("No record found for plot 1021"));
    }
}
