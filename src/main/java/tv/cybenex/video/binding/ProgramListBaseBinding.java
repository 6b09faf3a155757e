/*
 * Gives callers direct references to a program list screen's views. These include a RecyclerView,
 * the now and next TextViews, TextViews labeled previous, current and next set, and the regions
 * and guideline they sit in. A subclass supplies the views from an array, and this class stores
 * them after handing the binding component, root and count to ViewDataBinding. The root layout is
 * not kept here.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ProgramListBaseBinding extends ViewDataBinding {
  public final android.view.View channelSetView;
  public final android.view.View channelView;
  public final android.widget.TextView currentSetText;
  public final androidx.constraintlayout.widget.Guideline leftGuideline;
  public final android.widget.TextView nextPlayText;
  public final android.widget.TextView nextSetText;
  public final android.widget.TextView nextText;
  public final android.widget.TextView nowPlayText;
  public final android.widget.TextView nowText;
  public final android.widget.TextView preSetText;
  public final androidx.constraintlayout.widget.Group programGroup;
  public final android.view.View programView;
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  /**
   * Arguments are matched by position. Seven of them are TextViews, so a swap between two of them
   * compiles and quietly binds the wrong text view.
   */
  protected ProgramListBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.view.View channelSetView
    , android.view.View channelView
    , android.widget.TextView currentSetText
    , androidx.constraintlayout.widget.Guideline leftGuideline
    , android.widget.TextView nextPlayText
    , android.widget.TextView nextSetText
    , android.widget.TextView nextText
    , android.widget.TextView nowPlayText
    , android.widget.TextView nowText
    , android.widget.TextView preSetText
    , androidx.constraintlayout.widget.Group programGroup
    , android.view.View programView
    , androidx.recyclerview.widget.RecyclerView recyclerView
  ) {
    // The superclass is built first. The count sets how many observable fields it tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.channelSetView = channelSetView;
    this.channelView = channelView;
    this.currentSetText = currentSetText;
    this.leftGuideline = leftGuideline;
    this.nextPlayText = nextPlayText;
    this.nextSetText = nextSetText;
    this.nextText = nextText;
    this.nowPlayText = nowPlayText;
    this.nowText = nowText;
    this.preSetText = preSetText;
    this.programGroup = programGroup;
    this.programView = programView;
    this.recyclerView = recyclerView;
  }
}
