/*
 * Mutable holder of household energy entries (gas, electric, LPG, coal and liquid fuel) with a
 * person count and a total, all stored as strings and set or read through plain accessors.
 */
package com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint;

public class CarbonFootprintDomesticModel {

	private String gas;
	/**
	 * This is held as a String, unlike the Integer person counts in the car and motorcycle models,
	 * so moving a count between them needs parsing or formatting.
	 */
	private String personCount;
	private String electric;
	private String lpg;
	private String coal;
	private String liquidFuel;
	private String totalDomestic;

	public String getCoal() {
		return coal;
	}

	public String getElectric() {
		return electric;
	}

	public String getGas() {
		return gas;
	}

	public String getLiquidFuel() {
		return liquidFuel;
	}

	public String getLpg() {
		return lpg;
	}

	public String getPersonCount() {
		return personCount;
	}

	public String getTotalDomestic() {
		return totalDomestic;
	}

	public void setCoal(String coal) {
		this.coal = coal;
	}

	public void setElectric(String electric) {
		this.electric = electric;
	}

	public void setGas(String gas) {
		this.gas = gas;
	}

	public void setLiquidFuel(String liquidFuel) {
		this.liquidFuel = liquidFuel;
	}

	public void setLpg(String lpg) {
		this.lpg = lpg;
	}

	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}

	public void setTotalDomestic(String totalDomestic) {
		this.totalDomestic = totalDomestic;
	}

}
