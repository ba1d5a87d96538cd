/*
 * Countdown timer that shows the whole seconds remaining in the owner's fragment timerText on
 * every tick. When time runs out, it sets that text to "0" and cancels the fragment's
 * countDownTimer.
 */
package app.ui2;

import android.os.CountDownTimer;

import app.ui.helpers.AppUtils;

public class ResendCountdownTimer extends CountDownTimer {
    public final OtpSentListener owner;

    public ResendCountdownTimer(OtpSentListener otpSentListener, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = otpSentListener;
    }

    @Override
    public void onFinish() {
        this.owner.fragment.timerText.setText("0");
        this.owner.fragment.countDownTimer.cancel();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so for example 4999 ms remaining shows as "4".
        this.owner.fragment.timerText.setText(AppUtils.newInputBuilder("").append(millisUntilFinished / 1000L).toString());
    }
}
