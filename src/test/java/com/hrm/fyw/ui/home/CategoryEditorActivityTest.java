/*
 * Checks the home category editor with MainActivity, CategoryListActivity and
 * CategoryEditorActivity all created for user 1001. Items are toggled through the mark on the row
 * showing a given name; the right button saves and the left one leaves. The database read through
 * DaoUtilsKt changes only on save. After saving, the home tab's grid and the list screen reload
 * from it. Group 0 of the stored groups holds the apps shown on home, six of them here.
 */
package com.hrm.fyw.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hrm.fyw.AppTestSupport;
import com.hrm.fyw.R;
import com.hrm.fyw.model.bean.ChildHomeBean;
import com.hrm.fyw.model.bean.HomeClassifyBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.clockin.calendar.HomeFragment;
import app.util.CommonUtils;
import app.util.DaoUtilsKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The category editor: add and remove home apps, save to the database, and the list and the home tab reload them. */
@RunWith(RobolectricTestRunner.class)
public class CategoryEditorActivityTest {
    @Rule
    public final AppTestSupport.Server stand = new AppTestSupport.Server();

    /** The add/remove mark of the item showing this text (the first such item in the list). */
    private static View mark(View root, String text) {
        // On an exact text match it climbs from the TextView to the direct child of the
        // RecyclerView, which is the row, and returns that row's fl_et mark.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
            return v.findViewById(R.id.fl_et);
        }
        // Children are searched in order, so the first row showing the text wins, and null comes
        // back when no row shows it.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = mark(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // Resetting the last click time lets consecutive clicks pass the app's click-time check.
        CommonUtils.setLastClickTime(0);
        view.performClick();
    }

    private static List<String> names(List<ChildHomeBean> children) {
        List<String> names = new ArrayList<>();
        for (ChildHomeBean c : children) names.add(c.getCategoryName());
        return names;
    }

    @Test
    public void editingAndSavingChangesTheDatabaseTheListAndTheHomeTab() {
        AppTestSupport.signIn(stand.server, "1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fragment 0 is the home tab, whose category adapter is compared after saving.
        HomeFragment home = (HomeFragment) main.getFragments().get(0);
        CategoryListActivity list = Robolectric.buildActivity(CategoryListActivity.class).setup().get();
        CategoryEditorActivity editor = Robolectric.buildActivity(CategoryEditorActivity.class).setup().get();
        View root = editor.getWindow().getDecorView();

        // One app is added to home and one removed. Until saving, group 0 in the database still
        // has its six apps.
        click(mark(root, "考勤打卡"));
        click(mark(root, "体检"));
        assertEquals(6, DaoUtilsKt.getHomeClassifyListDB().get(0).getCategoryArray().size());
        click(editor.findViewById(R.id.tv_right));

        assertTrue(editor.isFinishing());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        List<HomeClassifyBean> groups = DaoUtilsKt.getHomeClassifyListDB();
        List<String> homeApps = names(groups.get(0).getCategoryArray());
        assertTrue(homeApps.contains("考勤打卡"));
        assertFalse(homeApps.contains("体检"));
        // Saving also sets the in-home flag on group 1's first app, and the back test shows it
        // stays false without a save.
        assertTrue(groups.get(1).getCategoryArray().get(0).getInHome());
        // The home grid shows the home apps followed by a trailing 全部 cell. The wait holds until
        // both that grid and the list screen's first group match the saved list.
        List<String> homeCells = new ArrayList<>(homeApps);
        homeCells.add("全部");
        AppTestSupport.waitFor(() -> names(home.getAdapterHomeCategory().getData()).equals(homeCells)
                && names(list.getDatas().get(0).getCategoryArray()).equals(homeApps));
    }

    @Test
    public void backLeavesTheDatabaseAsItWas() {
        AppTestSupport.signIn(stand.server, "1001");
        Robolectric.buildActivity(MainActivity.class).setup();
        CategoryEditorActivity editor = Robolectric.buildActivity(CategoryEditorActivity.class).setup().get();
        click(mark(editor.getWindow().getDecorView(), "考勤打卡"));
        // The left button closes without saving, so group 0 keeps six apps and group 1's first app
        // stays off home.
        click(editor.findViewById(R.id.tv_left));
        assertTrue(editor.isFinishing());
        assertEquals(6, DaoUtilsKt.getHomeClassifyListDB().get(0).getCategoryArray().size());
        assertFalse(DaoUtilsKt.getHomeClassifyListDB().get(1).getCategoryArray().get(0).getInHome());
    }
}
