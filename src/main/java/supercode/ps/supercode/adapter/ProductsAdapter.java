/*
 * Shows products as cards with image, name, description, price and currency, and opens a product's
 * slide show when a card is tapped. Each bind fills the texts, picks one of two price layouts from
 * the product type, sets the click target and applies the app font from assets to every text view.
 */
package supercode.ps.supercode.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import supercode.ps.supercode.R;
import supercode.ps.supercode.activitys.SlideShowActivity;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.lists.list_item;

public class ProductsAdapter extends RecyclerView.Adapter {
    /**
     * Products to show. The constructor keeps the list it is given, so getItemCount follows that
     * list.
     */
    private List<list_item> mList;
    private Context context;

    public ProductsAdapter(Context context, List<list_item> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product, parent, false);
        return new MenuItemViewHolder_main(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int pos = holder.getAdapterPosition();
        // The holder's current position picks the product, and the click listener below captures
        // this model.
        final list_item model = mList.get(pos);
        MenuItemViewHolder_main menuItemHolder = (MenuItemViewHolder_main) holder;
        menuItemHolder.description.setText(model.getDescripton());
        menuItemHolder.product_name.setText(model.getProduct_name());
        // Same product-image URL as the other adapters: server base, app folder, fixed folder,
        // then the image name.
        Picasso.with(context).load(AppConfig.Server + AppConfig.Folder + "image/home_image_product/" + model.getImg_product()).into(menuItemHolder.image_view);
        // price and currency are set for every product, even those whose price blocks are hidden
        // below.
        menuItemHolder.price.setText(model.getPrice());
        menuItemHolder.currency.setText(model.getCurrency());


        // Product type "1" hides the linear_price and linear_red blocks and shows linear_show with
        // the price, the old price and the end date; any other type shows them as the layout does.
        if (model.getProduct_type().equals("1")) {
            // Both branches set all three visibilities, so a recycled row never keeps the layout
            // of the product it showed before.
            menuItemHolder.linear_price.setVisibility(View.GONE);
            menuItemHolder.linear_red.setVisibility(View.GONE);
            menuItemHolder.price_show.setText(model.getPrice());
            // The old price goes to delete_price_show, beside the current price in price_show.
            menuItemHolder.delete_price_show.setText(model.getOld_price());
            menuItemHolder.linear_show.setVisibility(View.VISIBLE);
            // end_date is set only for type "1"; other types leave it as last set, hidden inside
            // linear_show.
            menuItemHolder.end_date.setText(model.getEnd_date());
        } else {
            menuItemHolder.linear_price.setVisibility(View.VISIBLE);
            menuItemHolder.linear_red.setVisibility(View.VISIBLE);
            menuItemHolder.linear_show.setVisibility(View.GONE);
        }

        // Starts SlideShowActivity from the adapter's context with product_id as an extra. No
        // FLAG_ACTIVITY_NEW_TASK is added, so context is expected to be an Activity.
        menuItemHolder.activity_linaer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, SlideShowActivity.class);
                intent.putExtra("product_id", model.getProduct_id());
                context.startActivity(intent);
            }
        });

        // The font at AppConfig.font_app is read from assets on every bind and applied to all
        // eleven text views of the row.
        Typeface custom_font = Typeface.createFromAsset(context.getAssets(), AppConfig.font_app);
        menuItemHolder.description.setTypeface(custom_font);
        menuItemHolder.product_name.setTypeface(custom_font);
        menuItemHolder.price.setTypeface(custom_font);
        menuItemHolder.currency.setTypeface(custom_font);
        menuItemHolder.delete_price_show.setTypeface(custom_font);
        menuItemHolder.price_show.setTypeface(custom_font);
        menuItemHolder.currency_show.setTypeface(custom_font);
        menuItemHolder.end_date.setTypeface(custom_font);
        menuItemHolder.currency_show_delete.setTypeface(custom_font);
        menuItemHolder.end_date_txt.setTypeface(custom_font);
        menuItemHolder.badal.setTypeface(custom_font);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holder for row_product. linear_price and linear_red form the ordinary price layout,
     * linear_show the alternate one, and activity_linaer is the tappable area.
     */
    protected class MenuItemViewHolder_main extends RecyclerView.ViewHolder {

        TextView description, product_name, price, end_date, currency, delete_price_show, price_show, currency_show
                , currency_show_delete, end_date_txt, badal;
        ImageView close;
        RoundedImageView image_view;
        LinearLayout linear_price, linear_red, linear_show, activity_linaer;


        MenuItemViewHolder_main(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.description);
            product_name = itemView.findViewById(R.id.product_name);
            price = itemView.findViewById(R.id.price);
            linear_price = itemView.findViewById(R.id.linear_price);
            image_view = itemView.findViewById(R.id.image_view);
            currency = itemView.findViewById(R.id.currency);
            linear_red = itemView.findViewById(R.id.linear_red);
            delete_price_show = itemView.findViewById(R.id.delete_price_show);
            price_show = itemView.findViewById(R.id.price_show);
            currency_show = itemView.findViewById(R.id.currency_show);
            linear_show = itemView.findViewById(R.id.linear_show);
            end_date = itemView.findViewById(R.id.end_date);
            end_date_txt = itemView.findViewById(R.id.end_date_txt);
            currency_show_delete = itemView.findViewById(R.id.currency_show_delete);
            badal = itemView.findViewById(R.id.badal);
            activity_linaer = itemView.findViewById(R.id.activity_linaer);
        }
    }
}
