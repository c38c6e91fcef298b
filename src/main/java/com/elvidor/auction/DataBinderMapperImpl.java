/*
 * Turns a layout resource id and the root view's tag into the binding object for one of three
 * layouts. The layout id is first mapped to a local constant, and the tag must then equal that
 * layout's tag string, or an exception is thrown. getLayoutId maps tags back to layout ids, and
 * convertBrIdToString names BR ids. collectDependencies returns the base adapters mapper as one
 * more mapper to consult.
 */
package com.elvidor.auction;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvidor.auction.databinding.ActivityBrowseBindingImpl;
import com.elvidor.auction.databinding.ActivityMenuBindingImpl;
import com.elvidor.auction.databinding.MenuItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYBROWSE = 1;

  private static final int LAYOUT_ACTIVITYMENU = 2;

  private static final int LAYOUT_MENUITEM = 3;

  /**
   * SparseIntArray.get returns 0 for a missing key, which is why the local constants start at 1.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_browse, LAYOUT_ACTIVITYBROWSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_menu, LAYOUT_ACTIVITYMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_item, LAYOUT_MENUITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout is none of the three, so null is returned without looking at the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Without a tag the variant cannot be checked, so this throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBROWSE: {
          // Only the exact tag string passes; a tag for another layout or variant fails, with the
          // received tag in the message.
          if("layout/activity_browse_0".equals(tag)) {
            return new ActivityBrowseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browse is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMENU: {
          if("layout/activity_menu_0".equals(tag)) {
            return new ActivityMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_MENUITEM: {
          if("layout/menu_item_0".equals(tag)) {
            return new MenuItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for menu_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup; otherwise only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0, as a null tag does.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keys match the BR constants, so convertBrIdToString(1) returns model and any id other than 0
   * or 1 returns null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "model");
    }
  }

  /**
   * Tag string to layout resource id, the reverse direction of getDataBinder's tag check.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_browse_0", R.layout.activity_browse);
      sKeys.put("layout/activity_menu_0", R.layout.activity_menu);
      sKeys.put("layout/menu_item_0", R.layout.menu_item);
    }
  }
}
