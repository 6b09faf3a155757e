/*
 * Abstract base for a binding without variables or exposed views; its constructor just forwards
 * everything to ViewDataBinding.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class MinimalRootBase extends ViewDataBinding {

    protected MinimalRootBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
