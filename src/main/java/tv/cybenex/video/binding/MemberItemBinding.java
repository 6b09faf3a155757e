/*
 * Binds a one-line member row: itemText shows whatever string is set through the text variable.
 * The inflate methods create the cell_member_item layout through DataBindingUtil. The subclass
 * stores the value in the protected text field and schedules the binding pass that copies it into
 * itemText.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

/**
 * 會員項目欄位 binding
 */
public abstract class MemberItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemText;

  /**
   * Last value given to setText; it reaches itemText only through the binding pass.
   */
  protected String text;

  protected MemberItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemText = itemText;
  }

  /**
   * Implemented to store the value, mark it dirty and request a rebind; a null value leaves
   * itemText empty.
   */
  public abstract void setText(@Nullable String text);

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.inflate(inflater, R.layout.cell_member_item, root, attachToRoot, component);
  }
}
