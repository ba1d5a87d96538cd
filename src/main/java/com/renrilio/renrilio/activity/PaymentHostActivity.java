package com.renrilio.renrilio.activity;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.renrilio.renrilio.R;

import org.json.JSONObject;

import app.util.AppUtils;

/**
 * The payment-gateway return path of AddMoneyFragment, shared by the homes that can host the screen
 * (MainActivity, MainDistributerActivity).
 */
public abstract class PaymentHostActivity extends AppCompatActivity implements PaymentResultListener {

    public PayUmoneySdkInitializer.PaymentParam paymentParam;
    public String payuAmount = "", razorPayAmount = "", razorPayRupees = "", paymentFor = "";

    /** PayU: keeps the payment parameters AddMoneyFragment built for the flow it starts. */
    public void preparePaymentParam(PayUmoneySdkInitializer.PaymentParam param) {
        paymentParam = param;
    }

    /** Razorpay: opens the checkout for the order the server created (MainActivityPaymentCallback). */
    public void startPayment(String orderId, String reference) {
        Checkout checkout = new Checkout();
        checkout.setKeyID(AppUtils.paymentKey);
        try {
            JSONObject options = new JSONObject();
            options.put("name", getResources().getString(R.string.app_name));
            options.put("description", paymentFor);
            options.put("order_id", orderId);
            options.put("currency", "INR");
            options.put("amount", razorPayAmount);
            JSONObject prefill = new JSONObject();
            prefill.put("contact", AppUtils.mobileNumber);
            options.put("prefill", prefill);
            checkout.open(this, options);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaymentSuccess(String paymentId) {
        AppUtils.submitCardRequest(this, paymentId, razorPayRupees, paymentFor, "Add Money", paymentId);
    }

    @Override
    public void onPaymentError(int code, String response) {
        Toast.makeText(getApplicationContext(), "Payment failed", Toast.LENGTH_SHORT).show();
    }

    /** PayU: the flow's transaction response; a successful one is submitted as Razorpay's is. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT) {
            try {
                JSONObject response = new JSONObject(data.getStringExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE));
                if (resultCode == RESULT_OK && response.getString("status").equalsIgnoreCase("success")) {
                    String txnId = response.getString("txnid");
                    AppUtils.submitCardRequest(this, txnId, payuAmount, "Wallet", "Add Money", txnId);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "Payment cancelled", Toast.LENGTH_SHORT).show();
        }
    }

    /** After the add-money record is accepted: back to the dashboard. */
    public void onAddMoneySuccess() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
