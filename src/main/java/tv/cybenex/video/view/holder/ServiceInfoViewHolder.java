/*
 * Binds one row of the usable-services list. The purchase name selects the styling: the notice row
 * is red, sized text on a transparent background; the header row is white text on gray; any other
 * row shows its three texts at 60% opacity. Each row root gets the caller's focus listener.
 */
package tv.cybenex.video.view.holder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.cybenex.video.R;
import tv.cybenex.video.binding.CellCanUseItemBinding;
import tv.cybenex.video.model.data.ServiceInfoData;

public class ServiceInfoViewHolder extends RecyclerView.ViewHolder {

    CellCanUseItemBinding binding;

    public ServiceInfoViewHolder(CellCanUseItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public void bind(Context context, View.OnFocusChangeListener focusChangeListener, ServiceInfoData item) {
        binding.setServiceInfo(item);
        // The notice and header rows get their own styling; regular rows are dimmed
        switch (item.getFsPurchaseName()) {
            // Only the name text is styled here; the date texts keep whatever they already show.
            case "*請注意使用期限": {
                binding.purchaseNameText.setTextColor(context.getResources().getColor(R.color.background_red));
                binding.purchaseNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_size_26));
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                break;
            }
            case "套餐項目": {
                binding.purchaseNameText.setTextColor(context.getResources().getColor(R.color.white));
                binding.startDateText.setTextColor(context.getResources().getColor(R.color.white));
                binding.endDateText.setTextColor(context.getResources().getColor(R.color.white));
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.gray));
                break;
            }
            default: {
                // Alpha 0.6 renders the name and both dates at 60% opacity without changing their
                // colours.
                binding.purchaseNameText.setAlpha((float) 0.6);
                binding.startDateText.setAlpha((float) 0.6);
                binding.endDateText.setAlpha((float) 0.6);
            }
        }
        binding.rootLayout.setOnFocusChangeListener(focusChangeListener);
        binding.executePendingBindings();
    }
}
