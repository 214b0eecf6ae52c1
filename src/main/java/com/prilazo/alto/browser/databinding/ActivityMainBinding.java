/*
 * Binding for the main activity layout that holds the view reference to its navigation host
 * container.
 */
package com.prilazo.alto.browser.databinding;

import android.view.View;
import androidx.fragment.app.FragmentContainerView;
import com.prilazo.alto.browser.R;

public class ActivityMainBinding extends LayoutBinding {
  public final FragmentContainerView mainHostNavFragment;

  public ActivityMainBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // Looked up once at construction; null if the layout has no view with this id.
    mainHostNavFragment = root.findViewById(R.id.mainHostNavFragment);
  }
}
