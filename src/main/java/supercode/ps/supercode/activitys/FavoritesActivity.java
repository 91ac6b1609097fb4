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
import org.json.JSONObject;

import supercode.ps.supercode.R;
import supercode.ps.supercode.adapter.ProductsAdapter;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.lists.list_item;

/**
 * This customer's favourite products as product cards.
 */
public class FavoritesActivity extends AppCompatActivity {

    List<list_item> mList = new ArrayList<>();
    ProductsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_fragment);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.products_recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ProductsAdapter(this, mList);
        recyclerView.setAdapter(adapter);

        ShopRequest.post(this, AppConfig.URL_GET_FAVORITE_PRODUCT, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                try {
                    JSONArray jsonArray = new JSONArray(s);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jn = jsonArray.getJSONObject(i);
                        list_item item = new list_item();
                        item.setProduct_name(jn.getString("product_name"));
                        item.setDescripton(jn.getString("description"));
                        item.setOld_price(jn.getString("del_price"));
                        item.setPrice(jn.getString("price"));
                        item.setEnd_date(jn.getString("end_date"));
                        item.setProduct_id(jn.getString("product_id"));
                        item.setImg_product(jn.getString("prodcut_img"));
                        item.setCurrency(jn.getString("currency"));
                        item.setProduct_type(jn.getString("product_type"));
                        mList.add(item);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "customer_id", ShopRequest.customer_id(this));
    }
}
