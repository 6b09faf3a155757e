/*
 * Holds final public references to the registration layout's 30 non-root views plus the root,
 * stored once by the protected constructor. RegisterBinding fills them by casting slots of its
 * mapBindings array. The long parameter list is matched purely by position, so adding, dropping or
 * reordering a parameter means updating RegisterBinding's super call the same way. Otherwise a
 * ClassCastException follows, or a view ends up in the wrong field. localFieldCount is passed
 * through to ViewDataBinding, and the subclass passes 0.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RegisterBindingBase extends ViewDataBinding
{
    /**
     * EditText from slot 12, R.id.account_edit.
     */
    public final EditText accountEdit;
    
    public final TextView accountText;
    
    /**
     * ImageView from slot 30, R.id.back_img.
     */
    public final ImageView backImage;
    
    public final TextView backText;
    
    /**
     * The root, slot 0, whose tag RegisterBinding clears after construction.
     */
    public final ConstraintLayout rootLayout;
    
    public final Guideline centerGuideline;
    
    /**
     * ImageButton from slot 13, R.id.check_btn.
     */
    public final ImageButton checkButton;
    
    /**
     * Group from slot 8; changing a Group's visibility changes every view it references.
     */
    public final Group checkGroup;
    
    public final TextView checkText;
    
    /**
     * ImageButton from slot 25, R.id.confirm_btn.
     */
    public final ImageButton confirmButton;
    
    public final TextView confirmText;
    
    public final View contentView;
    
    public final Guideline guideline;
    
    /**
     * EditText from slot 24, separate from passwordEdit (slot 18).
     */
    public final EditText passcodeEdit;
    
    /**
     * Group from slot 10, toggled as a unit like checkGroup.
     */
    public final Group passcodeGroup;
    
    public final TextView passcodeText;
    
    public final EditText passwordEdit;
    
    public final TextView passwordText;
    
    public final ImageButton registerButton;
    
    /**
     * Group from slot 9, toggled as a unit like checkGroup.
     */
    public final Group registerGroup;
    
    public final TextView registerText;
    
    /**
     * ImageButton from slot 27, R.id.resend_btn.
     */
    public final ImageButton resendButton;
    
    public final TextView resendText;
    
    /**
     * ImageButton from slot 1, R.id.target_btn.
     */
    public final ImageButton targetButton;
    
    public final ImageView titleImage;
    
    public final TextView titleText;
    
    public final View titleView;
    
    /**
     * Slot 15; yourAccountHintText2 is a different view from slot 21.
     */
    public final TextView yourAccountHintText;
    
    public final TextView yourAccountHintText2;
    
    /**
     * Slot 16; yourAccountText2 is a different view from slot 22.
     */
    public final TextView yourAccountText;
    
    public final TextView yourAccountText2;

    protected RegisterBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText accountEdit, TextView accountText, ImageView backImage, TextView backText,
            ConstraintLayout rootLayout, Guideline centerGuideline, ImageButton checkButton,
            Group checkGroup, TextView checkText, ImageButton confirmButton, TextView confirmText,
            View contentView, Guideline guideline, EditText passcodeEdit, Group passcodeGroup,
            TextView passcodeText, EditText passwordEdit, TextView passwordText,
            ImageButton registerButton, Group registerGroup, TextView registerText,
            ImageButton resendButton, TextView resendText, ImageButton targetButton,
            ImageView titleImage, TextView titleText, View titleView, TextView yourAccountHintText,
            TextView yourAccountHintText2, TextView yourAccountText, TextView yourAccountText2)
    {
        // Initialises ViewDataBinding before any reference is stored.
        super(bindingComponent, root, localFieldCount);
        this.accountEdit = accountEdit;
        this.accountText = accountText;
        this.backImage = backImage;
        this.backText = backText;
        this.rootLayout = rootLayout;
        this.centerGuideline = centerGuideline;
        this.checkButton = checkButton;
        this.checkGroup = checkGroup;
        this.checkText = checkText;
        this.confirmButton = confirmButton;
        this.confirmText = confirmText;
        this.contentView = contentView;
        this.guideline = guideline;
        this.passcodeEdit = passcodeEdit;
        this.passcodeGroup = passcodeGroup;
        this.passcodeText = passcodeText;
        this.passwordEdit = passwordEdit;
        this.passwordText = passwordText;
        this.registerButton = registerButton;
        this.registerGroup = registerGroup;
        this.registerText = registerText;
        this.resendButton = resendButton;
        this.resendText = resendText;
        this.targetButton = targetButton;
        this.titleImage = titleImage;
        this.titleText = titleText;
        this.titleView = titleView;
        this.yourAccountHintText = yourAccountHintText;
        this.yourAccountHintText2 = yourAccountHintText2;
        this.yourAccountText = yourAccountText;
        this.yourAccountText2 = yourAccountText2;
    }
}
