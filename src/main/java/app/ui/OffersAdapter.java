/*
 * Binds a list of TransactionRecord offers to cut-corner cards in a RecyclerView, each with an
 * image, title and description, and opens a details popup from a card's more button. Each bind
 * animates the card in, loads the image with Picasso or Glide according to the URL's extension,
 * and refills the imageUrls, titles and descriptions arrays from the whole list. The popup reads
 * those arrays by adapter position, so at least one bind must finish before a click. The popup
 * copies its item into the selected fields and keeps the shown dialog in detailsDialog.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.renrilio.renrilio.R;
import io.github.florent37.shapeofview.shapes.CutCornerView;

import java.util.List;

import app.model.TransactionRecord;
import app.ui.helpers.AppUtils;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

public class OffersAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<TransactionRecord> offers;
    /**
     * Holds the most recently opened details popup; each more-button click replaces it.
     */
    public AlertDialog detailsDialog;
    /**
     * Scratch state shared by row binding and the popup: extension is overwritten on every image
     * load, and the selected fields keep the values of the last popup opened.
     */
    public String extension = "",selectedImageUrl="",selectedTitle="",selectedDescription="";
    public OffersAdapter(Context context, List<TransactionRecord> offers) {
        this.context = context;
        this.offers = offers;
    }

    @Override
    public int getItemCount() {
        // Counts straight from the shared list, so the count follows whatever that list holds when
        // the RecyclerView asks.
        return offers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // The cast holds because onCreateViewHolder only ever creates OfferViewHolder.
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        try {
            TransactionRecord offer = offers.get(position);

            // Loaded and started on every bind, so a row replays the slide-in each time it is
            // bound, including when scrolled back into view.
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            holder.cardLayout.startAnimation(animation);

            // A null image, title or description throws here, and the catch
            // below only shows "AD_Error".
            if(!offer.image.equalsIgnoreCase("")) {

                // Only the extension in the URL picks the loader; the image's actual content type
                // is not checked.
                extension = MimeTypeMap.getFileExtensionFromUrl(offer.image);
                // The match already ignores case. Only png, jpg, jpeg and webp go to Picasso and gif
                // goes to Glide; other types load nothing, so a recycled row keeps its earlier
                // picture.
                if (extension.equalsIgnoreCase("PNG")||extension.equalsIgnoreCase("png")
                        ||extension.equalsIgnoreCase("JPG")||extension.equalsIgnoreCase("jpg")
                        ||extension.equalsIgnoreCase("jpeg")||extension.equalsIgnoreCase("webp")) {

                    // The callback gets this row's holder, so the outcome is handled for the row
                    // that started the load.
                    Picasso.get().load(offer.image).into(holder.imageView, new ReceiptImageCallback(this, holder));

                } else if (extension.equalsIgnoreCase("GIF")||extension.equalsIgnoreCase("gif")) {
                    // Glide is used for GIFs, which it can animate.
                    Glide.with(context).load(offer.image).into(holder.imageView);
                }
            }

            // Empty text clears the view, so a recycled row does not keep the previous item's
            // text.
            if(!offer.title.equalsIgnoreCase("")) {

                holder.titleView.setText(offer.title);
            } else {
                holder.titleView.setText("");
            }

            if(!offer.description.equalsIgnoreCase("")) {

                holder.descriptionView.setText(offer.description);
            } else {
                holder.descriptionView.setText("");
            }

            // Rebuilt from the full list on each bind: with 20 offers, binding any one row refills
            // all 20 slots, so the arrays match the list's current size and order.
            imageUrls = new String[offers.size()];
            titles = new String[offers.size()];
            descriptions = new String[offers.size()];

            for (int i=0;i<offers.size();i++) {
                TransactionRecord item = offers.get(i);
                imageUrls[i] = item.image;
                titles[i] = item.title;
                descriptions[i] = item.description;
            }
        } catch (Exception e) {
            // Any exception, including an index error or a null field, leaves the row with
            // whatever earlier steps set and shows only a short toast.
            AppUtils.showAppToast(context, "AD_Error", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the row is attached later by the RecyclerView rather than
        // here.
        View rowView = LayoutInflater.from(context).inflate(R.layout.offers_list_single_item, null);

        // The holder gets the same list reference the adapter uses, not a copy.
        return new OfferViewHolder(rowView, context, offers);
    }

    /**
     * Parallel arrays indexed by adapter position; they stay null until the first bind reaches the
     * loop that fills them.
     */
    public String[] imageUrls,titles,descriptions;
    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public CutCornerView cardLayout;
        public ImageView imageView;
        public TextView titleView,descriptionView,moreButton;

        public List<TransactionRecord> offers;

        public OfferViewHolder(View itemView, Context context, List<TransactionRecord> offers) {
            super(itemView);
            this.offers = offers;
            cardLayout = itemView.findViewById(R.id.lay_offers_list_ad);
            imageView = itemView.findViewById(R.id.img_offer_ad);
            titleView = itemView.findViewById(R.id.txt_offer_title_ad);
            descriptionView = itemView.findViewById(R.id.txt_offer_description_ad);
            moreButton = itemView.findViewById(R.id.txt_view_mover_offer_ad);

            // Set once per holder; the position is read at click time, so a recycled holder opens
            // the item it currently shows.
            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION occurs while the item is being removed or laid out; the click is
                    // then ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Indexes the arrays built at the last bind, so they must still match the list
                    // for this position.
                    selectedImageUrl = imageUrls[position];
                    selectedTitle = titles[position];
                    selectedDescription = descriptions[position];

                    LayoutInflater inflater = LayoutInflater.from(OffersAdapter.this.context);
                    View view = inflater.inflate(R.layout.offer_details_popup_ad, null);
                    ImageView closeImageView = view.findViewById(R.id.img_close_offer_popup_ad);
                    ImageView imageView = view.findViewById(R.id.img_offer_popup_ad);
                    TextView titleView = view.findViewById(R.id.txt_offer_title_popup_ad);
                    TextView descriptionView = view.findViewById(R.id.txt_offer_description_popup_ad);

                    AlertDialog.Builder builder = new AlertDialog.Builder(OffersAdapter.this.context);
                    detailsDialog = AppUtils.createDialogWithView(builder, view, false);
                    // Shown before the image load starts, so the popup appears while Picasso or
                    // Glide is still fetching.
                    detailsDialog.show();

                    if(!selectedImageUrl.equalsIgnoreCase("")) {

                        extension = MimeTypeMap.getFileExtensionFromUrl(selectedImageUrl);
                        if (extension.equalsIgnoreCase("PNG")||extension.equalsIgnoreCase("png")
                                ||extension.equalsIgnoreCase("JPG")||extension.equalsIgnoreCase("jpg")
                                ||extension.equalsIgnoreCase("jpeg")||extension.equalsIgnoreCase("webp")) {

                            // Same extension rules as the row; other types leave the popup image
                            // as the layout defines it.
                            Picasso.get().load(selectedImageUrl).into(
                                    imageView, new OfferPopupImageCallback(OffersAdapter.this, imageView));

                        } else if (extension.equalsIgnoreCase("GIF")||extension.equalsIgnoreCase("gif")) {
                            Glide.with(OffersAdapter.this.context).load(selectedImageUrl).into(imageView);
                        }
                    }
                    // The popup view is freshly inflated, so an empty title or description just
                    // keeps the layout's default text.
                    if(!selectedTitle.equalsIgnoreCase("")) {

                        titleView.setText(selectedTitle);
                    }
                    if(!selectedDescription.equalsIgnoreCase("")) {

                        descriptionView.setText(selectedDescription);
                    }

                    // Wired after the dialog is stored in detailsDialog, so the close listener is
                    // created with the adapter that now holds this popup.
                    closeImageView.setOnClickListener(new OfferDetailsCloseListener(OffersAdapter.this));
                }
            });
        }
    }
}
