/*
 * Handles a tap on the net-banking adapter's "view more" cell. It logs an analytics event and
 * then, under the same attachment checks as the EMI listener, opens the bank list dialog. Before
 * opening it, it copies priority, description and label from each static bank onto the full-list
 * entries whose codes match. The dialog contents come from the fragment's buildBankList over the
 * full list and those matches, and unlike the EMI listener it opens the dialog without checking
 * for an empty list.
 */
package app.banklist;

import android.view.View;

import app.core.AppGlobals;
import app.fragments.BankListDialogFragment;
import app.fragments.NetBankingFragment;

import base.model.BankItem;
import base.session.store.PaymentParamStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class MoreNetBankingClickListener implements View.OnClickListener {
    public final NetBankingAdapter owner;

    public MoreNetBankingClickListener(NetBankingAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        NetBankingFragment nbf = (NetBankingFragment) owner.listener;
        Objects.requireNonNull(nbf);
        HashMap<String, Object> mixPanel = new HashMap<>();
        mixPanel.put("EventSource", "SDK");
        AppGlobals.logEvent(nbf.getContext(), "MoreNBBanksClicked", mixPanel, "clevertap");
        if (nbf.getActivity() != null && nbf.isAdded() && !nbf.getActivity().isFinishing()) {
            // Copy the display details of the static banks onto the matching full-list entries
            ArrayList<BankItem> filterArray = new ArrayList<>();
            // Entries in netBanks are changed in place, so the copied fields persist beyond this
            // click. A full-list bank matched by two static banks is added to filterArray twice,
            // and the later static bank's fields win.
            for (BankItem filterBankItem : nbf.staticNetBanks) {
                for (BankItem bankItem : nbf.netBanks) {
                    // Codes are compared ignoring case, as in the EMI adapter's click handler.
                    if (filterBankItem.bankCode.equalsIgnoreCase(bankItem.bankCode)) {
                        bankItem.priority = filterBankItem.priority;
                        bankItem.description = filterBankItem.description;
                        bankItem.label = filterBankItem.label;
                        filterArray.add(bankItem);
                    }
                }
            }
            BankListDialogFragment bankListDialogFragment = BankListDialogFragment.newInstance("trans_quick_pay", PaymentParamStore.params.get("amount"), false, nbf.buildBankList(nbf.netBanks, filterArray), 1);
            nbf.bankListDialog = bankListDialogFragment;

            bankListDialogFragment.selectionListener = nbf;
            bankListDialogFragment.setTargetFragment(nbf, 4889);
            nbf.bankListDialog.show(nbf.getFragmentManager(), "DialogBankListFragment $ ");
            nbf.bankListDialog.selectionListener = nbf;
        }
    }
}
