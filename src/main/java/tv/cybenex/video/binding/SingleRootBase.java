/*
 * Abstract base for a binding with no variables or exposed views; its constructor forwards all
 * arguments to ViewDataBinding.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SingleRootBase extends ViewDataBinding {

    protected SingleRootBase(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

}
