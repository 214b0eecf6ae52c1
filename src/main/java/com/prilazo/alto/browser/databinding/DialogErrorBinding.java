/*
 * Binding for the error dialog layout that holds the view reference to its message text.
 */
package com.prilazo.alto.browser.databinding;

import android.view.View;
import android.widget.TextView;
import com.prilazo.alto.browser.R;

public class DialogErrorBinding extends LayoutBinding {
  public final TextView errorDialogMessage;

  public DialogErrorBinding(Object bindingComponent, View root) {
    super(bindingComponent, root);
    // Looked up once at construction; null if the layout lacks this id.
    errorDialogMessage = root.findViewById(R.id.errorDialogMessage);
  }
}
