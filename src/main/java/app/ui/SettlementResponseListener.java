/*
 * Handles the batch settlement reply for a BatchReportAdapter by reading the first object of the
 * JSON array. When Error_Code is 200, it copies the settlement fields into the adapter, shows the
 * receipt dialog and reloads the batch report through the adapter's printer. Other codes show the
 * server message instead.
 */
package app.ui;

import android.app.ProgressDialog;

import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class SettlementResponseListener  implements Response.Listener {
    public final BatchReportAdapter screen;
    public final ProgressDialog progressDialog;

    public SettlementResponseListener(BatchReportAdapter screen, ProgressDialog progressDialog) {
        this.screen = screen;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONArray array = (JSONArray)response;
        // Dismissed before parsing, so the loader closes on every path, including an empty array
        // or a parse error.
        this.progressDialog.dismiss();

        try {
            // An empty array does nothing beyond closing the loader.
            if (array.length() > 0) {
                JSONObject jsonObject = array.getJSONObject(0);
                // getString throws JSONException when a key is missing, which sends control to the
                // catch block. Fields assigned before that point keep their new values.
                String errorCode = jsonObject.getString("Error_Code");
                String message = jsonObject.getString("Message");
                if (errorCode.equalsIgnoreCase("200")) {
                    this.screen.amount          = jsonObject.getString("amount");
                    this.screen.totalTransaction =  jsonObject.getString("totaltranscation");
                    this.screen.batchNo         = jsonObject.getString("Batch_No");
                    this.screen.batchDate       = jsonObject.getString("batch_Date");
                    this.screen.settledDate     = jsonObject.getString("Settled_Date");
                    this.screen.chargeAmount    = jsonObject.getString("ChargeAmount");
                    this.screen.gstAmount       = jsonObject.getString("GstAmount");
                    this.screen.settleAmount  = jsonObject.getString("ActualSettleAmount");
                    this.screen.status = jsonObject.getString("Settled_Status");
                    // Shown only after all nine fields are set.
                    this.screen.showReceiptDialog();

                    // filterMode is cleared before the reload, so it runs without the first-load loader.
                    this.screen.printer.filterMode = "";
                    this.screen.printer.loadBatchReport();
                } else {
                    AppUtils.showErrorAlert(this.screen.activity, message);
                }

            }
        } catch (JSONException e) {
            // A bad reply is logged, reported to the user and the report is reloaded.
            e.printStackTrace();
            AppUtils.showErrorAlert(this.screen.activity, e.getMessage());
            this.screen.printer.filterMode = "";
            this.screen.printer.loadBatchReport();
        }

    }
}
