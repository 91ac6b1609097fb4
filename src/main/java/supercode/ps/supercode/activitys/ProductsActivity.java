/*
 * Hosts home_fragment for one section, passing on the "SectionID" extra so the fragment shows that
 * section's products.
 */
package supercode.ps.supercode.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import supercode.ps.supercode.fragments.home_fragment;

/**
 * One section's products, shown by home_fragment for the section id passed as "SectionID".
 */
public class ProductsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so adding it only
        // when there is no saved state keeps a single copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new home_fragment(getIntent().getStringExtra("SectionID")))
                    .commit();
    }
}
