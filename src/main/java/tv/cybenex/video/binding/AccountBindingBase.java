/*
 * Holds final public references to every view of the account layout, assigned once by the
 * protected constructor and read directly by callers. AccountBinding supplies them by casting
 * slots of its mapBindings array and passing them positionally. Adding, removing or reordering a
 * parameter here therefore needs the same change in that super call, or a cast fails or a field
 * gets the wrong view. localFieldCount goes unchanged to ViewDataBinding; AccountBinding passes 0
 * because the layout observes no fields.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class AccountBindingBase extends ViewDataBinding
{
    /**
     * Filled from slot 10, the R.id.account_edit view.
     */
    public final EditText accountEdit;
    
    public final TextView accountText;
    
    /**
     * Filled from slot 18 (R.id.back_img); the field name and the id differ.
     */
    public final ImageView backImage;
    
    public final TextView backText;
    
    /**
     * Slot 0, which mapBindings reserves for the root view; AccountBinding clears its tag after
     * construction.
     */
    public final ConstraintLayout rootLayout;
    
    /**
     * ConstraintLayout guideline from slot 7 (R.id.center_guideline); the other guideline,
     * guideline, comes from slot 2.
     */
    public final Guideline centerGuideline;
    
    public final View contentView;
    
    public final Guideline guideline;
    
    public final TextView leftHintText;
    
    /**
     * ImageButton from slot 13, R.id.login_btn.
     */
    public final ImageButton loginButton;
    
    public final TextView loginText;
    
    public final EditText passwordEdit;
    
    public final TextView passwordText;
    
    /**
     * ImageView from slot 15, R.id.qrcode_image.
     */
    public final ImageView qrcodeImage;
    
    public final TextView rightHintText;
    
    /**
     * ImageButton from slot 1, R.id.target_btn; this field is absent from LoginBindingBase.
     */
    public final ImageButton targetButton;
    
    public final ImageView titleImage;
    
    public final TextView titleText;
    
    public final View titleView;

    protected AccountBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText accountEdit, TextView accountText, ImageView backImage, TextView backText,
            ConstraintLayout rootLayout, Guideline centerGuideline, View contentView,
            Guideline guideline, TextView leftHintText, ImageButton loginButton, TextView loginText,
            EditText passwordEdit, TextView passwordText, ImageView qrcodeImage,
            TextView rightHintText, ImageButton targetButton, ImageView titleImage,
            TextView titleText, View titleView)
    {
        // ViewDataBinding must be initialised first; the assignments below only store the
        // references.
        super(bindingComponent, root, localFieldCount);
        this.accountEdit = accountEdit;
        this.accountText = accountText;
        this.backImage = backImage;
        this.backText = backText;
        this.rootLayout = rootLayout;
        this.centerGuideline = centerGuideline;
        this.contentView = contentView;
        this.guideline = guideline;
        this.leftHintText = leftHintText;
        this.loginButton = loginButton;
        this.loginText = loginText;
        this.passwordEdit = passwordEdit;
        this.passwordText = passwordText;
        this.qrcodeImage = qrcodeImage;
        this.rightHintText = rightHintText;
        this.targetButton = targetButton;
        this.titleImage = titleImage;
        this.titleText = titleText;
        this.titleView = titleView;
    }
}
