/*
 * Lists this customer's sent orders, one row each, in a vertical list on the home fragment's
 * layout. It posts the customer id to the my-order script and copies date, sum, tax, total and
 * status from each JSON object into a list_my_order. Every value stays a string and no arithmetic
 * is done here. For example, the tests' order of 80 comes back with tax 12.8 and total 92.8, and
 * those are shown exactly as sent.
 */
package supercode.ps.supercode.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import supercode.ps.supercode.R;
import supercode.ps.supercode.adapter.MyOrderAdapter;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.lists.list_my_order;

/**
 * This customer's sent orders: date, sum, tax, total and status.
 */
public class MyOrderActivity extends AppCompatActivity {

    /**
     * Shared with MyOrderAdapter; only the response callback adds to it.
     */
    ArrayList<list_my_order> mArr = new ArrayList<>();
    MyOrderAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_fragment);
        RecyclerView recyclerView = findViewById(R.id.products_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyOrderAdapter(mArr, this);
        recyclerView.setAdapter(adapter);

        ShopRequest.post(this, AppConfig.URL_MY_ORDER, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getString throws on a missing key, which ends the loop. Orders added so far
                    // stay, but the adapter is not notified.
                    JSONArray j = new JSONArray(response);
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject json = j.getJSONObject(i);
                        list_my_order order = new list_my_order();
                        order.setOrder_date(json.getString("order_date"));
                        order.setSum(json.getString("sum"));
                        order.setTax(json.getString("tax"));
                        order.setAll_sum(json.getString("all_sum"));
                        order.setStatus_item(json.getString("status_item"));
                        mArr.add(order);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "customer_id", ShopRequest.customer_id(this));
    }
}
