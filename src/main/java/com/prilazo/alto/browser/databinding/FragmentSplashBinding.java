/*
 * Binding for the splash layout that holds the text view showing the app version.
 */
package com.prilazo.alto.browser.databinding;

import android.view.View;
import android.widget.TextView;
import com.prilazo.alto.browser.R;

public class FragmentSplashBinding extends LayoutBinding {
  public final TextView splashSubtitleAppVersion;

  public FragmentSplashBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // Looked up once at construction; null if the layout lacks this id.
    splashSubtitleAppVersion = root.findViewById(R.id.splashSubtitleAppVersion);
  }
}
