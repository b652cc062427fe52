/*
 * Lists the actions that can follow an alert. Their declaration order fixes ordinal(), so
 * reordering changes any value stored by ordinal.
 */
package com.dalnetix.fit.Model.Enum;

public enum AlertAction {

    ReturnBack,
    ReturnHome,
    Shutdown,
    None

}
