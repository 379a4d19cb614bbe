/*
 * Turns inflated layout roots into binding objects, and knows only one layout,
 * activity_video_edit. A layout id first goes through a small lookup to a local constant. The root
 * view's tag then has to match the expected tag string before ActivityVideoEditBindingImpl is
 * built. Reverse lookups map tags and binding ids back to names, and one library mapper is
 * declared as a dependency.
 */
package com.seldano.videoedit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldano.videoedit.databinding.ActivityVideoEditBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYVIDEOEDIT = 1;

  /**
   * SparseIntArray.get returns 0 for an id that is not registered, and the callers' "> 0" check
   * treats that as "not handled, return null".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_edit, LAYOUT_ACTIVITYVIDEOEDIT);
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
        case  LAYOUT_ACTIVITYVIDEOEDIT: {
          // The tag must match exactly. The right layout with any other tag, for example
          // "layout/activity_video_edit_1", throws IllegalArgumentException instead of returning
          // null.
          if ("layout/activity_video_edit_0".equals(tag)) {
            return new ActivityVideoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_edit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * No layout here is bound from several root views. A known layout id still needs a non-null tag
   * on views[0], but the empty switch then falls through to null.
   */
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
    // Maps a layout tag back to its R id. A null or unregistered tag gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so 0 yields "_all" and every other id yields null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_video_edit_0", R.layout.activity_video_edit);
    }
  }
}
