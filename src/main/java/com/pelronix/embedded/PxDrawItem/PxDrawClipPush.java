/*
 * Starts a clip region: UpdateData parses a matrix and a clip rectangle, and OnDraw saves the
 * canvas, installs the matrix and clips to the rectangle. The save is left open for a later clip
 * pop to restore.
 */
package com.pelronix.embedded.PxDrawItem;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

import com.pelronix.embedded.PxLog;

public class PxDrawClipPush extends PxDrawBase implements PxDrawItemBase{
    private Matrix mMatrix;
    private Rect mClipRect;

    public PxDrawClipPush(){
        mMatrix = new Matrix();
        mClipRect = new Rect();
    }

    @Override
    public int UpdateData(byte[] data, int offset) {
        Reset(offset);

        ParseMatrix(mMatrix, data);
        ParseRect(mClipRect, data);

        return GetOffsetLength();
    }

    @Override
    public int OnDraw(Canvas canvas) {
        try {
            canvas.save();
            // setMatrix replaces the canvas transform, so the clip rectangle is taken in the
            // parsed matrix's coordinates rather than the caller's.
            canvas.setMatrix(mMatrix);
            canvas.clipRect(mClipRect);
        }
        catch(Exception e){
            PxLog.Error(String.format("ClipPush err: %s", e.getMessage()));
        }
        return 0;
    }

    @Override
    public int OnDraw(Canvas canvas, float x, float y) {
        Matrix matrix = new Matrix(mMatrix);
        mMatrix.postTranslate(x, y);
        int ret = OnDraw(canvas);
        mMatrix.set(matrix);
        return ret;
    }

    @Override
    public int Type() {
        return 0;
    }
}
