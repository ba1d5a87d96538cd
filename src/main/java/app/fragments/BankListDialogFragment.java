package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.banklist.BankListAdapter;
import base.model.BankItem;

/**
 * The full bank list of the PayU checkout ("view more" of the net-banking / EMI grid). The bank
 * tapped is handed to selectionListener, the NetBankingFragment that opened the dialog.
 */
public class BankListDialogFragment extends DialogFragment {
    public BankListAdapter.BankAdapterListener selectionListener;
    public String transactionType = "";
    public String amount = "";
    public boolean showViewMore;
    public ArrayList<BankItem> banks = new ArrayList<>();
    public int listType;

    public static BankListDialogFragment newInstance(String transactionType, String amount, boolean showViewMore, ArrayList<BankItem> banks, int listType) {
        BankListDialogFragment fragment = new BankListDialogFragment();
        fragment.transactionType = transactionType;
        fragment.amount = amount;
        fragment.showViewMore = showViewMore;
        fragment.banks = banks;
        fragment.listType = listType;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), 3));
        recyclerView.setAdapter(new BankListAdapter(inflater.getContext(), banks, selectionListener, showViewMore));
        return recyclerView;
    }
}
