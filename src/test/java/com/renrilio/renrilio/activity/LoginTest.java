package com.renrilio.renrilio.activity;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renrilio.renrilio.AppTestCase;
import com.renrilio.renrilio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestCase {

    @Test
    public void retailerLogsInWithPasswordAndOtpAndSeesTheWalletBalanceTheBackendHolds() {
        Activity home = loginRetailer();
        assertTrue(home instanceof MainActivity);
        click(home, R.id.txt_view_balance_service);
        waitFor("the balance", () -> text(home, R.id.txt_total_balance_service).contains("5000.00"));
    }
}
