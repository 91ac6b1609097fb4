package supercode.ps.supercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopStub;
import supercode.ps.supercode.activitys.FavoritesActivity;
import supercode.ps.supercode.activitys.Home;
import supercode.ps.supercode.activitys.MyOrderActivity;
import supercode.ps.supercode.config.data;

public class HomeTest extends ShopTest {

    @Test
    public void firstLaunchRegistersTheCustomerOnceAndForAll() throws Exception {
        // the id comes with a trailing newline, as a script's echo can send it
        stub.stop();
        startStub(new ShopStub(Paths.get("stubs"), 0) {
            @Override
            public synchronized String answer(String script, Map<String, String> form) {
                return super.answer(script, form) + (script.equals("create_customer.php") ? "\n" : "");
            }
        });
        Home home = startHome();
        waitFor(() -> home.getSharedPreferences("your_file_name", Context.MODE_PRIVATE).getInt("id", 0) == 1);
        startHome();
        assertEquals("only one customer was registered", "2\n", ask("create_customer.php"));
    }

    @Test
    public void settingsLandInDataAndAnEmptyFacebookUrlOrLatitudeHidesItsEntry() throws Exception {
        Home home = startHome();
        waitFor(() -> data.web_site.equals("https://supercode.shop.example"));
        assertEquals("متجر سوبر كود", data.app_name);
        assertEquals("31.5017", data.lat);
        assertEquals("34.4668", data.lang);
        assertEquals("https://www.facebook.com/supercode.shop", data.fb);
        assertEquals(View.VISIBLE, home.findViewById(R.id.fb).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.map).getVisibility());

        restartStub("https://www.facebook.com/supercode.shop", "");
        Home noFacebook = startHome();
        waitFor(() -> noFacebook.findViewById(R.id.fb).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noFacebook.findViewById(R.id.map).getVisibility());

        restartStub("31.5017", "");
        Home noLatitude = startHome();
        waitFor(() -> noLatitude.findViewById(R.id.map).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, noLatitude.findViewById(R.id.fb).getVisibility());
    }

    @Test
    public void tabsShowAllProductsThenEachSectionsOwn() {
        Home home = startHome();
        ViewPager page = home.findViewById(R.id.viewPager);
        String[] titles = new String[page.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) titles[i] = page.getAdapter().getPageTitle(i).toString();
        assertEquals(Arrays.asList("الكل", "ملابس", "أحذية", "حقائب"), Arrays.asList(titles));

        List<String> all = texts(tabView(home, 0));
        for (String name : new String[]{"قميص قطني", "فستان سهرة", "حذاء جلد", "صندل", "حقيبة يد"}) assertTrue(name, all.contains(name));
        // an offer shows its old price and end date, a plain product neither
        assertEquals(Arrays.asList("فستان سهرة", "فستان طويل", "150", "بدلا من", "200", "ينتهي العرض في", "2027-01-31"),
                texts(withText(tabView(home, 0), "فستان سهرة", true)));
        assertEquals(Arrays.asList("قميص قطني", "قميص صيفي خفيف", "40", "₪"), texts(withText(tabView(home, 0), "قميص قطني", true)));

        page.setCurrentItem(1);
        waitFor(() -> texts(tabView(home, 1)).contains("فستان سهرة"));
        List<String> clothes = texts(tabView(home, 1));
        assertTrue(clothes.contains("قميص قطني"));
        assertFalse(clothes.contains("حذاء جلد"));
        assertFalse(clothes.contains("حقيبة يد"));
    }

    @Test
    public void aCardReusedForAPlainProductShowsNoOfferPrices() throws Exception {
        restartWithMoreProducts();
        RecyclerView grid = tabView(startHome(), 0).findViewById(R.id.products_recycler);
        for (int step = 0; step < 30; step++) {
            grid.scrollBy(0, 100);
            for (int i = 0; i < grid.getChildCount(); i++) {
                List<String> card = texts(grid.getChildAt(i));
                if (card.get(0).startsWith("منتج")) assertFalse(card.toString(), card.contains("بدلا من"));
            }
        }
    }

    @Test
    public void tabsComeBackWhenTheScreenIsMadeAgain() {
        ActivityController<Home> screen = Robolectric.buildActivity(Home.class).setup();
        waitFor(() -> tabView(screen.get(), 0) != null && !texts(tabView(screen.get(), 0)).isEmpty());
        screen.recreate();
        waitFor(() -> tabView(screen.get(), 0) != null && texts(tabView(screen.get(), 0)).contains("حقيبة يد"));
    }

    @Test
    public void menuTogglesTheDrawerAndOpensFavoritesAndOrders() {
        Home home = startHome();
        DrawerLayout drawer = home.findViewById(R.id.drr);
        // Robolectric draws no frames: computeScroll moves the drawer as a frame would
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu1));
        waitFor(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.END); });
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu1));
        waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(Gravity.END); });

        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu2));
        assertEquals(FavoritesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu3));
        assertEquals(MyOrderActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnreachableBackendShowsTheNoConnectionToast() {
        stub.stop();
        Robolectric.buildActivity(Home.class).setup();
        waitFor(() -> ShadowToast.showedToast("لا يوجد اتصال بالانترنت !"));
    }
}
