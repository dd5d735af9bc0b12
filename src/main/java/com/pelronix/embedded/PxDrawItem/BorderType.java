/*
 * The three border styles; their ordinals are Simple 0, Round 1 and Colorful 2.
 */
package com.pelronix.embedded.PxDrawItem;

public enum BorderType {
    Simple, Round, Colorful
}
