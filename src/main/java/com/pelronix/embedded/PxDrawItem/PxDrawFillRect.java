/*
 * Fills a solid rectangle, optionally with rounded corners, under its own transform. UpdateData
 * parses a matrix, bounds, one colour and radii. OnDraw sets fill style and colour, installs the
 * matrix, lets DrawRect choose round or square drawing, then restores the canvas.
 */
package com.pelronix.embedded.PxDrawItem;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelronix.embedded.PxLog;

public class PxDrawFillRect extends PxDrawBase implements PxDrawItemBase{
    private Matrix mMatrix;
    private Rect mRect;
    private Paint mPaint;

    private float[] mRadius;
    private int mColor;

    public PxDrawFillRect(){
        mMatrix = new Matrix();
        mRect = new Rect();
        mPaint = new Paint();
        mRadius = new float[] {0, 0, 0, 0, 0, 0, 0, 0};
        mColor = 0;
    }

    /**
     * Only the first two of the eight radius slots are read; a positive value in either selects
     * drawRoundRect.
     */
    private boolean HasRadius(){
        return (mRadius[0] > 0) || (mRadius[1] > 0);
    }

    private boolean SupportRadius(){
        return true;
    }

    private void DrawRect(Canvas canvas){
        if (HasRadius() && SupportRadius()) {
            // Anti-aliasing is switched on here and never switched off, so the reused paint keeps
            // it for later square fills.
            mPaint.setAntiAlias(true);
            canvas.drawRoundRect(mRect.left, mRect.top, mRect.right, mRect.bottom, mRadius[0], mRadius[1], mPaint);
        } else {
            canvas.drawRect(mRect, mPaint);
        }
    }

    @Override
    public int Type() {
        return 5;
    }

    @Override
    public int UpdateData(byte[] data, int offset) {
        Reset(offset);

        ParseMatrix(mMatrix, data);
        ParseRect(mRect, data);
        mColor = ParseColor(data);
        ParseRadius(mRadius, data);

        return GetOffsetLength();
    }

    @Override
    public int OnDraw(Canvas canvas) {
        if((mRect.width() == 0) || (mRect.height() == 0)) {
            return 0;
        }
        try {
            canvas.save();
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mColor);
            canvas.setMatrix(mMatrix);
            DrawRect(canvas);
            canvas.restore();
        } catch (Exception e) {
            PxLog.Error(String.format("FillRect err: %s", e.getMessage()));
        }

        return 0;
    }

    @Override
    public int OnDraw(Canvas canvas, float x, float y) {
        // Adds the offset for this draw only; the stored matrix is put back after it.
        Matrix matrix = new Matrix(mMatrix);
        mMatrix.postTranslate(x, y);
        int ret = OnDraw(canvas);
        mMatrix.set(matrix);
        return ret;
    }
}
