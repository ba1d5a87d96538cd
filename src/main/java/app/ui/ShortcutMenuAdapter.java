package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.model.DashboardItem;
import app.util.AppUtils;

import com.renrilio.renrilio.R;


import java.util.ArrayList;
import com.squareup.picasso.Picasso;

/**
 * Shows DashboardItem shortcuts, applying theme colours from AppUtils on every bind.
 */
public class ShortcutMenuAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<DashboardItem> items;

    // Constructor
    public ShortcutMenuAdapter(Context context, ArrayList<DashboardItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortcutViewHolder holderShortcut = (ShortcutViewHolder) holder;

        try {
            // load appropriate theme
            if (!AppUtils.themeEnabled.equalsIgnoreCase("") && AppUtils.themeEnabled.equalsIgnoreCase("True")) {
                // apply theme colors to UI items
                if (!AppUtils.iconBackgroundColor.equalsIgnoreCase(""))
                    ((GradientDrawable) holderShortcut.iconView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.iconBackgroundColor));
                if (!AppUtils.titleTextColor.equalsIgnoreCase(""))
                    holderShortcut.titleView.setTextColor(Color.parseColor(AppUtils.titleTextColor));

                // tint icon
                if (AppUtils.iconTintEnabled.equalsIgnoreCase("true") && !AppUtils.iconTintColor.equalsIgnoreCase(""))
                    holderShortcut.iconView.setColorFilter(Color.parseColor(AppUtils.iconTintColor));
            }

            if(!items.get(position).title.equalsIgnoreCase(""))
                holderShortcut.titleView.setText(items.get(position).title);

            // No image request is made for an empty iconUrl.
            if(!items.get(position).iconUrl.equalsIgnoreCase("")) {
                // load and display the item's icon image
                Picasso.get().e(items.get(position).iconUrl).b(holderShortcut.iconView, new ImageFallbackListener(this, holderShortcut));
            }
        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the item keep its XML layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shortcut_menu_single_item_distributer, parent, false);
        return new ShortcutViewHolder(view);
    }

    public static class ShortcutViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;

        // Constructor
        public ShortcutViewHolder(View view) {
            super(view);

            // initialize view objects
            titleView = (TextView) view.findViewById(R.id.txt_title);
            iconView = (ImageView) view.findViewById(R.id.img1);
            LinearLayout ll_parent = (LinearLayout) view.findViewById(R.id.lay_shortcut_menu);
        }
    }
}
