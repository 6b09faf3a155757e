/*
 * Shows text messages as toasts while reusing one static Toast: a new message cancels the one on
 * screen and rewrites its text and duration instead of building another.
 */
package tv.cybenex.video.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtils {
    private static Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast = null;

    /**
     * Shorthand for showFor with Toast.LENGTH_SHORT.
     */
    public static void show(final Context context, final String msg) {
        showFor(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showFor(final Context context, final String msg, final int duration) {
        // Only the first call's context is used to create the toast; contexts passed later are
        // ignored.
        if (toast != null) {
            toast.cancel();
            toast.setText(msg);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(context, msg, duration);
        }

        // The toast is shown on the main thread after a short delay
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The wait before showing is 200 ms.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the static field when the runnable runs, so if a later call
                        // changed the text in the meantime, the latest text is the one shown.
                        toast.show();
                    }
                }, 200);
            }
        }).start();
    }
}
