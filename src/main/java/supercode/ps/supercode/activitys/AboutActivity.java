/*
 * Shows the app's about text, from resources, in a padded TextView that fills the screen.
 */
package supercode.ps.supercode.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import supercode.ps.supercode.R;

/**
 * A fixed text about the app.
 */
public class AboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // setPadding takes pixels, so this is 32 px on each side whatever the screen density.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.about_text);
        setContentView(text);
    }
}
