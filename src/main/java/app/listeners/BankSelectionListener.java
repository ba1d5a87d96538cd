/*
 * Callback that receives a chosen bank item together with a string value.
 */
package app.listeners;

import base.model.BankItem;

public interface BankSelectionListener {
    void onBankSelected(BankItem bankItem, String s);
}
