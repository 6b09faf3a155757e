/*
 * Stores the WebView passed in by a subclass and forwards the binding component, root view and
 * count to ViewDataBinding.
 */
package tv.cybenex.video.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBaseBinding extends ViewDataBinding {
  public final android.webkit.WebView webView;

  protected WebViewBaseBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    , android.webkit.WebView webView
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
  }
}
