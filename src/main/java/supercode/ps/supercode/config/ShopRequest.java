/*
 * Sends every server call of the app as a form POST through one shared Volley queue. post turns
 * name/value pairs into a map, which getParams returns as the form body, and builds the URL from
 * AppConfig.Server, AppConfig.Folder and the script name. The answer body goes to the caller's
 * listener, and any error shows a single toast instead. customer_id reads the id stored in the
 * app's preferences.
 */
package supercode.ps.supercode.config;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens' POST to one of the shop's scripts, with form fields as the other requests send them.
 */
public class ShopRequest {

    /**
     * Static, so one queue serves every screen.
     */
    private static RequestQueue queue;

    /** The app's one request queue, made on first use, so that its threads are started once. */
    public static RequestQueue queue(Context context) {
        if (queue == null)
            queue = Volley.newRequestQueue(context.getApplicationContext());
        return queue;
    }

    /** The customer id that Home stored for this install. */
    public static String customer_id(Context context) {
        // When no id is stored, getInt returns 0, so the id sent is "0".
        return context.getSharedPreferences("your_file_name", Context.MODE_PRIVATE).getInt("id", 0) + "";
    }

    /**
     * Posts the fields (name, value, name, value, ...) to AppConfig.Server + AppConfig.Folder +
     * script. A failure shows the connection toast.
     */
    public static void post(final Context context, String script, Response.Listener<String> listener, String... fields) {
        final Map<String, String> map = new HashMap<>();
        // Fields must come in pairs. With an odd count the last name has no value, and fields[i +
        // 1] throws ArrayIndexOutOfBoundsException. A repeated name keeps its last value.
        for (int i = 0; i < fields.length; i += 2)
            map.put(fields[i], fields[i + 1]);
        StringRequest postReq = new StringRequest(Request.Method.POST, AppConfig.Server + AppConfig.Folder + script,
                listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown with the caller's context, whichever screen sent the request.
                Toast.makeText(context, "حدثت مشكلة اثناء الاتصال بالاسيرفر ، تأكد من إتصالك بالانترنت", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return map;
            }
        };
        queue(context).add(postReq);
    }
}
