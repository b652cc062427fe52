/*
 * Groups one damaged piece's code, name and title with a list of photo entries of the type
 * SaveAdditionalDocumentsRequest.ParcaFotograflar.
 */
package com.dalnetix.fit.Model.custom;

import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SaveAdditionalDocumentsRequest;

import java.util.List;

public class CustomDamagePointModel {

    private String pieceKod;
    private String pieceName;
    private String hasarTitle;
    /**
     * Starts as null, not as an empty list; the setter stores the given list reference and the
     * getter returns that same list, so later changes to it show through this object.
     */
    private List<SaveAdditionalDocumentsRequest.ParcaFotograflar> parcaFotograflar;

    public String getHasarTitle() {
        return hasarTitle;
    }

    public List<SaveAdditionalDocumentsRequest.ParcaFotograflar> getParcaFotograflar() {
        return parcaFotograflar;
    }

    public String getPieceKod() {
        return pieceKod;
    }

    public String getPieceName() {
        return pieceName;
    }

    public void setHasarTitle(String hasarTitle) {
        this.hasarTitle = hasarTitle;
    }

    public void setParcaFotograflar(List<SaveAdditionalDocumentsRequest.ParcaFotograflar> parcaFotograflar) {
        this.parcaFotograflar = parcaFotograflar;
    }

    public void setPieceKod(String pieceKod) {
        this.pieceKod = pieceKod;
    }

    public void setPieceName(String pieceName) {
        this.pieceName = pieceName;
    }
}
