/*
 * Binds a list of DashboardItem shortcuts into RecyclerView rows, each showing a title and an
 * icon. onCreateViewHolder inflates a row and wraps its title and icon views in
 * ShortcutViewHolder. onBindViewHolder then applies colors from the global AppUtils theme
 * settings, sets the title and loads the icon from its URL with Picasso. Any exception while
 * binding is caught and reported with a short toast instead of stopping the list.
 */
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
        // Row count is read live from the list given to the constructor, so it reflects changes
        // that list's owner makes to it.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShortcutViewHolder holderShortcut = (ShortcutViewHolder) holder;

        // Color.parseColor throws on a malformed color string, and the background cast fails if
        // the current drawable is not a GradientDrawable; either exception jumps to the catch,
        // leaving this row's title and icon unset.
        try {
            // load appropriate theme
            if (!AppUtils.themeStatus.equalsIgnoreCase("") && AppUtils.themeStatus.equalsIgnoreCase("True")) {
                // apply theme colors to UI items
                if (!AppUtils.shortcutIconBgColor.equalsIgnoreCase(""))
                    ((GradientDrawable) holderShortcut.iconView.getBackground().getCurrent()).setColor(Color.parseColor(AppUtils.shortcutIconBgColor));
                if (!AppUtils.shortcutIconTextColor.equalsIgnoreCase(""))
                    holderShortcut.titleView.setTextColor(Color.parseColor(AppUtils.shortcutIconTextColor));

                // tint icon
                if (AppUtils.shortcutIconActive.equalsIgnoreCase("true") && !AppUtils.shortcutIconColor.equalsIgnoreCase(""))
                    holderShortcut.iconView.setColorFilter(Color.parseColor(AppUtils.shortcutIconColor));
            }

            // An empty title is set explicitly to "" so a recycled row does not keep the previous
            // item's text; a null title throws and ends in the toast below.
            if(!items.get(position).title.equalsIgnoreCase(""))
                holderShortcut.titleView.setText(items.get(position).title);
            else
                holderShortcut.titleView.setText("");

            if(!items.get(position).iconUrl.equalsIgnoreCase("")) {
                // load and display the item's icon image
                Picasso.get().load(items.get(position).iconUrl).into(holderShortcut.iconView, new ImageFallbackListener(this, holderShortcut));
            } else {
                // Cancelling first keeps an earlier Picasso load aimed at this recycled ImageView
                // from landing after the image has been cleared.
                Picasso.get().cancelRequest(holderShortcut.iconView);
                holderShortcut.iconView.setImageDrawable(null);
            }
        } catch (Exception e) {
            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row root's layout attributes resolve
        // against the RecyclerView while leaving the attaching to it.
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
