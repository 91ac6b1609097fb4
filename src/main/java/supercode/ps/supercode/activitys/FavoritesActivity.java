/*
 * Lists this customer's favourite products as cards in a three-column grid, reusing the home
 * fragment's layout and its products_recycler. The customer id from ShopRequest.customer_id is
 * posted to the favourites script, and each element of the answer becomes a list_item through
 * list_item.from.
 */
package supercode.ps.supercode.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import supercode.ps.supercode.R;
import supercode.ps.supercode.adapter.ProductsAdapter;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.lists.list_item;

/**
 * This customer's favourite products as product cards.
 */
public class FavoritesActivity extends AppCompatActivity {

    /**
     * Empty until the answer comes. The adapter holds this same list, so adding to it and
     * notifying is enough.
     */
    List<list_item> mList = new ArrayList<>();
    ProductsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_fragment);
        RecyclerView recyclerView = findViewById(R.id.products_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ProductsAdapter(this, mList);
        recyclerView.setAdapter(adapter);

        ShopRequest.post(this, AppConfig.URL_GET_FAVORITE_PRODUCT, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    // A parse failure stops the filling; items parsed before it stay in the list,
                    // but no refresh is requested.
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++)
                        mList.add(list_item.from(jsonArray.getJSONObject(i)));
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "customer_id", ShopRequest.customer_id(this));
    }
}
