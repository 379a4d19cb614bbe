/*
 * Stand-in for the data binding runtime (not served): the base of generated bindings.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }
}
