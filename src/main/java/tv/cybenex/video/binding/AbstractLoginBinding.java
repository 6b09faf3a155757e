/*
 * Abstract data-binding base for a login layout that stores fifteen views as public final fields:
 * the root ConstraintLayout, three Guidelines, two ImageButtons, six TextViews, an ImageView and
 * plain views. ThirdPartyLoginBinding resolves each view through mapBindings and passes it here in
 * this constructor's parameter order. The binding component, root view and field count go on to
 * ViewDataBinding first.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractLoginBinding extends ViewDataBinding {

    /**
     * Root ConstraintLayout. ThirdPartyLoginBinding passes its bindings[0] here and clears the
     * root's tag through this field instead of keeping its own copy.
     */
    public final ConstraintLayout rootView;
    public final View contentView;
    public final ImageButton customLoginButton;
    public final TextView customLoginText;
    public final Guideline guideline;
    public final TextView hintText;
    public final Guideline leftGuideline;
    public final TextView leftHintText;
    public final ImageButton moreLoginButton;
    public final TextView moreText;
    public final Guideline rightGuideline;
    public final TextView rightHintText;
    public final ImageView titleImage;
    public final TextView titleText;
    public final View titleView;

    /**
     * Parameters are positional, and several share a type (two ImageButtons, six TextViews, three
     * Guidelines). A swapped argument still compiles but wires the wrong view to a field, so
     * callers must keep this order.
     */
    protected AbstractLoginBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                   View root,
                                   int localFieldCount,
                                   ConstraintLayout rootView,
                                   View contentView,
                                   ImageButton customLoginButton,
                                   TextView customLoginText,
                                   Guideline guideline,
                                   TextView hintText,
                                   Guideline leftGuideline,
                                   TextView leftHintText,
                                   ImageButton moreLoginButton,
                                   TextView moreText,
                                   Guideline rightGuideline,
                                   TextView rightHintText,
                                   ImageView titleImage,
                                   TextView titleText,
                                   View titleView) {
        // localFieldCount is how many observable fields the base tracks; ThirdPartyLoginBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.contentView = contentView;
        this.customLoginButton = customLoginButton;
        this.customLoginText = customLoginText;
        this.guideline = guideline;
        this.hintText = hintText;
        this.leftGuideline = leftGuideline;
        this.leftHintText = leftHintText;
        this.moreLoginButton = moreLoginButton;
        this.moreText = moreText;
        this.rightGuideline = rightGuideline;
        this.rightHintText = rightHintText;
        this.titleImage = titleImage;
        this.titleText = titleText;
        this.titleView = titleView;
    }
}
