/*
 * Data binding mapper for this module that registers no layouts of its own. layoutIds is empty, so
 * both getDataBinder overloads end by returning null, and collectDependencies hands lookups to the
 * base adapters mapper.
 */
package org.videolan.medialibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public final ViewDataBinding getDataBinder(View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with an empty map this tag check never
    // runs.
    if (  layoutIds.get(layoutId) > 0) {
      final var tag = view.getTag();
      if (tag == null) throw new RuntimeException("view must have a tag");
    }

    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(View[] views, int layoutId) {
    // An empty array skips the check, so views[0] is never read out of bounds.
    if (views.length != 0) {
      if (  layoutIds.get(layoutId) > 0) {
        final var tag = views[0].getTag();
        if (tag == null) throw new RuntimeException("view must have a tag");
      }
    }

    return null;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    var list = new ArrayList<DataBinderMapper>(1);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return list;
  }
}
