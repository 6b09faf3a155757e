/*
 * Binds the member screen and is the only binding here that shows data. A MemberViewModel, set
 * through setViewModel or setVariable(2, ...), drives the visibility of userGroup and the text of
 * userIdText. setViewModel and invalidateAll record dirty bits under the lock and request a
 * rebind. executeBindings later takes and clears those bits, pulls the user from the view model,
 * and writes the two views only when bit 0x1 or 0x2 was set. Slots 1 and 2 have no id entry, so
 * mapBindings finds those two views by their binding tags, which the constructor then clears.
 */
package tv.cybenex.video.binding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.model.data.UserData;
import tv.cybenex.video.viewmodel.MemberViewModel;

/**
 * The type Member binding.
 */
public class MemberBinding extends MemberBindingBase
{
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers slots 3 to 19 by id. Slot 0 is the root, and slots 1 and 2 (the user group and user
     * ID text) are located by tag instead.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static
    {
        sViewsWithIds.put(R.id.left_guideline, 3);
        sViewsWithIds.put(R.id.center_guideline, 4);
        sViewsWithIds.put(R.id.right_guideline, 5);
        sViewsWithIds.put(R.id.not_found_group, 6);
        sViewsWithIds.put(R.id.top_view, 7);
        sViewsWithIds.put(R.id.bottom_view, 8);
        sViewsWithIds.put(R.id.image_btn, 9);
        sViewsWithIds.put(R.id.member_img, 10);
        sViewsWithIds.put(R.id.recyclerview, 11);
        sViewsWithIds.put(R.id.day_text, 12);
        sViewsWithIds.put(R.id.function_view, 13);
        sViewsWithIds.put(R.id.purchase_text, 14);
        sViewsWithIds.put(R.id.function_recyclerview, 15);
        sViewsWithIds.put(R.id.not_found_img, 16);
        sViewsWithIds.put(R.id.not_found_text, 17);
        sViewsWithIds.put(R.id.progressBar, 18);
        sViewsWithIds.put(R.id.more_img, 19);
    }

    /**
     * The root from slot 0. MemberBindingBase has no root field, so this class keeps its own
     * reference.
     */
    private final ConstraintLayout rootLayout;
    /**
     * All bits set until the first pass; any nonzero value makes hasPendingBindings true.
     */
    private long dirtyFlags = -1;

    /**
     * Instantiates a new Member binding.
     *
     * @param $component the $component
     * @param root       the root
     */
    public MemberBinding(DataBindingComponent $component, View root)
    {
        // 20 slots: the root plus slots 1 to 19.
        this($component, root, mapBindings($component, root, 20, sIncludes, sViewsWithIds));
    }

    private MemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings)
    {
        // The casts follow MemberBindingBase's parameter order. The last two arguments are slots 1
        // and 2, the Group and TextView that executeBindings updates.
        super(bindingComponent, root, 0, (View) bindings[8], (Guideline) bindings[4],
                (TextView) bindings[12], (RecyclerView) bindings[15], (View) bindings[13],
                (ImageButton) bindings[9], (Guideline) bindings[3], (ImageView) bindings[10],
                (ImageView) bindings[19], (Group) bindings[6], (ImageView) bindings[16],
                (TextView) bindings[17], (ProgressBar) bindings[18], (TextView) bindings[14],
                (RecyclerView) bindings[11], (Guideline) bindings[5], (View) bindings[7],
                (Group) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root and the two bound views carry tags that mapping used; clearing them leaves only
        // setRootTag's binding reference on the root.
        this.rootLayout.setTag(null);
        this.userGroup.setTag(null);
        this.userIdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Mark all dirty.
     */
    public void invalidateAll()
    {
        synchronized (this)
        {
            // 0x2 marks a full refresh. executeBindings tests the mask 0x3, so either this bit or
            // the view-model bit 0x1 triggers both view updates. Assigning can drop a pending 0x1
            // harmlessly, since 0x2 passes the same mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setViewModel(MemberViewModel viewModel)
    {
        // Stored before the dirty bit is set, so the pass requested below reads the new view
        // model.
        this.viewModel = viewModel;
        synchronized (this)
        {
            // OR keeps any pending 0x2 from invalidateAll.
            dirtyFlags |= 0x1L;
        }
        // notify observers that the view model property changed
        notifyPropertyChanged(2);
        // Schedules executeBindings, which consumes the 0x1 just set.
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so the whole pass works on one view model even if setViewModel
        // runs meanwhile.
        MemberViewModel viewModel = this.viewModel;
        // 0 is View.VISIBLE, the group's state unless the user ID turns out empty.
        int viewModelUserGroupVisibility = 0;
        UserData viewModelUser = null;
        String viewModelUserUserID = null;

        // The user is fetched only when 0x1 or 0x2 is set; otherwise it stays null and the view
        // writes below are skipped anyway.
        if ((dirtyFlags & 0x3L) != 0) if (viewModel != null) viewModelUser = viewModel.getUserInfo();
        if (viewModelUser != null) viewModelUserUserID = viewModelUser.getUserID();
        // TextUtils.isEmpty treats null and "" alike, so a null view model, a null user or an
        // empty ID all count as empty.
        boolean viewModelUserUserIDIsEmpty = TextUtils.isEmpty(viewModelUserUserID);
        // With nested ifs, the else pairs with the empty-ID test: an empty ID sets 0x8 and a
        // non-empty one sets 0x4, both only on the local copy and only when 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) if (viewModelUserUserIDIsEmpty) dirtyFlags |= 0x8L;
        else dirtyFlags |= 0x4L;
        // 8 is View.GONE, so the group takes no space. For example, user ID "u42" keeps visibility
        // 0 and shows "u42", while a null view model gives GONE and a null text.
        if (viewModelUserUserIDIsEmpty) viewModelUserGroupVisibility = 8;
        // Both writes share the 0x3 guard, so a pass with no pending bits leaves the views
        // untouched.
        if ((dirtyFlags & 0x3L) != 0) this.userGroup.setVisibility(viewModelUserGroupVisibility);
        if ((dirtyFlags & 0x3L) != 0)
            TextViewBindingAdapter.setText(this.userIdText, viewModelUserUserID);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 2 is the one setViewModel reports through notifyPropertyChanged. A value that is not
        // a MemberViewModel fails the cast, and any other id returns false.
        if (variableId == 2) {
            setViewModel((tv.cybenex.video.viewmodel.MemberViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }
}
