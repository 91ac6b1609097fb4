package supercode.ps.supercode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.ShopStub;
import supercode.ps.supercode.activitys.Home;
import supercode.ps.supercode.config.AppConfig;
import supercode.ps.supercode.config.data;

/** Runs each test against a fresh stand-in backend on this machine, and helps to read the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTest {
    protected ShopStub stub;

    @Before
    public void startStub() throws IOException {
        startStub(new ShopStub(Paths.get("stubs"), 0));
        data.order_id = "";
    }

    protected void startStub(ShopStub shop) {
        stub = shop;
        stub.start();
        AppConfig.Server = "http://127.0.0.1:" + stub.port() + "/";
    }

    /** Starts the stand-in again with its catalogue changed: the text from replaced by to. */
    protected void restartStub(String from, String to) throws IOException {
        stub.stop();
        Path dir = Files.createTempDirectory("shop");
        String catalogue = new String(Files.readAllBytes(Paths.get("stubs", "catalogue.tsv")), StandardCharsets.UTF_8);
        Files.write(dir.resolve("catalogue.tsv"), catalogue.replace(from, to).getBytes(StandardCharsets.UTF_8));
        startStub(new ShopStub(dir, 0));
    }

    /** Starts the stand-in again with 30 more plain products, "منتج 6" to "منتج 35", so that lists scroll. */
    protected void restartWithMoreProducts() throws IOException {
        StringBuilder more = new StringBuilder("wallet.png\n");
        for (int i = 6; i <= 35; i++) more.append("product\t" + i + "\t3\tمنتج " + i + "\tمنتج عادي\t10\t0\t\t₪\t0\tbag.png\t\n");
        restartStub("wallet.png\n", more.toString());
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts Home and waits for its tabs. */
    public static Home startHome() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        waitFor(() -> tabView(home, 0) != null && !texts(tabView(home, 0)).isEmpty());
        return home;
    }

    /** The view of Home's tab at that position, once its page is made. */
    public static View tabView(Home home, int position) {
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
        return tab == null ? null : tab.getView();
    }

    /** The texts that a person sees in the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    /** The shown view, in that view, that holds the text, or its parent row of the list. */
    public static View withText(View view, String text, boolean row) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, row);
                if (found != null) return row && view instanceof RecyclerView ? ((ViewGroup) view).getChildAt(i) : found;
            }
        return null;
    }

    /** Starts the activity that the last one asked for, after checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** What the stand-in answers to the script and fields (name, value, ...). */
    public String ask(String script, String... fields) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) form.put(fields[i], fields[i + 1]);
        return stub.answer(script, form);
    }
}
