/*
 * Lists three font weights in lower-case names. valueOf matches case-sensitively, so it accepts
 * "bold" but not "Bold".
 */
package com.dalnetix.fit.Model.Enum;

public enum FontType {

    light,
    book,
    bold

}
