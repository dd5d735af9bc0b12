package com.pelronix.embedded;

import android.graphics.Paint;

/** A text paint of one size; GetOffset is the distance from the text's top to its baseline. */
public class PxCanvasFont {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PxCanvasFont(float size) {
        mPaint.setTextSize(size);
    }

    public Paint GetFontPaint() {
        return mPaint;
    }

    public float GetOffset() {
        return -mPaint.ascent();
    }
}
