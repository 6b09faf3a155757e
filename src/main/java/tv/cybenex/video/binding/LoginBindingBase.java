/*
 * Holds final public references to the login layout's views, set once by the protected
 * constructor. MachineBindingLoginBinding fills them from its mapBindings array. The fields are
 * AccountBindingBase's set minus backImage, backText and targetButton. The subclass passes its
 * casts in exactly this parameter order, so any change to the parameter list must be mirrored in
 * that super call. localFieldCount is forwarded to ViewDataBinding unchanged, and the subclass
 * passes 0.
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

public abstract class LoginBindingBase extends ViewDataBinding
{
    /**
     * Filled from slot 9, R.id.account_edit; in AccountBinding the same id sits at slot 10.
     */
    public final EditText accountEdit;
    
    public final TextView accountText;
    
    /**
     * Slot 0 of the subclass's array, which is the root view.
     */
    public final ConstraintLayout rootLayout;
    
    /**
     * Guideline from slot 6 (R.id.center_guideline); guideline below comes from slot 1.
     */
    public final Guideline centerGuideline;
    
    public final View contentView;
    
    public final Guideline guideline;
    
    public final TextView leftHintText;
    
    /**
     * ImageButton from slot 12, R.id.login_btn.
     */
    public final ImageButton loginButton;
    
    public final TextView loginText;
    
    public final EditText passwordEdit;
    
    public final TextView passwordText;
    
    /**
     * ImageView from slot 14, R.id.qrcode_image.
     */
    public final ImageView qrcodeImage;
    
    public final TextView rightHintText;
    
    public final ImageView titleImage;
    
    public final TextView titleText;
    
    public final View titleView;

    protected LoginBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText accountEdit, TextView accountText, ConstraintLayout rootLayout,
            Guideline centerGuideline, View contentView, Guideline guideline, TextView leftHintText,
            ImageButton loginButton, TextView loginText, EditText passwordEdit,
            TextView passwordText, ImageView qrcodeImage, TextView rightHintText,
            ImageView titleImage, TextView titleText, View titleView)
    {
        // Initialises ViewDataBinding before any view reference is stored.
        super(bindingComponent, root, localFieldCount);
        this.accountEdit = accountEdit;
        this.accountText = accountText;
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
        this.titleImage = titleImage;
        this.titleText = titleText;
        this.titleView = titleView;
    }
}
