/*
 * Checks the product slideshow and the favourites list. open clicks a product card on Home's first
 * tab, follows it to SlideShowActivity and waits until the pager has pages. The tests compare page
 * counts per product, check that the first picture returns after the screen is recreated, and
 * check that a product added to favourites twice is listed once.
 */
package supercode.ps.supercode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import supercode.ps.supercode.activitys.FavoritesActivity;
import supercode.ps.supercode.activitys.Home;
import supercode.ps.supercode.activitys.SlideShowActivity;

public class FavoritesTest extends ShopTest {

    private static SlideShowActivity open(Home home, String card) {
        withText(tabView(home, 0), card, true).performClick();
        SlideShowActivity slides = follow(home, SlideShowActivity.class);
        ViewPager pager = slides.findViewById(R.id.pager);
        // The pager starts with no pages and gains them only when the images answer arrives.
        waitFor(() -> pager.getAdapter().getCount() > 0);
        return slides;
    }

    @Test
    public void aCardOpensOnePageForEachOfItsImages() {
        Home home = startHome();
        // The page count equals the number of images the server lists for each product: two for
        // one, one for the other.
        assertEquals(2, ((ViewPager) open(home, "قميص قطني").findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(1, ((ViewPager) open(home, "صندل").findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** The picture that the slideshow's first page shows, once it has one. */
    private static Drawable firstPicture(SlideShowActivity slides) {
        List<Fragment> pages = slides.getSupportFragmentManager().getFragments();
        // Null until the first page's fragment exists and has its view.
        return pages.isEmpty() || pages.get(0).getView() == null ? null : ((ImageView) pages.get(0).getView().findViewById(R.id.img_fragment)).getDrawable();
    }

    @Test
    public void aSlideShowsItsPictureAgainWhenTheScreenIsMadeAgain() {
        Home home = startHome();
        withText(tabView(home, 0), "صندل", true).performClick();
        ActivityController<SlideShowActivity> screen = Robolectric.buildActivity(SlideShowActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        waitFor(() -> firstPicture(screen.get()) != null);
        // Recreation rebuilds the activity and its fragments from saved state; the picture must
        // appear again without another click.
        screen.recreate();
        waitFor(() -> firstPicture(screen.get()) != null);
    }

    @Test
    public void favoritesShowTheProductsAddedFromTheirSlideshows() {
        Home home = startHome();
        // The same product is added twice, so a duplicate favourite would show.
        for (String card : new String[]{"فستان سهرة", "حقيبة يد", "فستان سهرة"}) {
            open(home, card).findViewById(R.id.add_favorite).performClick();
            // Waits until the server's favourites include the card before the next add.
            waitFor(() -> ask("get_favorite_product.php", "customer_id", "1").contains(card));
        }
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu2));
        FavoritesActivity favorites = follow(home, FavoritesActivity.class);
        View list = favorites.findViewById(R.id.products_recycler);
        waitFor(() -> texts(list).contains("حقيبة يد"));
        List<String> names = List.of("قميص قطني", "فستان سهرة", "حذاء جلد", "صندل", "حقيبة يد");
        // Keeps only the product names among the row texts, dropping prices and the rest. The
        // duplicate must show once, with the two products in this order.
        assertEquals(List.of("فستان سهرة", "حقيبة يد"), texts(list).stream().filter(names::contains).collect(Collectors.toList()));
    }
}
