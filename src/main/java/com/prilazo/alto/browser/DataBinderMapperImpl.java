/*
 * Maps the four layout resource ids of the app to their binding classes so that data binding can
 * build a binding for an inflated single-root view. Tag lookup, multi-root views and id-to-name
 * conversion are not resolved here and return 0 or null. The base adapters mapper is reported as a
 * dependency so that the merged mapper also consults it.
 */
package com.prilazo.alto.browser;

import android.view.View;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.prilazo.alto.browser.databinding.ActivityMainBinding;
import com.prilazo.alto.browser.databinding.DialogErrorBinding;
import com.prilazo.alto.browser.databinding.FragmentHomeBinding;
import com.prilazo.alto.browser.databinding.FragmentSplashBinding;
import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids are compared in turn; an id matching none of the four falls through to null, so another
    // mapper in the merged set can answer.
    if (layoutId == R.layout.activity_main) return new ActivityMainBinding(component, view);
    if (layoutId == R.layout.fragment_splash) return new FragmentSplashBinding(component, view);
    if (layoutId == R.layout.fragment_home) return new FragmentHomeBinding(component, view);
    if (layoutId == R.layout.dialog_error) return new DialogErrorBinding(component, view);
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout is mapped for multiple root views, so this returns null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 because exactly one dependency mapper is added.
    List<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
