/*
 * Mutable holder of food answers (imported, seasonal, organic, nutrition and packaged) plus a
 * total, each kept as a String behind its own getter and setter.
 */
package com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint;

public class CarbonFootprintFoodModel {

	/**
	 * The total is not derived from the five answers. It holds whatever was last passed to
	 * setTotalFood, and every field stays null until set.
	 */
	private String totalFood;
	private String importedFood;
	private String seasonalFood;
	private String organicFood;
	private String nutritionFood;
	private String packageFood;

	public String getTotalFood() {
		return totalFood;
	}

	public String getImportedFood() {
		return importedFood;
	}

	public String getNutritionFood() {
		return nutritionFood;
	}

	public String getOrganicFood() {
		return organicFood;
	}

	public String getPackageFood() {
		return packageFood;
	}

	public String getSeasonalFood() {
		return seasonalFood;
	}

	public void setTotalFood(String totalFood) {
		this.totalFood = totalFood;
	}

	public void setImportedFood(String importedFood) {
		this.importedFood = importedFood;
	}

	public void setNutritionFood(String nutritionFood) {
		this.nutritionFood = nutritionFood;
	}

	public void setOrganicFood(String organicFood) {
		this.organicFood = organicFood;
	}

	public void setPackageFood(String packageFood) {
		this.packageFood = packageFood;
	}

	public void setSeasonalFood(String seasonalFood) {
		this.seasonalFood = seasonalFood;
	}
}
