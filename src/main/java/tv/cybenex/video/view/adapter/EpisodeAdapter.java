/*
 * Lists episodes vertically, binding each EpisodeDetailData item to an EpisodeViewHolder together
 * with the layout type chosen at construction, this adapter and its click handler. Unlike the
 * other adapters it extends BaseListAdapter<T>, so bindItem receives T and casts it to
 * EpisodeDetailData. It keeps its own LinearLayoutManager so findViewByPosition can query it
 * directly, and forwards focus and click events to the constructor callbacks.
 */
package tv.cybenex.video.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tv.cybenex.video.basic.BaseListAdapter;
import tv.cybenex.video.binding.CellEpisodeListItemBinding;
import tv.cybenex.video.model.data.EpisodeDetailData;
import tv.cybenex.video.view.focus.ItemClickCallback;
import tv.cybenex.video.view.focus.ViewFocusCallback;
import tv.cybenex.video.view.holder.EpisodeViewHolder;

public class EpisodeAdapter<T> extends BaseListAdapter<T> implements View.OnClickListener {
    private int layoutType;
    private LinearLayoutManager layoutManager;
    private ItemClickCallback clickListener;
    private ViewFocusCallback focusListener;

    public EpisodeAdapter(Activity activity, RecyclerView recyclerView, ArrayList<T> data, Integer layoutType, ViewFocusCallback focusListener, ItemClickCallback clickListener) {
        super(activity, recyclerView, data);
        this.clickListener = clickListener;
        this.focusListener = focusListener;
        // Auto-unboxes the Integer argument, so a null layoutType throws NullPointerException
        // here.
        this.layoutType = layoutType;
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, T item, int position, boolean isFavoriteGroup) {
        if (viewHolder instanceof EpisodeViewHolder) {
            ((EpisodeViewHolder) viewHolder).bind((EpisodeDetailData) item, layoutType, this, this::onClick);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is handed to the holder as well as the inflated binding.
        return new EpisodeViewHolder(
                CellEpisodeListItemBinding.inflate(
                        LayoutInflater.from(parent.getContext()), parent, false), parent);
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        focusListener.onFocusChanged(view, isFocus);
    }

    @Override
    public void onClick(View view) {
        clickListener.OnItemClick(view);
    }

    public View findViewByPosition(int position) {
        // Returns null when the episode at position has no laid-out view, e.g. after it scrolls
        // off screen.
        return layoutManager.findViewByPosition(position);
    }

}
