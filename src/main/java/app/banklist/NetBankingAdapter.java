package app.banklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.graphics.AssetDownloadManager;
import com.renrilio.renrilio.R;

import java.util.List;

import base.model.BankItem;

/**
 * Grid of the top net-banking banks of NetBankingFragment, with a last "view more" cell that
 * opens the full list (MoreNetBankingClickListener).
 */
public class NetBankingAdapter extends RecyclerView.Adapter<NetBankingAdapter.NetBankingViewHolder> {
    public final Context context;
    public final List<BankItem> banks;
    public final BankListAdapter.BankAdapterListener listener;

    public NetBankingAdapter(Context context, List<BankItem> banks, BankListAdapter.BankAdapterListener listener) {
        this.context = context;
        this.banks = banks;
        this.listener = listener;
    }

    @Override
    public NetBankingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_bank_item, parent, false);
        return new NetBankingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NetBankingViewHolder holder, int position) {
        if (position >= banks.size()) {
            holder.viewMore.setVisibility(View.VISIBLE);
            holder.title.setVisibility(View.GONE);
            holder.icon.setVisibility(View.GONE);
            holder.viewMore.setOnClickListener(new MoreNetBankingClickListener(this));
        } else {
            holder.viewMore.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);
            BankItem item = banks.get(position);
            holder.title.setText(item.bankCode);
            AssetDownloadManager.getInstance().getBankBitmap(item.bankCode, new NetBankingIconLoadCallback(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return banks.size() + 1;
    }

    public class NetBankingViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;
        public TextView viewMore;

        public NetBankingViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.textview_recyclerview_item);
            icon = itemView.findViewById(R.id.imageview_recyclerview_item);
            viewMore = itemView.findViewById(R.id.view_more_bank);
        }
    }
}
