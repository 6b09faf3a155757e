/*
 * Abstract data-binding base for a settings layout that holds ten views as public final fields,
 * including a RecyclerView, a favorite ImageButton and four TextViews. SettingBinding finds each
 * view through mapBindings and passes them positionally to the protected constructor. The root
 * ConstraintLayout is not among them and stays private to SettingBinding.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractSettingBinding extends ViewDataBinding {

    public final ImageView backImage;
    /**
     * SettingBinding fills this field from the view with id bitrate_recyclerView, so the field
     * name and the layout id differ.
     */
    public final RecyclerView recyclerView;
    public final TextView bitrateText;
    public final Guideline centerGuideline;
    public final View centerView;
    public final ImageButton favoriteButton;
    public final TextView favoriteText;
    public final TextView settingHintText;
    public final View settingView;
    public final TextView versionText;

    /**
     * Four TextViews and several View-typed slots sit next to each other in this signature, so
     * arguments must follow this exact order. A swap compiles and silently binds the wrong view.
     */
    protected AbstractSettingBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                     View root,
                                     int localFieldCount,
                                     ImageView backImage,
                                     RecyclerView recyclerView,
                                     TextView bitrateText,
                                     Guideline centerGuideline,
                                     View centerView,
                                     ImageButton favoriteButton,
                                     TextView favoriteText,
                                     TextView settingHintText,
                                     View settingView,
                                     TextView versionText) {
        super(bindingComponent, root, localFieldCount);
        this.backImage = backImage;
        this.recyclerView = recyclerView;
        this.bitrateText = bitrateText;
        this.centerGuideline = centerGuideline;
        this.centerView = centerView;
        this.favoriteButton = favoriteButton;
        this.favoriteText = favoriteText;
        this.settingHintText = settingHintText;
        this.settingView = settingView;
        this.versionText = versionText;
    }
}
