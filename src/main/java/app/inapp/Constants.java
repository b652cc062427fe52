package app.inapp;

public class Constants {
    public static String socialProofType = "ins_social_proof";
    public static String thankYouPageType = "ins_thankyou_page";
    public static String sessionStartType = "session_start";
    public static String testInAppType = "test_inapp";
    public static String pushInAppType = "push_inapp";
    public static String triggeredEventType = "triggered_event";
    public static String internalDeeplinkType = "ins_dl_internal";
    public static String externalDeeplinkType = "ins_dl_external";
    public static String interactiveDeeplinkType = "interactive_deeplink";

    /**
     * These names are compared with Activity.getSimpleName(), not with full class names.
     */
    public static String insiderActivityName = "InsiderActivity";
    public static String inAppActivityName = "InsiderInappActivity";
    public static String retryIdentityRequestKey = "retry_identity_request";
    public static String savedIdentifiersKey = "saved_identifiers";
    public static String partnerNameKey = "partner_name";
    public static String sessionStartFromPushType = "session_start_from_push";

    /**
     * The final aliases copy the values when the class loads. Reassigning the mutable fields later
     * does not change them.
     */
    public static final String INAPP_ACTIVITY_NAME = inAppActivityName;
    public static final String IDENTIFIERS_KEY = savedIdentifiersKey;
    /**
     * Trigger of a campaign started straight from JSON, such as a test in-app; sending an event of
     * this name shows it.
     */
    public static final String EVENT_CAMPAIGN_TRIGGER = testInAppType;
    /**
     * Campaigns under this trigger are dropped when a campaign is started straight from JSON.
     */
    public static final String REPLACED_CAMPAIGN_TRIGGER = triggeredEventType;
}
