/*
 * Builds an immutable request body that wraps one CarbonFootPrintGeneral, which bundles seven
 * sections: home, plane, car, motorcycle, public transport, food and general consumption. Each
 * section carries an id, its inputs and its own totalCarbon. Every field is public and final and
 * is set only in a constructor, so a caller builds each section first, then the aggregate, then
 * the request. With no @SerializedName annotations, a Gson serialization would use the Java field
 * names as JSON keys.
 */
package com.dalnetix.fit.Model.DataTransferObject;

/**CarbonFootPrintGeneral**/
public class SaveCarbonFootPrintGeneralRequest {

	/**
	 * The single payload is stored as given, so a null aggregate passes through without a check.
	 */
	public final CarbonFootPrintGeneral carbonFootPrintGeneral;

	public SaveCarbonFootPrintGeneralRequest(CarbonFootPrintGeneral carbonFootPrintGeneral) {
		this.carbonFootPrintGeneral = carbonFootPrintGeneral;
	}


	/**
	 * The seven section references are kept exactly as passed; a null section stays null in the
	 * aggregate.
	 */
	public static class CarbonFootPrintGeneral {

		public final CarbonFootPrintHome home;
		public final CarbonFootPrintPlane plane;
		public final CarbonFootPrintCar car;
		public final CarbonFootPrintMotorCycle motorcycle;
		public final CarbonFootPrintPublicTransportation transportation;
		public final CarbonFootPrintFoodConsumption foodConsumption;
		public final CarbonFootPrintGeneralConsumption generalConsumption;
		/**
		 * The caller supplies this overall total rather than the class summing the seven sections'
		 * totalCarbon values, so the two figures can differ.
		 */
		public final double totalCarbon;

		public CarbonFootPrintGeneral(CarbonFootPrintHome home, CarbonFootPrintPlane plane, CarbonFootPrintCar car, CarbonFootPrintMotorCycle motorcycle, CarbonFootPrintPublicTransportation transportation, CarbonFootPrintFoodConsumption foodConsumption, CarbonFootPrintGeneralConsumption generalConsumption, double totalCarbon) {
			this.home = home;
			this.plane = plane;
			this.car = car;
			this.motorcycle = motorcycle;
			this.transportation = transportation;
			this.foodConsumption = foodConsumption;
			this.generalConsumption = generalConsumption;
			this.totalCarbon = totalCarbon;
		}


	}

	public static class CarbonFootPrintHome {

		/**
		 * The id is copied in like any other value; no section assigns or checks it.
		 */
		public final int id;
		public final int countOfPeople;
		public final int electric;
		public final int naturalGas;
		public final int coal;
		public final int lpg;
		public final int liquidFuel;
		/**
		 * This double keeps a fractional total such as 1234.5, while the input amounts above are
		 * whole ints.
		 */
		public final double totalCarbon;

		public CarbonFootPrintHome(int id, int countOfPeople, int electric, int naturalGas, int coal, int lpg, int liquidFuel, double totalCarbon) {
			this.id = id;
			this.countOfPeople = countOfPeople;
			this.electric = electric;
			this.naturalGas = naturalGas;
			this.coal = coal;
			this.lpg = lpg;
			this.liquidFuel = liquidFuel;
			this.totalCarbon = totalCarbon;
		}
	}

	/**
	 * Flight counts are split into short, medium and long. As ints they hold whole numbers only,
	 * so a fractional input must be rounded before construction.
	 */
	public static class CarbonFootPrintPlane {
		public final int id;
		public final int flightCountShort;
		public final int flightCountMedium;
		public final int flightCountLong;
		public final double totalCarbon;

		public CarbonFootPrintPlane(int id, int flightCountShort, int flightCountMedium, int flightCountLong, double totalCarbon) {
			this.id = id;
			this.flightCountShort = flightCountShort;
			this.flightCountMedium = flightCountMedium;
			this.flightCountLong = flightCountLong;
			this.totalCarbon = totalCarbon;
		}
	}

	public static class CarbonFootPrintCar {

		public final int id;
		public final int typeOfCarFuel;
		public final int travelingPeopleInCar;
		public final int kmInYear;
		/**
		 * Kilometres, people and emission are all ints here, so a value such as 12.5 cannot be
		 * passed without converting it first.
		 */
		public final int emissionOfVehicle;
		public final double totalCarbon;

		public CarbonFootPrintCar(int id, int typeOfCarFuel, int travelingPeopleInCar, int kmInYear, int emissionOfVehicle, double totalCarbon) {
			this.id = id;
			this.typeOfCarFuel = typeOfCarFuel;
			this.travelingPeopleInCar = travelingPeopleInCar;
			this.kmInYear = kmInYear;
			this.emissionOfVehicle = emissionOfVehicle;
			this.totalCarbon = totalCarbon;
		}
	}

	public static class CarbonFootPrintMotorCycle {
		public final int id;
		public final int travelingPeopleInMotorCycle;
		/**
		 * This field is declared double, but the constructor takes an int for both kmInYear and
		 * emissionOfVehicle, so values widen on assignment. For example, passing 1200 stores
		 * 1200.0.
		 */
		public final double kmInYear;
		public final double emissionOfVehicle;
		public final double totalCarbon;

		public CarbonFootPrintMotorCycle(int id, int travelingPeopleInMotorCycle, int kmInYear, int emissionOfVehicle, double totalCarbon) {
			this.id = id;
			this.travelingPeopleInMotorCycle = travelingPeopleInMotorCycle;
			this.kmInYear = kmInYear;
			this.emissionOfVehicle = emissionOfVehicle;
			this.totalCarbon = totalCarbon;
		}
	}

	/**
	 * Unlike the motorcycle section, the bus, train and metro distances are doubles from parameter
	 * to field, so a fractional distance such as 12.5 is kept.
	 */
	public static class CarbonFootPrintPublicTransportation {

		public final int id;
		public final double busKmInYear;
		public final double trainKmInYear;
		public final double metroKmInYear;
		public final double totalCarbon;

		public CarbonFootPrintPublicTransportation(int id, double busKmInYear, double trainKmInYear, double metroKmInYear, double totalCarbon) {
			this.id = id;
			this.busKmInYear = busKmInYear;
			this.trainKmInYear = trainKmInYear;
			this.metroKmInYear = metroKmInYear;
			this.totalCarbon = totalCarbon;
		}
	}

	public static class CarbonFootPrintFoodConsumption {
		public final int id;
		public final int eatingHabits;
		public final int organicFood;
		public final int importedFood;
		public final int packagedProduct;
		public final int seasonalFood;
		public final double totalCarbon;

		/**
		 * The five answers are copied unchanged; any range check on them has to happen before this
		 * constructor is called.
		 */
		public CarbonFootPrintFoodConsumption(int id, int eatingHabits, int organicFood, int importedFood, int packagedProduct, int seasonalFood, double totalCarbon) {
			this.id = id;
			this.eatingHabits = eatingHabits;
			this.organicFood = organicFood;
			this.importedFood = importedFood;
			this.packagedProduct = packagedProduct;
			this.seasonalFood = seasonalFood;
			this.totalCarbon = totalCarbon;
		}
	}

	public static class CarbonFootPrintGeneralConsumption {
		public final int id;
		public final int clothing;
		public final int furnitureAndElectronics;
		public final int recycling;
		public final int entertainmentAndActivity;
		public final double totalCarbon;


		/**
		 * This follows the same shape as the other sections: an id, four int answers and a double
		 * total, all fixed at construction and never changed afterwards.
		 */
		public CarbonFootPrintGeneralConsumption(int id, int clothing, int furnitureAndElectronics, int recycling, int entertainmentAndActivity, double totalCarbon) {
			this.id = id;
			this.clothing = clothing;
			this.furnitureAndElectronics = furnitureAndElectronics;
			this.recycling = recycling;
			this.entertainmentAndActivity = entertainmentAndActivity;
			this.totalCarbon = totalCarbon;
		}
	}
}
