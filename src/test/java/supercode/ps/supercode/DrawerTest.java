/*
 * Checks Home's drawer: each entry is clicked, and the intent it starts is compared with the
 * shop's settings that Home loads from the server. The tests first wait for data.web_site, so the
 * intents carry the loaded settings.
 */
package supercode.ps.supercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import supercode.ps.supercode.activitys.AboutActivity;
import supercode.ps.supercode.activitys.ApoutCompany;
import supercode.ps.supercode.activitys.BuyActivity;
import supercode.ps.supercode.activitys.Home;
import supercode.ps.supercode.activitys.ShowActivity;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.data;

public class DrawerTest extends ShopTest {

    /**
     * Starts from the view showing the entry's text and climbs to the first clickable ancestor,
     * since the text itself may not take clicks. It returns the intent that the click started.
     */
    private static Intent click(Home home, String entry) {
        View view = withText(home.findViewById(R.id.drr), entry, false);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void entriesStartTheirIntentsWithTheShopsSettings() {
        Home home = startHome();
        waitFor(() -> data.web_site.equals("https://supercode.shop.example"));

        // Outside links are checked by action and data; the map entry's data is a geo URI built
        // from the shop's coordinates and name.
        Intent fb = click(home, "فيسبوك");
        assertEquals(Intent.ACTION_VIEW, fb.getAction());
        assertEquals("https://www.facebook.com/supercode.shop", fb.getDataString());
        assertEquals("geo:0,0?q=31.5017,34.4668(متجر سوبر كود)", click(home, "موقعنا على الخريطة").getDataString());
        assertEquals("https://supercode.shop.example", click(home, "الموقع الإلكتروني").getDataString());
        // Sharing goes through a chooser, whose wrapped ACTION_SEND intent sits in EXTRA_INTENT;
        // its text must end with the app's package id.
        Intent share = click(home, "مشاركة التطبيق").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("متجر سوبر كود", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=supercode.ps.supercode"));

        // These entries open app screens, so only the target class is compared.
        assertEquals(ShowActivity.class.getName(), click(home, "الأقسام").getComponent().getClassName());
        assertEquals(ApoutCompany.class.getName(), click(home, "عن الشركة").getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), click(home, "عن التطبيق").getComponent().getClassName());
        assertEquals(BuyActivity.class.getName(), click(home, "اطلب الآن").getComponent().getClassName());
    }

    @Test
    public void aboutCompanyShowsTheShopsNameAndWebSite() {
        Home home = startHome();
        waitFor(() -> data.web_site.equals("https://supercode.shop.example"));
        Intent intent = click(home, "عن الشركة");
        // The screen is built from the intent the drawer produced. Its text must contain the name
        // and the site joined by a newline.
        ApoutCompany company = Robolectric.buildActivity(ApoutCompany.class, intent).setup().get();
        assertTrue(texts(company.getWindow().getDecorView()).contains("متجر سوبر كود\nhttps://supercode.shop.example"));
    }

    @Test
    public void appConfigFbOpensThePageThatTheShopNames() {
        // Built directly rather than through startHome. The test waits until
        // AppConfig.facebook_url holds the page address, then expects a view intent for it.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        new AppConfig().fb(home);
        waitFor(() -> "https://www.facebook.com/supercode.shop".equals(AppConfig.facebook_url));
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/supercode.shop", page.getDataString());
    }
}
