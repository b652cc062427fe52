/*
 * Mutable holder of car values: a range, a diesel flag, a person count, a carbon-oxide figure and
 * a total, each behind a getter and setter.
 */
package com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint;

public class CarbonFootprintCarModel {


	private String carRange;
	/**
	 * This is a boxed Boolean, so it has three states: true, false, or null when never set.
	 * Unboxing a null into a boolean throws NullPointerException.
	 */
	private Boolean diesel;
	private Integer personCount;
	private String carbonOxide;
	private String totalCar;

	public String getCarRange() {
		return carRange;
	}

	public String getCarbonOxide() {
		return carbonOxide;
	}

	public Boolean getDiesel() {
		return diesel;
	}

	public Integer getPersonCount() {
		return personCount;
	}

	public String getTotalCar() {
		return totalCar;
	}

	public void setCarRange(String carRange) {
		this.carRange = carRange;
	}

	public void setCarbonOxide(String carbonOxide) {
		this.carbonOxide = carbonOxide;
	}

	public void setDiesel(Boolean diesel) {
		this.diesel = diesel;
	}

	public void setPersonCount(Integer personCount) {
		this.personCount = personCount;
	}

	public void setTotalCar(String totalCar) {
		this.totalCar = totalCar;
	}
}
