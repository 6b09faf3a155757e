/*
 * Abstract data-binding base for a QR-code layout that keeps nine views as public final fields,
 * among them a WebView, a ConstraintLayout Group and the QR ImageView. QrcodeBinding resolves them
 * with mapBindings and passes them positionally to the protected constructor. That constructor
 * first hands the binding component, root and field count to ViewDataBinding.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractQrcodeBinding extends ViewDataBinding {

    /**
     * Root ConstraintLayout. QrcodeBinding passes its bindings[0] here and clears that view's tag
     * through this field.
     */
    public final ConstraintLayout rootView;
    public final Guideline centerGuideline;
    public final TextView customerNumberText;
    public final TextView customerText;
    /**
     * A ConstraintLayout Group, so changing its visibility changes every view it references at
     * once.
     */
    public final Group qrcodeGroup;
    public final ImageView qrcodeImage;
    public final TextView titleText;
    public final View spacerView;
    public final WebView webView;

    protected AbstractQrcodeBinding(androidx.databinding.DataBindingComponent bindingComponent,
                                    View root,
                                    int localFieldCount,
                                    ConstraintLayout rootView,
                                    Guideline centerGuideline,
                                    TextView customerNumberText,
                                    TextView customerText,
                                    Group qrcodeGroup,
                                    ImageView qrcodeImage,
                                    TextView titleText,
                                    View spacerView,
                                    WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
        this.centerGuideline = centerGuideline;
        this.customerNumberText = customerNumberText;
        this.customerText = customerText;
        this.qrcodeGroup = qrcodeGroup;
        this.qrcodeImage = qrcodeImage;
        this.titleText = titleText;
        this.spacerView = spacerView;
        this.webView = webView;
    }
}
