/*
 * Shows service tiles in a RecyclerView, each with a title and a logo loaded from a URL. Binding
 * applies theme colours from AppUtils when theming is on, then chooses the loader by the URL's
 * file extension. PNG and JPG go through Picasso into one ImageView, and GIF goes through Glide
 * into a second ImageView, with only the used view made visible. An empty URL cancels or clears
 * loads on both views, so a recycled tile doesn't show an old logo.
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

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import app.model.OtherItem;

import app.util.AppUtils;


import java.util.ArrayList;

public class OtherServiceAdapter extends RecyclerView.Adapter {
    /**
     * Scratch value shared by every bind; both branches of the URL check set it before it is read.
     */
    public String fileExtension="";
    public Context context;
    public ArrayList<OtherItem> otherItems;

    public OtherServiceAdapter(Context context, ArrayList<OtherItem> otherItems) {
        this.context = context;
        this.otherItems = otherItems;
    }

    @Override
    public int getItemCount() {
        return otherItems.size();
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UtilityViewHolder utilityViewHolder=(UtilityViewHolder)holder;
        try{
            // Colours apply only when themeStatus is "True", and the icon tint also needs
            // iconActive to be "True". Color.parseColor throws on a string it can't parse, which
            // lands in the catch and skips the rest of this row's binding.
            if (!AppUtils.themeStatus.equalsIgnoreCase("")){
                if (AppUtils.themeStatus.equalsIgnoreCase("True")){
                    if (AppUtils.iconActive.equalsIgnoreCase("True")){
                        utilityViewHolder.rechargeImage.setColorFilter(Color.parseColor(AppUtils.iconColor));
                    }
                    utilityViewHolder.titleView.setTextColor(Color.parseColor(AppUtils.dashboardMainIconTextColor));
                }
            }

          // A non-empty title is also set bold, while an empty one is cleared explicitly.
          if (!otherItems.get(position).title.equalsIgnoreCase("")){
              utilityViewHolder.titleView.setTypeface(null, Typeface.BOLD);
              utilityViewHolder.titleView.setText(otherItems.get(position).title);
          }else{
              utilityViewHolder.titleView.setText("");
          }

          if (!otherItems.get(position).imageUrl.equalsIgnoreCase("")){
              // getFileExtensionFromUrl returns an empty string when it finds no extension, and in
              // that case nothing is loaded below.
              fileExtension=MimeTypeMap.getFileExtensionFromUrl(otherItems.get(position).imageUrl);
          }else{
              fileExtension="";
              Picasso.get().cancelRequest(utilityViewHolder.rechargeImage);
              utilityViewHolder.rechargeImage.setImageDrawable(null);
              Glide.with(context).clear(utilityViewHolder.gifView);
          }
          if (!fileExtension.equalsIgnoreCase("")){
            // Matching ignores case, so "Png" also takes this branch. An extension such as "jpeg"
            // matches neither branch, so visibility and the current images stay as they were.
            if (fileExtension.equalsIgnoreCase("PNG") || fileExtension.equalsIgnoreCase("png")||fileExtension.equalsIgnoreCase("JPG") || fileExtension.equalsIgnoreCase("jpg")){
                utilityViewHolder.rechargeImage.setVisibility(View.VISIBLE);
                utilityViewHolder.gifView.setVisibility(View.GONE);
                if (!otherItems.get(position).imageUrl.equalsIgnoreCase("")){
                    // The callback receives the adapter and the holder. Picasso replaces any
                    // earlier request into the same ImageView, so a recycled tile ends up with
                    // this URL's image.
                    Picasso.get().load(otherItems.get(position).imageUrl).into(utilityViewHolder.rechargeImage,new OtherServiceLogoCallback(this,utilityViewHolder));
                }
            }else if (fileExtension.equalsIgnoreCase("GIF")||fileExtension.equalsIgnoreCase("gif")){

                utilityViewHolder.rechargeImage.setVisibility(View.GONE);
                utilityViewHolder.gifView.setVisibility(View.VISIBLE);
                if (!otherItems.get(position).imageUrl.equalsIgnoreCase("")){
                    // Glide's into replaces any earlier load on gifView, so a recycled tile shows
                    // the new GIF.
                    Glide.with(context).load(otherItems.get(position).imageUrl).into(utilityViewHolder.gifView);
                }
            }
          }

        }catch (Exception e){
            // Any failure while binding shows a short toast and leaves the tile partly bound.
            app.ui.helpers.AppUtils.showAppToast(context,"AD_Error",Toast.LENGTH_SHORT);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching it keeps the tile's XML layout_
        // attributes, and the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deshboard_single_item_utility, parent, false);
        return new UtilityViewHolder(view);
    }

    public class UtilityViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView rechargeImage,gifView;
        public UtilityViewHolder(View itemView) {
            super(itemView);
            titleView =(TextView) itemView.findViewById(R.id.txt_title);
            rechargeImage=(ImageView)itemView.findViewById(R.id.img_recharge);
          gifView=(ImageView)itemView.findViewById(R.id.img_utility_gif);
            LinearLayout my = (LinearLayout)itemView.findViewById(R.id.view1);
        }


    }
}
