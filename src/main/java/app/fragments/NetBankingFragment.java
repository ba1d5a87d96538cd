package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.banklist.BankListAdapter;
import app.banklist.NetBankingAdapter;
import base.model.BankItem;
import base.session.store.PaymentParamStore;

/**
 * Net-banking / EMI bank picker of the PayU checkout: a grid of the top banks (BankListAdapter,
 * NetBankingAdapter) with "view more" opening BankListDialogFragment. The chosen bank is
 * selectedBank; the pay button is enabled by updatePayButton.
 */
public class NetBankingFragment extends Fragment implements BankListAdapter.BankAdapterListener {
    public String amount = "";
    public ArrayList<BankItem> netBanks = new ArrayList<>();
    public List<BankItem> staticNetBanks = new ArrayList<>();
    public ArrayList<BankItem> emiBanks = new ArrayList<>();
    public List<BankItem> displayedEmiBanks = new ArrayList<>();
    public BankItem selectedBank;
    public BankListDialogFragment bankListDialog;
    public CheckBox checkBox;
    public TextView selectedBankText;
    public Button payButton;
    public RecyclerView emiBankGrid, netBankGrid;
    public Comparator<BankItem> bankComparator = new Comparator<BankItem>() {
        @Override
        public int compare(BankItem first, BankItem second) {
            return String.valueOf(first.bankCode).compareToIgnoreCase(String.valueOf(second.bankCode));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        amount = String.valueOf(PaymentParamStore.params.get("amount"));
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        selectedBankText = new TextView(inflater.getContext());
        checkBox = new CheckBox(inflater.getContext());
        payButton = new Button(inflater.getContext());
        payButton.setText("Pay");
        emiBankGrid = new RecyclerView(inflater.getContext());
        emiBankGrid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        emiBankGrid.setAdapter(new BankListAdapter(inflater.getContext(), displayedEmiBanks, this, true));
        netBankGrid = new RecyclerView(inflater.getContext());
        netBankGrid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        netBankGrid.setAdapter(new NetBankingAdapter(inflater.getContext(), staticNetBanks, this));
        layout.addView(emiBankGrid);
        layout.addView(netBankGrid);
        layout.addView(selectedBankText);
        layout.addView(checkBox);
        layout.addView(payButton);
        updatePayButton(false);
        return layout;
    }

    /**
     * The banks of all, ordered as in the priority list first.
     */
    public ArrayList<BankItem> buildBankList(List<BankItem> all, List<BankItem> priorityBanks) {
        ArrayList<BankItem> list = new ArrayList<>(priorityBanks);
        for (BankItem bank : all) {
            if (!list.contains(bank)) {
                list.add(bank);
            }
        }
        return list;
    }

    public void clearSelection() {
        selectedBank = null;
    }

    public void refreshViews() {
        if (emiBankGrid != null && emiBankGrid.getAdapter() != null) {
            emiBankGrid.getAdapter().notifyDataSetChanged();
        }
        if (netBankGrid != null && netBankGrid.getAdapter() != null) {
            netBankGrid.getAdapter().notifyDataSetChanged();
        }
    }

    public void showSelectedBank(BankItem bank) {
        if (selectedBankText != null) {
            selectedBankText.setText(bank == null ? "" : bank.bankCode);
        }
    }

    public void updatePayButton(boolean enabled) {
        if (payButton != null) {
            payButton.setEnabled(enabled && selectedBank != null);
        }
    }
}
