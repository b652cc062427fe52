/*
 * Four independent boolean flags with getters and setters, each false by default; setting one
 * never clears the others, so several can be true at once.
 */
package com.dalnetix.fit.Model.custom;

public class CustomInsuredsModel {

    /**
     * Shared static string; nothing in this class reads it.
     */
    public static String KEY_PREF = "KEY_PREF_CUSTOM_INSUREDS";

    private boolean isAxa;
    private boolean isOss;
    private boolean isTOss;
    private boolean isTss;

    public boolean isAxa() {
        return isAxa;
    }

    public boolean isOss() {
        return isOss;
    }

    public boolean isTOss() {
        return isTOss;
    }

    public boolean isTss() {
        return isTss;
    }

    public void setAxa(boolean axa) {
        isAxa = axa;
    }

    public void setOss(boolean oss) {
        isOss = oss;
    }

    public void setTOss(boolean TOss) {
        isTOss = TOss;
    }

    public void setTss(boolean tss) {
        isTss = tss;
    }
}
