/*
 * Binds dashboard utility menu items to rows with a title and an icon. PNG and JPG icons load
 * through Picasso into one image view and GIF icons through Glide into another, with the other
 * view hidden. An optional theme, read from static AppUtils settings, tints the icon and recolours
 * the title. The icon type comes from the file extension of each item's imageUrl, stored in a
 * field shared across all binds.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.ServiceMenuItem;
import app.util.AppUtils;

public class UtilityMenuAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Kept across binds. An item whose imageUrl is empty clears it and shows no icon.
     */
    public String fileExtension = "";

    public ArrayList<ServiceMenuItem> menuItems;

    public UtilityMenuAdapter(Context context, ArrayList<ServiceMenuItem> menuItems) {
        this.context = context;
        this.menuItems = menuItems;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only returns a UtilityMenuHolder.
        UtilityMenuHolder utilityMenuHolder = (UtilityMenuHolder) holder;

        try {

            // Theming applies only when themeStatus is "True" ignoring case; an empty or different
            // value keeps the layout's colours. The icon tint also needs iconActive to be "True".
            if (!AppUtils.themeStatus.equalsIgnoreCase("")) {
                if (AppUtils.themeStatus.equalsIgnoreCase("True")) {

                    if (AppUtils.iconActive.equalsIgnoreCase("True")) {

                        // Color.parseColor throws on a malformed colour string. The catch below
                        // turns that into the AD_Error toast and skips the rest of the bind, so
                        // the title and icon stay unset.
                        utilityMenuHolder.rechargeImage.setColorFilter(Color.parseColor(AppUtils.iconColor));

                    }

                    utilityMenuHolder.titleText.setTextColor(Color.parseColor(AppUtils.dashboardMainIconTextColor));

                }
            }

            if (!menuItems.get(position).title.equalsIgnoreCase("")) {
                // Bold is set for non-empty titles but is not reset for empty ones, so a recycled
                // holder keeps whatever typeface it had.
                utilityMenuHolder.titleText.setTypeface(null, Typeface.BOLD);
                utilityMenuHolder.titleText.setText(menuItems.get(position).title);


            } else {
                utilityMenuHolder.titleText.setText("");
            }

            if (!menuItems.get(position).imageUrl.equalsIgnoreCase("")) {
                // MimeTypeMap returns the text after the last dot of the URL's file name, so a URL
                // ending in icon.PNG gives "PNG". An empty result skips both loaders below.
                fileExtension = MimeTypeMap.getFileExtensionFromUrl(menuItems.get(position).imageUrl);
            } else {
                fileExtension = "";
                // Cancelling the pending Picasso load and clearing both views keeps a recycled
                // holder from showing, or later receiving, the previous item's icon.
                Picasso.get().cancelRequest(utilityMenuHolder.rechargeImage);
                utilityMenuHolder.rechargeImage.setImageDrawable(null);
                Glide.with(context).clear(utilityMenuHolder.gifImage);
            }

            if (!fileExtension.equalsIgnoreCase("")) {

                // equalsIgnoreCase already covers both letter cases, so each pair matches a single
                // extension. Any other extension, such as webp, matches neither branch and leaves
                // both views as the previous bind left them.
                if (fileExtension.equalsIgnoreCase("PNG") || fileExtension.equalsIgnoreCase("png")
                        || fileExtension.equalsIgnoreCase("JPG") || fileExtension.equalsIgnoreCase("jpg")) {

                    utilityMenuHolder.rechargeImage.setVisibility(View.VISIBLE);
                    utilityMenuHolder.gifImage.setVisibility(View.GONE);

                    // Load success and failure are reported to a UtilityMenuLogoCallback built
                    // with this adapter and this holder.
                    if (!menuItems.get(position).imageUrl.equalsIgnoreCase(""))


                        Picasso.get().load(menuItems.get(position).imageUrl)
                                .into(utilityMenuHolder.rechargeImage, new UtilityMenuLogoCallback(this, utilityMenuHolder));


                } else if (fileExtension.equalsIgnoreCase("GIF") || fileExtension.equalsIgnoreCase("gif")) {

                    utilityMenuHolder.rechargeImage.setVisibility(View.GONE);
                    utilityMenuHolder.gifImage.setVisibility(View.VISIBLE);

                    if (!menuItems.get(position).imageUrl.equalsIgnoreCase(""))

                        Glide.with(context).load(menuItems.get(position).imageUrl).into(utilityMenuHolder.gifImage);

                }
            }

        } catch (Exception ex) {

            app.ui.helpers.AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);

        }

    }//onBindViewHolder

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The view is inflated against the parent without attaching it, so the parent's layout
        // parameters apply and the RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate
                (R.layout.deshboard_single_item_utility, parent, false);
        return new UtilityMenuHolder(view);

    }//onCreateViewHolder

    public class UtilityMenuHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView rechargeImage;
        public ImageView gifImage;

        public UtilityMenuHolder(@NonNull View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.txt_title);
            rechargeImage = itemView.findViewById(R.id.img_recharge);
            gifImage = itemView.findViewById(R.id.img_utility_gif);
            LinearLayout mainLayou = itemView.findViewById(R.id.view1);

        }
    }
}
