package app.ui2;

/**
 * Hands the registration payment screen to the status-poll timers (TransactionTimer, RegistrationPaymentPollTimer).
 */
public class TransactionHolder {
    public final RegistrationPaymentFragment fragment;

    public TransactionHolder(RegistrationPaymentFragment fragment) {
        this.fragment = fragment;
    }
}
