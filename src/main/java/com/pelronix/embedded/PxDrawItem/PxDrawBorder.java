/*
 * Draws an element's rectangular border on an Android Canvas from packed drawing data. UpdateData
 * parses a transform, bounds, four widths, a line type, four colours and radii through the
 * PxDrawBase helpers. SelectBorderType then picks one of three drawing paths, and OnDraw follows
 * that path under the stored matrix. UpdateData must come before drawing, because the border type
 * and all geometry come only from the last parse.
 */
package com.pelronix.embedded.PxDrawItem;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelronix.embedded.PxDrawUtil;
import com.pelronix.embedded.PxLog;

public class PxDrawBorder extends PxDrawBase implements PxDrawItemBase {
    private Matrix mMatrix;
    private Rect mRect;
    private Paint mPaint;

    private BorderType mBorderType;
    /**
     * Per-side values, indexed left, top, right, bottom as the Colorful branch reads them; the
     * Simple and Round paths use only index 0.
     */
    private int[] mWidths;
    private int[] mColors;
    /**
     * Eight slots are filled, but only the first two are read, as the x and y corner radii passed
     * to drawRoundRect.
     */
    private float[] mRadius;

    public PxDrawBorder(){
        mMatrix = new Matrix();
        mRect = new Rect();
        mPaint = new Paint();

        mWidths = new int[]{0, 0, 0, 0};
        mColors = new int[]{0, 0, 0, 0};
        mRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

        mBorderType = BorderType.Simple;
    }

    private boolean HasRadius(){
        return (mRadius[0] > 0) || (mRadius[1] > 0);
    }

    private boolean SupportRoundBorder(){
        return true;
    }

    /**
     * Any positive radius forces Round even when the sides differ, and Round then uses side 0
     * only. Otherwise, equal widths and colours give Simple, and any difference among the four
     * gives Colorful.
     */
    private void SelectBorderType(){
        if (HasRadius() && SupportRoundBorder()) {
            mBorderType = BorderType.Round;
            return;
        }

        boolean bDiffWidth = PxDrawUtil.HasDiffElement(mWidths, 4);
        boolean bDiffColor = PxDrawUtil.HasDiffElement(mColors, 4);
        if(!bDiffWidth && !bDiffColor){
            mBorderType = BorderType.Simple;
            return;
        }

        mBorderType = BorderType.Colorful;
    }

    @Override
    public int OnDraw(Canvas canvas) {
        // A zero-area rect returns before save, so no save is left without its restore.
        if((mRect.width() == 0) || (mRect.height() == 0)) {
            return 0;
        }
        try {
            canvas.save();
            canvas.setMatrix(mMatrix);
            mPaint.setStyle(Paint.Style.STROKE);
            if (mBorderType == BorderType.Round && SupportRoundBorder()) {
                int nBorderWidth = mWidths[0];
                if (nBorderWidth > 0) {
                    // The stroke is centred on the path, so the rectangle is inset by half the
                    // width to keep the whole stroke inside mRect. For left 0, right 100 and width
                    // 4, the path runs from 2 to 98 and the paint covers 0 to 100.
                    float halfWidth = nBorderWidth / 2.0f;
                    mPaint.setStrokeWidth(nBorderWidth);
                    mPaint.setColor(mColors[0]);
                    mPaint.setAntiAlias(true);
                    canvas.drawRoundRect(mRect.left + halfWidth, mRect.top + halfWidth, mRect.right - halfWidth, mRect.bottom - halfWidth, mRadius[0], mRadius[1], mPaint);
                }
            } else if (mBorderType == BorderType.Simple){
                int nBorderWidth = mWidths[0];
                if (nBorderWidth > 0) {
                    float halfWidth = nBorderWidth / 2.0f;
                    mPaint.setStrokeWidth(nBorderWidth);
                    mPaint.setColor(mColors[0]);
                    canvas.drawRect(mRect.left + halfWidth, mRect.top + halfWidth, mRect.right - halfWidth, mRect.bottom - halfWidth, mPaint);
                }
            } else if( mBorderType == BorderType.Colorful){
                // Each side is drawn as a separate line with its own width and colour. Vertical
                // lines span the full height and horizontal lines the full width, so sides overlap
                // at the corners and later sides paint over earlier ones.
                int nLeftWidth = mWidths[0];
                if (nLeftWidth > 0) {
                    float halfWidth = nLeftWidth / 2.0f;
                    mPaint.setStrokeWidth(nLeftWidth);
                    mPaint.setColor(mColors[0]);
                    float fLeftLineStar = mRect.left + halfWidth;
                    float fLeftLineStop = fLeftLineStar;
                    canvas.drawLine(fLeftLineStar, mRect.top, fLeftLineStop, mRect.top + mRect.height(), mPaint);
                }
                int nTopWidth = mWidths[1];
                if (nTopWidth > 0) {
                    float halfWidth = nTopWidth / 2.0f;
                    mPaint.setStrokeWidth(nTopWidth);
                    mPaint.setColor(mColors[1]);
                    float fTopLineStar = mRect.left;
                    float fTopLineStop = mRect.left + mRect.width();
                    canvas.drawLine(fTopLineStar, mRect.top + halfWidth, fTopLineStop, mRect.top + halfWidth, mPaint);
                }
                int nRightWidth = mWidths[2];
                if (nRightWidth > 0) {
                    float halfWidth = nRightWidth / 2.0f;
                    mPaint.setStrokeWidth(nRightWidth);
                    mPaint.setColor(mColors[2]);
                    // The right line is moved inward by half its width from left plus width. For
                    // left 10, width 50 and stroke 6, it sits at x 57 and covers 54 to 60.
                    float fRightLineStar = mRect.left - halfWidth + mRect.width();
                    float fRightLineStop = fRightLineStar;
                    canvas.drawLine(fRightLineStar, mRect.top, fRightLineStop, mRect.top + mRect.height(), mPaint);
                }
                int nBottomWidth = mWidths[3];
                if (nBottomWidth > 0) {
                    float halfWidth = nBottomWidth / 2.0f;
                    mPaint.setStrokeWidth(nBottomWidth);
                    mPaint.setColor(mColors[3]);
                    float fBottomLineStar = mRect.left;
                    float fBottomLineStop = mRect.left + mRect.width();
                    canvas.drawLine(fBottomLineStar, mRect.top - halfWidth + mRect.height(), fBottomLineStop, mRect.top - halfWidth + mRect.height(), mPaint);
                }
            }
            canvas.restore();
        } catch (Exception e) {
            PxLog.Error(String.format("Draw Border err: %s", e.getMessage()));
        }
        return 0;
    }

    @Override
    public int OnDraw(Canvas canvas, float x, float y) {
        // The offset is post-applied for this draw only; the stored matrix is put back after it.
        Matrix matrix = new Matrix(mMatrix);
        mMatrix.postTranslate(x, y);
        int ret = OnDraw(canvas);
        mMatrix.set(matrix);
        return ret;
    }

    @Override
    public int Type() {
        return 4;
    }

    @Override
    public int UpdateData(byte[] data, int offset) {
        Reset(offset);

        ParseMatrix(mMatrix, data);
        ParseRect(mRect, data);
        ParseWidth(mWidths, data);
        ParseLineType(data);
        ParseColor(mColors, data);
        ParseRadius(mRadius, data);

        // The type is recomputed only after widths, colours and radii are all parsed, since the
        // choice reads all three.
        SelectBorderType();

        return GetOffsetLength();
    }
}
