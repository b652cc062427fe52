/*
 * Request body of four Integer answers (clothing, furnitureAndElectronics, recycling,
 * entertainmentAndActivity) used to obtain a life coefficient; all fields are fixed at
 * construction.
 */
package com.dalnetix.fit.Model.DataTransferObject;

public class GetLifeCoefficientRequest {

    /**
     * Boxed, so answers may be null; no range is checked here.
     */
    public final Integer clothing;
    public final Integer furnitureAndElectronics;
    public final Integer recycling;
    public final Integer entertainmentAndActivity;

    public GetLifeCoefficientRequest(Integer clothing, Integer furnitureAndElectronics, Integer recycling, Integer entertainmentAndActivity) {
        this.clothing = clothing;
        this.furnitureAndElectronics = furnitureAndElectronics;
        this.recycling = recycling;
        this.entertainmentAndActivity = entertainmentAndActivity;
    }
}
