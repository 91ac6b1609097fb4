/*
 * Runs the home screen: on creation it fetches app settings and the list of sections from the
 * server with POST requests on the shared Volley queue, and registers a customer id once when none
 * is stored in preferences. The section response fills two parallel lists that the inner pager
 * adapter reads, with one leading page before the sections. The settings response copies the
 * Facebook link, coordinates, name and web site into static fields of data, which the drawer click
 * handlers later read to open links, a map or a share sheet. The options menu toggles the drawer
 * and opens favorites and orders.
 */
package supercode.ps.supercode.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import supercode.ps.supercode.R;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.ShopRequest;
import supercode.ps.supercode.config.data;
import supercode.ps.supercode.fragments.home_fragment;

public class Home extends AppCompatActivity {

    /**
     * Parallel lists filled by data(): entry i of section_name is the title and entry i of
     * section_id the id of the same section, so both must be appended together. The adapter reads
     * them shifted by one because page 0 is not a section.
     */
    ArrayList<String> section_name = new ArrayList<>(), section_id = new ArrayList<>();
    ViewPager page;
    ProgressBar progress;
    DrawerLayout drawer;
    LinearLayout fb;
    /**
     * Holds the id parsed from the create-customer response until it is written to preferences
     * under key id.
     */
    private int customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        setTitle("Super Code");

        progress = findViewById(R.id.progress);
        drawer = findViewById(R.id.drr);
        fb = findViewById(R.id.fb);
        // Both requests run asynchronously; their listeners run later on the main thread in
        // whatever order the responses arrive, so neither may assume the other has finished.
        getAppData();
        data();

        final SharedPreferences prefs = getSharedPreferences("your_file_name", Context.MODE_PRIVATE);
        // A missing key gives 0, and any value below 1 counts as no customer yet, so the
        // create-customer request is sent on each launch until a positive id has been saved.
        int storedId = prefs.getInt("id", 0);
        if (storedId < 1) {
            RequestQueue requestQueue = ShopRequest.queue(this);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_CREATE_CUSTOMER,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The response body is the new id as plain text. On error, or a body
                            // that is no number, nothing is saved, so the request is tried again
                            // on the next launch.
                            try {
                                customerId = Integer.parseInt(response.trim());
                            } catch (NumberFormatException e) {
                                return;
                            }
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("id", customerId);
                            // commit writes synchronously, so the id is stored before the listener
                            // returns.
                            editor.commit();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(getBaseContext(), "حدثت مشكلة اثناء الاتصال بالاسيرفر ، تأكد من إتصالك بالانترنت", Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> map = new HashMap<>();
                    map.put("app_id", data.app_id);
                    map.put("code_req", "YOUR_CODE_REQ");
                    return map;
                }
            };
            requestQueue.add(stringRequest);
        }
    }

    public void go_to_show(View view) {
        startActivity(new Intent(this, ShowActivity.class));
        // Closing the drawer after starting the activity leaves Home with the drawer shut when the
        // user comes back.
        drawer.closeDrawer(Gravity.END);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // menu1 toggles the drawer, while menu2 and menu3 open other screens; returning true marks
        // the item handled, and any other id falls through to the default handling.
        switch (item.getItemId()) {
            case R.id.menu1:
                if (!drawer.isDrawerOpen(Gravity.END))
                    drawer.openDrawer(Gravity.RIGHT);
                else
                    drawer.closeDrawer(Gravity.END);
                return true;
            case R.id.menu2:
                startActivity(new Intent(this, FavoritesActivity.class));
                return true;
            case R.id.menu3:
                startActivity(new Intent(this, MyOrderActivity.class));
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void data() {

        // Every call shares the app's one request queue.
        RequestQueue queue = ShopRequest.queue(getBaseContext());

        // Request a string response from the provided URL.
        StringRequest postReq = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_SECTION,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing so the spinner disappears whether or not the body
                        // parses.
                        progress.setVisibility(View.GONE);

                        try {
                            // The body must be a JSON array of objects each holding section_name
                            // and section_id; a missing key throws JSONException, which keeps the
                            // entries already added in the lists but skips setting the adapter.
                            JSONArray j = new JSONArray(response);
                            for (int i = 0; i < j.length(); i++) {
                                JSONObject json = j.getJSONObject(i);
                                section_name.add(json.getString("section_name"));
                                section_id.add(json.getString("section_id"));
                            }
                            page = findViewById(R.id.viewPager);
                            // The adapter is set only after every section is added; the lists are
                            // appended to and never cleared, so calling data() again would add
                            // each section a second time.
                            page.setAdapter(new adapter(getSupportFragmentManager(), section_name.size()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getBaseContext(), "حدثت مشكلة نعمل على حلها حاول مرة اخرى !", Toast.LENGTH_SHORT).show();
                        }

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progress.setVisibility(View.GONE);

                // Timeouts and lost connections get the connectivity message; every other Volley
                // error gets the generic message.
                if ((error instanceof TimeoutError) || (error instanceof NoConnectionError)) {
                    Toast.makeText(getBaseContext(), "لا يوجد اتصال بالانترنت !", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getBaseContext(), "حدثت مشكلة نعمل على حلها حاول مرة اخرى !", Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("code_req", "YOUR_CODE_REQ");
                map.put("section_app_id", data.app_id);
                return map;
            }
        };
        // Shown just before queuing; both listeners hide it again.
        progress.setVisibility(View.VISIBLE);
        // Add the request to the RequestQueue.
        queue.add(postReq);
    }

    public void getAppData() {
        RequestQueue queue = ShopRequest.queue(getBaseContext());

        // Request a string response from the provided URL.
        StringRequest postReq = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_APP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray j = new JSONArray(response);
                            for (int i = 0; i < j.length(); i++) {
                                JSONObject json = j.getJSONObject(i);
                                // An empty facebook_url hides the Facebook entry and leaves
                                // data.fb unchanged; a non-empty one shows the entry and stores
                                // the link for go_to_fb.
                                if (json.getString("facebook_url").length() < 1)
                                    fb.setVisibility(View.GONE);
                                else {
                                    fb.setVisibility(View.VISIBLE);
                                    data.fb = json.getString("facebook_url");
                                }

                                // An empty App_lat hides the map entry; App_lang is not checked
                                // here, so the entry stays visible when only App_lang is empty.
                                if (json.getString("App_lat").length() < 1)
                                    findViewById(R.id.map).setVisibility(View.GONE);
                                else
                                    data.lat = json.getString("App_lat");

                                // The remaining fields overwrite their static values only when
                                // non-empty, so an empty value keeps what data held before. With
                                // several objects in the array, later objects overwrite earlier
                                // ones.
                                if (json.getString("App_lang").length() >= 1) {
                                    data.lang = json.getString("App_lang");
                                }
                                if (json.getString("App_name").length() >= 1) {
                                    data.app_name = json.getString("App_name");
                                }
                                if (json.getString("web_site").length() >= 1) {
                                    data.web_site = json.getString("web_site");
                                }
                            }
                        } catch (JSONException e) {
                            // A parse error is only logged; fields set before the bad key keep
                            // their new values.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Toast.makeText(getBaseContext(), "غير قادر على الإتصال بالسيرفر ، تأكد من إتصالك بالإنترنت", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> map = new HashMap<>();
                map.put("app_id", data.app_id);
                map.put("code_req", "YOUR_CODE_REQ");
                return map;
            }
        };

        // Add the request to the RequestQueue.
        queue.add(postReq);
    }

    /**
     * Pager adapter over the section lists: page 0 is a fixed first page and page p (p ≥ 1) is
     * section p-1. For example, with three sections getCount returns 4, and page 2 shows a
     * home_fragment for section_id.get(1) titled section_name.get(1).
     */
    public class adapter extends FragmentPagerAdapter {

        int size;

        public adapter(FragmentManager fm, int s) {
            super(fm);
            size = s;
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 passes a fixed string instead of one of the section ids.
            if (position == 0)
                return new home_fragment("abcdefg");
            return new home_fragment(section_id.get(position - 1));
        }

        @Override
        public int getCount() {
            // Read from section_name on each call; the extra one is the leading page.
            return section_name.size() + 1;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                SpannableStringBuilder spanStr = new SpannableStringBuilder("الكل");
                // Each title gets a white foreground span over its whole length, here the four
                // characters of the fixed label.
                spanStr.setSpan(new ForegroundColorSpan(Color.WHITE), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spanStr;
            }
            SpannableStringBuilder spanStr = new SpannableStringBuilder("" + section_name.get(position - 1));
            // The span ends at the section name's length, so it covers exactly the name.
            spanStr.setSpan(new ForegroundColorSpan(Color.WHITE), 0, section_name.get(position - 1).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spanStr;
        }
    }

    public void go_to_fb(View view) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // data.fb is set by getAppData from a non-empty facebook_url.
        intent.setData(Uri.parse(data.fb));
        startActivity(intent);
        drawer.closeDrawer(Gravity.END);
    }

    public void go_to_map(View view) {
        // Builds a geo URI that searches for the stored coordinates with the app name as label;
        // for example lat 31.5, lang 34.4 and name Shop give geo:0,0?q=31.5,34.4(Shop).
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=" + data.lat + "," + data.lang + "(" + data.app_name + ")")));
    }

    public void go_to_about_company(View view) {
        startActivity(new Intent(getBaseContext(), ApoutCompany.class));
        drawer.closeDrawer(Gravity.END);
    }

    public void go_to_share(View view) {
        // The store link is built from this app's own package name, so it follows the installed
        // package.
        String app_url = "https://play.google.com/store/apps/details?id="
                + getPackageName();
        // Share the store link through Intent.ACTION_SEND.
        final Intent shareIntent = new Intent(
                Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, data.app_name);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "" + app_url);
        // createChooser lets the user pick the receiving app each time.
        startActivity(Intent.createChooser(shareIntent,
                "مشاركة باستخدام . . ."));
        drawer.closeDrawer(Gravity.END);
    }

    public void go_to_about(View view) {
        startActivity(new Intent(getBaseContext(), AboutActivity.class));
        drawer.closeDrawer(Gravity.END);
    }

    public void go_to_web_site(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens data.web_site, which getAppData sets only from a non-empty web_site value.
        intent.setData(Uri.parse(data.web_site));
        startActivity(intent);
        drawer.closeDrawer(Gravity.END);
    }

    public void go_to_buy(View view) {
        startActivity(new Intent(getBaseContext(), BuyActivity.class));
        drawer.closeDrawer(Gravity.END);
    }
}
