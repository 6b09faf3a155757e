/*
 * Fills the recent-purchase row from a PurchaseInfoData object. setPurchaseInfo stores the object
 * and sets dirty bit 0x1, and invalidateAll sets 0x2. When either bit is set, executeBindings
 * reads each getter once, prefixes most values with a label from string resources and writes the
 * results into seven text views. The fee has its own branch: local bits 0x4 and 0x8 record whether
 * it is non-zero or zero, so only a non-zero fee is appended to its label. Views with binding tags
 * land in slots 0 to 7, and the two id-only views take slots 8 and 9.
 */
package tv.cybenex.video.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import tv.cybenex.video.R;
import tv.cybenex.video.model.data.PurchaseInfoData;

public class RecentPurchaseItemBindingImpl extends RecentPurchaseItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Only the inner layout and the remarks text are found by id, at slots 8 and 9; mapBindings
   * fills slots 0 to 7 from binding tags, giving the ten-slot array.
   */
  @NonNull
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout, 8);
    sViewsWithIds.put(R.id.remarks_text, 9);
  }
  /**
   * Bits: 0x1 means the purchase data changed and 0x2 a full refresh, while 0x4 and 0x8 are added
   * to the local copy in executeBindings for the fee branch; the -1 start is replaced by 0x2 in
   * the constructor.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final LinearLayout layoutView;
  @NonNull
  private final TextView nameText;
  @NonNull
  private final TextView orderNoText;
  @NonNull
  private final TextView orderDateText;
  @NonNull
  private final TextView endDateText;
  @NonNull
  private final TextView payCodeText;
  @NonNull
  private final TextView payStatusText;

  public RecentPurchaseItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private RecentPurchaseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 8 is the inner layout, slot 6 the fee text and slot 9 the remarks text.
    super(bindingComponent, root, 0, (LinearLayout) bindings[8], (TextView) bindings[6],
        (TextView) bindings[9]);
    // The row root from slot 0 is kept as layoutView so its binding tag can be cleared.
    this.layoutView = (LinearLayout) bindings[0];
    this.layoutView.setTag(null);
    // Each of these text views receives a bound string, so its binding tag is cleared once mapping
    // is done.
    this.nameText = (TextView) bindings[1];
    this.nameText.setTag(null);
    this.orderNoText = (TextView) bindings[2];
    this.orderNoText.setTag(null);
    this.orderDateText = (TextView) bindings[3];
    this.orderDateText.setTag(null);
    this.endDateText = (TextView) bindings[4];
    this.endDateText.setTag(null);
    this.payCodeText = (TextView) bindings[5];
    this.payCodeText.setTag(null);
    this.payStatusText = (TextView) bindings[7];
    this.payStatusText.setTag(null);
    this.feeText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
      // Full-refresh bit; the 0x3 mask below makes it recompute and write every string, even with
      // no purchase data set.
      mDirtyFlags = 0x2L;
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
  public void setPurchaseInfo(@Nullable PurchaseInfoData PurchaseInfo) {
    this.purchaseInfo = PurchaseInfo;
    synchronized (this) {
      // OR-ing keeps a pending full refresh instead of overwriting it.
      mDirtyFlags |= 0x1L;
    }
    // property id of the purchaseInfo variable
    notifyPropertyChanged(1);
    // Schedules the pass, so several calls before the next frame produce one update from the last
    // object set.
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults of 0 and null give every value a defined state when purchaseInfo is null and the
    // getters are skipped.
    int purchaseInfoFnFee = 0;
    java.lang.String purchaseInfoFsOrderNo = null;
    java.lang.String purchaseInfoFdOrderDate = null;
    java.lang.String purchaseInfoFsSetName = null;
    java.lang.String purchaseInfoFsSetItemName = null;
    java.lang.String purchaseInfoFsPayTypeName = null;
    java.lang.String purchaseInfoFdEndDate = null;
    java.lang.String purchaseInfoFsPayStatus = null;
    // The field is read once into a local, so the whole pass works from a single object even if
    // setPurchaseInfo runs meanwhile.
    PurchaseInfoData purchaseInfo = this.purchaseInfo;
    java.lang.String purchaseInfoFeeJavaLangObjectNullpurchaseInfoFnFee = null;
    java.lang.String purchaseInfoFsOrderNoPurchaseNoPurchaseInfoFsOrderNo = null;
    java.lang.String purchaseInfoFdEndDateEndDatePurchaseInfoFdEndDate = null;
    java.lang.String purchaseInfoFsSetNamePurchaseNamePurchaseInfoFsSetName = null;
    java.lang.String purchaseInfoFdOrderDateOrderDatePurchaseInfoFdOrderDate = null;
    java.lang.String purchaseInfoFsPayTypeNamePayCodePurchaseInfoFsPayTypeName = null;
    boolean purchaseInfoFnFeeIsZero = false;

    // 0x3 covers both the data bit and the full-refresh bit, so either kind of change recomputes
    // every string.
    if ((dirtyFlags & 0x3L) != 0) {

      // With a null purchaseInfo the getters are skipped, the strings stay null and the fee stays
      // 0.
      if (purchaseInfo != null) {
        // read purchaseInfo.fnFee
        purchaseInfoFnFee = purchaseInfo.getFnFee();
        // read purchaseInfo.fsOrderNo
        purchaseInfoFsOrderNo = purchaseInfo.getFsOrderNo();
        // read purchaseInfo.fdOrderDate
        purchaseInfoFdOrderDate = purchaseInfo.getFdOrderDate();
        // read purchaseInfo.fsSetName
        purchaseInfoFsSetName = purchaseInfo.getFsSetName();
        // read purchaseInfo.fsSetItemName
        purchaseInfoFsSetItemName = purchaseInfo.getFsSetItemName();
        // read purchaseInfo.fsPayTypeName
        purchaseInfoFsPayTypeName = purchaseInfo.getFsPayTypeName();
        // read purchaseInfo.fdEndDate
        purchaseInfoFdEndDate = purchaseInfo.getFdEndDate();
        // read purchaseInfo.fsPayStatus
        purchaseInfoFsPayStatus = purchaseInfo.getFsPayStatus();
      }


      // read (@string/purchase_no) + (purchaseInfo.fsOrderNo)
      purchaseInfoFsOrderNoPurchaseNoPurchaseInfoFsOrderNo =
          orderNoText.getResources().getString(R.string.purchase_no)
              + purchaseInfoFsOrderNo;
      // read (@string/end_date) + (purchaseInfo.fdEndDate)
      purchaseInfoFdEndDateEndDatePurchaseInfoFdEndDate =
          endDateText.getResources().getString(R.string.end_date)
              + purchaseInfoFdEndDate;
      // read (@string/purchase_name) + (purchaseInfo.fsSetName) + " -" + (purchaseInfo.fsSetItemName)
      purchaseInfoFsSetNamePurchaseNamePurchaseInfoFsSetName =
          nameText.getResources().getString(R.string.purchase_name)
              + purchaseInfoFsSetName + " -" + purchaseInfoFsSetItemName;
      // read (@string/order_date) + (purchaseInfo.fdOrderDate)
      purchaseInfoFdOrderDateOrderDatePurchaseInfoFdOrderDate =
          orderDateText.getResources().getString(R.string.order_date)
              + purchaseInfoFdOrderDate;
      // read (@string/pay_code) + (purchaseInfo.fsPayTypeName)
      purchaseInfoFsPayTypeNamePayCodePurchaseInfoFsPayTypeName =
          payCodeText.getResources().getString(R.string.pay_code)
              + purchaseInfoFsPayTypeName;

      // read (purchaseInfo.fnFee) == (0); 0x8 marks a zero fee, 0x4 a non-zero fee
      purchaseInfoFnFeeIsZero = purchaseInfoFnFee == 0;
      // Example: a fee of 0 sets bit 0x8, so the fee text becomes the fee label alone; a fee of
      // 150 sets 0x4, giving the label followed by 150. A null purchaseInfo also takes the zero
      // branch because the fee default is 0. The concatenations above are plain Java string
      // concatenation, so a null field appears as the word null after its label.
      if (purchaseInfoFnFeeIsZero) {
        dirtyFlags |= 0x8L;
      } else {
        dirtyFlags |= 0x4L;
      }
    }
    // 0x4 is set only inside the 0x3 block, so this runs only when the data changed and the fee is
    // non-zero.
    if ((dirtyFlags & 0x4L) != 0) {
      // read (@string/fee) + (purchaseInfo.fnFee)
      purchaseInfoFeeJavaLangObjectNullpurchaseInfoFnFee =
          feeText.getResources().getString(R.string.fee)
              + purchaseInfoFnFee;
    }
    // For a zero fee the label alone replaces the fee string; a non-zero fee keeps the string
    // built above.
    if ((dirtyFlags & 0x3L) != 0) {
      // a zero fee shows the fee label alone
      if (purchaseInfoFnFeeIsZero) {
        purchaseInfoFeeJavaLangObjectNullpurchaseInfoFnFee =
            feeText.getResources().getString(R.string.fee);
      }
    } else {
      // Reached only when neither 0x1 nor 0x2 was set; in that case no view is written below.
      purchaseInfoFeeJavaLangObjectNullpurchaseInfoFnFee = null;
    }
    // Views are written only after every string is ready; payStatusText gets the raw status with
    // no label, and remarksText is not written here, so its content is left to the caller through
    // the base class field.
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.feeText, purchaseInfoFeeJavaLangObjectNullpurchaseInfoFnFee);
      TextViewBindingAdapter.setText(this.nameText, purchaseInfoFsSetNamePurchaseNamePurchaseInfoFsSetName);
      TextViewBindingAdapter.setText(this.orderNoText, purchaseInfoFsOrderNoPurchaseNoPurchaseInfoFsOrderNo);
      TextViewBindingAdapter.setText(this.orderDateText,
          purchaseInfoFdOrderDateOrderDatePurchaseInfoFdOrderDate);
      TextViewBindingAdapter.setText(this.endDateText, purchaseInfoFdEndDateEndDatePurchaseInfoFdEndDate);
      TextViewBindingAdapter.setText(this.payCodeText,
          purchaseInfoFsPayTypeNamePayCodePurchaseInfoFsPayTypeName);
      TextViewBindingAdapter.setText(this.payStatusText, purchaseInfoFsPayStatus);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Id 1 is the purchaseInfo variable; other ids return false, and a value of another type makes
    // the cast throw.
    if (variableId == 1) {
      setPurchaseInfo((tv.cybenex.video.model.data.PurchaseInfoData) variable);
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
