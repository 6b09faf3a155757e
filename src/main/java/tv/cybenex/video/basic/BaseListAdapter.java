/*
 * Base RecyclerView adapter that keeps the context, the item list and the host RecyclerView, and
 * hands each bind request to the subclass's bindItem along with the item at that position.
 */
package tv.cybenex.video.basic;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnFocusChangeListener {
    protected Context context;
    protected ArrayList<T> items;
    protected RecyclerView recyclerView;

    public BaseListAdapter(Context context, RecyclerView recyclerView, ArrayList<T> items) {
        this.items = items;
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        // On this path isSelected is always false, so any selected look has to come from some
        // other call to bindItem.
        bindItem(holder, item, position, false);
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, T item, int position, boolean isSelected);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView never asks to bind a position.
        return items == null ? 0 : items.size();
    }
}
