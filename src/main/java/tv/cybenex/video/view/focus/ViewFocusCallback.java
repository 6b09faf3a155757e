/*
 * Callback contract that passes a view and whether it just gained or lost focus.
 */
package tv.cybenex.video.view.focus;

import android.view.View;

public interface ViewFocusCallback {
    public void onFocusChanged(View v, boolean hasFocus);
}
