/*
 * Resolves this module's data-binding layouts to binding classes. A layout resource id is
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a local constant, and the root view's tag then
 * selects the binding. getLayoutId goes the other way, from tag to resource id, and
 * convertBrIdToString turns BR numbers back into names. collectDependencies returns the mappers of
 * the modules whose bindings this one depends on.
 */
package com.lorriria.game.module_main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorriria.game.module_main.databinding.ActivityMainBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starts at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means a layout this
   * module does not own.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lorriria.game.module_main.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMAIN: {
          // The tag must match this layout variant exactly; any other tag on an activity_main view
          // throws rather than returning null.
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so a known layout whose first view has a tag still yields null here.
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
    // An unknown tag gives 0, the same value the lookups above treat as no layout.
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
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lorriria.game.library_base.DataBinderMapperImpl());
    result.add(new com.lorriria.game.module_rn.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Indices must stay equal to the BR constants; get returns null for any id not put here.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "loadingModel");
      sKeys.put(2, "progress");
      sKeys.put(3, "progressTxt");
      sKeys.put(4, "show");
      sKeys.put(5, "tipTxt");
      sKeys.put(6, "visible");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_main_0", com.lorriria.game.module_main.R.layout.activity_main);
    }
  }
}
