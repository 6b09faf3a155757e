/*
 * Binds a menu cell whose nameText shows the label variable next to a user image. The
 * ConstraintLayout root is exposed as a field. Inflation of cell_menu_item goes through
 * DataBindingUtil. The concrete subclass stores the label and copies it into nameText on its
 * binding pass.
 */
package tv.cybenex.video.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import tv.cybenex.video.R;

/**
 * 選單項目欄位 binding
 */
public abstract class MenuItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final ImageView userImage;

  /**
   * Holds the value last passed to setLabel; nameText changes only when the binding pass reads it.
   */
  protected String label;

  /**
   * The subclass passes the inflated root itself as rootLayout, so that field and getRoot() refer
   * to the same view.
   */
  protected MenuItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, TextView nameText, ImageView userImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.nameText = nameText;
    this.userImage = userImage;
  }

  /**
   * Implemented to store the label, mark it dirty and schedule a rebind; null leaves nameText
   * empty.
   */
  public abstract void setLabel(@Nullable String label);

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot true the cell is added to root at once; otherwise root only supplies
    // layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.cell_menu_item, root, attachToRoot, component);
  }
}
