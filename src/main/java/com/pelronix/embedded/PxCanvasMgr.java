package com.pelronix.embedded;

import java.util.HashMap;
import java.util.Map;

/** Holds the fonts that the renderer registers, by id, and a default font. */
public class PxCanvasMgr {
    private static final PxCanvasMgr sInstance = new PxCanvasMgr();

    private final Map<Integer, PxCanvasFont> mFonts = new HashMap<>();
    private final PxCanvasFont mDefaultFont = new PxCanvasFont(24);

    public static PxCanvasMgr Ptr() {
        return sInstance;
    }

    public void AddFont(int id, PxCanvasFont font) {
        mFonts.put(id, font);
    }

    public PxCanvasFont GetFontById(int id) {
        return mFonts.get(id);
    }

    public PxCanvasFont GetDefaultFont() {
        return mDefaultFont;
    }
}
