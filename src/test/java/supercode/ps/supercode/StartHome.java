package supercode.ps.supercode;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;

import supercode.ps.supercode.activitys.Home;

/**
 * The start (not part of the test suite): Home in its host, Robolectric, against the stand-in
 * backend on this machine; prints the tabs and the first tab's product cards as the screen shows
 * them. Run: mvn -B -q test -Dtest=StartHome -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartHome extends ShopTest {

    @Test
    public void start() {
        Home home = startHome();
        ViewPager page = home.findViewById(R.id.viewPager);
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < page.getAdapter().getCount(); i++) tabs.append(" | ").append(page.getAdapter().getPageTitle(i));
        System.out.println(tabs);
        System.out.println("Cards of the first tab:");
        ViewGroup grid = (ViewGroup) tabView(home, 0);
        for (int i = 0; i < grid.getChildCount(); i++) System.out.println("  " + String.join("  ", texts(grid.getChildAt(i))));
    }
}
