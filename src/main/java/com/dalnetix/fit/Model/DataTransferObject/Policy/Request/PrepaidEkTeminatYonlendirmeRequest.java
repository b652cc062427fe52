/*
 * Immutable request holding a policy id and the uygulamaAd string, both stored exactly as passed.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Request;

public class PrepaidEkTeminatYonlendirmeRequest {
    public final String policyId;
    public final String uygulamaAd;

    public PrepaidEkTeminatYonlendirmeRequest(String policyId, String uygulamaAd) {
        this.policyId = policyId;
        this.uygulamaAd = uygulamaAd;
    }
}
