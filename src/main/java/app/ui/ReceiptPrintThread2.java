/*
 * Builds a plain-text ATM cash withdrawal receipt from the selected values held by a
 * HistoryAdapter2 and writes it to the output stream of the socket on that adapter's disputeSheet,
 * off the calling thread. The values are read when run() executes, so they reflect the owner's
 * state at that moment, not at construction.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import java.io.OutputStream;

public class ReceiptPrintThread2 extends Thread {
  public final HistoryAdapter2 owner;

  public ReceiptPrintThread2(final HistoryAdapter2 owner) {
    this.owner = owner;
  }

  @Override public void run() {
    try {
      final OutputStream receiptOutputStream = owner.disputeSheet.socket.getOutputStream();
      // Fixed-width rule lines separate each field, and titles are padded with spaces to sit near
      // the centre.
      String receiptText = "*******************************\n";
      receiptText +=
          "         " + owner.context3.getResources().getString(R.string.app_name_3) + "       \n";
      receiptText += " (ATM Cash Withdrawal Receipt)\n";
      receiptText += "*******************************\n";
      receiptText += "         Customer Copy       \n";
      receiptText += "-------------------------------\n";
      receiptText += "Date&Time : " + owner.selectedDate + "\n";
      receiptText += "-------------------------------\n";
      receiptText += "Transaction Amount : " + owner.selectedAmount + "\n";
      receiptText += "-------------------------------\n";
      receiptText += "Account Balance : " + owner.selectedBalance + "\n";
      receiptText += "-------------------------------\n";
      // The agent name comes from AppUtils.customerName, not from the owner.
      receiptText += "Agent Name : " + AppUtils.customerName + "\n";
      receiptText += "-------------------------------\n";
      receiptText += "Bank Name : " + owner.selectedBankName + "\n";
      receiptText += "-------------------------------\n";
      receiptText += "Card Number : " + owner.selectedCardNumber + "\n";
      receiptText += "-------------------------------\n";
      receiptText += "RRN No. : " + owner.selectedRrn + "\n";
      receiptText += "-------------------------------\n";
      receiptText += "Status : " + owner.selectedStatus + "\n";
      receiptText += "-------------------------------\n";
      receiptText += "This is system generated receipt\n";
      receiptText += "-------------------------------\n\n\n";
      // getBytes() with no charset encodes the text in the platform default charset; the whole
      // receipt goes out in one write.
      receiptOutputStream.write(receiptText.getBytes());
    } catch (final Exception exception) {
      // Printing failures are ignored.
    }
  }
}
