package com.pelronix.embedded;

public class PxDrawUtil {
    /** Whether any of the first count values differs from the first one. */
    public static boolean HasDiffElement(int[] values, int count) {
        for (int i = 1; i < count; i++) {
            if (values[i] != values[0]) {
                return true;
            }
        }
        return false;
    }
}
