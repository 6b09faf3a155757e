/*
 * Renders a vertical list of strings as LabelViewHolder rows over MemberItemBinding, built like
 * ChannelAdapter but with a different holder and a stored layout manager. Each holder gets this
 * adapter, this::onClick and the string, in that argument order. Focus and click events go
 * straight to the two callbacks passed to the constructor.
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
import tv.cybenex.video.view.holder.LabelViewHolder;

public class StringAdapter<T> extends BaseListAdapter implements View.OnClickListener {
    private ItemClickCallback clickListener;
    private ViewFocusCallback focusListener;
    private LinearLayoutManager layoutManager;

    public StringAdapter(BaseBindingFragment fragment, RecyclerView recyclerView, ArrayList<T> data, ViewFocusCallback focusListener, ItemClickCallback clickListener) {
        super(fragment.getContext(), recyclerView, data);
        this.focusListener = focusListener;
        this.clickListener = clickListener;
        this.layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(this.layoutManager);
        recyclerView.setAdapter(this);
    }


    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, Object item, int position, boolean isFavoriteGroup) {
        if (viewHolder instanceof LabelViewHolder) {
            ((LabelViewHolder) viewHolder).bind(this, this::onClick, (String) item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(MemberItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        focusListener.onFocusChanged(view, isFocus);
    }

    @Override
    public void onClick(View view) {
        // Needs a non-null clickListener; the clicked view is passed on unchanged.
        clickListener.OnItemClick(view);
    }

    public View findViewByPosition(int position) {
        // Uses the stored manager rather than recyclerView.getLayoutManager(), so it keeps
        // answering from the constructor's manager even if the RecyclerView's manager is replaced;
        // returns null for positions that are not laid out.
        return layoutManager.findViewByPosition(position);
    }
}
