/*
 * Mutable holder of train, bus and metro range values and their total, all as strings exposed
 * through getter and setter pairs.
 */
package com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint;

public class CarbonFootprintPublicTransportModel {

	private String trainRange;
	private String busRange;
	private String metroRange;
	/**
	 * The total is set independently of the three ranges; nothing here keeps it equal to their
	 * sum.
	 */
	private String totalPublicTransport;

	public String getBusRange() {
		return busRange;
	}

	public String getMetroRange() {
		return metroRange;
	}

	public String getTotalPublicTransport() {
		return totalPublicTransport;
	}

	public String getTrainRange() {
		return trainRange;
	}

	public void setBusRange(String busRange) {
		this.busRange = busRange;
	}

	public void setMetroRange(String metroRange) {
		this.metroRange = metroRange;
	}

	public void setTotalPublicTransport(String totalPublicTransport) {
		this.totalPublicTransport = totalPublicTransport;
	}

	public void setTrainRange(String trainRange) {
		this.trainRange = trainRange;
	}
}
