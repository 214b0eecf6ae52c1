/*
 * Shared base for the bindings of plain layouts, which have no variables or expressions to bind.
 */
package com.prilazo.alto.browser.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/** What every binding of a plain layout (no variables, no expressions) generates alike. */
public abstract class LayoutBinding extends ViewDataBinding {
  protected LayoutBinding(Object bindingComponent, View root) {
    // Zero observable local fields, because these layouts bind no data.
    super(bindingComponent, root, 0);
    // Tags the root view with this binding, so DataBindingUtil can find the binding again from the
    // view.
    setRootTag(root);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object value) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }
}
