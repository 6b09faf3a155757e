/*
 * Holds final references to the update layout's background image and update text, stored by the
 * protected constructor after ViewDataBinding is initialised. UpdateBinding passes them from slots
 * 1 and 2, in this order.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class UpdateBindingBase extends ViewDataBinding
{
    /**
     * Receives its drawable in each UpdateBinding pass that has bit 0x1 set.
     */
    public final ImageView backgroundImage;
    
    public final TextView updateText;

    protected UpdateBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ImageView backgroundImage, TextView updateText)
    {
        super(bindingComponent, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.updateText = updateText;
    }
}
