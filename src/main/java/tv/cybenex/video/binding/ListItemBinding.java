/*
 * Holds final public references to a list item layout's views, namely two text views, two
 * guidelines, a divider and a nested RecyclerView. The protected constructor stores them after
 * ViewDataBinding is initialised. A subclass supplies the views by position, so the parameter
 * order here fixes which argument lands in which field.
 */
package tv.cybenex.video.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemBinding extends ViewDataBinding
{
    public final TextView titleText;
    
    public final TextView dateText;
    
    public final Guideline startGuideline;
    
    public final View divider;
    
    /**
     * A RecyclerView inside the item, so each item can host its own nested list.
     */
    public final RecyclerView recyclerView;
    
    public final Guideline endGuideline;

    protected ListItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
                              TextView titleText, TextView dateText, Guideline startGuideline, View divider,
                              RecyclerView recyclerView, Guideline endGuideline)
    {
        // Must run before the assignments, as Java requires for the superclass constructor.
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.dateText = dateText;
        this.startGuideline = startGuideline;
        this.divider = divider;
        this.recyclerView = recyclerView;
        this.endGuideline = endGuideline;
    }
}
