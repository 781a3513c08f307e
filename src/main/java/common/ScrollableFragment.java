package common;

/**
 * The sort keys the product lists send as their "sort" query: 1 新品升序 (上新增序), 2 新品降序
 * (上新减序), 3 积分升序 (积分增序), 4 积分降序 (积分减序), the order of ClassifyListActivity.SortType.
 */
public final class ScrollableFragment {
    private static final String[] SORT_VALUES = {"上新增序", "上新减序", "积分增序", "积分减序"};

    private ScrollableFragment() {
    }

    public static String sortValue(int index) {
        return SORT_VALUES[index - 1];
    }
}
