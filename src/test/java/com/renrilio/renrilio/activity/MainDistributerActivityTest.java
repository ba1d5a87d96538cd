package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui2.DistributorTestCase;

@RunWith(RobolectricTestRunner.class)
public class MainDistributerActivityTest extends DistributorTestCase {

    @Test
    public void distributorHomeShowsWalletTokensNewsBannersAndItsMenus() {
        distributorHome();
        waitFor("wallet and tokens", () -> text(home, R.id.txt_wallet_balance_distributer).contains("25000.00")
                && text(home, R.id.txt_tottal_token_distributer).contains("5"));
        waitFor("the news", () -> text(home, R.id.txt_news).startsWith("Welcome to Renrilio"));
        waitFor("the shortcut menu", () -> home.shortcutMenuAdapter != null && home.shortcutMenuAdapter.getItemCount() == 4);
        assertTrue(texts(view(home, R.id.recycler_view_distributer_services)).contains("Retailer Fund Request"));
        waitFor("the banners", () -> home.myCustomPagerAdapter.getCount() == 2);
        assertEquals(View.VISIBLE, view(home, R.id.cv_slider_mainActivityDistributer).getVisibility());
        // the T-PIN goes in the body, not the address
        assertTrue(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.startsWith("distibutorbanner.aspx?MobileNo="))
                && backend.calls.stream().noneMatch(c -> c.startsWith("distibutorbanner.aspx") && c.contains("Tpass=")));
    }
}
