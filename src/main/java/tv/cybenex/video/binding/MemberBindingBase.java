/*
 * Holds final public references to the member layout's views plus a mutable MemberViewModel slot.
 * setViewModel is abstract so the subclass can mark its dirty bits and request a rebind whenever
 * the model changes. MemberBinding supplies the views by position from its mapBindings array, so
 * this constructor's parameter order must stay in step with that super call. The root is not among
 * these fields; MemberBinding keeps its own reference.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.viewmodel.MemberViewModel;

public abstract class MemberBindingBase extends ViewDataBinding
{
    /**
     * Plain View from slot 8 (R.id.bottom_view).
     */
    public final View bottomView;
    
    public final Guideline centerGuideline;
    
    public final TextView dayText;
    
    /**
     * RecyclerView from slot 15 (R.id.function_recyclerview); recyclerView below is a separate
     * list from slot 11.
     */
    public final RecyclerView functionRecyclerView;
    
    public final View functionView;
    
    /**
     * ImageButton from slot 9, R.id.image_btn.
     */
    public final ImageButton imageButton;
    
    public final Guideline leftGuideline;
    
    public final ImageView memberImage;
    
    public final ImageView moreImage;
    
    /**
     * ConstraintLayout Group from slot 6; setting a Group's visibility applies it to every view
     * the Group references.
     */
    public final Group notFoundGroup;
    
    public final ImageView notFoundImage;
    
    public final TextView notFoundText;
    
    /**
     * ProgressBar from slot 18, R.id.progressBar.
     */
    public final ProgressBar progressBar;
    
    public final TextView purchaseText;
    
    public final RecyclerView recyclerView;
    
    public final Guideline rightGuideline;
    
    public final View topView;
    
    /**
     * Group from slot 1. MemberBinding sets it to GONE when the user ID is empty and to VISIBLE
     * otherwise.
     */
    public final Group userGroup;
    
    /**
     * TextView from slot 2, written with the view model's user ID on each dirty pass, null
     * included.
     */
    public final TextView userIdText;
    
    /**
     * Written by setViewModel and read by MemberBinding's executeBindings. While it is null, a
     * pass hides userGroup and clears userIdText.
     */
    protected MemberViewModel viewModel;

    protected MemberBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            View bottomView, Guideline centerGuideline, TextView dayText,
            RecyclerView functionRecyclerView, View functionView, ImageButton imageButton,
            Guideline leftGuideline, ImageView memberImage, ImageView moreImage, Group notFoundGroup,
            ImageView notFoundImage, TextView notFoundText, ProgressBar progressBar,
            TextView purchaseText, RecyclerView recyclerView, Guideline rightGuideline, View topView,
            Group userGroup, TextView userIdText)
    {
        // Initialises ViewDataBinding before the references are stored.
        super(bindingComponent, root, localFieldCount);
        this.bottomView = bottomView;
        this.centerGuideline = centerGuideline;
        this.dayText = dayText;
        this.functionRecyclerView = functionRecyclerView;
        this.functionView = functionView;
        this.imageButton = imageButton;
        this.leftGuideline = leftGuideline;
        this.memberImage = memberImage;
        this.moreImage = moreImage;
        this.notFoundGroup = notFoundGroup;
        this.notFoundImage = notFoundImage;
        this.notFoundText = notFoundText;
        this.progressBar = progressBar;
        this.purchaseText = purchaseText;
        this.recyclerView = recyclerView;
        this.rightGuideline = rightGuideline;
        this.topView = topView;
        this.userGroup = userGroup;
        this.userIdText = userIdText;
    }

    /**
     * Sets viewModel.
     *
     * @param viewModel the view model
     */
    public abstract void setViewModel(MemberViewModel viewModel);
}
