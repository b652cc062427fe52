/*
 * Holds four static final int constants, which Java inlines into every class reading them.
 */
package app.inapp;

public final class AnimRes {
    public static final int ins_anim_xcv_fadein = 2130772005;
    public static final int ins_anim_xcv_fadeout = 2130772006;
    public static final int ins_anim_xcv_slidedown = 2130772007;
    public static final int ins_anim_xcv_slideup = 2130772008;
}
