/*
 * Shows the shop name and web site held in the static data fields, one per line, with the site
 * made a tappable link.
 */
package supercode.ps.supercode.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.util.Linkify;
import android.widget.TextView;

import supercode.ps.supercode.config.data;

/**
 * The shop's name and web site, as Home's getAppData left them in data.
 */
public class ApoutCompany extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // Set before the text, because the mask is applied when text is set, turning the URL in it
        // into a link.
        text.setAutoLinkMask(Linkify.WEB_URLS);
        // Whatever those fields hold at this moment is shown; the text is not refreshed if data
        // changes later.
        text.setText(data.app_name + "\n" + data.web_site);
        setContentView(text);
    }
}
