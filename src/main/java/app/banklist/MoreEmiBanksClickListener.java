/*
 * Handles a tap on the EMI adapter's "view more" cell. It logs an analytics event carrying the
 * fragment's amount. When the fragment is attached and its activity is not finishing, it opens a
 * bank list dialog holding the EMI banks that are not already displayed. The list is sorted with
 * the fragment's comparator. When no such banks remain, no dialog opens.
 */
package app.banklist;

import android.view.View;

import app.core.AppGlobals;
import app.fragments.BankListDialogFragment;
import app.fragments.NetBankingFragment;

import base.model.BankItem;
import base.session.store.PaymentParamStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MoreEmiBanksClickListener implements View.OnClickListener {
    public final BankListAdapter adapter;

    public MoreEmiBanksClickListener(BankListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NetBankingFragment nbf = (NetBankingFragment) adapter.listener;
        // A null listener casts to null and fails here with a NullPointerException, before any
        // event is logged.
        Objects.requireNonNull(nbf);
        HashMap<String, Object> map = new HashMap<>();
        map.put("EventSource", "SDK");
        map.put("Amount", nbf.amount);
        AppGlobals.logEvent(nbf.getContext(), "MoreEMIBanksClicked", map, "clevertap");
        // Showing a dialog from a detached fragment or a finishing activity would fail, so the
        // dialog step is skipped in those states.
        if (nbf.getActivity() != null && nbf.isAdded() && !nbf.getActivity().isFinishing()) {
            ArrayList<BankItem> dataset = nbf.emiBanks;
            List<BankItem> allFilteredBanks = nbf.displayedEmiBanks;
            // Only the banks that are not already shown in the grid go into the dialog
            ArrayList<BankItem> refinedList = new ArrayList<>();
            for (BankItem bankItem : dataset) {
                refinedList.add(bankItem);
            }
            for (int i = 0; i < allFilteredBanks.size(); i++) {
                // remove(Object) matches by equals and drops only the first equal entry. For
                // example, emiBanks [A,B,C,D] with displayed [A,B] leaves [C,D].
                refinedList.remove(allFilteredBanks.get(i));
            }
            Collections.sort(refinedList, nbf.bankComparator);
            // An empty result means every EMI bank is already in the grid, so the tap only logs
            // the event.
            if (!refinedList.isEmpty()) {
                Collections.sort(refinedList, nbf.bankComparator);
                // The amount comes from PaymentParamStore, not from nbf.amount, and the last
                // argument is 2 where the net-banking listener passes 1.
                BankListDialogFragment bankListDialogFragment = BankListDialogFragment.newInstance("trans_quick_pay", PaymentParamStore.params.get("amount"), false, refinedList, 2);
                nbf.bankListDialog = bankListDialogFragment;

                bankListDialogFragment.selectionListener = nbf;
                // The fragment becomes both the dialog's target and its selection listener, so a
                // pick in the dialog reaches the same NetBankingFragment.
                bankListDialogFragment.setTargetFragment(nbf, 4889);
                nbf.bankListDialog.show(nbf.getFragmentManager(), "DialogBankListFragment $ ");
                nbf.bankListDialog.selectionListener = nbf;
            }
        }
    }
}
