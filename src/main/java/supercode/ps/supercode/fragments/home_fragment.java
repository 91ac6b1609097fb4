/*
 * Fragment that shows products in a three-column grid, filled from one of two POST endpoints.
 * onCreateView builds a fresh list and adapter, reads section_id from the arguments, and calls
 * LoadItems when section_id equals the literal "abcdefg", or LoadProducts otherwise. Both loaders
 * parse the JSON array reply into list_item rows, append them to mList and refresh the adapter.
 * Each request is tagged with the fragment, and onDestroyView cancels those tags, so a reply that
 * arrives after the view is gone is dropped.
 */
package supercode.ps.supercode.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import supercode.ps.supercode.R;
import supercode.ps.supercode.adapter.ProductsAdapter;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.config.data;
import supercode.ps.supercode.lists.list_item;

public class home_fragment extends Fragment {
    /**
     * mList is the same list object the adapter was given, so loaders add to it and then notify,
     * instead of passing a new list.
     */
    public List<list_item> mList;
    private RecyclerView recyclerView;
    private ProductsAdapter Recycler_view_Adapter;
    String section_id;

    public home_fragment() {

    }

    /**
     * Callers choose the section here; onCreateView reads it back from the arguments and
     * overwrites the field.
     */
    public home_fragment(String section_id) {
        this.section_id = section_id;
        // Kept in the arguments too, so that a fragment the system makes again has it.
        Bundle args = new Bundle();
        args.putString("section_id", section_id);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_home_fragment, container, false);
        recyclerView = v.findViewById(R.id.products_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        // A new list and adapter are made on every view creation, so a view rebuilt after
        // onDestroyView starts empty instead of keeping rows from the previous load.
        mList = new ArrayList<>();
        Recycler_view_Adapter = new ProductsAdapter(getActivity(), mList);
        recyclerView.setAdapter(Recycler_view_Adapter);
        // Read after the adapter is set, because the branch below depends on it and both loaders
        // send or read it.
        section_id = getArguments().getString("section_id");

        // equals is called on section_id, so section_id must not be null here.
        if (section_id.equals("abcdefg")) {
            LoadItems();

        } else {

            LoadProducts();

        }


        return v;
    }

    /**
     * Loads the full product list from URL_PRODUCT_ALL without a section filter.
     */
    public void LoadItems() {
        RequestQueue requestQueue = ShopRequest.queue(getActivity());

        // 1st param => request method, 2nd param => complete url, 3rd param => listener
        StringRequest stringReq = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_PRODUCT_ALL,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {


                        try {
                            // The reply must be a JSON array; anything else throws JSONException
                            // and shows the retry toast with no rows added.
                            JSONArray jsonArray = new JSONArray(s);
                            // loop through each object
                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jn = jsonArray.getJSONObject(i);


                                // Each array element becomes one list_item, and all get view type
                                // 1, so the adapter treats every row the same way.
                                list_item item = list_item.from(jn);
                                item.setViewType(1);
                                mList.add(item);



                            }
                            // One notify after the loop instead of one per row; with an empty
                            // array nothing is added, but the notify still runs and the grid stays
                            // empty.
                            Recycler_view_Adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "حدثت مشكلة نعمل على حلها حاول مرة اخرى !", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {

                        // Unlike LoadProducts, this shows one connection message for every kind of
                        // VolleyError.
                        Toast.makeText(getActivity(), "حدثت مشكلة اثناء الاتصال بالاسيرفر ، تأكد من إتصالك بالانترنت", Toast.LENGTH_SHORT).show();

                    }
                }) {
            // Sent as the form POST body: app_id from data.app_id and a fixed code_req value.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("app_id", data.app_id);
                params.put("code_req", "YOUR_REQUEST_CODE");
                return params;
            }

        };
        // The tag is what onDestroyView uses in cancelAll, so it must be set before the request is
        // queued.
        stringReq.setTag(this);
        requestQueue.add(stringReq);

    }

    /**
     * Loads only the products of section_id from URL_PRODUCT; the section goes in the POST body.
     */
    private void LoadProducts() {
        RequestQueue requestQueue = ShopRequest.queue(getActivity());

        // 1st param => request method, 2nd param => complete url, 3rd param => listener


        StringRequest stringReq = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_PRODUCT,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {


                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // loop through each object
                            for (int i = 0; i < jsonArray.length(); i++) {


                                JSONObject jn = jsonArray.getJSONObject(i);


                                list_item item = list_item.from(jn);
                                item.setViewType(1);
                                // Rows are appended, so a second call on the same view would add
                                // the same products again after the first set.
                                mList.add(item);



                            }
                            Recycler_view_Adapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "حدثت مشكلة نعمل على حلها حاول مرة اخرى !", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Timeouts and missing connectivity get the no-connection toast; other
                        // errors get the general retry toast.
                        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                            Toast.makeText(getActivity(), "لا يوجد اتصال بالانترنت !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), "حدثت مشكلة نعمل على حلها حاول مرة اخرى !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // section_id here is the value read from the arguments in onCreateView.
                params.put("section_id", section_id);
                params.put("app_id", data.app_id);
                return params;
            }

        };
        stringReq.setTag(this);
        requestQueue.add(stringReq);

    }

    /**
     * Called before the fragment's view is released, so cancelling here stops replies from filling
     * an adapter whose view no longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view's loads end with it; onCreateView loads again.
        ShopRequest.queue(getActivity()).cancelAll(this);
    }
}
