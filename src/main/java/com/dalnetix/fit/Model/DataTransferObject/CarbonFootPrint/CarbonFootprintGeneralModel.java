/*
 * Mutable holder of general consumption answers (clothing, furniture and electronics, recycling,
 * entertainment and activity) and their total, all stored as strings behind getter and setter
 * pairs.
 */
package com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint;

public class CarbonFootprintGeneralModel {

	/**
	 * The total is not computed from the other four fields. It keeps whatever setTotalGeneral last
	 * received, so it can disagree with them if they change afterwards.
	 */
	private String totalGeneral;
	private String clothing;
	private String furnitureAndElectronics;
	private String recycling;
	private String entertainmentAndActivity;

	public String getClothing() {
		return clothing;
	}

	public String getEntertainmentAndActivity() {
		return entertainmentAndActivity;
	}

	public String getFurnitureAndElectronics() {
		return furnitureAndElectronics;
	}

	public String getRecycling() {
		return recycling;
	}

	public String getTotalGeneral() {
		return totalGeneral;
	}

	public void setClothing(String clothing) {
		this.clothing = clothing;
	}

	public void setEntertainmentAndActivity(String entertainmentAndActivity) {
		this.entertainmentAndActivity = entertainmentAndActivity;
	}

	public void setFurnitureAndElectronics(String furnitureAndElectronics) {
		this.furnitureAndElectronics = furnitureAndElectronics;
	}

	public void setRecycling(String recycling) {
		this.recycling = recycling;
	}

	public void setTotalGeneral(String totalGeneral) {
		this.totalGeneral = totalGeneral;
	}
}
