/*
 * Ends a clip region by restoring the canvas state saved by the matching clip push, which undoes
 * both its clip and its matrix. It reads no data of its own.
 */
package com.pelronix.embedded.PxDrawItem;

import android.graphics.Canvas;

import com.pelronix.embedded.PxLog;

public class PxDrawClipPop implements PxDrawItemBase {

    @Override
    public int OnDraw(Canvas canvas) {
        try {
            canvas.restore();
        } catch (Exception e) {
            PxLog.Error(String.format("ClipPop err: %s", e.getMessage()));
        }
        return 0;
    }

    @Override
    public int OnDraw(Canvas canvas, float x, float y) {
        return OnDraw(canvas);
    }

    @Override
    public int Type() {
        return 1;
    }

    @Override
    public int UpdateData(byte[] data, int offset) {
        return 0;
    }
}
