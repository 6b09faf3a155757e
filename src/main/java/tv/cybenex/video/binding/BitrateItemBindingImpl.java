/*
 * Shows a BitrateData name in the cell's text view, and adds a newline and a fixed label after it
 * when the item is not clickable. setPlayer and invalidateAll only set bits in dirtyFlags and ask
 * for a rebind. executeBindings later takes and clears those bits under the lock and writes the
 * text once.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.cybenex.player.BitrateData;

public class BitrateItemBindingImpl extends BitrateItemBinding {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final SparseIntArray viewIdMap = null;

  // dirty flag
  private long dirtyFlags = -1L;

  public BitrateItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two slots are filled from binding tags, since viewIdMap is null: 0 is the root
    // ConstraintLayout and 1 is the text view.
    this(bindingComponent, root,  mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMap));
  }

  private BitrateItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root,  0
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
    );
    // Clears the marker tags that mapBindings used to find these two views.
    this.rootLayout.setTag(null);
    this.bitrateText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 means rebind everything. It replaces any pending bits, and executeBindings treats
      // it the same as a changed player.
      dirtyFlags = 2;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setPlayer(BitrateData Player) {
    this.mPlayer = Player;
    synchronized(this) {
      // notify change
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copy and clear under the lock. A setPlayer call made during this pass then sets fresh bits
    // and triggers another rebind instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    BitrateData player = mPlayer;
    boolean playerClickable = false;

    if ((dirtyFlags & 0x3L) != 0) {
        // A null player counts as not clickable.
        if (player != null) {
            // read Player.isClickable()
            playerClickable = player.isClickable();
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(playerClickable) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
    }
    java.lang.String bitrateTextValue = null;
    java.lang.String playerName;
    java.lang.String playerNameJavaLangStringNBoolPlayerClickable;
    // Whenever 0x3 was set, one of 0x4 (not clickable) or 0x8 (clickable) was also set above. So
    // the name is read on every pass that updates the view.
    if ((dirtyFlags & 0xcL) != 0) {
        // read Player.getName()
        playerName = player != null ? player.getName() : null;
        // read (Player.getName()) + ("\n付費")
        playerNameJavaLangStringNBoolPlayerClickable = (dirtyFlags & 0x4L) != 0 ? playerName + ("\n付費") : null;
    } else {
        playerName = null;
        playerNameJavaLangStringNBoolPlayerClickable = null;
    }

    if ((dirtyFlags & 0x3L) != 0) {
        // Example: with name "1080p" and clickable true, the text is "1080p". With clickable
        // false, it is "1080p", a newline, then the label.
        bitrateTextValue = playerClickable ? playerName : playerNameJavaLangStringNBoolPlayerClickable;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.bitrateText, bitrateTextValue);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 1 is the only variable. Other ids return false, and a value of another type fails the
    // cast.
    if (variableId == 1) {
      setPlayer((tv.cybenex.player.BitrateData) variable);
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
