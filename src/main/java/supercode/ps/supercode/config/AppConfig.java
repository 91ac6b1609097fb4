/*
 * Holds the backend address parts and endpoint script names that callers join as Server + Folder +
 * endpoint, plus static fields for app settings fetched from the server. map() and fb() each queue
 * the same POST to the URL_APP script with data.app_id, parse the reply as a JSON array, and copy
 * App_lang, App_lat, App_name and facebook_url into the static fields; fb() then also opens the
 * returned page in a browser. The copies happen later, in Volley's response callback. Code that
 * reads lang, lat or app_name right after calling map() still sees the earlier values, which are
 * null until a first reply arrives.
 */
package supercode.ps.supercode.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All fields are public, static and mutable, so one assignment anywhere changes the value for
 * every reader in the process.
 */
public class  AppConfig {
    public static String SERVER_SECTION = "http://192.168.1.105/tatbikia/spetany/";
    /**
     * Every request in this document builds its URL as Server + Folder + one endpoint name, so
     * changing either of these two moves all of those calls at once.
     */
    public static String Server = "http://backend.example/api/";
    public static String img = "";
    public static String Folder = "tatbikiana/";

    public static String SERVER = "image/";

    /**
     * Each URL_ constant is only a script name relative to Server + Folder, never a full address;
     * map() and fb() use URL_APP this way.
     */
    public static String URL_ADD_ORDER = "add_order.php";
    public static String URL_ADD_ORDER_DETELS =  "add_order_detels.php";
    public static String URL_COUNT_DETELS =  "count_order_detels.php";
    public static String URL_MY_ORDER = "my_order.php";
    public static String URL_BASIC =  "basic.php";
    public static String URL_APP =  "app.php";
    public static String URL_IMAGES =  "images.php";
    public static String URL_SECTION = "section.php";
    public static String URL_SHOW = "show.php";
    public static String URL_FAVORITES = "favorites.php";
    public static String URL_PRODUCT =  "product.php";
    public static String URL_PRODUCT_ALL = "productAll.php";
    public static String URL_LOGIN = "login.php";
    public static String URL_CREATE_CUSTOMER = "create_customer.php";

    public static String URL_OLD_PASSWORD = "OldPassword.php";
    public static String URL_NEW_PASSWORD = "NewPassword.php";
    public static String URL_Edit_PROFILE = "EditProfile.php";
    public static String URL_MY_PROFILE = "MyProfile.php";
    public static String URL_RECOVERY = "Recovery.php";
    public static String EDIT_IMAGE_USER = "edit_upload_image_user.php";

    public static String URL_ADD_PRODUCT = "insert_product.php";
    public static String URL_DONE_INSERT_PRODUCT = "done_insert_product.php";
    public static String URL_DONE_ADD_ORDER = "done_add_order.php";
    public static String URL_DETAILS_PRODUCT = "details_Product.php";
    public static String URL_EDIT_APP = "edit_app.php";
    public static String URL_EDIT_LOCATION = "edit_location.php";
    public static String URL_IMAGES_PRODUCT = "images_product.php";
    public static String URL_IMG_PRODUCT = "img_product.php";
    public static String URL_DELETE_IMAGE =  "delete_image.php";
    public static String URL_COUNT_PRODUCT =  "count_product.php";
    public static String URL_DELETE_PRODUCT =  "delete_product.php";
    public static String URL_DELETE_USER =  "delete_user.php";
    public static String URL_USERS = "users.php";
    public static String URL_BLOCKED_USERS = "UsersBlocked.php";
    public static String URL_SEARCH_USERS = "search_users.php";
    public static String URL_ADD_USER = "AddUser.php";
    public static String URL_ADD_MANAGER = "add_manager.php";
    public static String URL_COUNT_USER = "count_user.php";

    public static String URL_COUNT_ORDER_DETELS =  "get_count_order_detels.php";
    public static String URL_GET_ORDER_DETELS =  "get_order_detels.php";
    public static String URL_DELETE_ORDER_DETELS =  "delete_order_detels.php";
    public static String URL_GET_ID_USER = "get_id_user.php";
    public static String URL_GET_COUNT_EMAIL = "get_count_email.php";

    public static String URL_ADD_SECTION =  "add_section.php";
    public static String URL_COUNT_SECTION =  "count_section.php";
    public static String URL_ADD_SHOW =  "add_show.php";
    public static String URL_ADD_IMG_APP =  "add_img_app.php";
    public static String URL_ADD_APP =  "add_app.php";

    public static String URL_ADD_FAVORITE = "add_favorite.php";
    public static String URL_GET_FAVORITE_PRODUCT = "get_favorite_product.php";


    public static String URL_SEND_FORGET_PASSWORD = "send_forget_password.php";
    public static String URL_UPDATE_PASSWORD = "update_password.php";
    public static String URL_CHECK_CODE_FORGET = "check_code_forget.php";

    /**
     * These have no initializer, so they start null; lang, lat and app_name get values only when a
     * map() or fb() response is parsed, and app_id is not assigned in this class, since the
     * requests send data.app_id instead.
     */
    public static String app_id;
    public static String app_name;
    public static String lat;
    public static String lang;
    public static String product_id;
    public static  String font_app = "fonts/alahed.ttf";
    public static  String font_tatbiki = "fonts/djadli_OtfTachkili--Shadow.otf";


    // facebook
    public static  String facebook_url = "https://www.facebook.com/example.page/?fref=ts";


    /**
     * Fire-and-forget: the method returns as soon as the request is queued, and the static fields
     * change later, when the response arrives.
     */
    public void map(final Context context) {
        RequestQueue requestQueue = ShopRequest.queue(context);

        // 1st param => request method, 2nd param => complete url, 3rd param => listener
        StringRequest stringReq = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_APP,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        try {
                            // The body must be a JSON array; a JSON object or an HTML error page
                            // throws JSONException here, and the catch below leaves every static
                            // field as it was.
                            JSONArray jsonArray = new JSONArray(s);
                            // loop through each object
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jn = jsonArray.getJSONObject(i);
                                // Rows are applied in order, so with two rows the second row's
                                // values are the ones left behind; with an empty array nothing
                                // changes.
                                AppConfig.lang = jn.getString("App_lang");
                                AppConfig.lat = jn.getString("App_lat");
                                AppConfig.app_name = jn.getString("App_name");
                                // getString throws on a missing key after earlier keys in the row
                                // are already stored; a row with App_lang and App_lat but no
                                // App_name updates lang and lat, then stops, keeping the old
                                // app_name and facebook_url.
                                AppConfig.facebook_url = jn.getString("facebook_url");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Timeouts and missing connectivity get the no-connection toast; any other
                        // VolleyError, such as an error status from the server, gets the general
                        // retry toast.
                        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                            Toast.makeText(context, "لا يوجد اتصال بالانترنت !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "حدثت مشكلة نعمل على حلها حاول مرة اخرى !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            // Volley sends this map as the form-encoded POST body; app_id comes from data.app_id,
            // which defaults to "2".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("app_id", data.app_id);
                return params;
            }

        };
        // Adding to the queue starts the request asynchronously; nothing here waits for it or tags
        // it, so it cannot be cancelled by tag.
        requestQueue.add(stringReq);
    }
    /**
     * Sends the same request as map() and stores the same fields, but each parsed row also opens
     * its facebook_url page.
     */
    public void fb(final Context context) {
        RequestQueue requestQueue = ShopRequest.queue(context);

        // 1st param => request method, 2nd param => complete url, 3rd param => listener
        StringRequest stringReq = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + AppConfig.URL_APP,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String s) {
                        try {
                            JSONArray jsonArray = new JSONArray(s);
                            // loop through each object
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jn = jsonArray.getJSONObject(i);
                                AppConfig.lang = jn.getString("App_lang");
                                AppConfig.lat = jn.getString("App_lat");
                                AppConfig.app_name = jn.getString("App_name");
                                AppConfig.facebook_url = jn.getString("facebook_url");
                                // The URL is read again from the row, so the page opened is the
                                // one this row returned, not an older static value.
                                Uri facebookUri = Uri.parse(jn.getString("facebook_url"));
                                String scheme = facebookUri.getScheme();
                                // Only http and https URLs open a browser; a relative string has a
                                // null scheme, which fails both equalsIgnoreCase checks, and a
                                // mailto: value has scheme "mailto", so both are skipped without
                                // error.
                                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, facebookUri);
                                    // CATEGORY_BROWSABLE limits the match to activities that
                                    // accept links opened from a browser.
                                    browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                    // The activity starts once per qualifying row, so a reply with
                                    // two rows opens two pages.
                                    context.startActivity(browserIntent);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                            Toast.makeText(context, "لا يوجد اتصال بالانترنت !", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "حدثت مشكلة نعمل على حلها حاول مرة اخرى !", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // the POST parameters:
                params.put("app_id", data.app_id);
                return params;
            }

        };
        requestQueue.add(stringReq);
    }

}
