/*
 * Stand-in for the PayUmoney plug-n-play SDK (com.payumoney.sdkui:plug-n-play; a payment gateway no registry serves).
 * The payment screen: no gateway is reachable, so it answers unpaid (RESULT_CANCELED) with a
 * transaction response that names the transaction and the status "cancelled".
 */
package com.payumoney.sdkui.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;

import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;

public class PayUmoneyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HashMap<?, ?> params = (HashMap<?, ?>) getIntent().getSerializableExtra("params");
        Object txnId = params == null ? null : params.get("txnid");
        Intent data = new Intent();
        data.putExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE,
                "{\"txnid\":\"" + (txnId == null ? "" : txnId) + "\",\"status\":\"cancelled\"}");
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
