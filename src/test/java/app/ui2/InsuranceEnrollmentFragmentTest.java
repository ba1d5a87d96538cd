package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Insurance enrollment: the tile opens the stand-in's enrollment form for the member in a WebView. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceEnrollmentFragmentTest extends BillTestBase {

    @Test
    public void opensTheEnrollmentFormOfTheMember() throws Exception {
        Activity home = loginRetailer();
        WebView web = (WebView) view(openOther(home, "Insurance Enrollment").requireView(), R.id.webView_insurance_enrollment);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(backend.baseUrl() + "InsuranceEnrollmentapi.aspx?&memberid=RT1001", url);
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("Insurance Enrollment") && page.contains("(RT1001)") && page.contains("<form"));
        }
    }
}
