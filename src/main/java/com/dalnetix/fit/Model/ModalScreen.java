/*
 * Integer constants naming four modal screen kinds, numbered 1 to 4.
 */
package com.dalnetix.fit.Model;

public class ModalScreen {
    public static final int SelectDate = 1;
    public static final int Success = 2;
    public static final int Finish = 3;
    public static final int UpdateSuccess = 4;
}
