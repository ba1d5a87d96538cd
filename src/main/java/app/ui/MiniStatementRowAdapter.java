/*
 * Shows mini statement entries as rows, with the row count decided by the shared
 * AppUtils.miniStatementMode flag as well as by the list size. Each bind writes amount, type, date
 * and narration into the row and clears any view whose value is empty.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;

import app.util.AppUtils;

import app.model.TransactionRecord;

import java.util.List;

/**
 * Raw adapter; onBindViewHolder casts to MiniStatementViewHolder, the only holder type created.
 */
public class MiniStatementRowAdapter extends RecyclerView.Adapter {
  public Context context;
  public List<TransactionRecord> items;

  public MiniStatementRowAdapter(final Context context, final List<TransactionRecord> items) {
    this.context = context;
    this.items = items;
  }

  /**
   * The mode is read each time RecyclerView asks for the count, so a changed mode takes effect on
   * the next such call, such as after a notify.
   */
  @Override public int getItemCount() {
    // "More" in any case shows every item, "Less" shows at most one, and any other mode shows
    // none. With "Less" and an empty list, no row is shown.
    if (AppUtils.miniStatementMode.equalsIgnoreCase("More")) {
      return items.size();
    } else if (AppUtils.miniStatementMode.equalsIgnoreCase("Less")) {
      return Math.min(1, items.size());
    }
    return 0;
  }

  @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
    final MiniStatementViewHolder miniStatementViewHolder = (MiniStatementViewHolder) holder;
    try {
      // With "Less", the only position ever bound is 0, so the row shows the first item.
      final TransactionRecord item = items.get(position);

      final Animation anim = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);

      miniStatementViewHolder.itemLayout.startAnimation(anim);

      // Empty values clear the view so a recycled row shows no text from another item.
      if (!item.amount.equalsIgnoreCase("")) {
        miniStatementViewHolder.amountView.setText(item.amount);
      } else {
        miniStatementViewHolder.amountView.setText("");
      }
      if (!item.txnType.equalsIgnoreCase("")) {
        miniStatementViewHolder.typeView.setText(item.txnType);
      } else {
        miniStatementViewHolder.typeView.setText("");
      }
      if (!item.txnDate.equalsIgnoreCase("")) {
        miniStatementViewHolder.dateView.setText(item.txnDate);
      } else {
        miniStatementViewHolder.dateView.setText("");
      }
      if (!item.narration.equalsIgnoreCase("")) {
        // Only the narration gets a label prefix; the other views show raw values.
        miniStatementViewHolder.narrationView.setText("Narration : " + item.narration);
      } else {
        miniStatementViewHolder.narrationView.setText("");
      }
    } catch (final Exception ae) {
      // Any exception, such as a null field reaching equalsIgnoreCase, shows AD_Error and leaves
      // the row partly filled.
      Toast.makeText(context, "AD_Error", Toast.LENGTH_SHORT).show();
    }
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
      final int viewType) {
    // With a null root, the layout_ attributes on the item's root are not applied, and
    // RecyclerView supplies default layout params.
    final View view = LayoutInflater.from(context)
        .inflate(R.layout.history_mini_statement_receipt_list_single_item, null);
    final MiniStatementViewHolder viewHolder = new MiniStatementViewHolder(view, context, items);
    return viewHolder;
  }

  /**
   * A static nested class, since it needs nothing from the adapter.
   */
  public static class MiniStatementViewHolder extends RecyclerView.ViewHolder {
    public List<TransactionRecord> items;
    public RelativeLayout itemLayout;
    public TextView amountView, typeView, dateView, narrationView;

    public MiniStatementViewHolder(final View itemView, final Context context,
        final List<TransactionRecord> items) {
      super(itemView);
      this.items = items;
      itemLayout = itemView.findViewById(R.id.lay_mini_statement_receipt_list);
      amountView = itemView.findViewById(R.id.txt_amount_mini_statement_receipt);
      typeView = itemView.findViewById(R.id.txt_txt_type_mini_statement_receipt);
      dateView = itemView.findViewById(R.id.txt_date_mini_statement_receipt);
      narrationView = itemView.findViewById(R.id.txt_narretion_mini_statement_receipt);
    }
  }
}
