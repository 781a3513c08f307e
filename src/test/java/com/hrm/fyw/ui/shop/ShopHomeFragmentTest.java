/*
 * Exercises the shop tab inside MainActivity. Each test signs in, switches tabs by clicking
 * ll_shop, and waits until the fragment's adapters are filled from the test server. It then clicks
 * a picture or grid cell and checks the Intent the main activity recorded. Each click goes through
 * the same steps: lay out the window, reset the last click time, click, then advance the main
 * looper. Where the click opens a product list, the recorded Intent is fed to a new activity to
 * check that its extras are enough to load that list.
 */
package com.hrm.fyw.ui.shop;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.ui.home.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.clockin.calendar.ShopClassifyListFragment;
import app.util.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The shop tab: a component picture opens its product, a category picture opens the products it lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopHomeFragmentTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /**
     * Depth-first search that returns the first visible view with the id. Plain findViewById would
     * return the first match even when it is hidden.
     */
    private static View find(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void tap(MainActivity main, int id) {
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // Index 1 of getFragments is taken to be the shop tab, the same index the tests use after
        // clicking ll_shop.
        ShopHomeFragment shop = (ShopHomeFragment) main.getFragments().get(1);
        // Reset before every click so the time of an earlier click in the same test has no bearing
        // on whether this one is handled.
        CommonUtils.setLastClickTime(0);
        find(shop.requireView(), id).performClick();
        // Advancing the main looper 350 ms runs work the click posted with a delay, so the started
        // activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
    }

    @Test
    public void componentPicturesOpenAProductOrAList() {
        AppTestSupport.signIn(stand.server, "1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonUtils.setLastClickTime(0);
        main.findViewById(R.id.ll_shop).performClick();
        ShopHomeFragment shop = (ShopHomeFragment) main.getFragments().get(1);
        // One component entry from the server means its pictures are bound and can be tapped.
        AppTestSupport.waitFor(() -> shop.adapterComponent.getData().size() == 1);

        tap(main, R.id.iv_two);
        // getNextStartedActivity removes the Intent it returns, so the second tap's Intent is the
        // next one read.
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("P-100", product.getStringExtra("guid"));

        tap(main, R.id.iv_three);
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassifySortListActivity.class.getName(), list.getComponent().getClassName());
        // Starting the list screen from the very Intent the tap produced checks that its extras
        // alone are enough to fetch the listed products.
        ClassifySortListActivity products = Robolectric.buildActivity(ClassifySortListActivity.class, list).setup().get();
        ShopClassifyListFragment listed = (ShopClassifyListFragment) products.getFragments().get(0);
        // The fragment's adapter can still be null while the poll runs, hence the null check
        // before reading its data.
        AppTestSupport.waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getData().size() == 1);
    }

    @Test
    public void gridCellsOpenTheirOwnCategoryAndTheLastOneAllCategories() {
        AppTestSupport.signIn(stand.server, "1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CommonUtils.setLastClickTime(0);
        main.findViewById(R.id.ll_shop).performClick();
        ShopHomeFragment shop = (ShopHomeFragment) main.getFragments().get(1);
        // Three cells are awaited: two categories and a final cell.
        AppTestSupport.waitFor(() -> shop.adapterEight.getData().size() == 3);
        View decor = main.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        // The grid's children exist only after the layout pass just above.
        RecyclerView grid = shop.adapterEight.getRecyclerView();

        CommonUtils.setLastClickTime(0);
        // Cell index 1 is a category. Its title travels as the "title" extra, and the list fetched
        // for it holds two products.
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        Intent cards = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassifySortListActivity.class.getName(), cards.getComponent().getClassName());
        assertEquals("购物卡", cards.getStringExtra("title"));
        ClassifySortListActivity products = Robolectric.buildActivity(ClassifySortListActivity.class, cards).setup().get();
        ShopClassifyListFragment listed = (ShopClassifyListFragment) products.getFragments().get(0);
        AppTestSupport.waitFor(() -> listed.getAdapter() != null && listed.getAdapter().getData().size() == 2);

        CommonUtils.setLastClickTime(0);
        // The last of the three cells opens MoreClassifyActivity instead of a category list.
        grid.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        assertEquals(MoreClassifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
