/*
 * Request body of five Integer answers (eatingHabit, organicFood, season, importedFood,
 * packagedProduct) sent to obtain a food coefficient.
 */
package com.dalnetix.fit.Model.DataTransferObject;

public class GetFoodCoefficientRequest {

    /**
     * Boxed Integers, so an answer may be null; no range is checked here.
     */
    public final Integer eatingHabit;
    public final Integer organicFood;
    public final Integer season;
    public final Integer importedFood;
    public final Integer packagedProduct;

    public GetFoodCoefficientRequest(Integer eatingHabit, Integer organicFood, Integer season, Integer importedFood, Integer packagedProduct) {
        this.eatingHabit = eatingHabit;
        this.organicFood = organicFood;
        this.season = season;
        this.importedFood = importedFood;
        this.packagedProduct = packagedProduct;
    }
}
