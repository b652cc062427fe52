/*
 * Mutable holder of four airplane values kept as strings: a total plus three flight figures, each
 * read and written through a plain getter and setter.
 */
package com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint;

public class CarbonFootprintAirplaneModel {

	/**
	 * The value is stored as text, so any arithmetic on it needs parsing first. It stays null
	 * until its setter runs.
	 */
	private String totalAirplane;
	private String flightExtra;
	private String flightBetween;
	private String flightLittle;

	public String getFlightBetween() {
		return flightBetween;
	}

	public String getFlightExtra() {
		return flightExtra;
	}

	public String getFlightLittle() {
		return flightLittle;
	}

	public String getTotalAirplane() {
		return totalAirplane;
	}

	public void setFlightBetween(String flightBetween) {
		this.flightBetween = flightBetween;
	}

	public void setFlightExtra(String flightExtra) {
		this.flightExtra = flightExtra;
	}

	public void setFlightLittle(String flightLittle) {
		this.flightLittle = flightLittle;
	}

	public void setTotalAirplane(String totalAirplane) {
		this.totalAirplane = totalAirplane;
	}
}
