/*
 * Adapts a list of banks into RecyclerView cells, with an optional trailing "view more" cell when
 * showViewMore is set. Binding a bank cell shows its code as the title, marks it selected only if
 * its position equals selectedPosition, and requests its icon through a BankIconLoadCallback. A
 * tap on a bank cell stores the position and pushes the matching bank into the listener, which
 * must be a NetBankingFragment. It then calls notifyDataSetChanged so every cell rebinds against
 * the new selectedPosition.
 */
package app.banklist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.payumoney.graphics.AssetDownloadManager;

import com.renrilio.renrilio.R;
import app.core.AppGlobals;
import app.fragments.NetBankingFragment;

import base.model.BankItem;

import java.util.List;
import androidx.core.content.ContextCompat;

public class BankListAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the colour for cell backgrounds and the resources that icon callbacks use to build
     * drawables.
     */
    public final Context context;

    /**
     * Adapter positions index straight into this list, so it must not change size without a
     * matching notify call.
     */
    public final List<BankItem> banks;

    /**
     * Both the cell click handler and MoreEmiBanksClickListener cast this to NetBankingFragment,
     * so any other implementation fails with a ClassCastException on tap.
     */
    public final BankAdapterListener listener;
    public final boolean showViewMore;
    /**
     * -1 means no cell is selected; it is written on tap and read at bind time.
     */
    public int selectedPosition = -1;

    /**
     * Example: with 5 banks and showViewMore, getItemCount() returns 6 and the view-more cell sits at
     * position 5.
     */
    @Override
    public int getItemCount() {
        // One extra cell holds the "view more" entry
        if (showViewMore)
            return banks.size() + 1;

        return banks.size();
    }

    public BankListAdapter(Context context, List<BankItem> banks, BankAdapterListener listener, boolean showViewMore) {
        this.context = context;
        this.banks = banks;
        this.listener = listener;
        this.showViewMore = showViewMore;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final BankViewHolder holder = (BankViewHolder) viewHolder;

        // Only the view-more slot reaches this branch: with showViewMore false, getItemCount
        // equals banks.size() and no position reaches it.
        if (position >= banks.size()) {
            if (showViewMore) {
                holder.viewMore.setVisibility(View.VISIBLE);
                holder.title.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);

                holder.viewMore.setOnClickListener(new MoreEmiBanksClickListener(BankListAdapter.this));
            }
        } else {
            holder.viewMore.setVisibility(View.GONE);
            holder.title.setVisibility(View.VISIBLE);
            holder.icon.setVisibility(View.VISIBLE);

            Drawable backgroundDrawable = AppGlobals.createBackgroundDrawable(context, ContextCompat.getColor(context, R.color.light_gray));
            holder.layout.setBackgroundDrawable(backgroundDrawable);
            // Reused holders may carry an old selected state, so every bind sets it explicitly,
            // true or false.
            holder.layout.setSelected(position == selectedPosition);

            BankItem item = banks.get(holder.getAdapterPosition());
            // A null entry skips title and icon setup, leaving what the holder showed before.
            if (item != null) {
                holder.title.setText(item.bankCode);
                if (!TextUtils.isEmpty(item.bankCode)) {
                    AssetDownloadManager manager = AssetDownloadManager.getInstance();
                    BankIconLoadCallback callback = new BankIconLoadCallback(BankListAdapter.this, holder);
                    // The callback records the holder's position now and drops the bitmap if the
                    // holder has since moved to another position.
                    manager.getBankBitmap(item.bankCode, callback);
                } else {
                    // With an empty code no icon is requested and the icon is hidden, while the
                    // title is still set to that empty code.
                    holder.icon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.static_bank_item, parent, false);
        return new BankViewHolder(v);
    }

    public interface BankAdapterListener {
    }

    public class BankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public ImageView icon;
        public TextView viewMore;
        public RelativeLayout layout;

        public BankViewHolder(View itemView) {
            super(itemView);

            this.title = (TextView) itemView.findViewById(R.id.textview_recyclerview_item);
            this.icon = (ImageView) itemView.findViewById(R.id.imageview_recyclerview_item);
            this.viewMore = (TextView) itemView.findViewById(R.id.view_more_bank);
            this.layout = (RelativeLayout) itemView.findViewById(R.id.static_bank_item_layout);
            this.layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Positions past the bank list belong to the view-more slot and are ignored here.
            if (getAdapterPosition() < banks.size()) {
                selectedPosition = getAdapterPosition();
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is not
                // bound to a position, so no bank is looked up then.
                if (selectedPosition != -1) {
                    BankItem selectedItem = banks.get(selectedPosition);
                    NetBankingFragment fragment = (NetBankingFragment) listener;
                    // Select the fragment's own entry for the tapped bank, matched by bank code
                    for (int i = 0; i < fragment.emiBanks.size(); i++) {
                        // Matching ignores case, so a code "abc" matches "ABC". The break stops at
                        // the first match, and if nothing matches the fragment keeps its previous
                        // selection.
                        if (fragment.emiBanks.get(i).bankCode.equalsIgnoreCase(selectedItem.bankCode)) {
                            fragment.clearSelection();
                            fragment.selectedBank = fragment.emiBanks.get(i);
                            fragment.refreshViews();
                            fragment.showSelectedBank(fragment.selectedBank);
                            fragment.updatePayButton(fragment.checkBox.isChecked());
                            break;
                        }
                    }
                    // Rebinding every cell clears the highlight from the previously selected cell.
                    BankListAdapter.this.notifyDataSetChanged();
                }
            }
        }
    }
}
