package supercode.ps.supercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import supercode.ps.supercode.activitys.ProductsActivity;
import supercode.ps.supercode.activitys.ShowActivity;

public class SectionsTest extends ShopTest {

    @Test
    public void showListsTheSectionsAndASectionOpensItsProducts() {
        ShowActivity show = Robolectric.buildActivity(ShowActivity.class).setup().get();
        View list = show.findViewById(R.id.products_recycler);
        waitFor(() -> texts(list).size() == 3);
        assertEquals(List.of("ملابس", "أحذية", "حقائب"), texts(list));

        withText(list, "أحذية", true).performClick();
        ProductsActivity products = follow(show, ProductsActivity.class);
        assertEquals("2", products.getIntent().getStringExtra("SectionID"));
        View content = products.findViewById(android.R.id.content);
        waitFor(() -> texts(content).contains("حذاء جلد"));
        List<String> shown = texts(content);
        assertTrue(shown.contains("صندل"));
        assertFalse(shown.contains("قميص قطني"));
        assertFalse(shown.contains("حقيبة يد"));
    }

    @Test
    public void leavingASectionBeforeItsProductsFailIsQuiet() {
        stub.stop();
        ActivityController<ProductsActivity> screen = Robolectric.buildActivity(ProductsActivity.class, new Intent().putExtra("SectionID", "2")).create().start();
        screen.stop().destroy();
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
