package com.sytetor.blasttrivia;

/**
 * A single-entry array, so a styleable index into it can only be 0.
 */
public final class StyleableAttrs
{
    // attribute ids of the app's custom styleable
    public static final int[] styleableAttrs =
    {
        2130771968
    };
}
