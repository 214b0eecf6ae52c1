/*
 * Binding for the home fragment layout that holds references to its web view and its VLC video
 * layout.
 */
package com.prilazo.alto.browser.databinding;

import android.view.View;
import android.webkit.WebView;
import org.videolan.libvlc.util.VLCVideoLayout;
import com.prilazo.alto.browser.R;

public class FragmentHomeBinding extends LayoutBinding {
  public final WebView homeWebContainer;
  public final VLCVideoLayout playerVideoView;

  public FragmentHomeBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // Both views are looked up once at construction; either is null if the layout lacks its id.
    homeWebContainer = root.findViewById(R.id.homeWebContainer);
    playerVideoView = root.findViewById(R.id.playerVideoView);
  }
}
