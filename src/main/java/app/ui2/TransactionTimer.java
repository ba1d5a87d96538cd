/*
 * Countdown that, on every tick, clears its owner's fragment flowStep and then calls
 * checkPaymentStatus on that fragment. When the full duration passes without the timer being
 * cancelled, it shows a Transaction Time Out error alert. The tick interval and total time come
 * from the constructor, so 60000 and 5000 would mean about twelve status checks before the alert.
 */
package app.ui2;

import android.app.Activity;
import android.os.CountDownTimer;

public class TransactionTimer extends CountDownTimer {

    public final TransactionHolder owner;

    public TransactionTimer(TransactionHolder transactionHolder, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = transactionHolder;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.fragment.flowStep = "";
        owner.fragment.checkPaymentStatus();
    }

    @Override
    public void onFinish() {
        app.util.AppUtils.showErrorAlert((Activity) owner.fragment.context,"Transaction Time Out");
    }
}
