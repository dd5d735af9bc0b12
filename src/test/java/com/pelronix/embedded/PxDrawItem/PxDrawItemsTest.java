/*
 * Tests the draw items by packing a field list with pack, decoding it through UpdateData at offset
 * 0, drawing onto one shared 100x100 bitmap and reading single pixels back. Each item's decode
 * result is pinned by asserting what UpdateData returns. Fill and border items are checked for
 * bounds, rounded corners and per-edge colours, clip push and pop bracket the drawing they limit,
 * and text is checked against a registered and an unregistered font.
 */
package com.pelronix.embedded.PxDrawItem;

import static com.belmeno.tgpatask.Example.IDENTITY;
import static com.belmeno.tgpatask.Example.pack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.pelronix.embedded.PxCanvasFont;
import com.pelronix.embedded.PxCanvasMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PxDrawItemsTest {
    /**
     * Eight zero corner radii; ROUND's nonzero first pair rounds only the top-left corner, so the
     * tests expect pixel (51,51) to stay clear.
     */
    private static final float[] SQUARE = new float[8];
    private static final float[] ROUND = {20, 20, 0, 0, 0, 0, 0, 0};

    /**
     * A new bitmap starts fully transparent, so 0 means unpainted and topPaintedRow can return -1.
     */
    private final Bitmap mBitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
    private final Canvas mCanvas = new Canvas(mBitmap);

    private int draw(PxDrawItemBase item, Object... values) {
        int read = item.UpdateData(pack(values), 0);
        item.OnDraw(mCanvas);
        return read;
    }

    /**
     * Reads one pixel as an ARGB int, compared directly against Color constants.
     */
    private int px(int x, int y) {
        return mBitmap.getPixel(x, y);
    }

    /** The highest painted row, or -1 when nothing is painted. */
    private int topPaintedRow() {
        // Scans row by row, so the first nonzero pixel found gives the smallest y.
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 100; x++) {
                if (px(x, y) != 0) {
                    return y;
                }
            }
        }
        return -1;
    }

    @Test
    public void fillRectFillsItsBoundsAndRoundsCorners() {
        assertEquals(88, draw(new PxDrawFillRect(), IDENTITY, 10, 10, 40, 40, Color.RED, SQUARE));
        assertEquals(Color.RED, px(10, 10));
        assertEquals(Color.RED, px(39, 39));
        // The right and bottom bounds are exclusive: (39,39) is painted, (40,40) is not.
        assertEquals(0, px(40, 40));
        draw(new PxDrawFillRect(), IDENTITY, 50, 50, 100, 100, Color.BLUE, ROUND);
        assertEquals(Color.BLUE, px(75, 75));
        assertEquals(0, px(51, 51));
    }

    @Test
    public void borderKindsDrawTheirEdgesAndLeaveTheInsideClear() {
        assertEquals(120, draw(new PxDrawBorder(), IDENTITY, 0, 0, 50, 50, 4, 4, 4, 4, 0, Color.RED, Color.RED, Color.RED, Color.RED, SQUARE));
        assertEquals(Color.RED, px(0, 0));
        assertEquals(Color.RED, px(49, 25));
        assertEquals(Color.RED, px(25, 49));
        assertEquals(0, px(25, 25));

        // With rounded corners even the top edge at (75,1) is expected in the first colour, unlike
        // the square case below.
        draw(new PxDrawBorder(), IDENTITY, 50, 0, 100, 50, 4, 4, 4, 4, 0, Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, ROUND);
        assertEquals(Color.RED, px(51, 25));
        assertEquals(Color.RED, px(75, 1));
        assertEquals(0, px(51, 1));
        assertEquals(0, px(75, 25));

        // Square corners give each edge its own colour, in the order left, top, right, bottom.
        draw(new PxDrawBorder(), IDENTITY, 0, 50, 50, 100, 4, 4, 4, 4, 0, Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, SQUARE);
        assertEquals(Color.RED, px(1, 75));
        assertEquals(Color.GREEN, px(25, 51));
        assertEquals(Color.BLUE, px(48, 75));
        assertEquals(Color.BLACK, px(25, 98));
        assertEquals(0, px(25, 75));
    }

    @Test
    public void drawingAtAnOffsetAgainKeepsTheItemInPlace() {
        PxDrawItemBase border = new PxDrawBorder();
        PxDrawItemBase fill = new PxDrawFillRect();
        border.UpdateData(pack(IDENTITY, 0, 0, 20, 20, 2, 2, 2, 2, 0, Color.RED, Color.RED, Color.RED, Color.RED, SQUARE), 0);
        fill.UpdateData(pack(IDENTITY, 0, 0, 10, 10, Color.BLUE, SQUARE), 0);
        // Two passes over the same items: a second pass must land exactly where the first did, so
        // the offset must not build up between draws.
        for (int i = 0; i < 2; i++) {
            mBitmap.eraseColor(0);
            border.OnDraw(mCanvas, 60, 60);
            fill.OnDraw(mCanvas, 30, 30);
        }
        assertEquals(Color.RED, px(60, 60));
        assertEquals(Color.BLUE, px(35, 35));
    }

    @Test
    public void zeroAreaRectDrawsNothing() {
        // The border has zero width and the fill zero height, so the whole bitmap must stay
        // unpainted.
        draw(new PxDrawBorder(), IDENTITY, 10, 10, 10, 90, 8, 8, 8, 8, 0, Color.RED, Color.RED, Color.RED, Color.RED, SQUARE);
        draw(new PxDrawFillRect(), IDENTITY, 10, 10, 90, 10, Color.RED, SQUARE);
        assertEquals(-1, topPaintedRow());
    }

    @Test
    public void clipPushLimitsLaterDrawingUntilClipPop() {
        assertEquals(52, draw(new PxDrawClipPush(), IDENTITY, 0, 0, 50, 50));
        draw(new PxDrawFillRect(), IDENTITY, 0, 0, 100, 100, Color.RED, SQUARE);
        assertEquals(Color.RED, px(25, 25));
        assertEquals(0, px(75, 75));
        // ClipPop carries no fields, so it reads nothing and restores full-canvas drawing.
        assertEquals(0, draw(new PxDrawClipPop()));
        draw(new PxDrawFillRect(), IDENTITY, 0, 0, 100, 100, Color.BLUE, SQUARE);
        assertEquals(Color.BLUE, px(75, 75));
    }

    @Test
    public void textDrawsInsideItsRectWithARegisteredFontAndFallsBackToTheDefault() {
        PxCanvasMgr.Ptr().AddFont(3, new PxCanvasFont(30));
        // Font 3 is registered above, so the text's top painted row must fall within its rect,
        // starting at y 40.
        assertEquals(71, draw(new PxDrawText(), 3, 3, IDENTITY, "Top", Color.BLACK, 0, 40, 100, 80, 0f));
        int top = topPaintedRow();
        assertTrue(top >= 40 && top < 50);

        mBitmap.eraseColor(0);
        // Font 42 is never registered here, yet something must still be painted.
        draw(new PxDrawText(), 3, 42, IDENTITY, "Top", Color.BLACK, 0, 60, 100, 100, 0f);
        assertTrue(topPaintedRow() >= 0);

        ShadowLog.clear();
        // An all-zero 61-byte buffer is expected to return 10 and to leave a log entry under tag
        // PxLog.
        assertEquals(10, new PxDrawText().UpdateData(new byte[61], 0));
        assertFalse(ShadowLog.getLogsForTag("PxLog").isEmpty());
    }
}
