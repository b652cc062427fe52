/*
 * Turns each app-level request into one backend call. Every public method wraps its argument in a
 * new PayloadRequest, or wraps a fresh EmptyRequest when it takes no argument, and passes that to
 * the matching method of getServiceInstance(). It then hands the resulting call to the inherited
 * serviceCall together with a ServiceType tag naming the operation. The tag is the only label a
 * call carries here, so methods that hit the same endpoint differ only in the tag they pass, and a
 * few pairs share one tag. The ServiceDelegate given to the constructor is stored in the inherited
 * sListener field, and the class declares no other state. newJourney is the one method that goes
 * through callJourneyService and passes no tag.
 */
package com.dalnetix.fit.Model.Service;

import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.AddLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimFileDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimReasonRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimRequiredFilesRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimRizikoAddressRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimSaveFileRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.ClaimsByPolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GetMinuteTypeListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GetProvinceListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.GetServicesRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.HasarIhbarGirisRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.IpaInsertToWingAndRentACarRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.LastStatusRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.PolicyClaimsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.RentACarDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SaveAdditionalDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SendMessageFileManagerRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SendMyNumberRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SuggestedServiceByAsuCodeRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.SuggestedServiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Request.UploadMissingDocumentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Building.GetContactInfoBuildingRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change.GetContactInfoChangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City.GetContactInfoCityRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Country.GetContactInfoCountryRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District.GetContactInfoDistrictRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Floor.GetContactInfoFloorRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.GetContactInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Quarter.GetContactInfoQuarterRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Street.GetContactInfoStreetRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Township.GetContactInfoTownshipRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Village.GetContactInfoVillageRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceBrandsRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceCitiesRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceDistrictsRequest;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Request.GetContractedServiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.CustomerJourney.NewJourneyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Request.GetMessageByDoctorRequest;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Request.GetMessageListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Request.SendMessageRequest;
import com.dalnetix.fit.Model.DataTransferObject.EmptyRequest;
import com.dalnetix.fit.Model.DataTransferObject.EtowingRequest;
import com.dalnetix.fit.Model.DataTransferObject.FileUpload.FileUploadRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ActiveFoundListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangeFundPayerRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangePayPeriotRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundChangeRateRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingDemandRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetPayPeriotRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetRightToChangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PayRequest;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PrintPaymentsRequest;
import com.dalnetix.fit.Model.DataTransferObject.GetFoodCoefficientRequest;
import com.dalnetix.fit.Model.DataTransferObject.GetLifeCoefficientRequest;
import com.dalnetix.fit.Model.DataTransferObject.GetRelatedPersonInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.HealthInvoiceCustomerRequest;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.HealthInvoiceDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceRequest;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetCoverageRequestList;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetRegionsListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetSearchInstitutionRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.ChangePasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.ForgotPasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.GetCustomerControlRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.LoginAxaFitRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.RegisterRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.RegisterTestRequest;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordRequest;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveMeasurementRequest;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Request.SaveRegularMeasurementModel;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.GetMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderDailyReportRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.MedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Request.SaveMedicineReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Request.SaveAllowFitNotificationRequest;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Request.SaveFitNotificationRequest;
import com.dalnetix.fit.Model.DataTransferObject.PayloadRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.CoverageInfoRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.GetBonusRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyCoverageRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyFilterRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyOperationRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PolicyRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.PrepaidEkTeminatYonlendirmeRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.ProvisionDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Request.ProvisionDocumentRequest;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetAllReminderSummaryRequest;
import com.dalnetix.fit.Model.DataTransferObject.Profile.SaveMobileUserPermissionRequest;
import com.dalnetix.fit.Model.DataTransferObject.Profile.SavePersonalInformationRequest;
import com.dalnetix.fit.Model.DataTransferObject.SaveCarbonFootPrintGeneralRequest;
import com.dalnetix.fit.Model.DataTransferObject.SetActionLogRequest;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderDateRangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.SaveCarbonFootprintRequest;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.SaveStepReminderRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetOtherTrainingVideoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTypeListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingVideoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Training.SaveTrainingRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetBlogListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetOtherContentListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetOtherContentVideoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.GetPromoListRequest;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Request.SaveBookmarkRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.GetWaterReminderDetailDateRangeRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.GetWaterReminderDetailDayRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderDetailRequest;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Request.SaveWaterReminderRequest;
import com.dalnetix.fit.Model.Enum.ServiceType;

/**
 * Inherits serviceCall, callJourneyService, getServiceInstance and the sListener field. A new
 * endpoint fits in by following the same three steps: wrap the request, get the endpoint call, and
 * dispatch it with a ServiceType constant that no other operation uses, so its result can be told
 * apart.
 */
public class ServiceFactory extends ServiceBase {

    /**
     * Nothing is checked here, so whatever delegate is passed, null included, becomes sListener.
     * It is set before any method on the new instance can send a request.
     */
    public ServiceFactory(ServiceDelegate sListener) {
        this.sListener = sListener;
    }

    /************** Fund ***************/

    public void getFundLeavingRequest(GetFundLeavingDemandRequest req) {
        // The tag GetFundLeavingRequest, not the endpoint name getFundLeavingDemand, is what
        // serviceCall receives to label this operation. Match results on the tag.
        serviceCall(getServiceInstance().getFundLeavingDemand(new PayloadRequest<>(req)), ServiceType.GetFundLeavingRequest);
    }

    public void getFundLeavingInfoRequest(GetFundLeavingInfoRequest req) {
        // The info lookup and the demand lookup for leaving a fund use separate request types and
        // separate tags. A screen that needs both must issue two calls and handle two tags.
        serviceCall(getServiceInstance().getFundLeavingInfo(new PayloadRequest<>(req)), ServiceType.GetFundLeavingInfo);
    }

    public void getFundPayers(GetFundPayersRequest req) {
        // This is the read side of fund payers, and changeFundPayer is the write side. Nothing
        // here fetches the payers again after a change, so a caller that needs the updated list
        // must call this method again.
        serviceCall(getServiceInstance().getFundPayers(new PayloadRequest<>(req)), ServiceType.GetFundPayers);
    }

    public void changeFundPayer(ChangeFundPayerRequest req) {
        // The ChangeFundPayerRequest is wrapped as given, with no checks made in this class. An
        // incomplete request reaches the endpoint call as the caller built it.
        serviceCall(getServiceInstance().changeFundPayer(new PayloadRequest<>(req)), ServiceType.ChangeFundPayer);
    }

    public void getPayPeriot(GetPayPeriotRequest req) {
        // This is the read side of the pay period, and changePayPeriot writes it under its own
        // ChangePayPeriot tag. The two are not chained here.
        serviceCall(getServiceInstance().getPayPeriot(new PayloadRequest<>(req)), ServiceType.GetPayPeriot);
    }

    public void fundGetContributionList() {
        // Takes no input, so a new EmptyRequest is built and wrapped on every call. The endpoint
        // still gets a PayloadRequest of the same outer shape as every other method here.
        serviceCall(getServiceInstance().fundGetContributionList(new PayloadRequest<>(new EmptyRequest())), ServiceType.FundGetContributionList);
    }

    public void changePayPeriot(ChangePayPeriotRequest req) {
        // Write call for the pay period. getPayPeriot is not re-run after it, so a displayed
        // period stays stale until the caller asks again.
        serviceCall(getServiceInstance().changePayPeriot(new PayloadRequest<>(req)), ServiceType.ChangePayPeriot);
    }

    public void fundGetRightToChange(GetRightToChangeRequest req) {
        // This method and the next two all accept a GetRightToChangeRequest, so one request object
        // built by a caller can drive all three lookups. Each lookup reports under its own tag.
        serviceCall(getServiceInstance().fundGetRightToChange(new PayloadRequest<>(req)), ServiceType.FundGetRightToChange);
    }

    public void getAxaFund(GetRightToChangeRequest req) {
        // Differs from fundGetRightToChange only in endpoint and tag. If either one is changed,
        // keep the two in step, or results will be labelled as the wrong operation.
        serviceCall(getServiceInstance().getAxaFund(new PayloadRequest<>(req)), ServiceType.GetAxaFund);
    }

    public void getBefasFund(GetRightToChangeRequest req) {
        // The third consumer of GetRightToChangeRequest. It shares the request type with its
        // neighbours but gets a distinct tag.
        serviceCall(getServiceInstance().getBefasFund(new PayloadRequest<>(req)), ServiceType.GetBefasFund);
    }

    public void activeFoundList(ActiveFoundListRequest req) {
        // The tags from here down to fundPay carry a Fund prefix that the method names do not
        // always have. This one is FundActiveFoundList, so look up the exact constant when
        // matching its result.
        serviceCall(getServiceInstance().activeFoundList(new PayloadRequest<>(req)), ServiceType.FundActiveFoundList);
    }

    public void fundChangeRate(FundChangeRateRequest req) {
        // The tag constant is FundFundChangeRate, with the prefix doubled. Use that exact name
        // when handling this result.
        serviceCall(getServiceInstance().fundChangeRate(new PayloadRequest<>(req)), ServiceType.FundFundChangeRate);
    }

    public void fundPayments(FundPaymentsRequest req) {
        // Completed payments and pending payments use different request types and different tags
        // (FundFundPayments and FundPendingPayments), so they are fetched and labelled separately.
        serviceCall(getServiceInstance().fundPayments(new PayloadRequest<>(req)), ServiceType.FundFundPayments);
    }

    public void fundPendingPayments(FundPendingPaymentsRequest req) {
        serviceCall(getServiceInstance().fundPendingPayments(new PayloadRequest<>(req)), ServiceType.FundPendingPayments);
    }

    public void printPayments(PrintPaymentsRequest req) {
        // Takes a PrintPaymentsRequest rather than a FundPaymentsRequest. Printing what
        // fundPayments returned therefore needs a second request object built by the caller.
        serviceCall(getServiceInstance().printPayments(new PayloadRequest<>(req)), ServiceType.FundPrintPayments);
    }

    public void fundPay(PayRequest req) {
        // A write operation under the FundPay tag. No guard against repeats exists here: two calls
        // build two PayloadRequests and hand two separate calls to serviceCall.
        serviceCall(getServiceInstance().fundPay(new PayloadRequest<>(req)), ServiceType.FundPay);
    }

    /************** Signup ***************/

    public void loginAxaFit(LoginAxaFitRequest request) {

        // Login credentials are wrapped in the PayloadRequest the same way as any other request.
        // This method adds no session handling of its own; it only issues the tagged call.
        serviceCall(getServiceInstance().loginAxaFit(new PayloadRequest<>(request)), ServiceType.LoginAxaFit);
    }

    public void register(RegisterRequest request) {

        // Overloaded with the RegisterTestRequest version below, and Java picks the overload from
        // the argument's static type. Both versions pass ServiceType.Register, so the tag alone
        // cannot show which endpoint was called.
        serviceCall(getServiceInstance().register(new PayloadRequest<>(request)), ServiceType.Register);
    }

    public void register(RegisterTestRequest request) {

        // Chosen when the argument's static type is RegisterTestRequest. It calls registerTest
        // instead of register but still reports under the shared Register tag.
        serviceCall(getServiceInstance().registerTest(new PayloadRequest<>(request)), ServiceType.Register);
    }

    public void forgotPassword(ForgotPasswordRequest request) {
        // This method and forgetPassword under Profile both take ForgotPasswordRequest and both
        // pass the ForgotPassword tag. They call different endpoints, forgotPassword and
        // forgetPassword, and their results cannot be told apart by tag.
        serviceCall(getServiceInstance().forgotPassword(new PayloadRequest<>(request)), ServiceType.ForgotPassword);
    }

    /************** Settings ***************/

    public void changePassword(ChangePasswordRequest request) {
        // Takes ChangePasswordRequest, while verifyPassword takes a separate
        // VerifyPasswordRequest. A verify-then-change flow therefore needs two request objects and
        // two tags, and this class does not chain them.
        serviceCall(getServiceInstance().changePassword(new PayloadRequest<>(request)), ServiceType.ChangePassword);
    }

    /************** Profile ***************/

    public void verifyPassword(VerifyPasswordRequest request) {
        // Only sends the check. Whether changePassword may follow is left to whoever handles the
        // VerifyPassword result.
        serviceCall(getServiceInstance().verifyPassword(new PayloadRequest<>(request)), ServiceType.VerifyPassword);
    }

    public void forgetPassword(ForgotPasswordRequest request) {
        // Same request type and same ForgotPassword tag as forgotPassword under Signup, but it
        // calls the forgetPassword endpoint instead.
        serviceCall(getServiceInstance().forgetPassword(new PayloadRequest<>(request)), ServiceType.ForgotPassword);
    }

    public void getContactInfo(GetContactInfoRequest request) {
        // The wrapper name, the endpoint and the tag all differ. The endpoint is
        // getPolicyPersonContacts, and the result is tagged GetPolicyPersonContactInfo rather than
        // a GetContactInfo constant.
        serviceCall(getServiceInstance().getPolicyPersonContacts(new PayloadRequest<>(request)), ServiceType.GetPolicyPersonContactInfo);
    }

    public void saveFitNotification(SaveFitNotificationRequest request) {
        // The notification settings save and read are separate calls with separate tags. Saving
        // here does not trigger getFitNotification.
        serviceCall(getServiceInstance().saveFitNotification(new PayloadRequest<>(request)), ServiceType.SaveFitNotification);
    }

    public void getFitNotification() {
        // Sends no parameters, so anything that selects which settings come back is decided
        // outside this call.
        serviceCall(getServiceInstance().getFitNotification(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetFitNotification);
    }

    public void saveAllowFitNotification(SaveAllowFitNotificationRequest request) {
        // A second save/read pair alongside saveFitNotification, with different request types and
        // tags. The two pairs are not tied together, so saving one leaves the other untouched.
        serviceCall(getServiceInstance().saveAllowFitNotification(new PayloadRequest<>(request)), ServiceType.SaveAllowFitNotification);
    }

    public void getAllowFitNotification() {
        serviceCall(getServiceInstance().getAllowFitNotification(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetAllowFitNotification);
    }

    public void getPolicyDetail(PolicyRequest request) {

        // PolicyRequest is shared by getPolicyDetail, getPolicyCoverages, getProvisions,
        // getDocumentsById and getDocumentsByPolicyId. One request object can drive all five, and
        // the tag separates the answers.
        serviceCall(getServiceInstance().getPolicyDetail(new PayloadRequest<>(request)), ServiceType.GetPolicyDetail);
    }

    public void getPersonalInformation() {
        // The read side of savePersonalInformation. It sends an EmptyRequest, so no argument here
        // narrows what is returned.
        serviceCall(getServiceInstance().getPersonalInformation(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetPersonalInformation);
    }

    public void savePersonalInformation(SavePersonalInformationRequest request) {
        // Write call for personal data. getPersonalInformation is not re-issued afterwards, so
        // cached copies held by callers stay as they were until read again.
        serviceCall(getServiceInstance().savePersonalInformation(new PayloadRequest<>(request)), ServiceType.SavePersonalInformation);
    }

    public void getMobileUserPermission() {
        // Permission read and write follow the same pattern as personal information: the read
        // sends an empty request, the write sends a typed request, and each has its own tag.
        serviceCall(getServiceInstance().getMobileUserPermission(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetMobileUserPermission);
    }

    public void saveMobileUserPermission(SaveMobileUserPermissionRequest request) {

        // Sends the SaveMobileUserPermissionRequest as built. No merge with the values last read
        // through getMobileUserPermission happens here.
        serviceCall(getServiceInstance().saveMobileUserPermission(new PayloadRequest<>(request)), ServiceType.SaveMobileUserPermission);
    }

    /************** ContactInfo ***************/

    public void getContactInfoBuildingRequest(GetContactInfoBuildingRequest request) {
        // Every ContactInfo lookup except getContactInfoChangeRequest calls an endpoint whose name
        // ends in OpenList and does not follow the wrapper's name. This one uses getBinaOpenList
        // with the GetContactInfoBuilding tag, so keep each wrapper-to-endpoint pairing exactly as
        // written when editing.
        serviceCall(getServiceInstance().getBinaOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoBuilding);
    }

    public void getContactInfoChangeRequest(GetContactInfoChangeRequest request) {
        // The one ContactInfo method that does not call an OpenList endpoint. It calls
        // getChangePolicyPersonContacts under the GetContactInfoChange tag.
        serviceCall(getServiceInstance().getChangePolicyPersonContacts(new PayloadRequest<>(request)), ServiceType.GetContactInfoChange);
    }

    public void getContactInfoCityRequest(GetContactInfoCityRequest request) {
        // Mapped to getIlOpenList. Nothing links this lookup to the district, street or other
        // lookups, so any narrowing from one level to the next has to come from fields the caller
        // sets in each request.
        serviceCall(getServiceInstance().getIlOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoCity);
    }

    public void getContactInfoCountryRequest(GetContactInfoCountryRequest request) {
        // Mapped to getUlkeOpenList under the GetContactInfoCountry tag. It is separate from
        // getCityList further down, which uses an EmptyRequest and another endpoint.
        serviceCall(getServiceInstance().getUlkeOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoCountry);
    }

    public void getContactInfoDistrictRequest(GetContactInfoDistrictRequest request) {
        // Mapped to getIlceOpenList under the GetContactInfoDistrict tag. It is a different call
        // from getContractedServiceDistrict, even though both return districts by name.
        serviceCall(getServiceInstance().getIlceOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoDistrict);
    }

    public void getContactInfoFloorRequest(GetContactInfoFloorRequest request) {
        // Mapped to getDaireOpenList under the GetContactInfoFloor tag.
        serviceCall(getServiceInstance().getDaireOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoFloor);
    }

    public void getContactInfoQuarterRequest(GetContactInfoQuarterRequest request) {
        // Mapped to getMahalleOpenList under the GetContactInfoQuarter tag.
        serviceCall(getServiceInstance().getMahalleOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoQuarter);
    }

    public void getContactInfoStreetRequest(GetContactInfoStreetRequest request) {
        // Mapped to getSokakOpenList under the GetContactInfoStreet tag.
        serviceCall(getServiceInstance().getSokakOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoStreet);
    }

    public void getContactInfoTownshipRequest(GetContactInfoTownshipRequest request) {
        // Mapped to getBucakOpenList under the GetContactInfoTownship tag.
        serviceCall(getServiceInstance().getBucakOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoTownship);
    }

    public void getContactInfoVillageRequest(GetContactInfoVillageRequest request) {
        // Mapped to getKoyOpenList under the GetContactInfoVillage tag.
        serviceCall(getServiceInstance().getKoyOpenList(new PayloadRequest<>(request)), ServiceType.GetContactInfoVillage);
    }

    /************** Dashboard/ProductList ***************/

    public void getPolicies() {
        // getPoliciesHealthProduct and getPoliciesAutoProductList are narrower lookups with their
        // own endpoints and tags. None of the three calls another, so a screen needing more than
        // one list must call each method.
        serviceCall(getServiceInstance().getPolicies(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetPolicies);
    }

    public void getDashboardData() {
        // The method name spells Dashboard, while the endpoint and the tag spell DashBoard. The
        // constant to match is GetDashBoardData.
        serviceCall(getServiceInstance().getDashBoardData(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetDashBoardData);
    }

    public void addLog(AddLogRequest request) {

        // Logging goes through serviceCall like any data request, under the AddLog tag.
        // setActionLog further down is a separate endpoint with its own SetActionLogRequest.
        serviceCall(getServiceInstance().addLog(new PayloadRequest<>(request)), ServiceType.AddLog);
    }

    public void getPoliciesHealthProduct() {
        // Health-product variant of getPolicies. It takes no input and has its own tag.
        serviceCall(getServiceInstance().getPoliciesHealthProduct(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetPoliciesHealthProduct);
    }

    public void getClaimRequiredFiles(ClaimRequiredFilesRequest request) {
        // The wrapper drops the List suffix that the endpoint getClaimRequiredFilesList has. The
        // tag is GetClaimRequiredFiles.
        serviceCall(getServiceInstance().getClaimRequiredFilesList(new PayloadRequest<>(request)), ServiceType.GetClaimRequiredFiles);
    }

    public void getClaimRiziko(ClaimRizikoAddressRequest request) {
        // The endpoint is getClaimRizikoAddress, while the tag GetClaimRiziko leaves out Address.
        serviceCall(getServiceInstance().getClaimRizikoAddress(new PayloadRequest<>(request)), ServiceType.GetClaimRiziko);
    }

    public void getPoliciesAutoProductList() {
        // The tag GetPoliciesAutoProduct drops the List suffix that both the method and the
        // endpoint carry.
        serviceCall(getServiceInstance().getPoliciesAutoProductList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetPoliciesAutoProduct);
    }

    public void signOut() {
        // Only issues the tagged SignOut call. No local state is cleared in this class.
        serviceCall(getServiceInstance().signOut(new PayloadRequest<>(new EmptyRequest())), ServiceType.SignOut);
    }

    public void getNotificationCount() {
        // Starts a run of lookups that take no input and each wrap a fresh EmptyRequest. Nothing
        // from the caller varies between calls, so repeated calls ask for the same thing, and any
        // caching is left to callers.
        serviceCall(getServiceInstance().getNotificationCount(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetNotificationCount);
    }

    public void getClueList() {
        // Parameterless lookup under GetClueList.
        serviceCall(getServiceInstance().getClueList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetClueList);
    }

    public void getConversationList() {
        // Lists conversations without arguments. getMessageList and getMessageByDoctor below take
        // request objects to fetch messages within them.
        serviceCall(getServiceInstance().getConversationList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetConversationList);
    }

    public void getCityList() {
        // Distinct from getCityListLogin and getCityListOffline further down, which call other
        // endpoints under other tags. Pick the variant whose tag the result handler expects.
        serviceCall(getServiceInstance().getCityList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetCityList);
    }

    public void getBlogFilter() {
        // The filter list comes back under its own tag. getBlogList takes a GetBlogListRequest, so
        // applying a filter means copying values into that request.
        serviceCall(getServiceInstance().getBlogFilter(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetBlogFilter);
    }

    public void getTrendImage() {
        // Parameterless lookup under GetTrendImage.
        serviceCall(getServiceInstance().getTrendImage(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetTrendImage);
    }

    public void getAgency() {
        // Parameterless lookup under GetAgency.
        serviceCall(getServiceInstance().getAgency(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetAgency);
    }

    public void getOpportunity() {
        // Parameterless lookup under GetOpportunity.
        serviceCall(getServiceInstance().getOpportunity(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetOpportunity);
    }

    public void getMedicineReminderFrequency() {
        // The medicine reminder frequency list and the measurement notification frequency list
        // below are fetched by separate calls with separate tags.
        serviceCall(getServiceInstance().getMedicineReminderFrequency(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetMedicineReminderFrequency);
    }

    public void getMeasurementNotificationFrequency() {
        // Parameterless lookup under GetMeasurementNotificationFrequency.
        serviceCall(getServiceInstance().getMeasurementNotificationFrequency(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetMeasurementNotificationFrequency);
    }

    public void getMedicineReminderSummary() {
        // The summary takes no input, while getMedicineReminder just below takes a
        // GetMedicineReminderRequest.
        serviceCall(getServiceInstance().getMedicineReminderSummary(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetMedicineReminderSummary);
    }

    public void getMedicineReminder(GetMedicineReminderRequest request) {
        // Needs a GetMedicineReminderRequest, unlike the summary above. deleteMedicineReminder
        // later uses a different request type, MedicineReminderRequest.
        serviceCall(getServiceInstance().getMedicineReminder(new PayloadRequest<>(request)), ServiceType.GetMedicineReminder);
    }

    public void getMedicineDailyReport() {
        // Tagged with the generic GetDailyReport, not a Medicine-prefixed constant.
        // updateMedicineDailyReport is the write-side method, with its own
        // UpdateMedicineDailyReport tag.
        serviceCall(getServiceInstance().getMedicineDailyReport(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetDailyReport);
    }

    public void getMoveForWorld() {
        // Parameterless lookup under GetMoveForWorld.
        serviceCall(getServiceInstance().getMoveForWorld(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetMoveForWorld);
    }

    public void getStepReminder() {
        // Takes no input. The other step reminder calls are saveStepReminder and the Week and
        // Month date-range methods, each under its own tag.
        serviceCall(getServiceInstance().getStepReminder(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetStepReminder);
    }

    public void getTrainingTypeList(GetTrainingTypeListRequest request) {
        // Unlike getTrainingLevelList and getTrainingTargetList, which send an EmptyRequest, the
        // type list needs a GetTrainingTypeListRequest.
        serviceCall(getServiceInstance().getTrainingTypeList(new PayloadRequest<>(request)), ServiceType.GetTrainingTypeList);
    }

    public void getSavingOperationDateRangeList() {
        // Takes no input, while getSavingOperations further down takes a PolicyOperationRequest.
        // Any range from this list has to be copied into that request by the caller.
        serviceCall(getServiceInstance().getSavingOperationDateRangeList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetSavingOperationDateRangeList);
    }

    public void getMyTrainingVideoList() {
        // The wrapper adds List to the endpoint name getMyTrainingVideo. The tag is
        // GetMyTrainingVideoList.
        serviceCall(getServiceInstance().getMyTrainingVideo(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetMyTrainingVideoList);
    }

    public void getTrendVideoList() {
        // The tag reverses the word order of the method name: it is GetVideoTrendList, not
        // GetTrendVideoList.
        serviceCall(getServiceInstance().getTrendVideoList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetVideoTrendList);
    }

    public void getTrainingLevelList() {
        // Level and target lists take no input. They are separate calls with separate tags.
        serviceCall(getServiceInstance().getTrainingLevelList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetTrainingLevelList);
    }

    public void getTrainingTargetList() {
        serviceCall(getServiceInstance().getTrainingTargetList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetTrainingTargetList);
    }

    public void getMessageList(GetMessageListRequest req) {
        // Takes a GetMessageListRequest. getMessageByDoctor further down fetches messages through
        // a different request type and endpoint.
        serviceCall(getServiceInstance().getMessageList(new PayloadRequest<>(req)), ServiceType.GetMessageList);
    }

    public void getDoctorList() {
        // Parameterless lookup under GetDoctorList.
        serviceCall(getServiceInstance().getDoctorList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetDoctorList);
    }

    public void deleteTraining() {
        // Takes no argument, so the request cannot name which training to remove. What gets
        // deleted is decided outside this call.
        serviceCall(getServiceInstance().deleteTraining(new PayloadRequest<>(new EmptyRequest())), ServiceType.DeleteTraining);
    }

    public void sendETowingMessage(EtowingRequest request) {
        // The EtowingRequest is wrapped as given and dispatched under the SendETowingMessage tag.
        serviceCall(getServiceInstance().sendETowingMessage(new PayloadRequest<>(request)), ServiceType.SendETowingMessage);
    }

    public void sendMessage(SendMessageRequest req) {
        // Nothing here fetches the conversation again after sending, so getMessageByDoctor or
        // getMessageList must be called separately to show the new message.
        serviceCall(getServiceInstance().sendMessage(new PayloadRequest<>(req)), ServiceType.SendMessage);
    }

    public void getCustomerControl(GetCustomerControlRequest request) {
        // The customer check is dispatched under GetCustomerControl with the request as built by
        // the caller.
        serviceCall(getServiceInstance().getCustomerControl(new PayloadRequest<>(request)), ServiceType.GetCustomerControl);
    }

    public void newJourney(NewJourneyRequest request) {
        // The only method routed through callJourneyService, which receives the endpoint call
        // without any ServiceType. If it is moved to serviceCall, a tag constant for it would be
        // needed like every other method here.
        callJourneyService(getServiceInstance().newJourney(new PayloadRequest<>(request)));
    }

    public void getTraining(GetTrainingListRequest request) {
        // Takes a GetTrainingListRequest, but the tag is GetTraining, without List.
        serviceCall(getServiceInstance().getTraining(new PayloadRequest<>(request)), ServiceType.GetTraining);
    }

    /*******************
     * Contracted Service
     ************************/
    public void getContractedServices(GetContractedServiceRequest request) {
        // The request selects which contracted services come back. The supporting lists for it
        // (policy types, service types, brands, cities, districts) are the separate calls at the
        // end of the class.
        serviceCall(getServiceInstance().getContractedServices(new PayloadRequest<>(request)), ServiceType.GetContractedServices);
    }

    public void getClaimTypes() {
        // Calls the getClaimTypes endpoint but tags the result GetClaimTypeList.
        serviceCall(getServiceInstance().getClaimTypes(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetClaimTypeList);
    }

    public void getClaimReason(ClaimReasonRequest request) {
        // Both this method and getClaimReasonHome take a ClaimReasonRequest. The same request
        // object yields a different list depending on which method is called, because each uses
        // its own endpoint and tag.
        serviceCall(getServiceInstance().getClaimReasonList(new PayloadRequest<>(request)), ServiceType.GetClaimReasonList);
    }

    public void getClaimReasonHome(ClaimReasonRequest request) {
        // Calls getClaimReasonHomeList, and its tag puts Home last: GetClaimReasonListHome.
        serviceCall(getServiceInstance().getClaimReasonHomeList(new PayloadRequest<>(request)), ServiceType.GetClaimReasonListHome);
    }

    public void getSteps(LastStatusRequest req) {
        // getSteps and getLastStatus share LastStatusRequest, so one request object can fetch
        // both. The tags GetSteps and GetLastStatus keep the answers apart.
        serviceCall(getServiceInstance().getSteps(new PayloadRequest<>(req)), ServiceType.GetSteps);
    }

    public void getLastStatus(LastStatusRequest req) {
        // Same request type as getSteps but a different endpoint.
        serviceCall(getServiceInstance().getLastStatus(new PayloadRequest<>(req)), ServiceType.GetLastStatus);
    }

    public void saveStepReminder(SaveStepReminderRequest request) {
        // Write call for the step reminder. getStepReminder is not re-issued afterwards.
        serviceCall(getServiceInstance().saveStepReminder(new PayloadRequest<>(request)), ServiceType.SaveStepReminder);
    }

    public void getMessageByDoctor(GetMessageByDoctorRequest req) {
        // The doctor-specific thread is fetched with a GetMessageByDoctorRequest rather than the
        // GetMessageListRequest used by getMessageList.
        serviceCall(getServiceInstance().getMessageByDoctor(new PayloadRequest<>(req)), ServiceType.GetMessageByDoctor);
    }

    public void getOxygenMeasurement() {
        // Read side of saveOxygenMeasurement. It takes no input.
        serviceCall(getServiceInstance().getOxygenMeasurement(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetOxygenMeasurement);
    }

    public void getProvinceList(GetProvinceListRequest request) {
        // Takes a GetProvinceListRequest, whereas getCityList takes none. The two are unrelated
        // calls with different tags.
        serviceCall(getServiceInstance().getProvinceList(new PayloadRequest<>(request)), ServiceType.GetProvinceList);
    }

    public void getBreathMeasurement() {
        // Read side of saveBreathMeasurement. Note that the save side's tag is
        // SaveRespirationMeasurement, not a Breath-named constant.
        serviceCall(getServiceInstance().getBreathMeasurement(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetBreathMeasurement);
    }

    public void getAllReminderSummary(GetAllReminderSummaryRequest req) {
        // Takes a GetAllReminderSummaryRequest, while the medicine and water summaries are fetched
        // with no input.
        serviceCall(getServiceInstance().getAllReminderSummary(new PayloadRequest<>(req)), ServiceType.GetAllReminderSummary);
    }

    public void getWaterReminder() {
        // The four water reminder reads from here take no input and differ only in endpoint and
        // tag.
        serviceCall(getServiceInstance().getWaterReminder(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetWaterReminder);
    }

    public void getWaterReminderCardDashboard() {
        // Parameterless lookup under GetWaterReminderCardDashboard.
        serviceCall(getServiceInstance().getWaterReminderCardDashboard(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetWaterReminderCardDashboard);
    }

    public void getWaterReminderAmount() {
        // Parameterless lookup under GetWaterReminderAmount.
        serviceCall(getServiceInstance().getWaterReminderAmount(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetWaterReminderAmount);
    }

    public void getWaterReminderSummary() {
        // Parameterless lookup under GetWaterReminderSummary.
        serviceCall(getServiceInstance().getWaterReminderSummary(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetWaterReminderSummary);
    }

    public void saveTraining(SaveTrainingRequest request) {
        // Write call for a training. deleteTraining, by contrast, takes no request at all.
        serviceCall(getServiceInstance().saveTraining(new PayloadRequest<>(request)), ServiceType.SaveTraining);
    }

    public void saveWaterReminderDetail(SaveWaterReminderDetailRequest request) {
        // saveWaterReminderDetail and saveWaterReminder take different request types and tags and
        // are not sequenced here. If both must be saved, the caller decides the order.
        serviceCall(getServiceInstance().saveWaterReminderDetail(new PayloadRequest<>(request)), ServiceType.SaveWaterReminderDetail);
    }

    public void saveWaterReminder(SaveWaterReminderRequest request) {
        // Writes the reminder under SaveWaterReminder. It does not trigger any of the water
        // reminder reads.
        serviceCall(getServiceInstance().saveWaterReminder(new PayloadRequest<>(request)), ServiceType.SaveWaterReminder);
    }

    /**
     * All three date-range methods take the same request type and pass it on unchanged. The span
     * that is asked for is therefore set only by the dates the caller puts in the request.
     */
    public void getWaterReminderDetailDateRange(GetWaterReminderDetailDateRangeRequest request) {
        serviceCall(getServiceInstance().getWaterReminderDetailDateRange(new PayloadRequest<>(request)), ServiceType.GetWaterReminderDetailDateRange);
    }

    public void getWaterReminderDetailDateRangeWeek(GetWaterReminderDetailDateRangeRequest request) {
        // Same endpoint as the day range; the Week and Month tags route each answer to its chart.
        serviceCall(getServiceInstance().getWaterReminderDetailDateRange(new PayloadRequest<>(request)), ServiceType.GetWaterReminderDetailDateRangeWeek);
    }

    public void getWaterReminderDetailDateRangeMonth(GetWaterReminderDetailDateRangeRequest request) {
        serviceCall(getServiceInstance().getWaterReminderDetailDateRange(new PayloadRequest<>(request)), ServiceType.GetWaterReminderDetailDateRangeMonth);
    }

    public void getWaterReminderDetailDay(GetWaterReminderDetailDayRequest request) {
        // A single-day detail call with its own request type and endpoint, separate from the
        // date-range calls.
        serviceCall(getServiceInstance().getWaterReminderDetailDay(new PayloadRequest<>(request)), ServiceType.GetWaterReminderDetailDay);
    }

    public void getDoctorAgreementList() {
        // The method name adds Doctor, but it calls getAgreementList and tags GetAgreementList.
        serviceCall(getServiceInstance().getAgreementList(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetAgreementList);
    }

    public void getTrainingVideoList(GetTrainingVideoListRequest request) {
        // Takes a GetTrainingVideoListRequest. getMyTrainingVideoList and
        // getOtherTrainingVideoList are separate endpoints for other video lists.
        serviceCall(getServiceInstance().getTrainingVideoList(new PayloadRequest<>(request)), ServiceType.GetTrainingVideoList);
    }

    public void getPromoList(GetPromoListRequest request) {
        // The request is wrapped as given under the GetPromoList tag.
        serviceCall(getServiceInstance().getPromoList(new PayloadRequest<>(request)), ServiceType.GetPromoList);
    }

    public void getStepReminderDetailDateRangeMonth(GetStepReminderDateRangeRequest request) {
        // Like the water reminder Week and Month methods, this one and the Week method below both
        // call getStepReminderDetailDateRange. Only the tag differs, so the period is whatever
        // dates the caller puts in the request.
        serviceCall(getServiceInstance().getStepReminderDetailDateRange(new PayloadRequest<>(request)), ServiceType.GetStepReminderDetailDateRangeMonth);
    }

    public void getStepReminderDetailDateRangeWeek(GetStepReminderDateRangeRequest request) {
        // Same endpoint as the Month method above, tagged GetStepReminderDetailDateRangeWeek.
        // There is no day variant for steps here.
        serviceCall(getServiceInstance().getStepReminderDetailDateRange(new PayloadRequest<>(request)), ServiceType.GetStepReminderDetailDateRangeWeek);
    }

    public void sendMyNumber(SendMyNumberRequest request) {
        // The request is wrapped as given under the SendMyNumber tag.
        serviceCall(getServiceInstance().sendMyNumber(new PayloadRequest<>(request)), ServiceType.SendMyNumber);
    }

    public void setActionLog(SetActionLogRequest request) {
        // A separate log path from addLog, with its own request type and SetActionLog tag.
        serviceCall(getServiceInstance().setActionLog(new PayloadRequest<>(request)), ServiceType.SetActionLog);
    }

    public void getPulseMeasurement() {
        // Read side of savePulseMeasurement. It takes no input.
        serviceCall(getServiceInstance().getPulseMeasurement(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetPulseMeasurement);
    }

    public void getRegularMeasurement() {
        // Read side of saveRegularMeasurement, whose request type is SaveRegularMeasurementModel
        // rather than SaveMeasurementRequest.
        serviceCall(getServiceInstance().getRegularMeasurement(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetRegularMeasurement);
    }

    public void getClaimsByPolicy(ClaimsByPolicyRequest req) {
        // The endpoint name repeats Get as getGetClaimsByPolicy. The wrapper and the tag do not.
        serviceCall(getServiceInstance().getGetClaimsByPolicy(new PayloadRequest<>(req)), ServiceType.GetClaimsByPolicy);
    }

    public void getClaimsLastYear(GetRelatedPersonInfoRequest req) {
        // Borrows GetRelatedPersonInfoRequest, the same type getRelatedPersonInfo takes. The tag
        // is ClaimsLastYear, with no Get prefix.
        serviceCall(getServiceInstance().getClaimsLastYear(new PayloadRequest<>(req)), ServiceType.ClaimsLastYear);
    }

    public void savePulseMeasurement(SaveMeasurementRequest request) {
        // savePulseMeasurement, saveOxygenMeasurement and saveBreathMeasurement all accept
        // SaveMeasurementRequest. The method chosen, not the request, decides the endpoint, so a
        // value sent through the wrong method is not caught here.
        serviceCall(getServiceInstance().savePulseMeasurement(new PayloadRequest<>(request)), ServiceType.SavePulseMeasurement);
    }

    public void getMinuteTypeList(GetMinuteTypeListRequest req) {
        // The request is wrapped as given under the GetMinuteTypeList tag.
        serviceCall(getServiceInstance().getMinuteTypeList(new PayloadRequest<>(req)), ServiceType.GetMinuteTypeList);
    }

    public void saveOxygenMeasurement(SaveMeasurementRequest request) {
        // Shares SaveMeasurementRequest with the pulse and breath saves and is tagged
        // SaveOxygenMeasurement.
        serviceCall(getServiceInstance().saveOxygenMeasurement(new PayloadRequest<>(request)), ServiceType.SaveOxygenMeasurement);
    }

    public void saveCarbonFootprint(SaveCarbonFootprintRequest request) {
        // Separate from saveCarbonFootPrintGeneralRequest further down, which has its own request
        // type, endpoint and tag.
        serviceCall(getServiceInstance().saveCarbonFootprint(new PayloadRequest<>(request)), ServiceType.SaveCarbonFootprint);
    }

    public void saveBreathMeasurement(SaveMeasurementRequest request) {
        // The tag is SaveRespirationMeasurement, so a handler searching for a Breath-named
        // constant will not find this result.
        serviceCall(getServiceInstance().saveBreathMeasurement(new PayloadRequest<>(request)), ServiceType.SaveRespirationMeasurement);
    }

    public void getClaimFileDocuments(ClaimFileDocumentsRequest request) {
        // The request is wrapped as given under the GetClaimFileDocuments tag.
        serviceCall(getServiceInstance().getClaimFileDocuments(new PayloadRequest<>(request)), ServiceType.GetClaimFileDocuments);
    }

    public void getPolicyCoverages(PolicyRequest request) {
        // Uses the shared PolicyRequest, so the request object built for getPolicyDetail also
        // works here.
        serviceCall(getServiceInstance().getPolicyCoverages(new PayloadRequest<>(request)), ServiceType.GetPolicyCoverages);
    }

    public void uploadRequest() {
        // Sends an EmptyRequest under UploadRequest. It carries no file; uploadFile is the call
        // that takes a FileUploadRequest.
        serviceCall(getServiceInstance().uploadRequest(new PayloadRequest<>(new EmptyRequest())), ServiceType.UploadRequest);
    }

    public void sendMessageFileManager(SendMessageFileManagerRequest req) {
        // The request is wrapped as given under the SendMessageFileManager tag.
        serviceCall(getServiceInstance().sendMessageFileManager(new PayloadRequest<>(req)), ServiceType.SendMessageFileManager);
    }

    public void saveAdditionalDocuments(SaveAdditionalDocumentsRequest req) {
        // A different endpoint and request type from uploadMissingDocuments further down. The two
        // are not interchangeable.
        serviceCall(getServiceInstance().saveAdditionalDocuments(new PayloadRequest<>(req)), ServiceType.SaveAdditionalDocuments);
    }

    public void deleteMedicineReminder(MedicineReminderRequest req) {
        // Takes a MedicineReminderRequest, not the GetMedicineReminderRequest used for reading.
        serviceCall(getServiceInstance().deleteMedicineReminder(new PayloadRequest<>(req)), ServiceType.DeleteMedicineReminder);
    }

    public void saveMedicine(SaveMedicineReminderRequest req) {
        // The wrapper is saveMedicine, while the endpoint and the tag are saveMedicineMedicine and
        // SaveMedicineMedicine.
        serviceCall(getServiceInstance().saveMedicineMedicine(new PayloadRequest<>(req)), ServiceType.SaveMedicineMedicine);
    }

    public void saveBookmark(SaveBookmarkRequest req) {

        // The request is wrapped as given under the SaveBookmark tag.
        serviceCall(getServiceInstance().saveBookmark(new PayloadRequest<>(req)), ServiceType.SaveBookmark);
    }

    public void getRelatedPersonInfo(GetRelatedPersonInfoRequest req) {

        // Its request type is shared with getClaimsLastYear, so one object can feed both lookups.
        serviceCall(getServiceInstance().getRelatedPersonInfo(new PayloadRequest<>(req)), ServiceType.GetRelatedPersonInfo);
    }

    public void saveRegularMeasurement(SaveRegularMeasurementModel req) {

        // Takes SaveRegularMeasurementModel rather than the SaveMeasurementRequest used by the
        // other measurement saves.
        serviceCall(getServiceInstance().saveRegularMeasurement(new PayloadRequest<>(req)), ServiceType.SaveRegularMeasurement);
    }

    public void getOtherContentList(GetOtherContentListRequest req) {

        // The content list and the content video list below take different request types and tags.
        serviceCall(getServiceInstance().getOtherContentList(new PayloadRequest<>(req)), ServiceType.GetOtherContentList);
    }

    public void getOtherContentVideoList(GetOtherContentVideoListRequest req) {

        // The request is wrapped as given under the GetOtherContentVideoList tag.
        serviceCall(getServiceInstance().getOtherContentVideoList(new PayloadRequest<>(req)), ServiceType.GetOtherContentVideoList);
    }

    public void getBonusData(GetBonusRequest req) {

        // The request is wrapped as given under the GetBonusData tag.
        serviceCall(getServiceInstance().getBonusData(new PayloadRequest<>(req)), ServiceType.GetBonusData);
    }

    public void gastroClubImageItem() {

        // Takes no input; a fresh EmptyRequest is wrapped under GastroClubImageItem.
        serviceCall(getServiceInstance().gastroClubImageItem(new PayloadRequest<>(new EmptyRequest())), ServiceType.GastroClubImageItem);
    }

    public void getBlogList(GetBlogListRequest request) {

        // The request is wrapped as given under the GetBlogList tag.
        serviceCall(getServiceInstance().getBlogList(new PayloadRequest<>(request)), ServiceType.GetBlogList);
    }

    public void getOtherTrainingVideoList(GetOtherTrainingVideoListRequest request) {

        // The endpoint is getOtherTrainingContentVideoList, and the tag orders the words
        // differently again: GetOtherContentTrainingVideoList.
        serviceCall(getServiceInstance().getOtherTrainingContentVideoList(new PayloadRequest<>(request)), ServiceType.GetOtherContentTrainingVideoList);
    }

    public void updateMedicineDailyReport(MedicineReminderDailyReportRequest request) {

        // The write counterpart of getMedicineDailyReport, under its own tag.
        serviceCall(getServiceInstance().updateMedicineDailyReport(new PayloadRequest<>(request)), ServiceType.UpdateMedicineDailyReport);
    }

    public void getSuggestedServiceByAsuCode(SuggestedServiceByAsuCodeRequest request) {

        // Both suggested-service lookups take different request types and tags. This one is tagged
        // GetSuggestedServiceByAsuCodeList.
        serviceCall(getServiceInstance().getSuggestedServiceByAsuCode(new PayloadRequest<>(request)), ServiceType.GetSuggestedServiceByAsuCodeList);
    }

    public void getSuggestedService(SuggestedServiceRequest request) {

        // Tagged GetSuggestedServiceList, with List added to the method name.
        serviceCall(getServiceInstance().getSuggestedService(new PayloadRequest<>(request)), ServiceType.GetSuggestedServiceList);
    }

    public void getCoverageInfo(CoverageInfoRequest request) {

        // The request is wrapped as given under the GetCoverageInfo tag.
        serviceCall(getServiceInstance().getCoverageInfo(new PayloadRequest<>(request)), ServiceType.GetCoverageInfo);
    }

    public void getProvisions(PolicyRequest request) {

        // Uses the shared PolicyRequest. getProvisionDetail and getProvisionsDocument take their
        // own request types instead.
        serviceCall(getServiceInstance().getProvisions(new PayloadRequest<>(request)), ServiceType.GetProvisions);
    }

    public void getProvisionDetail(ProvisionDetailRequest request) {

        // The request is wrapped as given under the GetProvisionDetail tag.
        serviceCall(getServiceInstance().getProvisionDetail(new PayloadRequest<>(request)), ServiceType.GetProvisionDetail);
    }

    public void getProvisionsDocument(ProvisionDocumentRequest request) {

        // The request is wrapped as given under the GetProvisionsDocument tag.
        serviceCall(getServiceInstance().getProvisionsDocument(new PayloadRequest<>(request)), ServiceType.GetProvisionsDocument);
    }

    public void getSavingOperations(PolicyOperationRequest request) {

        // The request is wrapped as given under the GetSavingOperations tag.
        serviceCall(getServiceInstance().getSavingOperations(new PayloadRequest<>(request)), ServiceType.GetSavingOperations);
    }

    public void getHealthcareReimbursements(PolicyFilterRequest request) {

        // The unfiltered and per-coverage reimbursement calls take PolicyFilterRequest and
        // PolicyCoverageRequest respectively, and use different endpoints and tags.
        serviceCall(getServiceInstance().getHealthcareReimbursements(new PayloadRequest<>(request)), ServiceType.GetHealthcareReimbursements);
    }

    public void getHealthcareReimbursementsByCoverage(PolicyCoverageRequest request) {

        // The request is wrapped as given under the GetHealthcareReimbursementsByCoverage tag.
        serviceCall(getServiceInstance().getHealthcareReimbursementsByCoverage(new PayloadRequest<>(request)), ServiceType.GetHealthcareReimbursementsByCoverage);
    }

    public void getDocumentsById(PolicyRequest request) {

        // Both document lookups take PolicyRequest but call different endpoints, so the same
        // request can return different documents depending on the method.
        serviceCall(getServiceInstance().getDocumentsById(new PayloadRequest<>(request)), ServiceType.GetDocumentsById);
    }

    public void getDocumentsByPolicyId(PolicyRequest request) {

        // The request is wrapped as given under the GetDocumentsByPolicyId tag.
        serviceCall(getServiceInstance().getDocumentsByPolicyId(new PayloadRequest<>(request)), ServiceType.GetDocumentsByPolicyId);
    }

    public void getSaveClaimFiles(ClaimSaveFileRequest request) {

        // Despite the get prefix it sends a ClaimSaveFileRequest. The tag is GetClaimSaveFiles,
        // with the words in a different order.
        serviceCall(getServiceInstance().getSaveClaimFiles(new PayloadRequest<>(request)), ServiceType.GetClaimSaveFiles);
    }

    public void getFoodCoefficientRequest(GetFoodCoefficientRequest request) {

        // Food and life coefficient lookups are separate calls with separate request types.
        serviceCall(getServiceInstance().getFoodCoefficient(new PayloadRequest<>(request)), ServiceType.GetFoodCoefficient);
    }

    public void getLifeCoefficientRequest(GetLifeCoefficientRequest request) {

        // The request is wrapped as given under the GetLifeCoefficient tag.
        serviceCall(getServiceInstance().getLifeCoefficient(new PayloadRequest<>(request)), ServiceType.GetLifeCoefficient);
    }

    public void getCarbonFootPrintPercentRequest() {

        // Takes no input and wraps a fresh EmptyRequest.
        serviceCall(getServiceInstance().getCarbonFootPrintPercent(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetCarbonFootPrintPercent);
    }

    public void uploadFile(FileUploadRequest request) {

        // The file travels inside the FileUploadRequest wrapped in a PayloadRequest, like any
        // other body.
        serviceCall(getServiceInstance().uploadFile(new PayloadRequest<>(request)), ServiceType.UploadFile);
    }

    public void uploadMissingDocuments(UploadMissingDocumentsRequest request) {

        // The request is wrapped as given under the UploadMissingDocuments tag.
        serviceCall(getServiceInstance().uploadMissingDocuments(new PayloadRequest<>(request)), ServiceType.UploadMissingDocuments);
    }

    public void getPolicyClaims(PolicyClaimsRequest req) {
        // The endpoint name repeats Get as getGetPolicyClaims.
        serviceCall(getServiceInstance().getGetPolicyClaims(new PayloadRequest<>(req)), ServiceType.GetPolicyClaims);
    }

    public void getManualHealthInvoiceDetailStatus(HealthInvoiceDetailRequest request) {
        // Status and document lookups for a manual health invoice share
        // HealthInvoiceDetailRequest. One detail request can feed both, and the tags keep the
        // results apart.
        serviceCall(getServiceInstance().getManualHealthInvoiceDetailStatus(new PayloadRequest<>(request)), ServiceType.GetManualHealthInvoiceDetailStatus);
    }

    public void getManualHealthInvoiceList(HealthInvoiceCustomerRequest request) {
        // The list is fetched with a HealthInvoiceCustomerRequest, not the detail request.
        serviceCall(getServiceInstance().getManualHealthInvoiceList(new PayloadRequest<>(request)), ServiceType.GetManualHealthInvoiceList);
    }

    public void getManualHealthInvoiceDocs(HealthInvoiceDetailRequest request) {
        // Same request type as the status lookup above but a different endpoint.
        serviceCall(getServiceInstance().getManualHealthInvoiceDocs(new PayloadRequest<>(request)), ServiceType.GetManualHealthInvoiceDocs);
    }

    public void deleteAllPlan() {
        // Takes no argument, so nothing here limits which plans are removed. The delete is sent as
        // a plain tagged call.
        serviceCall(getServiceInstance().deleteAllPlan(new PayloadRequest<>(new EmptyRequest())), ServiceType.DeleteAllPlan);
    }

    public void setManualHealthInvoiceResponse(ManualHealthInvoiceRequest req) {
        // The method name ends in Response but it sends a ManualHealthInvoiceRequest. The endpoint
        // and the tag are both named SetManualHealthInvoice.
        serviceCall(getServiceInstance().setManualHealthInvoice(new PayloadRequest<>(req)), ServiceType.SetManualHealthInvoice);
    }

    public void hasarIhbarGiris(HasarIhbarGirisRequest req) {
        // The request is wrapped as given under the HasarIhbarGiris tag.
        serviceCall(getServiceInstance().hasarIhbarGiris(new PayloadRequest<>(req)), ServiceType.HasarIhbarGiris);
    }

    public void insertToWingAndRentACar(IpaInsertToWingAndRentACarRequest req) {
        // The tag carries an Ipa prefix, IpaInsertToWingAndRentACar, that the method name does not
        // have.
        serviceCall(getServiceInstance().insertToWingAndRentACar(new PayloadRequest<>(req)), ServiceType.IpaInsertToWingAndRentACar);
    }

    public void getRentACarDetail(RentACarDetailRequest req) {
        // The request is wrapped as given under the GetRentACarDetail tag.
        serviceCall(getServiceInstance().getRentACarDetail(new PayloadRequest<>(req)), ServiceType.GetRentACarDetail);
    }

    public void wsHealthGetServices(GetServicesRequest request) {
        // The wrapper name has a WsHealth prefix, while the endpoint is plain getServices.
        serviceCall(getServiceInstance().getServices(new PayloadRequest<>(request)), ServiceType.WsHealthGetServices);
    }

    public void saveCarbonFootPrintGeneralRequest(SaveCarbonFootPrintGeneralRequest request) {
        // The request is wrapped as given under the SaveCarbonFootPrintGeneral tag.
        serviceCall(getServiceInstance().saveCarbonFootPrintGeneral(new PayloadRequest<>(request)), ServiceType.SaveCarbonFootPrintGeneral);
    }

    public void getInstitutionListLogin(GetInstitutionListRequest request) {
        // The five Login institution calls and the five Offline calls below take the same request
        // types but call different endpoints with different tags. Check the suffix when wiring a
        // result handler.
        serviceCall(getServiceInstance().getInstitutionListLogin(new PayloadRequest<>(request)), ServiceType.GetInstitutionListLogin);
    }

    public void getCityListLogin() {
        // The third city list here, alongside getCityList and getCityListOffline. It takes no
        // input.
        serviceCall(getServiceInstance().getCityListLogin(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetCityListLogin);
    }

    public void getRegionsListLogin(GetRegionsListRequest request) {
        // The request is wrapped as given under the GetRegionsListLogin tag.
        serviceCall(getServiceInstance().getRegionsListLogin(new PayloadRequest<>(request)), ServiceType.GetRegionsListLogin);
    }

    public void getSearchInstitutionLogin(GetSearchInstitutionRequest request) {

        // The tag is GetSearchLogin, shorter than the method name.
        serviceCall(getServiceInstance().getSearchInstitutionLogin(new PayloadRequest<>(request)), ServiceType.GetSearchLogin);
    }

    public void getInstitutionCoverageListLogin(GetCoverageRequestList request) {

        // The tag is GetCoverageListLogin, and the request type is GetCoverageRequestList.
        serviceCall(getServiceInstance().getInstitutionCoverageListLogin(new PayloadRequest<>(request)), ServiceType.GetCoverageListLogin);
    }

    public void getInstitutionListOffline(GetInstitutionListRequest request) {

        // Offline counterpart of getInstitutionListLogin: the same request type, but its own
        // endpoint and tag.
        serviceCall(getServiceInstance().getInstitutionListOffline(new PayloadRequest<>(request)), ServiceType.GetInstitutionListOffline);
    }

    public void getCityListOffline() {

        // Takes no input and wraps a fresh EmptyRequest.
        serviceCall(getServiceInstance().getCityListOffline(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetCityListOffline);
    }

    public void getRegionsListOffline(GetRegionsListRequest request) {

        // The request is wrapped as given under the GetRegionsListOffline tag.
        serviceCall(getServiceInstance().getRegionsListOffline(new PayloadRequest<>(request)), ServiceType.GetRegionsListOffline);
    }

    public void getSearchInstitutionOffline(GetSearchInstitutionRequest request) {

        // The tag is GetSearchOffline, mirroring GetSearchLogin.
        serviceCall(getServiceInstance().getSearchInstitutionOffline(new PayloadRequest<>(request)), ServiceType.GetSearchOffline);
    }

    public void getInstitutionCoverageListOffline(GetCoverageRequestList request) {

        // Mirrors the Login coverage list, tagged GetCoverageListOffline.
        serviceCall(getServiceInstance().getInstitutionCoverageListOffline(new PayloadRequest<>(request)), ServiceType.GetCoverageListOffline);
    }

    public void getInstitutionTypeListOffline() {

        // Offline type list with no input. No Login counterpart appears in this class.
        serviceCall(getServiceInstance().getInstitutionTypeListOffline(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetInstitutionTypeListOffline);
    }

    public void getInstitutionPolicyListOffline() {

        // The wrapper speaks of an institution policy list, but it calls getPolicyTypeListOffline.
        // The tag is GetInstitutionPolicyListOffline.
        serviceCall(getServiceInstance().getPolicyTypeListOffline(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetInstitutionPolicyListOffline);
    }

    public void prepaidEkTeminatYonlendirme(PrepaidEkTeminatYonlendirmeRequest request) {
        // The endpoint method starts with a capital P, unlike the wrapper. Keep that spelling when
        // calling it.
        serviceCall(getServiceInstance().PrepaidEkTeminatYonlendirme(new PayloadRequest<>(request)), ServiceType.PrepaidEkTeminatYonlendirme);
    }

    public void getContractedServicePolicyTypes() {
        // The endpoint name repeats Contracted as getContractedContractedPolicyTypes, while the
        // tag does not.
        serviceCall(getServiceInstance().getContractedContractedPolicyTypes(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetContractedServicePolicyTypes);
    }

    public void getContractedServiceKaskoPolicyTypes() {

        // Takes no input; a Kasko-specific policy type list with its own tag.
        serviceCall(getServiceInstance().getContractedServiceKaskoPolicyTypes(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetContractedServiceKaskoPolicyTypes);
    }

    public void getContractedServiceTypes() {

        // Takes no input and wraps a fresh EmptyRequest under GetContractedServiceTypes.
        serviceCall(getServiceInstance().getContractedServiceTypes(new PayloadRequest<>(new EmptyRequest())), ServiceType.GetContractedServiceTypes);
    }

    public void getContractedServiceBrands(GetContractedServiceBrandsRequest request) {

        // Brands, cities and districts take their own request types. Nothing here links one choice
        // to the next, so any filtering comes from fields the caller sets.
        serviceCall(getServiceInstance().getContractedServiceBrands(new PayloadRequest<>(request)), ServiceType.GetContractedServiceBrands);
    }

    public void getContractedServiceCities(GetContractedServiceCitiesRequest request) {

        // The request is wrapped as given under the GetContractedServiceCities tag.
        serviceCall(getServiceInstance().getContractedServiceCities(new PayloadRequest<>(request)), ServiceType.GetContractedServiceCities);
    }

    public void getContractedServiceDistrict(GetContractedServiceDistrictsRequest request) {

        // The method name is singular, while the tag is plural: GetContractedServiceDistricts.
        serviceCall(getServiceInstance().getContractedServiceDistrict(new PayloadRequest<>(request)), ServiceType.GetContractedServiceDistricts);
    }
}
