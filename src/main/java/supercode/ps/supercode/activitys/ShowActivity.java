/*
 * Lists the store's sections in a vertical list on the home fragment's layout, each with its name
 * and picture. It posts the app id from data to the section script. Each JSON object of the answer
 * becomes a list_department, which department_adapter then shows.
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
import supercode.ps.supercode.adapter.department_adapter;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.config.data;
import supercode.ps.supercode.lists.list_department;

/**
 * The store's sections with their pictures. A section opens ProductsActivity.
 */
public class ShowActivity extends AppCompatActivity {

    /**
     * Filled only by the section request's callback; the adapter reads this same list.
     */
    ArrayList<list_department> mArr = new ArrayList<>();
    department_adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_home_fragment);
        RecyclerView recyclerView = findViewById(R.id.products_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new department_adapter(mArr, this);
        recyclerView.setAdapter(adapter);

        ShopRequest.post(this, AppConfig.URL_SECTION, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A parse failure stops the loop. Sections already added stay, but the list is
                    // not refreshed.
                    JSONArray j = new JSONArray(response);
                    for (int i = 0; i < j.length(); i++) {
                        JSONObject json = j.getJSONObject(i);
                        list_department department = new list_department();
                        department.setSection_id(json.getString("section_id"));
                        department.setSection_name(json.getString("section_name"));
                        // The server names the picture section_img; here it is stored as img_name.
                        department.setImg_name(json.getString("section_img"));
                        mArr.add(department);
                    }
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, "code_req", "YOUR_CODE_REQ", "section_app_id", data.app_id);
    }
}
