/*
 * Response carrying a list of invoice document entries, each a document id and a url, on top of
 * the two-argument BaseResponse status.
 */
package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ManualHealthInvoiceDocsResponse extends BaseResponse {

    /**
     * Non-static inner class with the same JSON keys as the static
     * ManualHealthInvoiceListResponse.ManualHealthInvoiceDocListItem. The two are distinct types,
     * so a value of one cannot be assigned to the other without copying its fields.
     */
    public class ManualHealthInvoiceDocListItem {
        @SerializedName("docID")
        public String docID;

        @SerializedName("docUrl")
        public String docUrl;

        public ManualHealthInvoiceDocListItem(String docID, String docUrl) {
            this.docID = docID;
            this.docUrl = docUrl;
        }
    }
    @SerializedName("manualHealthInvoiceDocs")
    public List<ManualHealthInvoiceDocListItem> manualHealthInvoiceDocs;

    public ManualHealthInvoiceDocsResponse(ExceptionInfoResponse exception,
                                           boolean success,
                                           List<ManualHealthInvoiceDocListItem> manualHealthInvoiceDocs) {
        super(exception, success);
        this.manualHealthInvoiceDocs = manualHealthInvoiceDocs;
    }
}
