/*
 * Shows a vertical list of strings with a single view type: one TagViewHolder per item over a
 * MemberItemBinding row. Each holder is bound with its string and with this adapter passed twice,
 * and focus and click events go straight to the callbacks given to the constructor.
 * findViewByPosition lets callers reach the view of a laid-out row.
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
import tv.cybenex.video.binding.MemberItemBinding;
import tv.cybenex.video.view.focus.ItemClickCallback;
import tv.cybenex.video.view.focus.ViewFocusCallback;
import tv.cybenex.video.view.holder.TagViewHolder;

public class ChannelAdapter<T> extends BaseListAdapter implements View.OnClickListener {
    private ItemClickCallback clickListener;
    private ViewFocusCallback focusListener;

    public ChannelAdapter(BaseBindingFragment fragment, RecyclerView recyclerView, ArrayList<T> data, ViewFocusCallback focusListener, ItemClickCallback clickListener) {
        super(fragment.getContext(), recyclerView, data);
        this.focusListener = focusListener;
        this.clickListener = clickListener;
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(this);
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position, boolean isFavoriteGroup) {
        if (viewHolder instanceof TagViewHolder) {
            ((TagViewHolder) viewHolder).bind((String) item, this, this);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TagViewHolder(MemberItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // Needs a non-null focusListener whenever a focus change is reported.
        focusListener.onFocusChanged(view, isFocus);
    }

    @Override
    public void onClick(View view) {
        clickListener.OnItemClick(view);
    }

    public View findViewByPosition(int position) {
        // Asks the RecyclerView for its current layout manager on each call, which is the
        // LinearLayoutManager set in the constructor unless it is replaced later; returns null for
        // positions that are not laid out.
        return recyclerView.getLayoutManager().findViewByPosition(position);
    }
}
