/*
 * Concrete data binding for the QR-code layout, built on AbstractQrcodeBinding. The public
 * constructor has mapBindings resolve the root and eight id-tagged views into a nine-slot array
 * and passes all of them to the superclass. The superclass stores the root as rootView, so no
 * private root field is kept here. invalidateAll sets the dirty bit and requests a rebind,
 * hasPendingBindings reports it, and executeBindings clears it without writing any view.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

public class QrcodeBinding extends AbstractQrcodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers follow the id order below, 1 to 8, with slot 0 left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.center_guideline, 1);
        sViewsWithIds.put(R.id.qrcode_group, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.qrcode_img, 4);
        sViewsWithIds.put(R.id.customer_text, 5);
        sViewsWithIds.put(R.id.customer_number_text, 6);
        // The id named view fills the spacerView field, so the field name and the layout id
        // differ.
        sViewsWithIds.put(R.id.view, 7);
        sViewsWithIds.put(R.id.webView, 8);
    }

    private long mDirtyFlags = -1L;

    public QrcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // 9 is the root slot plus the eight ids above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private QrcodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[1]
                , (TextView) bindings[6]
                , (TextView) bindings[5]
                , (Group) bindings[2]
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (View) bindings[7]
                , (WebView) bindings[8]
        );
        // The root is reached through the inherited rootView, which the superclass took from
        // bindings[0]. This line therefore runs after super has stored it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock so that a invalidateAll during this pass is kept.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables in this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }
}
