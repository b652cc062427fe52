/*
 * Holds screen-to-screen state in one shared object reached through getInstance, so one screen can
 * store a value and a later screen can read it back. Examples are a selected policy, reminder
 * requests, paging numbers and carbon-footprint inputs. Every field is public, and the getters and
 * setters only read or replace references, so a caller that mutates a returned list or model
 * changes what every other caller sees. User data is the exception: the two static methods pass it
 * through Helper storage under the key "userDataModel" instead of keeping it in a field.
 */
package app.navigation;

import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse.AgencyItem;
import com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint.CarbonFootprintAirplaneModel;
import com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint.CarbonFootprintCarModel;
import com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint.CarbonFootprintDomesticModel;
import com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint.CarbonFootprintFoodModel;
import com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint.CarbonFootprintGeneralModel;
import com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint.CarbonFootprintMotorcycleModel;
import com.dalnetix.fit.Model.DataTransferObject.CarbonFootPrint.CarbonFootprintPublicTransportModel;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetPolicyClaimsResponse.PolicyClaim;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceListResponse.ManualHealthInvoiceItem;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderItem;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse.PolicyFilterData;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse.PolicyData;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.PrepaidEkTeminatYonlendirmeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.UsageDetailResponse.UsageDetailItem;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.SaveStepReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.SaveTrainingRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse.BlogData;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderRequest;
import com.dalnetix.fit.Model.custom.CustomClaimSelectedModel;
import com.dalnetix.fit.Model.custom.CustomDamagePointModel;
import com.dalnetix.fit.Model.custom.GoogleFitStepModel;
import com.dalnetix.fit.Model.custom.PlanYourDayModel;
import com.dalnetix.fit.Model.custom.UserDataModel;
import com.dalnetix.fit.Utility.Helper;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppState {

    /**
     * Public and static, so any code can read or replace the shared object directly; getInstance
     * only fills it when it finds null.
     */
    public static AppState instance;
    /**
     * Creates the object on the first call that finds instance null, then returns that same
     * reference on every later call until something reassigns the field.
     */
    public static AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }
    /**
     * Both paging values start at 0 and their setters do no range checks, so negative or oversized
     * values are stored exactly as given.
     */
    public int pageSize = 0;
    public int pageIndex = 0;
    /**
     * All three flags start false; startPlanning in NavigationHelper sets planningActive and
     * planningDone back to false before it opens the planning screen.
     */
    public boolean planningActive;
    public boolean planningDone;
    public boolean offerVisible;
    /**
     * Stores the model through Helper.storeModelData under the key "userDataModel"; loadUserData
     * reads the same key, so the two strings must stay equal or saved data will not be found.
     */
    public static void saveUserData(UserDataModel userDataModel) {
        Helper.storeModelData(userDataModel, "userDataModel");
    }
    public static UserDataModel loadUserData() {

        // The anonymous TypeToken subclass carries the full UserDataModel type to
        // Helper.getStoredModelData, and the returned Object is cast back to that type.
        UserDataModel data = (UserDataModel) Helper.getStoredModelData(new TypeToken<UserDataModel>(){}.getType(), "userDataModel");
        // When the stored lookup yields null, a fresh UserDataModel is returned instead, so
        // callers never get null from this method.
        return data == null ? new UserDataModel() : data;
    }
    /**
     * This field, medicineReminders and selectedClaim start as new objects, so their getters
     * return non-null values until a setter or a direct assignment puts null in.
     */
    public PlanYourDayModel planYourDay = new PlanYourDayModel();
    public List<SaveMedicineReminderItem> medicineReminders = new ArrayList<>();
    /**
     * The reminder, measurement and training requests have no initializer and stay null until
     * their setters run, so code that reads them through the getters must handle null.
     */
    public SaveWaterReminderRequest waterReminder;
    public SaveStepReminderRequest stepReminder;
    public SaveRegularMeasurementModel regularMeasurement;
    public SaveTrainingRequest training;
    public boolean reminderEnabled;
    public boolean insiderEnabled;
    /**
     * Starts as the empty string rather than null, so getSelectedText stays non-null unless
     * setSelectedText is given null.
     */
    public String selectedText = "";
    public boolean pendingSync;
    public File cacheFile;
    /**
     * Declared as ArrayList rather than List, so setStringList accepts only that concrete type and
     * getStringList returns it.
     */
    public ArrayList<String> stringList;
    public List<GoogleFitStepModel> googleFitSteps;
    /**
     * Created eagerly and has no setter in this class, so it stays the same object unless the
     * public field is reassigned. Changes to the selection are made on the object that
     * getSelectedClaim returns.
     */
    public CustomClaimSelectedModel selectedClaim = new CustomClaimSelectedModel();
    /**
     * policy and selectedPolicy are separate fields of the same type; setting one leaves the other
     * untouched.
     */
    public PolicyData policy;
    public List<PolicyData> policies;
    public List<PolicyClaim> claims;
    public List<BlogData> blogs;
    public List<AgencyItem> agencies;
    /**
     * The three filter lists are independent references, and each is null until its own setter
     * runs. Setting the full list, this list or the selected list copies nothing between them.
     */
    public List<PolicyFilterData> healthPolicyFilters;
    public List<PolicyFilterData> healthPolicyFiltersAll;
    public List<PolicyFilterData> healthPolicyFiltersSelected;
    public PolicyData selectedPolicy;
    /**
     * Each carbon-footprint model is created eagerly and exposed only through a getter. Values
     * written into it therefore stay in the same object for later readers until the public field
     * is reassigned.
     */
    public CarbonFootprintAirplaneModel carbonAirplane = new CarbonFootprintAirplaneModel();
    public CarbonFootprintCarModel carbonCar = new CarbonFootprintCarModel();
    public CarbonFootprintDomesticModel carbonDomestic = new CarbonFootprintDomesticModel();
    public CarbonFootprintFoodModel carbonFood = new CarbonFootprintFoodModel();
    public CarbonFootprintGeneralModel carbonGeneral = new CarbonFootprintGeneralModel();
    public CarbonFootprintMotorcycleModel carbonMotorcycle = new CarbonFootprintMotorcycleModel();
    public CarbonFootprintPublicTransportModel carbonPublicTransport = new CarbonFootprintPublicTransportModel();
    public GetHealthcareReimbursementsResponse healthcareReimbursements;
    public List<ManualHealthInvoiceItem> manualInvoices;
    public List<UsageDetailItem> usageDetails;
    /**
     * Has a getter but no setter in this class, so it is null until the public field is assigned
     * directly.
     */
    public PrepaidEkTeminatYonlendirmeResponse prepaidRedirect;
    public List<CustomDamagePointModel> damagePoints;

    /**
     * The getters from here on return the stored reference itself, not a copy, so a list or model
     * obtained through them is the live shared object.
     */
    public SaveRegularMeasurementModel getRegularMeasurement() {
        return regularMeasurement;
    }

    public SaveStepReminderRequest getStepReminder() {
        return stepReminder;
    }

    public SaveTrainingRequest getTraining() {
        return training;
    }

    public SaveWaterReminderRequest getWaterReminder() {
        return waterReminder;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public List<PolicyFilterData> getHealthPolicyFiltersSelected() {
        return healthPolicyFiltersSelected;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public boolean isInsiderEnabled() {
        return insiderEnabled;
    }

    public boolean isPlanningDone() {
        return planningDone;
    }

    public boolean isOfferVisible() {
        return offerVisible;
    }

    public boolean isPlanningActive() {
        return planningActive;
    }

    public boolean isReminderEnabled() {
        return reminderEnabled;
    }

    public boolean isPendingSync() {
        return pendingSync;
    }

    /**
     * Setters store the passed reference as-is, including null, without validation or copying. The
     * caller's list becomes the shared one, so later edits the caller makes to it show up for
     * every reader.
     */
    public void setAgencies(List<AgencyItem> agencies) {
        this.agencies = agencies;
    }

    public void setBlogs(List<BlogData> blogs) {
        this.blogs = blogs;
    }

    public void setInsiderEnabled(boolean insiderEnabled) {
        this.insiderEnabled = insiderEnabled;
    }

    public void setStringList(ArrayList<String> stringList) {
        this.stringList = stringList;
    }

    public void setPlanningDone(boolean planningDone) {
        this.planningDone = planningDone;
    }

    public void setOfferVisible(boolean offerVisible) {
        this.offerVisible = offerVisible;
    }

    public void setSelectedPolicy(PolicyData selectedPolicy) {
        this.selectedPolicy = selectedPolicy;
    }

    public void setDamagePoints(List<CustomDamagePointModel> damagePoints) {
        this.damagePoints = damagePoints;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public List<AgencyItem> getAgencies() {
        return agencies;
    }

    public void setPlanningActive(boolean planningActive) {
        this.planningActive = planningActive;
    }

    public List<BlogData> getBlogs() {
        return blogs;
    }

    public void setHealthPolicyFilters(List<PolicyFilterData> healthPolicyFilters) {
        this.healthPolicyFilters = healthPolicyFilters;
    }

    public ArrayList<String> getStringList() {
        return stringList;
    }

    public void setGoogleFitSteps(List<GoogleFitStepModel> googleFitSteps) {
        this.googleFitSteps = googleFitSteps;
    }

    public CarbonFootprintAirplaneModel getCarbonAirplane() {
        return carbonAirplane;
    }

    public void setPolicy(PolicyData policy) {
        this.policy = policy;
    }

    public CarbonFootprintCarModel getCarbonCar() {
        return carbonCar;
    }

    public void setHealthcareReimbursements(GetHealthcareReimbursementsResponse healthcareReimbursements) {
        this.healthcareReimbursements = healthcareReimbursements;
    }

    public CarbonFootprintDomesticModel getCarbonDomestic() {
        return carbonDomestic;
    }

    public void setManualInvoices(List<ManualHealthInvoiceItem> manualInvoices) {
        this.manualInvoices = manualInvoices;
    }

    public CarbonFootprintFoodModel getCarbonFood() {
        return carbonFood;
    }

    public void setHealthPolicyFiltersAll(List<PolicyFilterData> healthPolicyFiltersAll) {
        this.healthPolicyFiltersAll = healthPolicyFiltersAll;
    }

    public CarbonFootprintGeneralModel getCarbonGeneral() {
        return carbonGeneral;
    }

    public void setMedicineReminders(List<SaveMedicineReminderItem> medicineReminders) {
        this.medicineReminders = medicineReminders;
    }

    public CarbonFootprintMotorcycleModel getCarbonMotorcycle() {
        return carbonMotorcycle;
    }

    public void setPlanYourDay(PlanYourDayModel planYourDay) {
        this.planYourDay = planYourDay;
    }

    public CarbonFootprintPublicTransportModel getCarbonPublicTransport() {
        return carbonPublicTransport;
    }

    public void setClaims(List<PolicyClaim> claims) {
        this.claims = claims;
    }

    public PolicyData getSelectedPolicy() {
        return selectedPolicy;
    }

    public void setPolicies(List<PolicyData> policies) {
        this.policies = policies;
    }

    public CustomClaimSelectedModel getSelectedClaim() {
        return selectedClaim;
    }

    public void setRegularMeasurement(SaveRegularMeasurementModel regularMeasurement) {
        this.regularMeasurement = regularMeasurement;
    }

    public List<CustomDamagePointModel> getDamagePoints() {
        return damagePoints;
    }

    public void setReminderEnabled(boolean reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setStepReminder(SaveStepReminderRequest stepReminder) {
        this.stepReminder = stepReminder;
    }

    public List<PolicyFilterData> getHealthPolicyFilters() {
        return healthPolicyFilters;
    }

    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }

    public List<GoogleFitStepModel> getGoogleFitSteps() {
        return googleFitSteps;
    }

    public void setTraining(SaveTrainingRequest training) {
        this.training = training;
    }

    public PolicyData getPolicy() {
        return policy;
    }

    public void setWaterReminder(SaveWaterReminderRequest waterReminder) {
        this.waterReminder = waterReminder;
    }

    public GetHealthcareReimbursementsResponse getHealthcareReimbursements() {
        return healthcareReimbursements;
    }

    /**
     * Any int is accepted here, including negatives, and nothing in this class ties pageIndex to
     * pageSize.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<ManualHealthInvoiceItem> getManualInvoices() {
        return manualInvoices;
    }

    public void setUsageDetails(List<UsageDetailItem> usageDetails) {
        this.usageDetails = usageDetails;
    }

    public List<PolicyFilterData> getHealthPolicyFiltersAll() {
        return healthPolicyFiltersAll;
    }

    public void setHealthPolicyFiltersSelected(List<PolicyFilterData> healthPolicyFiltersSelected) {
        this.healthPolicyFiltersSelected = healthPolicyFiltersSelected;
    }

    public List<SaveMedicineReminderItem> getMedicineReminders() {
        return medicineReminders;
    }

    /**
     * Only the File reference is kept; nothing here creates, opens or checks the file.
     */
    public void setCacheFile(File cacheFile) {
        this.cacheFile = cacheFile;
    }

    // Intentionally does nothing; the argument is ignored.
    public void resetSelectedText(String selectedText) {
    }

    public PlanYourDayModel getPlanYourDay() {
        return planYourDay;
    }

    public List<PolicyClaim> getClaims() {
        return claims;
    }

    /**
     * Returns the same element type as the policies field; GetPoliciesResponse.PolicyData is the
     * imported PolicyData written out in full.
     */
    public List<GetPoliciesResponse.PolicyData> getPolicies() {
        return policies;
    }

    public PrepaidEkTeminatYonlendirmeResponse getPrepaidRedirect() {
        return prepaidRedirect;
    }
}
