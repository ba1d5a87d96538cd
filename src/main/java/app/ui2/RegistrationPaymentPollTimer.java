package app.ui2;

import android.app.Activity;
import android.os.CountDownTimer;

import app.util.AppUtils;

// Re-checks the payment status on every tick until the time runs out
public class RegistrationPaymentPollTimer extends CountDownTimer

{
    public final TransactionHolder owner;

    public RegistrationPaymentPollTimer(TransactionHolder owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        RegistrationPaymentFragment fragment3 = owner.fragment;
        // Every tick sends a new status check, so the interval sets the polling rate. For example,
        // 60000 ms with a 5000 ms interval gives about 12 checks.
        fragment3.flowStep = "";
        fragment3.checkPaymentStatus();
    }

    @Override
    public void onFinish()
    {
        // Reached only if the timer is not cancelled before millisInFuture elapses.
        AppUtils.showErrorAlert((Activity) owner.fragment.context,"Transaction Time Out");
    }
}
