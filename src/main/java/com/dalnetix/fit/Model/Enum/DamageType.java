/*
 * Lists three damage categories, in upper-case names. valueOf matches case-sensitively and accepts
 * only these exact spellings.
 */
package com.dalnetix.fit.Model.Enum;

public enum DamageType {

    DAMAGE_HOME,
    DAMAGE_CAR,
    DAMAGE_OTHER;

}
