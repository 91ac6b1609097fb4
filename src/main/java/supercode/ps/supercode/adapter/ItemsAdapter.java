/*
 * Binds a list of products to editable order rows, each showing name, price, image, a count field
 * and a line sum, and posts count changes to the server as order lines. The plus and mains buttons
 * rewrite the count text, and a TextWatcher on that field stores the new count in the product,
 * recomputes the sum and posts it, so button presses and typing pass through the same field. Each
 * row's holder keeps its current watcher, so rebinding a recycled row can detach the old one
 * first. Every post carries the shared data.order_id.
 */
package supercode.ps.supercode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import supercode.ps.supercode.R;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.config.data;
import supercode.ps.supercode.lists.list_item;

public class ItemsAdapter extends RecyclerView.Adapter {
    /**
     * Products shown as rows. The watcher writes edited counts back into these objects, so a row
     * bound to a product later reads its latest count.
     */
    private List<list_item> mList;
    private Context context;

    /**
     * Keeps the given list itself, so the caller and this adapter share the same product objects.
     */
    public ItemsAdapter(Context context, List<list_item> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_add_item, parent, false);
        return new items(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's current position picks the product. The listeners below capture this model
        // and holder, so later clicks act on the product bound here.
        final int pos = holder.getAdapterPosition();
        final list_item model = mList.get(pos);
        final items menuItemHolder = (items) holder;
        menuItemHolder.price.setText(model.getPrice());
        menuItemHolder.item_name.setText(model.getProduct_name());
        // Image URL is the server base, then the app folder, then a fixed product-image path, then
        // the product's image name.
        Picasso.with(context).load(AppConfig.Server + AppConfig.Folder + "image/home_image_product/" + model.getImg_product()).into(menuItemHolder.item_img);
        menuItemHolder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when count has text. Both the count and the price text must be whole
                // numbers for Integer.parseInt.
                if (menuItemHolder.count.length() >= 1) {
                    int x = Integer.parseInt(menuItemHolder.count.getText().toString());
                    int price = Integer.parseInt(menuItemHolder.price.getText().toString());
                    x++;
                    menuItemHolder.count.setText(x + "");
                    // Example: count 2 and price 15 become count 3 and sum 45.
                    menuItemHolder.sum.setText((x * price) + "");
                    // ShopRequest.queue supplies the request queue for this context. The reply
                    // body is ignored, and only a failure is shown, as a short toast.
                    RequestQueue requestQueue = ShopRequest.queue(context);
                    StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_ADD_ORDER_DETELS,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(context, "حدثت مشكلة اثناء الاتصال بالاسيرفر ، تأكد من إتصالك بالانترنت", Toast.LENGTH_SHORT).show();
                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            // Volley calls getParams when it builds the request body, so count and
                            // sum are read from the row's views at that moment rather than at the
                            // click.
                            Map<String, String> params = new HashMap<>();
                            params.put("code_req", "REQUEST_CODE_PLACEHOLDER");
                            params.put("item_id", model.getProduct_id());
                            // order_id comes from the shared static data.order_id, so every row
                            // posts into whichever order is current there.
                            params.put("order_id", data.order_id);
                            params.put("count", menuItemHolder.count.getText().toString());
                            params.put("sum", menuItemHolder.sum.getText().toString());
                            return params;
                        }
                    };
                    // The request is queued and runs asynchronously; the count and sum on screen
                    // are already updated whatever the server answers.
                    requestQueue.add(postRequest);
                }
            }
        });

        menuItemHolder.mains.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the plus handler but decrements. Example: count 3 and price 15 give
                // count 2 and sum 30.
                if (menuItemHolder.count.length() >= 1) {
                    int x = Integer.parseInt(menuItemHolder.count.getText().toString());
                    int price = Integer.parseInt(menuItemHolder.price.getText().toString());
                    x--;
                    menuItemHolder.count.setText(x + "");
                    // A count that would drop below zero is reset to 0. This branch sends no
                    // request of its own, but each setText on count still reaches the watcher.
                    if (x < 0) {
                        menuItemHolder.count.setText("0");

                    } else {
                        menuItemHolder.sum.setText((x * price) + "");
                        menuItemHolder.count.setText(x + "");
                        RequestQueue requestQueue = ShopRequest.queue(context);
                        StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_ADD_ORDER_DETELS,
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {

                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        Toast.makeText(context, "حدثت مشكلة اثناء الاتصال بالاسيرفر ، تأكد من إتصالك بالانترنت", Toast.LENGTH_SHORT).show();
                                    }
                                }
                        ) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("code_req", "REQUEST_CODE_PLACEHOLDER");
                                params.put("item_id", model.getProduct_id());
                                params.put("order_id", data.order_id);
                                params.put("sum", menuItemHolder.sum.getText().toString());
                                params.put("count", menuItemHolder.count.getText().toString());
                                return params;
                            }
                        };
                        // Same endpoint and fields as the plus handler, carrying the decremented
                        // count and its sum.
                        requestQueue.add(postRequest);
                    }
                }
            }
        });
        // A reused row drops the watcher of the product it showed before, then shows this
        // product's count and sum.
        menuItemHolder.count.removeTextChangedListener(menuItemHolder.watcher);
        // The watcher is attached only after this setText, so showing the stored count does not
        // post it back to the server.
        menuItemHolder.count.setText(model.getCount());
        // Sum on bind is count times price from the product; for example, count "4" and price "10"
        // show 40. Both must be integer text.
        menuItemHolder.sum.setText((Integer.parseInt(model.getCount()) * Integer.parseInt(model.getPrice())) + "");
        // Fires on every edit of count, whether typed by the user or set by the plus and mains
        // handlers. Each non-empty value is kept in the product, recomputes sum and posts it.
        menuItemHolder.count.addTextChangedListener(menuItemHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty field, as while the user clears it to type a new number, is ignored.
                // Nothing is stored or posted until it holds digits again.
                if (editable.length() != 0) {
                    int c = Integer.parseInt(menuItemHolder.count.getText().toString());
                    int p = Integer.parseInt(menuItemHolder.price.getText().toString());
                    // Storing the count in the product is what lets a recycled row show this count
                    // when the product is bound again.
                    model.setCount(c + "");
                    menuItemHolder.sum.setText((p * c) + "");
                    RequestQueue requestQueue = ShopRequest.queue(context);
                    StringRequest postRequest = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_ADD_ORDER_DETELS,
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {

                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Toast.makeText(context, "حدثت مشكلة اثناء الاتصال بالاسيرفر ، تأكد من إتصالك بالانترنت", Toast.LENGTH_SHORT).show();
                                }
                            }
                    ) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            params.put("code_req", "REQUEST_CODE_PLACEHOLDER");
                            params.put("item_id", model.getProduct_id());
                            params.put("order_id", data.order_id);
                            params.put("count", menuItemHolder.count.getText().toString());
                            params.put("sum", menuItemHolder.sum.getText().toString());
                            return params;
                        }
                    };
                    requestQueue.add(postRequest);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holder for one row_add_item row. watcher holds the TextWatcher last attached to count, so
     * the next bind can remove it.
     */
    protected class items extends RecyclerView.ViewHolder {
        EditText count;
        TextView item_name, sum, price;
        RoundedImageView item_img;
        LinearLayout plus, mains;
        TextWatcher watcher;

        items(View itemView) {
            super(itemView);
            item_name = itemView.findViewById(R.id.item_name);
            sum = itemView.findViewById(R.id.sum);
            price = itemView.findViewById(R.id.price);
            plus = itemView.findViewById(R.id.plus);
            mains = itemView.findViewById(R.id.mains);
            item_img = itemView.findViewById(R.id.item_img);
            count = itemView.findViewById(R.id.count);
        }
    }
}
