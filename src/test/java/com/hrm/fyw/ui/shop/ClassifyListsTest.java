/*
 * Checks the shop's category screens under Robolectric against the server rule.
 * MoreClassifyActivity loads top categories into a left adapter and the first one's children into
 * a right adapter. ClassifySortListActivity gets a parcelled category list and a start position,
 * builds one ShopClassifyListFragment per category, and a price header reorders the current
 * fragment's products. ClassifyActivity hosts a single fragment that lists all products.
 */
package com.hrm.fyw.ui.shop;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ck.baseresoure.view.LoadingLayout;
import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.FirstClassifyBean;
import com.hrm.fyw.model.bean.ProductItemBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import app.clockin.calendar.ShopClassifyListFragment;
import app.util.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Categories: the top ones and the children of the first; a category's products, sorted by points; an empty one. */
@RunWith(RobolectricTestRunner.class)
public class ClassifyListsTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    @Test
    public void categoriesOpenTheirProductsSortedByPoints() {
        AppTestSupport.signIn(stand.server, "1001");
        MoreClassifyActivity more = Robolectric.buildActivity(MoreClassifyActivity.class).setup().get();
        // The left adapter holds the 2 top categories, and the right one holds the 1 child of the
        // first category. Both loads must finish before the names are read.
        AppTestSupport.waitFor(() -> more.adapterLeft.getData().size() == 2 && more.adapter.getData().size() == 1);
        assertEquals("家电", ((FirstClassifyBean) more.adapterLeft.getData().get(0)).getName());
        assertEquals("厨房电器", ((FirstClassifyBean) more.adapter.getData().get(0)).getName());

        // One fragment is built per entry, in list order, so position 1 in the intent selects the
        // second entry, CAT-21.
        ArrayList<FirstClassifyBean> data = new ArrayList<>();
        data.add(new FirstClassifyBean("CFDQ", "", "CAT-11", "厨房电器", "", false));
        data.add(new FirstClassifyBean("GWK", "", "CAT-21", "购物卡", "", false));
        data.add(new FirstClassifyBean("KONG", "", "CAT-99", "空分类", "", false));
        Intent intent = new Intent().putExtra("title", "卡券").putParcelableArrayListExtra("data", data).putExtra("position", 1);
        ClassifySortListActivity list = Robolectric.buildActivity(ClassifySortListActivity.class, intent).setup().get();
        // Fragment index matches the category's position in the data list, so index 1 is the
        // CAT-21 page.
        ShopClassifyListFragment cards = (ShopClassifyListFragment) list.getFragments().get(1);
        // The adapter is created only once the fragment's view exists, so the wait first checks
        // that it isn't null.
        AppTestSupport.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getData().size() == 2);

        CommonUtils.setLastClickTime(0);
        // The first tap on the price header puts "旅行套票" first. The second tap below reverses the
        // order.
        list.findViewById(R.id.ll_price).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AppTestSupport.waitFor(() -> cards.getAdapter().getData().size() == 2
                && "旅行套票".equals(((ProductItemBean) cards.getAdapter().getData().get(0)).getFyuName()));
        // The click time is reset again, so the second tap on the same header isn't taken as a
        // repeat.
        CommonUtils.setLastClickTime(0);
        list.findViewById(R.id.ll_price).performClick();
        AppTestSupport.waitFor(() -> cards.getAdapter().getData().size() == 2
                && "超市购物卡100元".equals(((ProductItemBean) cards.getAdapter().getData().get(0)).getFyuName()));

        androidx.viewpager.widget.ViewPager pager = list.findViewById(R.id.viewPager);
        // Moving the pager to position 2 makes the third fragment load CAT-99, which has no
        // products, so its status turns EMPTY.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ShopClassifyListFragment empty = (ShopClassifyListFragment) list.getFragments().get(2);
        AppTestSupport.waitFor(() -> empty.getAdapter() != null && empty.statusLayout.getStatus() == LoadingLayout.EMPTY);
    }

    @Test
    public void theClassifyScreenListsAllProductsInItsFragment() {
        AppTestSupport.signIn(stand.server, "1001");
        ClassifyActivity classify = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
        assertEquals("商品分类", ((TextView) classify.findViewById(R.id.tv_title)).getText().toString());
        ShopClassifyListFragment products =
                (ShopClassifyListFragment) classify.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The fragment inside fl_content lists all 3 products when no category is given.
        AppTestSupport.waitFor(() -> products.getAdapter() != null && products.getAdapter().getData().size() == 3);
    }
}
