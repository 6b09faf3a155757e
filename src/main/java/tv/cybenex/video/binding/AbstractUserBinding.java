/*
 * Abstract data-binding base for a user layout that holds seven views as public final fields,
 * among them a RecyclerView, a member ImageView and a TextView. UserBinding looks each view up
 * through mapBindings and passes them to the protected constructor in its parameter order.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractUserBinding extends ViewDataBinding {

    public final View bottomView;
    public final Guideline leftGuideline;
    public final ImageView memberImage;
    public final RecyclerView recyclerView;
    public final View topFocusView;
    public final View topView;
    public final TextView userText;

    /**
     * Three parameters are plain Views (bottomView, topFocusView, topView). The compiler cannot
     * catch a mix-up among them, so callers must keep this order.
     */
    protected AbstractUserBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                  View root,
                                  int localFieldCount,
                                  View bottomView,
                                  Guideline leftGuideline,
                                  ImageView memberImage,
                                  RecyclerView recyclerView,
                                  View topFocusView,
                                  View topView,
                                  TextView userText) {
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.leftGuideline = leftGuideline;
        this.memberImage = memberImage;
        this.recyclerView = recyclerView;
        this.topFocusView = topFocusView;
        this.topView = topView;
        this.userText = userText;
    }
}
