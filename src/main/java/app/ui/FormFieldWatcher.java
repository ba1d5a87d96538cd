/*
 * Reacts to each text change in a watched field by hiding the commission, buttons and total-amount
 * sections of the owning SettlementAdapter and showing its amount buttons again, returning the
 * form to that earlier state.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class FormFieldWatcher implements TextWatcher
{
    public final SettlementAdapter owner;

    public FormFieldWatcher(SettlementAdapter outer) {
        owner = outer;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.commissionLayout.setVisibility(View.GONE);
        owner.buttonsLayout.setVisibility(View.GONE);
        owner.totalAmountLayout.setVisibility(View.GONE);
        owner.amountButtonsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
