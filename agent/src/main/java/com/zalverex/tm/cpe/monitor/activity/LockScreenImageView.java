/*
 * Image view that defers a bitmap: setBitMap only stores it, and the next onDraw applies it with
 * setImageBitmap and clears the pending slot.
 */
package com.zalverex.tm.cpe.monitor.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LockScreenImageView extends ImageView {

    // when call setBitMap ,but can't draw ,so cache in pendingBitmap,then draw
    // in onDraw
    private Bitmap pendingBitmap;

    public LockScreenImageView(Context context) {
        super(context);
    }

    public LockScreenImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LockScreenImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Applied after super.onDraw, so this frame still shows the old image; setImageBitmap then
        // asks for a redraw that shows the new one, and the cleared slot means it is applied once.
        if (pendingBitmap != null) {
            setImageBitmap(pendingBitmap);
            pendingBitmap = null;
        }
    }

    public void setBitMap(Bitmap bit) {
        this.pendingBitmap = bit;
    }

}
