/*
 * Abstract data-binding base that keeps one ImageView and one TextView of a layout as public final
 * fields. A concrete binding passes both views in through the protected constructor, together with
 * the root view and its observable-field count.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractImageTextBinding extends ViewDataBinding {

    public final ImageView image;
    public final TextView text;

    protected AbstractImageTextBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                       View root,
                                       int localFieldCount,
                                       ImageView image,
                                       TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.text = text;
    }
}
