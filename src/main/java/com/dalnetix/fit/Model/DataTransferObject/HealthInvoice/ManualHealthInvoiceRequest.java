/*
 * Request for submitting a manual invoice. It carries the customer and citizenship ids, the
 * treatment type as code and name, the invoice date and description, plus photo urls and photo
 * ids. The fields are private with no getters, so other classes cannot read them directly, though
 * a reflection-based JSON serializer such as Gson can still access them.
 */
package com.dalnetix.fit.Model.DataTransferObject.HealthInvoice;

import java.util.List;

public class ManualHealthInvoiceRequest {
    private String customerId;
    private String citizenshipNo;
    private int treatmentTypeCode;
    private String invoiceDate;
    private String treatmentTypeName;
    private String description;
    /**
     * Photo urls and photo ids arrive as two separate lists, and nothing here checks that they
     * have the same length or order.
     */
    private List<String> invoicePhotoUrlList;
    private List<String> invoicePhotoIDList;

    public ManualHealthInvoiceRequest(String customerId, String citizenshipNo, int treatmentTypeCode,
                                      String invoiceDate, String treatmentTypeName, String description,
                                      List<String> invoicePhotoUrlList, List<String> invoicePhotoIDList) {
        this.customerId = customerId;
        this.citizenshipNo = citizenshipNo;
        this.treatmentTypeCode = treatmentTypeCode;
        this.invoiceDate = invoiceDate;
        this.treatmentTypeName = treatmentTypeName;
        this.description = description;
        this.invoicePhotoUrlList = invoicePhotoUrlList;
        this.invoicePhotoIDList = invoicePhotoIDList;
    }
}
