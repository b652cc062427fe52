/*
 * Three fixed gender values; each constant's ordinal follows the declaration order.
 */
package app.inapp;

public enum Gender {
    MALE, FEMALE, OTHER
}
