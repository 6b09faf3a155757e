/*
 * Concrete binding that shows a channel in nameText as its number, three spaces and its name.
 * setChannelData and invalidateAll set bits in mDirtyFlags under the object lock and request a
 * rebind. executeBindings takes and clears those bits and rebuilds the label when bit 0 or bit 1
 * is set. Because of the initial flag value, the first pass after construction always writes the
 * text.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.model.data.ChannelData;

public class CellChannelListItemBindingImpl extends CellChannelListItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public CellChannelListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are two slots, 0 for the root layout and 1 for nameText. Both are found by binding
        // tag, since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CellChannelListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        // The root LinearLayout is kept only so that its mapping tag can be cleared.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with just the invalidate-all bit. executeBindings
        // treats either value the same way under mask 0x3.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
    public void setChannelData(@Nullable ChannelData ChannelData) {
        this.mChannelData = ChannelData;
        synchronized(this) {
            // Bit 0 is ORed in so that a pending invalidate-all bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and zeroes the flags atomically. A setter racing with this pass sets new bits
            // and schedules another pass.
            mDirtyFlags = 0;
        }
        int channelDataFnNo = 0;
        java.lang.String channelDataFsName = null;
        ChannelData channelData = mChannelData;
        java.lang.String channelDataFnNoStringValueOf = null;
        java.lang.String channelDataFnNoStringValueOfChannelDataFsName = null;
        java.lang.String channelDataFnNoStringValueOfAndroidxDatabindingObservableFieldsSpacesSpacesFieldChannelDataFsName = null;

        // For example, number 12 and name "News" give "12", then "12   ", then "12   News".
        if ((dirtyFlags & 0x3L) != 0) {



                // A null channel leaves the number at 0 and the name null, so string concatenation
                // produces the label "0   null".
                if (channelData != null) {
                    channelDataFnNo = channelData.getFnNo();
                    channelDataFsName = channelData.getFsName();
                }


                // read channelData.getFnNo()
                channelDataFnNoStringValueOf = java.lang.String.valueOf(channelDataFnNo);


                // read channelData.getFnNo() + "   "
                channelDataFnNoStringValueOfChannelDataFsName = channelDataFnNoStringValueOf + "   ";


                // read channelData.getFnNo() + "   " + channelData.getFsName()
                channelDataFnNoStringValueOfAndroidxDatabindingObservableFieldsSpacesSpacesFieldChannelDataFsName = channelDataFnNoStringValueOfChannelDataFsName + channelDataFsName;
        }
        // Same mask as above: nameText is written only when the channel changed or everything was
        // invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, channelDataFnNoStringValueOfAndroidxDatabindingObservableFieldsSpacesSpacesFieldChannelDataFsName);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): channelData
        flag 1 (0x2L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 1 is the channel variable. Any other id returns false without changing state.
        if (variableId == 1) {
            setChannelData((tv.cybenex.video.model.data.ChannelData) variable);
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
