/*
 * Names the in-app destinations a deep link can point to, from doctor and trend content through
 * training, quotations, claims and emergency help. Every constant overrides toString to return a
 * literal identical to its own identifier, so toString() gives the same text as name(), and
 * DeepLink.valueOf(x.toString()) returns x. Each override gives its constant its own class body.
 */
package com.dalnetix.fit.Model.Enum;

public enum DeepLink {

    /**
     * Because this constant has a body, getClass() returns an anonymous subclass, not DeepLink.
     * The same holds for every constant here, so code that needs the enum type should call
     * getDeclaringClass().
     */
    DoctorMyTalks {
        @Override
        public String toString() {
            // The literal must be edited together with the identifier. Renaming only the constant
            // would make valueOf on this string throw IllegalArgumentException.
            return "DoctorMyTalks";
        }
    },

    DoctorList {
        @Override
        public String toString() {
            return "DoctorList";
        }
    },

    TrendContentList {
        @Override
        public String toString() {
            return "TrendContentList";
        }
    },

    TrendContentDetail {
        @Override
        public String toString() {
            return "TrendContentDetail";
        }
    },

    TrendVideoListThemeDetail {
        @Override
        public String toString() {
            return "TrendVideoListThemeDetail";
        }
    },

    WorldFriendly {
        @Override
        public String toString() {
            return "WorldFriendly";
        }
    },

    FeelGood {
        @Override
        public String toString() {
            return "FeelGood";
        }
    },

    CreateTrainingPlan {
        @Override
        public String toString() {
            return "CreateTrainingPlan";
        }
    },

    StepDetail {
        @Override
        public String toString() {
            return "StepDetail";
        }
    },

    /**
     * valueOf matches case-sensitively, so "waterdetail" would not resolve. Only this exact
     * spelling maps back to the constant.
     */
    WaterDetail {
        @Override
        public String toString() {
            return "WaterDetail";
        }
    },

    Training {
        @Override
        public String toString() {
            return "Training";
        }
    },

    TrainingPlan {
        @Override
        public String toString() {
            return "TrainingPlan";
        }
    },

    TrainingDetail {
        @Override
        public String toString() {
            return "TrainingDetail";
        }
    },

    AxaWithoutLogin {
        @Override
        public String toString() {
            return "AxaWithoutLogin";
        }
    },

    /**
     * The returned text is the identifier exactly as written, so a lookup by this string resolves
     * the same way as for every other constant.
     */
    QuaneFen {
        @Override
        public String toString() {
            return "QuaneFen";
        }
    },

    Notification {
        @Override
        public String toString() {
            return "Notification";
        }
    },

    ProfileDetail {
        @Override
        public String toString() {
            return "ProfileDetail";
        }
    },

    MyPolicies {
        @Override
        public String toString() {
            return "MyPolicies";
        }
    },

    TalkToDoctor {
        @Override
        public String toString() {
            return "TalkToDoctor";
        }
    },

    ContractedService {
        @Override
        public String toString() {
            return "ContractedService";
        }
    },

    Institution {
        @Override
        public String toString() {
            return "Institution";
        }
    },

    /**
     * Declaration order sets ordinal(). Inserting a constant above this one shifts the ordinal of
     * this constant and of every constant below it. Anything stored by ordinal, not by this
     * string, would then resolve to a different constant.
     */
    ForceUpdate {
        @Override
        public String toString() {
            return "ForceUpdate";
        }
    },

    AxaClub {
        @Override
        public String toString() {
            return "AxaClub";
        }
    },

    DailyPlan {
        @Override
        public String toString() {
            return "DailyPlan";
        }
    },

    CarbonFootprint {
        @Override
        public String toString() {
            return "CarbonFootprint";
        }
    },

    Pharmacy {
        @Override
        public String toString() {
            return "Pharmacy";
        }
    },

    /**
     * The quotation constants sit next to each other, but the enum has no field or method that
     * groups them. Code that must tell them apart has to list them or compare their strings.
     */
    QuotationPension {
        @Override
        public String toString() {
            return "QuotationPension";
        }
    },

    QuotationHealth {
        @Override
        public String toString() {
            return "QuotationHealth";
        }
    },

    QuotationCasco {
        @Override
        public String toString() {
            return "QuotationCasco";
        }
    },

    QuotationTravel {
        @Override
        public String toString() {
            return "QuotationTravel";
        }
    },

    QuotationMobile {
        @Override
        public String toString() {
            return "QuotationMobile";
        }
    },

    QuotationTCIP {
        @Override
        public String toString() {
            return "QuotationTCIP";
        }
    },

    QuotationHousehold {
        @Override
        public String toString() {
            return "QuotationHousehold";
        }
    },

    MedicineReminder {
        @Override
        public String toString() {
            return "MedicineReminder";
        }
    },

    Respiration {
        @Override
        public String toString() {
            return "Respiration";
        }
    },

    Pulse {
        @Override
        public String toString() {
            return "Pulse";
        }
    },

    /**
     * The claim-notification constants are spread through the list, not kept together. Code that
     * treats them as one group has to name each one.
     */
    ClaimNotificationCasco {
        @Override
        public String toString() {
            return "ClaimNotificationCasco";
        }
    },

    CarbonSaveCalculator {
        @Override
        public String toString() {
            return "CarbonSaveCalculator";
        }
    },

    HealthInvoice {
        @Override
        public String toString() {
            return "HealthInvoice";
        }
    },

    ClaimNotificationHousehold {
        @Override
        public String toString() {
            return "ClaimNotificationHousehold";
        }
    },

    TowTruck {
        @Override
        public String toString() {
            return "TowTruck";
        }
    },

    Accident {
        @Override
        public String toString() {
            return "Accident";
        }
    },

    Ambulance {
        @Override
        public String toString() {
            return "Ambulance";
        }
    },

    /**
     * The last constant ends without a semicolon, which is allowed because the enum declares no
     * fields or methods after its constants. Adding a member below would need one.
     */
    HealthyLifePage {
        @Override
        public String toString() {
            return "HealthyLifePage";
        }
    }

}
