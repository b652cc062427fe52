package com.dalnetix.fit.Model.DataTransferObject.FileUpload;

/**
 * Holds one document upload; all three fields are set once in the constructor and have no setters.
 */
public class FileUploadRequest {
    // dokuman tipi -> ornek: image/jpeg, application/pdf
    private String documentContentType;
    // dosyanin orjinal ismi -> ornek: odemeler.jpeg
    private String documentOriginalName;
    // base64 encode edilmis byte[] datasi
    private String documentData;

    /**
     * Arguments are stored as given, with no check for null or empty values.
     */
    public FileUploadRequest(String documentContentType, String documentOriginalName, String documentData) {
        this.documentContentType = documentContentType;
        this.documentOriginalName = documentOriginalName;
        this.documentData = documentData;
    }
}
