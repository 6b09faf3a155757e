/*
 * Binds one recent-purchase card, whose height is set once from the screen height in the
 * constructor. On bind it sets the purchase data and builds a remarks line. An unpaid ATM order
 * gets payment instructions; any other order gets only the remarks label. The card root carries
 * tags holding the data and its position, plus the caller's focus listener.
 */
package tv.cybenex.video.view.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.RecentPurchaseItemBinding;
import tv.cybenex.video.model.data.PurchaseInfoData;

public class PurchaseViewHolder extends RecyclerView.ViewHolder {
    RecentPurchaseItemBinding binding;

    public PurchaseViewHolder(RecentPurchaseItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        // Item height follows the screen height
        int height = itemView.getResources().getDisplayMetrics().heightPixels;
        // For heightPixels 1080: 0.6 × 1080 = 648, minus 20 is 628, times 0.8 is 502.4, truncated
        // to 502 px. The layout params from inflation must be non-null here.
        this.binding.rootLayout.getLayoutParams().height = (int)((0.6 * height - 20) * 0.8);
    }

    public void bind(Context context, View.OnFocusChangeListener focusChangeListener, PurchaseInfoData purchaseInfoData) {
        binding.setPurchaseInfo(purchaseInfoData);
        // Both strings must match exactly; the instructions then append the expiration date, the
        // bank code in parentheses and the UID.
        if(TextUtils.equals(purchaseInfoData.getFsPayTypeName(), "ATM") && TextUtils.equals(purchaseInfoData.getFsPayStatus(), "未繳款")){
            binding.remarksText.setText(context.getResources().getString(R.string.remarks) + "請於"+purchaseInfoData.getFsExpirationdate()+"前匯款至("+purchaseInfoData.getFsBankCode()+")"+purchaseInfoData.getFsUID());
        }else{
            binding.remarksText.setText(context.getResources().getString(R.string.remarks));
        }
        // The untagged slot holds the PurchaseInfoData; the position goes under R.id.position.
        binding.rootLayout.setTag(purchaseInfoData);
        binding.rootLayout.setTag(R.id.position, getAdapterPosition());
        binding.rootLayout.setOnFocusChangeListener(focusChangeListener);
        binding.executePendingBindings();
    }
}
