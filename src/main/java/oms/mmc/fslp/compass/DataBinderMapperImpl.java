/*
 * Turns a layout resource id and an inflated view into the binding object for one of four compass
 * layouts. It also answers reverse lookups, from tag strings to layout ids and from variable ids
 * to names. Each view's tag must match the layout it is bound for. Layouts this mapper does not
 * know yield null, and collectDependencies lists the other mappers that can be asked instead.
 */
package oms.mmc.fslp.compass;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.fslp.compass.binding.CompassHelpBindingImpl;
import oms.mmc.fslp.compass.binding.CompassListBindingImpl;
import oms.mmc.fslp.compass.binding.CompassIconItemBinding;
import oms.mmc.fslp.compass.binding.BuyCompassBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout id to a case number from 1 to 4 for the switch below. 0 is left for unknown
   * layouts, because SparseIntArray.get returns 0 for a missing key.
   */
  private static final SparseIntArray layoutIdToIndex =
      new SparseIntArray(4);

  static {
    layoutIdToIndex.put(R.layout.activity_buy_compass, 1);
    layoutIdToIndex.put(R.layout.activity_compass_help, 2);
    layoutIdToIndex.put(R.layout.fragment_compass_list, 3);
    layoutIdToIndex.put(R.layout.item_compass_lock_and_unlock, 4);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no tag cannot be checked against its expected variant, so it is
      // rejected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must be exactly the layout path with the _0 suffix; any other string for this
          // layout throws below.
          if("layout/activity_buy_compass_0".equals(tag)) {
            return new BuyCompassBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_buy_compass is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_compass_help_0".equals(tag)) {
            return new CompassHelpBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_compass_help is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_compass_list_0".equals(tag)) {
            return new CompassListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_compass_list is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/item_compass_lock_and_unlock_0".equals(tag)) {
            return new CompassIconItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_compass_lock_and_unlock is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // For the four known layouts this only insists that the first view has a tag. No case builds a
    // binding from several views, so every path returns null.
    if(localizedLayoutId > 0) {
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
    // Reverses the tag checks in getDataBinder: "layout/fragment_compass_list_0" gives
    // R.layout.fragment_compass_list, and any unlisted tag gives 0.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 6 are not in BrIdMap, so SparseArray.get returns null for them.
    String tmpVal = BrIdMap.brIds.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity matches the four mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.fengshui.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    return result;
  }

  private static class BrIdMap {
    /**
     * The names match the values in DataBindingIds, so id 6 returns "vm".
     */
    static final SparseArray<String> brIds = new SparseArray<String>(7);

    static {
      brIds.put(0, "_all");
      brIds.put(1, "activity");
      brIds.put(2, "adapter");
      brIds.put(3, "item");
      brIds.put(4, "itemDecoration");
      brIds.put(5, "placeHolder");
      brIds.put(6, "vm");
    }
  }

  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(4);

    static {
      layoutIds.put("layout/activity_buy_compass_0", R.layout.activity_buy_compass);
      layoutIds.put("layout/activity_compass_help_0", R.layout.activity_compass_help);
      layoutIds.put("layout/fragment_compass_list_0", R.layout.fragment_compass_list);
      layoutIds.put("layout/item_compass_lock_and_unlock_0", R.layout.item_compass_lock_and_unlock);
    }
  }
}
