package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The launcher's version check (designapi.aspx type version): the same version goes on to login, another offers the update. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest extends AppTestCase {

    @Test
    public void theSameVersionGoesStraightToTheMobileNumberWithTheOfferBanners() {
        FirstActivity first = launch();
        assertEquals(View.GONE, first.splashLayout.getVisibility());
        org.imaginativeworld.whynotimagecarousel.ImageCarousel offers =
                (org.imaginativeworld.whynotimagecarousel.ImageCarousel) view(first, R.id.imageSlider_retailer_ui);
        waitFor("the offer banners", () -> offers.getData() != null && offers.getData().size() == 3);
        assertTrue(offers.getData().get(0).getImageUrl().contains("bannerimage.png?color=1565C0"));
        assertEquals("1.0", first.tPin);
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("designapi.aspx") && c.endsWith("type=splash")));
        assertTrue(backend.calls.stream().anyMatch(c -> c.startsWith("designapi.aspx") && c.endsWith("type=theme")));
    }

    @Test
    public void anotherVersionOnThePlayStoreOffersTheStoreOrClosesTheApp() {
        design("version", "versionname", "2.0");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the update dialog", () -> dialogTexts().contains("Update available"));
        assertNull(fragment(first, "Mobile"));
        button("Update").performClick();
        assertEquals("market://details?id=" + first.getPackageName(), shadowOf(first).getNextStartedActivity().getDataString());

        FirstActivity again = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the update dialog", () -> dialogTexts().contains("Update available"));
        button("Ignore").performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void anotherVersionOnTheServerIsDownloadedFromIt() {
        design("version", "version_update_type", "Server");
        design("version", "versionname", "2.0");
        Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the update dialog", () -> dialogTexts().contains("Update available"));
        button("Update").performClick();
        waitFor("the download's end", () -> dialogTexts().contains("Update failed"));
        assertTrue(backend.calls.contains("com.renrilio.renrilio.apk"));
    }

    @Test
    public void aRefusedVersionCheckShowsTheServersMessage() {
        design("version", "Status", "False");
        design("version", "Message", "Service under maintenance, please try later");
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        waitFor("the version check's message", () -> "Service under maintenance, please try later".equals(
                String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertNull(fragment(first, "Mobile"));
    }

    /** Sets one key of the stand-in's design answer (designapi.csv). */
    private void design(String type, String key, String value) {
        for (Map<String, String> row : backend.state.data("designapi.csv")) {
            if (row.get("type").equals(type) && row.get("key").equals(key)) {
                row.put("value", value);
            }
        }
    }

    private static Button button(String text) {
        View b = textView(latestDialog().getWindow().getDecorView(), text);
        return (Button) b;
    }

    private static List<String> dialogTexts() {
        Dialog d = latestDialog();
        return d == null || !d.isShowing() ? Collections.emptyList() : texts(d.getWindow().getDecorView());
    }
}
