/*
 * Parse helpers for the draw items. Each reads little-endian 4-byte values at mOffset and moves it
 * on, as the native renderer packs them.
 */
package com.pelronix.embedded.PxDrawItem;

import android.graphics.Matrix;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PxDrawBase {
    /**
     * Read cursor into the caller's byte array; every parse helper advances it by four bytes per
     * value.
     */
    protected int mOffset = 0;
    private int mStart = 0;

    protected void Reset(int offset) {
        mStart = offset;
        mOffset = offset;
    }

    /**
     * Bytes consumed since Reset: Reset(10) followed by ParseMatrix and ParseRect leaves mOffset
     * at 62 and returns 52.
     */
    protected int GetOffsetLength() {
        return mOffset - mStart;
    }

    private ByteBuffer Read(byte[] data, int count) {
        // wrap throws IndexOutOfBoundsException when fewer than count*4 bytes remain, before
        // mOffset moves.
        ByteBuffer buffer = ByteBuffer.wrap(data, mOffset, count * 4).order(ByteOrder.LITTLE_ENDIAN);
        mOffset += count * 4;
        return buffer;
    }

    protected int ParseInt(byte[] data) {
        return Read(data, 1).getInt();
    }

    protected float ParseFloat(byte[] data) {
        return Read(data, 1).getFloat();
    }

    protected void ParseMatrix(Matrix matrix, byte[] data) {
        float[] values = new float[9];
        // The float view takes on the little-endian order set in Read.
        Read(data, 9).asFloatBuffer().get(values);
        matrix.setValues(values);
    }

    protected void ParseRect(Rect rect, byte[] data) {
        ByteBuffer buffer = Read(data, 4);
        // Java evaluates arguments left to right, so the four ints fill left, top, right and
        // bottom in that order.
        rect.set(buffer.getInt(), buffer.getInt(), buffer.getInt(), buffer.getInt());
    }

    protected void ParseWidth(int[] widths, byte[] data) {
        // widths may hold at most four entries; it gets widths.length values while the cursor
        // always moves 16 bytes.
        Read(data, 4).asIntBuffer().get(widths);
    }

    protected void ParseLineType(byte[] data) {
        ParseInt(data);
    }

    protected int ParseColor(byte[] data) {
        return ParseInt(data);
    }

    protected void ParseColor(int[] colors, byte[] data) {
        ParseWidth(colors, data);
    }

    protected void ParseRadius(float[] radius, byte[] data) {
        Read(data, 8).asFloatBuffer().get(radius);
    }
}
