/*
 * Maps layout ids and view tags to data binding classes for this module. Only
 * base_data_binding_layout is registered: getDataBinder checks that the view's tag is
 * "layout/base_data_binding_layout_0" and builds BaseDataBindingLayoutBindingImpl. Layouts it does
 * not know return null. collectDependencies lists the base-adapters mapper and the multitype
 * module's mapper. getLayoutId looks up a tag in LayoutIds.map. convertBrIdToString looks up
 * variable names in BrIdStrings.
 */
package oms.mmc.fast;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.fast.databinding.BaseDataBindingLayoutBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_BASEDATABINDINGLAYOUT = 1;

  /**
   * Maps a layout resource id to a local constant; SparseIntArray.get returns 0 for unknown ids,
   * which the > 0 checks treat as "not ours".
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.base_data_binding_layout, LAYOUT_BASEDATABINDINGLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout without a tag cannot be matched to a binding, so this throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BASEDATABINDINGLAYOUT: {
          // The tag decides the binding class; a layout registered under this id but carrying
          // another tag throws IllegalArgumentException.
          if ("layout/base_data_binding_layout_0".equals(tag)) {
            return new BaseDataBindingLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for base_data_binding_layout is invalid. Received: " + tag);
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
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here is bound from multiple root views, so a registered id with a tag still ends
      // up returning null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.map.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids 0 to 3 that are not in the table.
    String tmpVal = BrIdStrings.strings.get(localId);
    return tmpVal;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> map = new HashMap<String, Integer>(1);

    static {
      map.put("layout/base_data_binding_layout_0", R.layout.base_data_binding_layout);
    }
  }

  private static class BrIdStrings {
    static final SparseArray<String> strings = new SparseArray<String>(4);

    static {
      strings.put(0, "_all");
      strings.put(1, "adapter");
      strings.put(2, "itemDecoration");
      strings.put(3, "vm");
    }
  }
}
