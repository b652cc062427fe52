/*
 * Language codes whose name() gives the exact tag, for example tr_TR.
 */
package com.dalnetix.fit.Model.Enum;

public enum Language {
    tr_TR,
    en_US
}
