/*
 * Builds the order-entry screen: one RecyclerView shows either every product of the app, through
 * ItemsAdapter, or the open order's lines, through OrderDetelsAdapter. The open order's id lives
 * in the static data.order_id, which every screen shares. onCreate asks the server for a new order
 * only when that id is empty, and send empties it after the server answers, so one order lasts
 * across visits until it is sent. All requests go through ShopRequest.post, and Volley hands their
 * answers to the main thread, where the lists are filled.
 */
package supercode.ps.supercode.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import supercode.ps.supercode.R;
import supercode.ps.supercode.adapter.ItemsAdapter;
import supercode.ps.supercode.adapter.OrderDetelsAdapter;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.config.data;
import supercode.ps.supercode.lists.list_item;
import supercode.ps.supercode.lists.list_order_detels;

/**
 * Order entry: opens an order unless one is open, lists every product with its count, shows the
 * order's lines in the cart, and sends the order.
 */
public class BuyActivity extends AppCompatActivity {

    /**
     * Backs itemsAdapter. The product request fills it once and it is kept, so switching back from
     * the cart shows the products without a new request.
     */
    List<list_item> mList = new ArrayList<>();
    RecyclerView recyclerView;
    ItemsAdapter itemsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy);
        recyclerView = findViewById(R.id.items_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        itemsAdapter = new ItemsAdapter(this, mList);
        recyclerView.setAdapter(itemsAdapter);

        // An empty id means no order is open. A non-empty id, left by an earlier visit, is reused,
        // so that order's lines carry over.
        if (data.order_id.length() < 1)
            ShopRequest.post(this, AppConfig.URL_ADD_ORDER, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The server's whole answer body becomes the order id, unchanged.
                    data.order_id = response;
                }
            }, "customer_id", ShopRequest.customer_id(this));

        // Sent right after the order request without waiting for it, so the two answers may arrive
        // in either order.
        ShopRequest.post(this, AppConfig.URL_PRODUCT_ALL, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A JSONException, from bad JSON or a missing key, stops the loop; products added
                // before it stay in mList, but the adapter is not told.
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++)
                        mList.add(list_item.from(jsonArray.getJSONObject(i)));
                    itemsAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "app_id", data.app_id, "code_req", "YOUR_REQUEST_CODE");
    }

    /** Shows the open order's lines, each with its delete; pressed again, the products. */
    public void cart(View view) {
        // The adapter in place tells which view is up. Anything other than itemsAdapter means the
        // cart is showing, so this press goes back to the products.
        if (recyclerView.getAdapter() != itemsAdapter) {
            recyclerView.setAdapter(itemsAdapter);
            return;
        }
        ShopRequest.post(this, AppConfig.URL_GET_ORDER_DETELS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray j = new JSONArray(response);
                    ArrayList<list_order_detels> lines = new ArrayList<>();
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject json = j.getJSONObject(i);
                        list_order_detels line = new list_order_detels();
                        line.setOrder_detels_id(json.getString("order_detels_id"));
                        line.setProduct_name(json.getString("product_name"));
                        line.setProduct_img(json.getString("product_img"));
                        line.setPrice(json.getString("price"));
                        line.setCount(json.getString("count"));
                        line.setSum(json.getString("sum"));
                        lines.add(line);
                    }
                    // A new adapter is built on each press, so the cart always shows the server's
                    // current lines rather than a kept copy.
                    recyclerView.setAdapter(new OrderDetelsAdapter(lines, BuyActivity.this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "order_id", data.order_id);
    }

    /** Sends the open order; the next visit opens a new one. */
    public void send(View view) {
        // Any answer counts as success: the id is cleared, the toast is shown and the screen
        // closes. On a network error ShopRequest only shows its toast, and the order stays open.
        ShopRequest.post(this, AppConfig.URL_DONE_ADD_ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                data.order_id = "";
                Toast.makeText(getBaseContext(), "تم إرسال الطلب", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, "order_id", data.order_id);
    }
}
