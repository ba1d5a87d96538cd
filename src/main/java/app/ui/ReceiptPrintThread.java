/*
 * Builds a plain-text DTH receipt from a DthRechargeAdapter's fields and writes it, on a
 * background thread, to the output stream of the socket held by that adapter's disputeSheet. The
 * adapter's AM, CN, ON, TI, Date2, Time2 and St1 fields and AppUtils' member id and name are read
 * only when run executes, so they must already be set before start is called. Any failure is
 * logged and the thread ends without retrying.
 */
package app.ui;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import android.util.Log;

import java.io.OutputStream;

public class ReceiptPrintThread extends Thread {


    /**
     * Kept as a reference; no values are copied at construction.
     */
    public final DthRechargeAdapter dataHolder;


    public ReceiptPrintThread(DthRechargeAdapter adapter) {
        this.dataHolder = adapter;
    }

    @Override
    public void run() {

        try{

            // writes the DTH receipt text to the printer connection
            OutputStream os = dataHolder.disputeSheet.socket.getOutputStream();

            // Each field line is followed by a dashed separator, and the text ends with three
            // newlines after the last one.
            String BILL = "";
            BILL = BILL + "*******************************" + "\n";
            BILL = BILL + "         "+dataHolder.context.getResources().getString(R.string.app_name_3)+"       " + "\n";
            BILL = BILL + "         (DTH Receipt) " + "\n";
            BILL = BILL + "*******************************" + "\n";
            BILL = BILL + "         Customer Copy       " + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Amount : "+dataHolder.AM+"" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Card Number : "+dataHolder.CN+"" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Operator : "+dataHolder.ON+"" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Agent ID : "+ AppUtils.memberId+"" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Agent Name : "+ AppUtils.memberName+"" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Txn ID : "+dataHolder.TI+"" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Date & Time : "+dataHolder.Date2+" : "+dataHolder.Time2+"" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "Status : " + dataHolder.St1 + "" + "\n";
            BILL = BILL + "-------------------------------" + "\n";
            BILL = BILL + "This is system generated receipt" + "\n";
            BILL = BILL + "-------------------------------" + "\n\n\n";

            // getBytes uses the platform default charset, which is UTF-8 on Android.
            os.write(BILL.getBytes());


        }catch (Exception ex){
            // Catches failures from both stream access and writing, including a missing socket,
            // and only logs them under this tag.
            Log.e("ReceiptPrintThread", "Receipt print failed", ex);
        }


    }
}
