package app.inapp;

/**
 * The view and animation ids the in-app views use. View ids come from the fixed holder IdRes,
 * whose values res/values/public_inapp.xml pins. Animations come from the generated R: AnimRes
 * holds them under type 0x01, which Debian's aapt 1 keeps for attr, so they cannot be pinned.
 */
public final class R {

    public static final class id {
        public static final int action = IdRes.action;
        public static final int action_helper = IdRes.action_helper;
        public static final int bodyTv = IdRes.bodyTv;
        public static final int bottomContentSv = IdRes.bottomContentSv;
        public static final int buttonContainer = IdRes.buttonContainer;
        public static final int button_attribute = IdRes.button_attribute;
        public static final int button_event = IdRes.button_event;
        public static final int button_position = IdRes.button_position;
        public static final int carouselIconIv = IdRes.carouselIconIv;
        public static final int closeBt = IdRes.closeBt;
        public static final int contentLayout = IdRes.contentLayout;
        public static final int discoveryIconIv = IdRes.discoveryIconIv;
        public static final int headerTv = IdRes.headerTv;
        public static final int htmlView = IdRes.htmlView;
        public static final int insiderLayout = IdRes.insiderLayout;
        public static final int insider_coupon_content = IdRes.insider_coupon_content;
        public static final int insider_coupon_layout = IdRes.insider_coupon_layout;
        public static final int insider_lead_content = IdRes.insider_lead_content;
        public static final int insider_lead_layout = IdRes.insider_lead_layout;
        public static final int isTermsOkCb = IdRes.isTermsOkCb;
        public static final int isTermsOkTv = IdRes.isTermsOkTv;
        public static final int leftBt = IdRes.leftBt;
        public static final int parentOfInapp = IdRes.parentOfInapp;
        public static final int rightBt = IdRes.rightBt;
        public static final int termsViewLayout = IdRes.termsViewLayout;
    }

    public static final class anim {
        public static final int ins_anim_xcv_fadein = com.dalnetix.axasagligim.tr.R.anim.ins_anim_xcv_fadein;
        public static final int ins_anim_xcv_fadeout = com.dalnetix.axasagligim.tr.R.anim.ins_anim_xcv_fadeout;
        public static final int ins_anim_xcv_slidedown = com.dalnetix.axasagligim.tr.R.anim.ins_anim_xcv_slidedown;
        public static final int ins_anim_xcv_slideup = com.dalnetix.axasagligim.tr.R.anim.ins_anim_xcv_slideup;
    }
}
