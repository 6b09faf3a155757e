/*
 * Gives callers direct references to the views of a channel and program screen, so code can reach
 * each one as a field instead of looking it up by id. A subclass collects the views into an array
 * and passes them up one by one. This class stores them and hands the binding component, root view
 * and observable-field count on to ViewDataBinding. The fields are final, so they are fixed once
 * construction ends.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ChannelProgramBaseBinding extends ViewDataBinding {
  public final androidx.constraintlayout.widget.Guideline centerGuideline;
  public final androidx.constraintlayout.widget.Group channelGroup;
  public final android.widget.TextView channelText;
  public final android.view.View channelView;
  public final android.widget.TextView controlText;
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  public final androidx.constraintlayout.widget.Guideline leftGuideline;
  public final androidx.constraintlayout.widget.Guideline leftGuideline2;
  public final android.widget.TextView nextPlayText;
  public final android.widget.TextView nextText;
  public final android.widget.TextView nowPlayText;
  public final android.widget.TextView nowText;
  public final androidx.constraintlayout.widget.Group programGroup;
  public final android.view.View programView;

  /**
   * Arguments are matched by position, and several share a type, such as the six TextViews and the
   * three Guidelines. Swapping two of them still compiles but stores the wrong view, so any change
   * here must follow the order the subclass passes them in.
   */
  protected ChannelProgramBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , androidx.constraintlayout.widget.Guideline centerGuideline
    , androidx.constraintlayout.widget.Group channelGroup
    , android.widget.TextView channelText
    , android.view.View channelView
    , android.widget.TextView controlText
    , androidx.constraintlayout.widget.ConstraintLayout rootLayout
    , androidx.constraintlayout.widget.Guideline leftGuideline
    , androidx.constraintlayout.widget.Guideline leftGuideline2
    , android.widget.TextView nextPlayText
    , android.widget.TextView nextText
    , android.widget.TextView nowPlayText
    , android.widget.TextView nowText
    , androidx.constraintlayout.widget.Group programGroup
    , android.view.View programView
  ) {
    // Java requires the superclass to be built before the fields are assigned. The local field
    // count sets how many observable fields ViewDataBinding tracks for this binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.centerGuideline = centerGuideline;
    this.channelGroup = channelGroup;
    this.channelText = channelText;
    this.channelView = channelView;
    this.controlText = controlText;
    this.rootLayout = rootLayout;
    this.leftGuideline = leftGuideline;
    this.leftGuideline2 = leftGuideline2;
    this.nextPlayText = nextPlayText;
    this.nextText = nextText;
    this.nowPlayText = nowPlayText;
    this.nowText = nowText;
    this.programGroup = programGroup;
    this.programView = programView;
  }
}
