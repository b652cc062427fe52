/*
 * Runs identity, advertising-ID and reporting requests off the caller's thread on one shared pool.
 * Each public method queues a Runnable that builds or resolves an endpoint through SdkUtils, sends
 * JSON, and hands any exception to Insider.instance.logException, so nothing is thrown back to
 * callers. sendIdentity is the only one that reports back, through its callback.
 */
package app.inapp;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class RemoteRequests {
    public final ExecutorService executor;
    public final Context context;

    public RemoteRequests(Context context) {
        this.context = context;
        // Five fixed threads; further tasks wait in the pool's queue, so requests may run out of
        // submission order.
        executor = Executors.newFixedThreadPool(5);
    }

    /**
     * Reads client/app_id from the AGConnect config, asks HmsInstanceId for a token with scope
     * HCM, and passes it to SdkUtils.onTokenReceived tagged "Huawei". Unlike sendAdvertisingId, it
     * does not wait for Fonts.isReady.
     */
    public void sendHuaweiAdvertisingId(final Activity activity, final UserProfile userProfile) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(activity).getString("client/app_id");
                    String token = com.huawei.hms.aaid.HmsInstanceId.getInstance(activity).getToken(appId, "HCM");
                    SdkUtils.onTokenReceived(activity, userProfile, token, "Huawei");
                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }
        });
    }

    /**
     * Does nothing until Fonts.isReady. The provider from SdkUtils.getPushProvider picks the
     * lookup; other providers leave the profile untouched. An ID is stored only when it is
     * non-null and not the all-zero string.
     */
    public void sendAdvertisingId(final UserProfile userProfile) {
        if (!Fonts.isReady)
            return;

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    switch (SdkUtils.getPushProvider(context)) {
                        case GOOGLE:
                            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                            // Returning here only ends this queued task.
                            if (adInfo == null)
                                return;
                            String idfa = adInfo.getId();
                            if (idfa != null && !idfa.equals("00000000-0000-0000-0000-000000000000"))
                                userProfile.setIdfa(idfa);
                            break;
                        case HUAWEI:
                            idfa = com.huawei.hms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                            if (idfa != null && !idfa.equals("00000000-0000-0000-0000-000000000000"))
                                userProfile.setIdfa(idfa);
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }
        });
    }

    /**
     * The request body is built on the calling thread, so a JSON failure is logged before anything
     * is queued. The identifiers are copied to the profile only on a non-empty response; the
     * callback gets the raw response even when null or empty, but is skipped if the request
     * throws.
     */
    public void sendIdentity(final UserProfile userProfile, final JSONObject identifiers, final StringCallback callback) {
        try {
            final JSONObject data = new JSONObject();
            data.put("partner", Fonts.partnerName);
            data.put("insider_id", userProfile.getInsiderId());
            data.put("identifiers", identifiers);

            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String response = SdkUtils.sendRequest(SdkUtils.resolveEndpoint(context, "insider_custom_endpoint", "insider_custom_identity", "insider_identity"), data, context, false, ApiRequestType.IDENTITY);
                        if (response != null && response.length() > 0)
                            userProfile.setPredefinedAttributes(SdkUtils.jsonToMap(identifiers));
                        callback.accept(response);
                    } catch (Exception e) {
                        Insider.instance.logException(e);
                    }
                }
            });
        } catch (Exception e) {
            Insider.instance.logException(e);
        }
    }

    public void sendPushAssurance(final JSONObject data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkUtils.sendRequest(SdkUtils.resolveEndpoint(context, "insider_custom_endpoint", "insider_custom_push_assurance", "insider_push_assurance"), data, context, false, ApiRequestType.ASSURANCE);
                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }
        });
    }

    /**
     * The stop payload is always sent first; the error report goes second and only when non-empty,
     * as buildErrorReport returns an empty object when nothing was logged. Its URL comes straight
     * from a string resource rather than resolveEndpoint.
     */
    public void sendSessionStop(final JSONObject payload, final JSONObject error) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkUtils.sendRequest(SdkUtils.resolveEndpoint(context, "insider_custom_endpoint", "insider_session_custom_stop", "insider_session_stop"), payload, context, true, ApiRequestType.STOP);
                    if (error.length() == 0)
                        return;
                    SdkUtils.sendRequest(SdkUtils.getStringResource(context, "insider_error_log"), error, context, false, ApiRequestType.EXCEPTION);
                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }
        });
    }

    public void sendGdprConsent(final JSONObject data) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    SdkUtils.sendRequest(SdkUtils.resolveEndpoint(context, "insider_custom_endpoint", "insider_custom_gdpr_consent_set", "insider_gdpr_consent_set"), data, context, true, ApiRequestType.GDPR_SET);
                } catch (Exception e) {
                    Insider.instance.logException(e);
                }
            }
        });
    }
}
