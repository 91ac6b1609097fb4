/*
 * Lists the lines of an order, each with image, name, price, count and sum, and lets the user
 * delete a line. A tap on delete posts the line's id to the delete endpoint. Only after a
 * successful reply is the line taken out of the shared list and the RecyclerView notified, so a
 * failed request leaves the row on screen with a toast.
 */
package supercode.ps.supercode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import supercode.ps.supercode.R;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.lists.list_order_detels;

public class OrderDetelsAdapter extends RecyclerView.Adapter<OrderDetelsAdapter.order_detels> {

    private ArrayList<list_order_detels> mArr ;
    private Context context;

    public OrderDetelsAdapter(ArrayList<list_order_detels> mArr2, Context context) {
        // Holds the caller's list itself, so rows removed here are removed from that list too.
        this.mArr = mArr2;
        this.context = context;
    }

    @Override
    public order_detels onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item, parent, false);
        return new order_detels(view);
    }

    @Override
    public void onBindViewHolder(order_detels holder, final int position) {
        // pos is the holder's current position and picks the line shown.
        final int pos = holder.getAdapterPosition();
        final list_order_detels model = mArr.get(pos);

        // Image is loaded from the same product-image folder the product adapters use.
        Picasso.with(context).load(AppConfig.Server + AppConfig.Folder + "image/home_image_product/" + model.getProduct_img()).into(holder.img);
        holder.item_name.setText(model.getProduct_name());
        // Price, count and sum are shown as the strings the model holds; nothing is recomputed
        // here.
        holder.price_order_detels.setText(model.getPrice());
        holder.count_order_detels.setText(model.getCount());
        holder.sum_order_detels.setText(model.getSum());
        // The click captures the model object. Its order_detels_id is what the server deletes, and
        // the object itself is what the reply looks up in mArr.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RequestQueue requestQueue = ShopRequest.queue(context);
                StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_DELETE_ORDER_DETELS,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                // The line is looked up now, as rows above it may have gone since
                                // it was bound; a second tap's answer finds it gone already.
                                int at = mArr.indexOf(model);
                                if (at < 0)
                                    return;
                                // Notifies the removal and that rows from at onward changed, then
                                // drops the entry. mArr.size() is still the old count when it is
                                // passed here.
                                notifyItemRemoved(at);
                                notifyItemRangeChanged(at, mArr.size());
                                mArr.remove(at);


                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On failure nothing is removed and a short toast is shown, so the
                                // user can tap delete again.
                                Toast.makeText(context, "حدثت مشكلة اثناء الاتصال بالاسيرفر ، تأكد من إتصالك بالانترنت", Toast.LENGTH_SHORT).show();

                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // Only the line id and code_req are sent; the order itself is not named.
                        params.put("order_detels_id", model.getOrder_detels_id());
                        params.put("code_req","REQUEST_CODE_PLACEHOLDER");
                        return params;
                    }
                };
                requestQueue.add(postRequest);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mArr.size();
    }

    /**
     * Holder for one row_item row; delete is the tappable layout that starts the delete request.
     */
    protected class order_detels extends RecyclerView.ViewHolder {
        TextView sum_order_detels,item_name,count_order_detels,price_order_detels;
        RelativeLayout re;
        RoundedImageView img;
        LinearLayout delete;
        public order_detels(View itemView) {
            super(itemView);
            item_name= itemView.findViewById(R.id.item_name);
            sum_order_detels=itemView.findViewById(R.id.sum_order_detels);
            count_order_detels=itemView.findViewById(R.id.count_order_detels);
            price_order_detels= itemView.findViewById(R.id.price_order_detels);
            img = itemView.findViewById(R.id.item_img);
            re=itemView.findViewById(R.id.re);
            delete=itemView.findViewById(R.id.delete);
        }
    }

}
