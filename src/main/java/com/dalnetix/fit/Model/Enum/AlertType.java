/*
 * Lists three alert severities. Their declaration order fixes ordinal() and compareTo.
 */
package com.dalnetix.fit.Model.Enum;

public enum AlertType {

    Error,
    Warning,
    Info

}
