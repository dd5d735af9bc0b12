/*
 * Decodes a draw-text command from a byte buffer and renders it on an Android Canvas. UpdateData
 * reads the string, font id, matrix, color, rect and blur in a fixed order through inherited parse
 * helpers that advance mOffset. OnDraw then picks a paint by font id and draws the text under the
 * stored matrix.
 */
package com.pelronix.embedded.PxDrawItem;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.pelronix.embedded.PxCanvasFont;
import com.pelronix.embedded.PxCanvasMgr;
import com.pelronix.embedded.PxLog;

import java.util.Arrays;

public class PxDrawText extends PxDrawBase implements PxDrawItemBase {

    private Matrix mMatrix = new Matrix();
    private Rect mTextRect = new Rect();
    private String mDrawText = "";
    private int mColor = 0;
    private int mFontId = 0;
    private float mBlur = 0;
    private float mTextOffset = 0;

    /**
     * Uses the matching font's paint and records its vertical offset; with no match, falls back to
     * the default font's paint and offset.
     */
    private Paint GetPaintByFontId() {
        PxCanvasFont font = PxCanvasMgr.Ptr().GetFontById(this.mFontId);
        if (font != null) {
            mTextOffset = font.GetOffset();
            return font.GetFontPaint();
        }
        mTextOffset = PxCanvasMgr.Ptr().GetDefaultFont().GetOffset();
        return PxCanvasMgr.Ptr().GetDefaultFont().GetFontPaint();
    }

    private boolean ValidLen(int len) {
        return len > 61;
    }

    @Override
    public int Type() {
        return 2;
    }

    @Override
    public int UpdateData(byte[] content, int offset) {
        // Parsing needs more than 61 bytes left after offset.
        if (ValidLen(content.length - offset)) {
            Reset(offset);
            // Order matters: each Parse call reads at mOffset and moves it forward, so reordering
            // misreads every later field.
            int strLen = ParseInt(content);
            mFontId = ParseInt(content);
            ParseMatrix(mMatrix, content);
            // The string is copied only when it ends before the buffer does; otherwise mDrawText
            // keeps its previous value.
            if(this.mOffset + strLen < content.length)
                mDrawText = new String(Arrays.copyOfRange(content, this.mOffset, this.mOffset + strLen));
            else {
                PxLog.Error("DrawText parse errror  29 + strLen:" + (this.mOffset + strLen) + " < data.length:" + content.length);
            }
            // Advancing by strLen even when the copy was skipped keeps later fields at their fixed
            // positions.
            this.mOffset += strLen;
            mColor = ParseColor(content);
            ParseRect(mTextRect, content);
            mBlur = ParseFloat(content);
            return GetOffsetLength();
        } else {
            PxLog.Error("Draw Text Error len:" + content.length);
        }
        return 10;
    }

    private int OnDraw(Canvas canvas, Matrix matrix) {
        try {
            Paint paint = GetPaintByFontId();
            if (paint != null) {
                // save/restore keeps setMatrix from affecting later drawing on this canvas.
                canvas.save();
                canvas.setMatrix(matrix);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(mColor);

                // The baseline sits at the rect's top plus the font offset.
                canvas.drawText(mDrawText, mTextRect.left, mTextRect.top + mTextOffset, paint);
                canvas.restore();
            }
        } catch (Exception e) {
            PxLog.Error(String.format("DrawText err: %s", e.getMessage()));
        }
        return 0;
    }

    @Override
    public int OnDraw(Canvas canvas) {
        return OnDraw(canvas, mMatrix);
    }

    @Override
    public int OnDraw(Canvas canvas, float originx, float originy) {
        Matrix matrix = new Matrix(mMatrix);
        matrix.postTranslate(originx, originy);
        return OnDraw(canvas, matrix);
    }
}
