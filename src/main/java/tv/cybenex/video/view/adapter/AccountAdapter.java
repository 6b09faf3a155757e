/*
 * Feeds a vertical account-screen list in which each item's runtime type picks its row: the String
 * markers "info", "coupon" and "wsapc" select fixed rows, and ServiceInfoData and PurchaseInfoData
 * items get rows of their own. getItemViewType maps an item to a code from 0 to 4,
 * onCreateViewHolder turns that code into a holder over its binding, and bindItem dispatches on
 * the holder's class to pass the item, this adapter and, for the coupon row, the click handler.
 * Focus and click events are forwarded to the two callbacks given to the constructor.
 */
package tv.cybenex.video.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.cybenex.video.basic.BaseBindingFragment;
import tv.cybenex.video.basic.BaseListAdapter;
import tv.cybenex.video.binding.CellCanUseItemBinding;
import tv.cybenex.video.binding.MemberCouponBinding;
import tv.cybenex.video.binding.MemberInfoBinding;
import tv.cybenex.video.binding.RecentPurchaseItemBinding;
import tv.cybenex.video.binding.WsapcNewPurchaseInfoBinding;
import tv.cybenex.video.model.data.PurchaseInfoData;
import tv.cybenex.video.model.data.ServiceInfoData;
import tv.cybenex.video.view.focus.ItemClickCallback;
import tv.cybenex.video.view.focus.ViewFocusCallback;
import tv.cybenex.video.view.holder.PosterViewHolder;
import tv.cybenex.video.view.holder.PriceViewHolder;
import tv.cybenex.video.view.holder.PurchaseViewHolder;
import tv.cybenex.video.view.holder.ServiceInfoViewHolder;
import tv.cybenex.video.view.holder.TextViewHolder;

/**
 * Extends the raw BaseListAdapter, so items are handled as Object and T only types the constructor
 * argument.
 */
public class AccountAdapter<T> extends BaseListAdapter implements View.OnClickListener {
    private ItemClickCallback clickListener;
    private ViewFocusCallback focusListener;

    public AccountAdapter(BaseBindingFragment fragment, RecyclerView recyclerView, ArrayList<T> data, ViewFocusCallback focusListener, ItemClickCallback clickListener) {
        super(fragment.getContext(), recyclerView, data);
        this.focusListener = focusListener;
        this.clickListener = clickListener;
        // The constructor installs its own layout manager and attaches itself to the RecyclerView,
        // so callers only need to construct it; context is the inherited field.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(this);

    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof String) {
            // E.g. "coupon" returns 3, which onCreateViewHolder turns into a PosterViewHolder over
            // MemberCouponBinding.
            switch (items.get(position).toString()) {
                case "info":
                    return 0;
                case "coupon":
                    return 3;
                case "wsapc":
                    return 4;
                // Unknown strings share code 0 with "info" and get the member info row.
                default:
                    return 0;
            }
        } else if (items.get(position) instanceof ServiceInfoData) {
            return 1;
        } else if (items.get(position) instanceof PurchaseInfoData) {
            return 2;
        }

        // Items of any other type also fall back to 0, the text row.
        return 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position, boolean isFavoriteGroup) {
        // Dispatch is by holder class, not view type, so the cast of item must match what
        // getItemViewType paired with that holder: String for TextViewHolder and the matching data
        // class for the service and purchase holders.
        if (viewHolder instanceof TextViewHolder) {
            ((TextViewHolder) viewHolder).bind((String) item);
        } else if (viewHolder instanceof ServiceInfoViewHolder) {
            ((ServiceInfoViewHolder) viewHolder).bind(context, this, (ServiceInfoData) item);
        } else if (viewHolder instanceof PurchaseViewHolder) {
            ((PurchaseViewHolder) viewHolder).bind(context, this, (PurchaseInfoData) item);
        } else if (viewHolder instanceof PosterViewHolder) {
            ((PosterViewHolder) viewHolder).bind(context, this, this::onClick);
        } else if (viewHolder instanceof PriceViewHolder) {
            ((PriceViewHolder) viewHolder).bind(context, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // These codes must stay in step with getItemViewType; a code outside 0 to 4 leaves
        // viewHolder null.
        switch (viewType) {
            case 0:
                viewHolder = new TextViewHolder(
                        MemberInfoBinding.inflate(
                                inflater, parent, false));
                break;
            case 1:
                viewHolder = new ServiceInfoViewHolder(
                        CellCanUseItemBinding.inflate(
                                inflater, parent, false));
                break;
            case 2:
                viewHolder = new PurchaseViewHolder(
                        RecentPurchaseItemBinding.inflate(
                                inflater, parent, false));
                break;
            case 3:
                viewHolder = new PosterViewHolder(
                        MemberCouponBinding.inflate(
                                inflater, parent, false));
                break;
            case 4:
                viewHolder = new PriceViewHolder(
                        WsapcNewPurchaseInfoBinding.inflate(
                                inflater, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // focusListener is called without a null check, so the constructor needs a non-null
        // callback whenever this method runs.
        focusListener.onFocusChanged(view, isFocus);
    }

    @Override
    public void onClick(View view) {
        // Serves both as this View.OnClickListener and, through this::onClick, as the coupon row's
        // handler, so clicks on that row reach clickListener.OnItemClick with the clicked view.
        clickListener.OnItemClick(view);
    }

    /**
     * Returns null when the row at position is not laid out, since
     * findViewHolderForAdapterPosition only finds attached holders.
     */
    public RecyclerView.ViewHolder getHolderAt(int position) {
        return recyclerView.findViewHolderForAdapterPosition(position);
    }
}
