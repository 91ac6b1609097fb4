/*
 * Drives the order-entry screen against the server and checks two things: what the rows show, and
 * the lines that get_order_detels.php then returns for the open order. openBuy reaches BuyActivity
 * from Home and waits until an order id is set and the products have loaded, so every test starts
 * with an open order. Counts are changed through a row's plus, minus and count views, and the
 * server's lines are polled until they match.
 */
package supercode.ps.supercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import supercode.ps.supercode.activitys.BuyActivity;
import supercode.ps.supercode.activitys.Home;
import supercode.ps.supercode.activitys.MyOrderActivity;
import supercode.ps.supercode.config.data;

public class BuyTest extends ShopTest {
    private View list;

    /**
     * Waits for both the order id and a loaded product, because the two requests answer
     * independently.
     */
    private BuyActivity openBuy(Home home) {
        home.go_to_buy(null);
        BuyActivity buy = follow(home, BuyActivity.class);
        list = buy.findViewById(R.id.items_recycler);
        waitFor(() -> !data.order_id.isEmpty() && texts(list).contains("حقيبة يد"));
        return buy;
    }

    private View row(String product) {
        return withText(list, product, true);
    }

    /**
     * The open order's lines as JSON text, fetched afresh on each call so that a polled check sees
     * the current state.
     */
    private String lines() {
        return ask("get_order_detels.php", "order_id", data.order_id);
    }

    @Test
    public void plusMinusAndTypedCountsSetTheOrdersLines() {
        openBuy(startHome());
        row("قميص قطني").findViewById(R.id.plus).performClick();
        // A row's texts read name, price, plus, count, minus, sum; one press gives count 1 and sum
        // 40.
        assertEquals(List.of("قميص قطني", "40", "+", "1", "-", "40"), texts(row("قميص قطني")));
        waitFor(() -> lines().contains("\"product_name\":\"قميص قطني\",\"product_img\":\"shirt.png\",\"price\":\"40\",\"count\":\"1\",\"sum\":\"40\""));

        row("قميص قطني").findViewById(R.id.mains).performClick();
        // Going from 1 to 0 removes the line, so the order becomes empty.
        waitFor(() -> lines().equals("[]"));
        // A second minus at 0 leaves the count at 0, not -1.
        row("قميص قطني").findViewById(R.id.mains).performClick();
        assertEquals("0", ((TextView) row("قميص قطني").findViewById(R.id.count)).getText().toString());

        ((TextView) row("حذاء جلد").findViewById(R.id.count)).setText("3");
        // A typed count acts like the buttons: 3 at 120 gives a sum of 360, and the server line
        // follows.
        assertEquals("360", ((TextView) row("حذاء جلد").findViewById(R.id.sum)).getText().toString());
        waitFor(() -> lines().contains("\"product_name\":\"حذاء جلد\",\"product_img\":\"boots.png\",\"price\":\"120\",\"count\":\"3\",\"sum\":\"360\""));
        assertFalse(lines().contains("قميص قطني"));
    }

    @Test
    public void aRowReusedForAnotherProductCountsForThatProductAlone() throws Exception {
        // More products than fit on the screen, so rows get reused after scrolling.
        restartWithMoreProducts();
        openBuy(startHome());
        row("قميص قطني").findViewById(R.id.plus).performClick();
        waitFor(() -> lines().contains("\"count\":\"1\",\"sum\":\"40\""));
        // Scrolls to the end, so the row for a product that was off screen gets made, possibly
        // from a recycled view.
        list.scrollBy(0, 100000);
        row("منتج 35").findViewById(R.id.plus).performClick();
        assertEquals(List.of("منتج 35", "10", "+", "1", "-", "10"), texts(row("منتج 35")));
        waitFor(() -> lines().contains("\"product_name\":\"منتج 35\",\"product_img\":\"bag.png\",\"price\":\"10\",\"count\":\"1\""));
        // Counts the lines: two occurrences of the key split the text into three parts, so 3 - 1 =
        // 2. The reused row must not have changed the first product's line.
        assertEquals(2, lines().split("order_detels_id").length - 1);
        assertTrue(lines().contains("\"product_name\":\"قميص قطني\",\"product_img\":\"shirt.png\",\"price\":\"40\",\"count\":\"1\""));

        list.scrollBy(0, -100000);
        // Back at the top, the first product still shows its own count of 1.
        assertEquals(List.of("قميص قطني", "40", "+", "1", "-", "40"), texts(row("قميص قطني")));
    }

    @Test
    public void theCartListsTheLinesAndDeletesOne() {
        BuyActivity buy = openBuy(startHome());
        row("قميص قطني").findViewById(R.id.plus).performClick();
        row("صندل").findViewById(R.id.plus).performClick();
        waitFor(() -> lines().contains("قميص قطني") && lines().contains("صندل"));

        // Switches the list to the cart; it shows order lines, so the product names not in the
        // order disappear.
        buy.cart(null);
        waitFor(() -> texts(list).contains("صندل") && !texts(list).contains("حقيبة يد"));
        assertTrue(texts(list).contains("قميص قطني"));
        // a second tap before the server answers
        View delete = row("صندل").findViewById(R.id.delete);
        // Both clicks land before any answer; the expected result is still one line removed and
        // the other kept.
        delete.performClick();
        delete.performClick();
        waitFor(() -> !texts(list).contains("صندل") && !lines().contains("صندل"));
        assertTrue(texts(list).contains("قميص قطني"));
        assertFalse(lines().contains("صندل"));
        assertTrue(lines().contains("قميص قطني"));
    }

    @Test
    public void aSentOrderShowsInMyOrders() {
        Home home = startHome();
        BuyActivity buy = openBuy(home);
        row("قميص قطني").findViewById(R.id.plus).performClick();
        row("قميص قطني").findViewById(R.id.plus).performClick();
        // Two presses at 40 give count 2 and sum 80.
        waitFor(() -> lines().contains("\"count\":\"2\",\"sum\":\"80\""));
        buy.send(null);
        // Sending clears the shared order id and closes the screen.
        waitFor(() -> data.order_id.isEmpty() && buy.isFinishing());

        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu3));
        View orders = follow(home, MyOrderActivity.class).findViewById(R.id.products_recycler);
        waitFor(() -> !texts(orders).isEmpty());
        // The row's texts are today's date, sum 80, tax 12.8, total 92.8 (80 + 12.8) and then the
        // status.
        assertEquals(List.of(LocalDate.now().toString(), "80", "12.8", "92.8", "قيد المراجعة"), texts(orders));
    }
}
