/*
 * Shows one product's images as swipeable pages and lets the customer add the product to
 * favourites. The product id comes from the "product_id" extra and is posted to the images script.
 * Each image name from the answer goes into images, which the pager adapter reads directly.
 * add_favorite posts the same id together with the customer id.
 */
package supercode.ps.supercode.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import supercode.ps.supercode.R;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.fragments.image_fragment;

/**
 * One product's images, a page each, and a button that adds the product to this customer's
 * favourites.
 */
public class SlideShowActivity extends AppCompatActivity {

    /**
     * Starts empty, so the pager has no pages until the answer arrives; getCount and getItem both
     * read this list directly.
     */
    final ArrayList<String> images = new ArrayList<>();
    String product_id;
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_show);
        product_id = getIntent().getStringExtra("product_id");
        pager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter drops the fragments of pages out of view and keeps their saved
        // state. Each page's image_fragment is made from its image name only when that page is
        // needed.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new image_fragment(images.get(position));
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        ShopRequest.post(this, AppConfig.URL_IMAGES_PRODUCT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray j = new JSONArray(response);
                    for (int i = 0; i < j.length(); i++)
                        images.add(j.getJSONObject(i).getString("img_name"));
                    // The adapter keeps no copy of the list, so the pager has to be told here that
                    // the count has grown from zero.
                    pager.getAdapter().notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "product_id", product_id);
    }

    /**
     * Any server answer shows the added toast. What happens when the product is already a
     * favourite is decided by the server; the favourites test expects it to be listed once.
     */
    public void add_favorite(View view) {
        ShopRequest.post(this, AppConfig.URL_ADD_FAVORITE, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Toast.makeText(getBaseContext(), "تمت الإضافة إلى المفضلة", Toast.LENGTH_SHORT).show();
            }
        }, "customer_id", ShopRequest.customer_id(this), "product_id", product_id);
    }
}
