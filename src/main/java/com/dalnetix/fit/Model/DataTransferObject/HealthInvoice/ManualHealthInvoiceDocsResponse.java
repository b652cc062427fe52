package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.util.List;

public class ManualHealthInvoiceDocsResponse extends BaseResponse {

    /**
     * Identical in shape to the doc item nested in ManualHealthInvoiceListResponse, but a separate
     * type; the two are not assignable to each other.
     */
    public class ManualHealthInvoiceDocListItem {
        @c_2("docID")
        public String docID;

        @c_2("docUrl")
        public String docUrl;

        public ManualHealthInvoiceDocListItem(String docID, String docUrl) {
            this.docID = docID;
            this.docUrl = docUrl;
        }
    }
    @c_2("manualHealthInvoiceDocs")
    public List<ManualHealthInvoiceDocListItem> manualHealthInvoiceDocs;

    public ManualHealthInvoiceDocsResponse(ExceptionInfoResponse exception,
                                           boolean success,
                                           List<ManualHealthInvoiceDocListItem> manualHealthInvoiceDocs) {
        // Only exception and success are passed up; the error fields are left to the base class.
        super(exception, success);
        this.manualHealthInvoiceDocs = manualHealthInvoiceDocs;
    }
}
