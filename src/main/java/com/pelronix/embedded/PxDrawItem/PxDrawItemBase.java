/*
 * A draw command: UpdateData parses it from the renderer's bytes and returns how many it read,
 * then OnDraw draws it on a Canvas.
 */
package com.pelronix.embedded.PxDrawItem;

import android.graphics.Canvas;

public interface PxDrawItemBase {
    int OnDraw(Canvas canvas);

    int OnDraw(Canvas canvas, float x, float y);

    int Type();

    int UpdateData(byte[] data, int offset);
}
