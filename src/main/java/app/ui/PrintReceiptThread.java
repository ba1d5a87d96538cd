package app.ui;

import app.ui.helpers.AppUtils;

import com.renrilio.renrilio.R;

import java.io.OutputStream;

public class PrintReceiptThread extends Thread {
    public final MunicipalTaxHistoryAdapter receipt;

    public PrintReceiptThread(MunicipalTaxHistoryAdapter receipt) {
        this.receipt = receipt;
    }

    @Override
    public void run() {
        try {
            OutputStream mmOutputStream = this.receipt.disputeController.socket.getOutputStream();
            String header = "*******************************\n" + "         " + this.receipt.context.getResources().getString(R.string.app_name_3) + "       \n";
            header = header + "  (Municipal Taxes Receipt) \n";
            header = header + "*******************************\n";
            header = header + "         Customer Copy       \n";
            header = header + "-------------------------------\n";
            header = header + "Amount : " + this.receipt.selectedAmount + "\n";
            header = header + "-------------------------------\n";
            header = header + "Customer Name : " + this.receipt.selectedCustomerName + "\n";
            header = header + "-------------------------------\n";
            if (!this.receipt.selectedField1Name.equalsIgnoreCase("")) {
                header = header + this.receipt.selectedField1Name + " : " + this.receipt.selectedField1Value + "\n";
                header = header + "-------------------------------\n";
            }
            if (!this.receipt.selectedField2Name.equalsIgnoreCase("")) {
                header = header + this.receipt.selectedField2Name + " : " + this.receipt.selectedField2Value + "\n";
                header = header + "-------------------------------\n";
            }
            if (!this.receipt.selectedField3Name.equalsIgnoreCase("")) {
                header = header + this.receipt.selectedField3Name + " : " + this.receipt.selectedField3Value + "\n";
                header = header + "-------------------------------\n";
            }
            if (!this.receipt.selectedField4Name.equalsIgnoreCase("")) {
                header = header + this.receipt.selectedField4Name + " : " + this.receipt.selectedField4Value + "\n";
                header = header + "-------------------------------\n";
            }
            header = header + "Agent ID : " + app.util.AppUtils.memberId + "\n";
            header = header + "-------------------------------\n";
            header = header + "Agent Name : " + AppUtils.agentName + "\n";
            header = header + "-------------------------------\n";
            header = header + "Txn ID : " + this.receipt.selectedTransactionId + "\n";
            header = header + "-------------------------------\n";
            header = header + "Biller Name : " + this.receipt.selectedBillerName + "\n";
            header = header + "-------------------------------\n";
            header = header + "Date & Time : " + this.receipt.selectedDate + "\n";
            header = header + "-------------------------------\n";
            header = header + "Status : " + this.receipt.selectedStatus + "\n";
            header = header + "-------------------------------\n";
            header = header + "This is system generated receipt\n";
            mmOutputStream.write((header + "-------------------------------\n\n\n").getBytes());
        } catch (Exception e) {
        }
    }
}
