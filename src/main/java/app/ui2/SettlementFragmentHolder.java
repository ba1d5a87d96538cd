package app.ui2;

/**
 * Carries the "Move To Bank" screen to the register-customer callback.
 */
public class SettlementFragmentHolder {
    public final SettlementFragment settlementFragment;

    public SettlementFragmentHolder(SettlementFragment settlementFragment) {
        this.settlementFragment = settlementFragment;
    }
}
