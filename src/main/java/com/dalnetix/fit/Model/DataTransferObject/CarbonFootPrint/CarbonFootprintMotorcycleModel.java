/*
 * Mutable holder of motorcycle values: a range, a person count, a carbon-oxide figure and a total,
 * each behind a getter and setter.
 */
package com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint;

public class CarbonFootprintMotorcycleModel {

	private String motorcycleRange;
	/**
	 * This is a boxed Integer, so it is null until set. Unboxing it into an int before then throws
	 * NullPointerException.
	 */
	private Integer personCount;
	private String carbonOxide;
	private String totalMotorcycle;

	public String getCarbonOxide() {
		return carbonOxide;
	}

	public String getMotorcycleRange() {
		return motorcycleRange;
	}

	public Integer getPersonCount() {
		return personCount;
	}

	public String getTotalMotorcycle() {
		return totalMotorcycle;
	}

	public void setCarbonOxide(String carbonOxide) {
		this.carbonOxide = carbonOxide;
	}

	public void setMotorcycleRange(String motorcycleRange) {
		this.motorcycleRange = motorcycleRange;
	}

	public void setPersonCount(Integer personCount) {
		this.personCount = personCount;
	}

	public void setTotalMotorcycle(String totalMotorcycle) {
		this.totalMotorcycle = totalMotorcycle;
	}
}
