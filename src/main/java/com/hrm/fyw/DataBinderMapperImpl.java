/*
 * Maps layout resources to their generated binding classes for Android data binding. A layout
 * resource id is first translated through layoutIndexes to a local index from 1 to 4, and
 * getDataBinder then checks the root view's tag against the expected "layout/<name>_0" string
 * before building the binding. getLayoutId goes the other way, from a tag string to a resource id,
 * through LayoutIdMap. collectDependencies hands the framework two more mappers, and BrIdMap
 * supplies names for binding ids.
 */
package com.hrm.fyw;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.msg.ActivityMsgDetailBindingImpl;
import app.msg.FragmentMsgBindingImpl;
import app.msg.FragmentOrderListBindingImpl;
import app.msg.LayoutMsgDetailPicBindingImpl;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 so that 0, which SparseIntArray.get returns for an absent key, means
   * the layout is not handled by this mapper.
   */
  private static final int LAYOUT_ACTIVITYMSGDETAIL = 1;

  private static final int LAYOUT_FRAGMENTMSG = 2;

  private static final int LAYOUT_FRAGMENTORDERLIST = 3;

  private static final int LAYOUT_LAYOUTMSGDETAILPIC = 4;

  /**
   * Keyed by layout resource id and filled once in the static block below.
   */
  public static final SparseIntArray layoutIndexes = new SparseIntArray(4);

  static {
    layoutIndexes.put(R.layout.activity_msg_detail, LAYOUT_ACTIVITYMSGDETAIL);
    layoutIndexes.put(R.layout.fragment_msg, LAYOUT_FRAGMENTMSG);
    layoutIndexes.put(R.layout.fragment_order_list, LAYOUT_FRAGMENTORDERLIST);
    layoutIndexes.put(R.layout.layout_msg_detail_pic, LAYOUT_LAYOUTMSGDETAILPIC);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The framework also consults these two mappers, so layouts from the base adapters library and
    // the brv library resolve through them.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.drake.brv.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id yields 0 here and falls through to the null return at the end.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag cannot be matched to a layout variant, so it is treated as an error
      // rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMSGDETAIL: {
          if ("layout/activity_msg_detail_0".equals(tag)) {
            return new ActivityMsgDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMSG: {
          // For example, R.layout.fragment_msg maps to index 2, and a view tagged
          // "layout/fragment_msg_0" gets a FragmentMsgBindingImpl, while any other tag throws.
          if ("layout/fragment_msg_0".equals(tag)) {
            return new FragmentMsgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERLIST: {
          if ("layout/fragment_order_list_0".equals(tag)) {
            return new FragmentOrderListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_list is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMSGDETAILPIC: {
          if ("layout/layout_msg_detail_pic_0".equals(tag)) {
            return new LayoutMsgDetailPicBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_msg_detail_pic is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Works as the reverse of the layoutIndexes lookup, and an unknown tag gives 0, the same
    // result as a null tag.
    Integer tmpVal = LayoutIdMap.layoutTagIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutTagIds = new HashMap<>(4);

    static {
      layoutTagIds.put("layout/activity_msg_detail_0", R.layout.activity_msg_detail);
      layoutTagIds.put("layout/fragment_msg_0", R.layout.fragment_msg);
      layoutTagIds.put("layout/fragment_order_list_0", R.layout.fragment_order_list);
      layoutTagIds.put("layout/layout_msg_detail_pic_0", R.layout.layout_msg_detail_pic);
    }
  }

  public static class BrIdMap {
    public static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(1, "");
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id that is not in brNames yields null from SparseArray.get.
    return BrIdMap.brNames.get(localId);
  }
}
