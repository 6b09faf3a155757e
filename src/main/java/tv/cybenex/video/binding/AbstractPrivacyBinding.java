/*
 * Abstract data-binding base that exposes the layout's single ImageView as privacyImage.
 * PrivacyBinding looks the view up through mapBindings and hands it to this constructor, along
 * with the root view and field count.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractPrivacyBinding extends ViewDataBinding {

    public final ImageView privacyImage;

    protected AbstractPrivacyBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root,
                                     int localFieldCount,
                                     ImageView privacyImage) {
        super(bindingComponent, root, localFieldCount);
        this.privacyImage = privacyImage;
    }
}
