/*
 * Concrete binding that copies a ServiceInfoData's purchase name, start date and end date into the
 * three text views. setServiceInfo and invalidateAll set bits in mDirtyFlags while holding the
 * object lock, then request a rebind. executeBindings later takes and clears those bits under the
 * same lock, and it writes the texts whenever bit 0 or bit 1 was set. Because of the initial flag
 * value, the first pass after construction always fills the views.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.model.data.ServiceInfoData;

public class CellCanUseItemBindingImpl extends CellCanUseItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public CellCanUseItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated layout and fills a four-slot array with the views it
        // finds by binding tag. No views are looked up by plain id here, because sViewsWithIds is
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CellCanUseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are 0 root layout, 1 purchase name, 2 start date and 3 end date. The super
        // constructor expects a different order, so each cast picks its slot by index. A local
        // field count of 0 means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // These tags were only needed so that mapBindings could find the views, so they are
        // cleared once the views are captured.
        this.endDateText.setTag(null);
        this.rootLayout.setTag(null);
        this.purchaseNameText.setTag(null);
        this.startDateText.setTag(null);
        // Records this binding on the root view, so DataBindingUtil.getBinding can find it from
        // that view.
        setRootTag(root);
        // Schedules the first rebind, which fills the views from whatever serviceInfo holds by
        // then.
        invalidateAll();
    }

    /**
     * This assigns rather than ORs, so only the invalidate-all bit remains. That is still enough
     * for executeBindings(), because executeBindings() tests the mask 0x3.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag is set. The field starts as all ones, so a new instance counts
     * as dirty until executeBindings() runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setServiceInfo(@Nullable ServiceInfoData ServiceInfo) {
        this.mServiceInfo = ServiceInfo;
        synchronized(this) {
            // Bit 0 marks a new service info. OR keeps an invalidate-all bit that may already be
            // pending.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and zeroed in one locked step. A setter that runs while the views
            // are being written therefore sets fresh bits and triggers another pass, rather than
            // being lost.
            mDirtyFlags = 0;
        }
        java.lang.String serviceInfoFsPurchaseName = null;
        java.lang.String serviceInfoFdEndDate = null;
        java.lang.String serviceInfoFdStartDate = null;
        ServiceInfoData serviceInfo = mServiceInfo;

        // Mask 0x3 covers both bits: flags 0x1, 0x2 or 0x3 re-read all three values, and 0 skips
        // the read. A null serviceInfo leaves all three strings null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (serviceInfo != null) {
                    serviceInfoFsPurchaseName = serviceInfo.getFsPurchaseName();
                    serviceInfoFdEndDate = serviceInfo.getFdEndDate();
                    serviceInfoFdStartDate = serviceInfo.getFdStartDate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The strings are passed as read, so a null service info writes null text to all three
            // views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.endDateText, serviceInfoFdEndDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.purchaseNameText, serviceInfoFsPurchaseName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.startDateText, serviceInfoFdStartDate);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): serviceInfo
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (variableId == 1) {
            setServiceInfo((tv.cybenex.video.model.data.ServiceInfoData) variable);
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
