/*
 * Declares the backend endpoints that Retrofit turns into a generated client: each abstract method
 * stands for one POST request, and Retrofit builds the implementation from the annotations when
 * the interface is passed to a Retrofit instance. Calling a method sends nothing; the returned
 * Call runs only when the caller invokes execute() or enqueue(), and each Call can run once, so a
 * retry needs clone(). Because every path has no leading slash, Retrofit resolves it against the
 * base URL's own path, which must end in a slash. Region comments group the paths into feature
 * areas, and within an area methods share no state, so calls can be made in any order.
 */
package com.dalnetix.fit.Model.Service;

import com.dalnetix.fit.Model.DataTransferObject.Agency.GetAgencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.AddLogResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetCityListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimFileDocumentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimReasonHomeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimReasonResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimRequiredFilesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimRizikoAddressResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimTypeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimsByPolicyResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetClaimsLastYearResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetLastStatusResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetMinuteTypeListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetPoliciesAutoProductListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetPolicyClaimsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetProvinceListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetRentACarDetailResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetSaveClaimFilesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetServicesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetStepsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.GetSuggestedServiceResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.HasarIhbarGirisResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.IpaInsertToWingAndRentACarResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.SendMessageFileManagerResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.SendMyNumberResponse;
import com.dalnetix.fit.Model.DataTransferObject.Claim.Response.UploadMissingDocumentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Building.GetContactInfoBuildingResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Change.GetContactInfoChangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.City.GetContactInfoCityResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Country.GetContactInfoCountryResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.District.GetContactInfoDistrictResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Floor.GetContactInfoFloorResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.GetContactInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Quarter.GetContactInfoQuarterResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Street.GetContactInfoStreetResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Township.GetContactInfoTownshipResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContactInfo.Village.GetContactInfoVillageResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceBrandsResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceCitiesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceDistrictsResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceKaskoPolicyTypesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicePolicyTypesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServiceTypesResponse;
import com.dalnetix.fit.Model.DataTransferObject.ContractedService.Response.GetContractedServicesResponse;
import com.dalnetix.fit.Model.DataTransferObject.DashBoard.GetDashboardResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.DoctorGetAgreementResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetDoctorListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetMessageByDoctorResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.GetMessageListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.ListConversationResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.SendMessageResponse;
import com.dalnetix.fit.Model.DataTransferObject.Doctor.Response.UploadRequestResponse;
import com.dalnetix.fit.Model.DataTransferObject.EtowingResponse;
import com.dalnetix.fit.Model.DataTransferObject.FileUpload.FileUploadResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ActiveFoundListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangeFundPayerResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.ChangePayPeriotResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundChangeRateResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPaymentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.FundPendingPaymentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetAxaFundResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetContributionListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingDemandResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundLeavingInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetFundPayersResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetPayPeriotResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.GetRightToChangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PayResponse;
import com.dalnetix.fit.Model.DataTransferObject.Fund.PrintPaymentsResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetCarbonFootPrintPercentResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetDocumentsByPolicyIdResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetFoodCoefficientResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetGastroClubImageResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetLifeCoefficientResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetOpportunityResponse;
import com.dalnetix.fit.Model.DataTransferObject.GetRelatedPersonInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceDetailStatusResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceDocsResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.ManualHealthInvoiceListResponse;
import com.dalnetix.fit.Model.DataTransferObject.HealthInvoice.SetManualHealthInvoiceResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetCoverageResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionPolicyListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetInstitutionTypeListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Institution.GetRegionListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.ForgotPasswordResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.GetCustomerControlResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.LoginAxaFitResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.RegisterResponse;
import com.dalnetix.fit.Model.DataTransferObject.Login.VerifyPasswordResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetBreathMeasurementResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetOxygenMeasurementResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.GetPulseMeasurementResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.MeasurementNotificationFrequencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.Measurement.Response.RegularMeasurementResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.GetMedicineReminderFrequencyResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.GetMedicineReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.GetMedicineReminderSummaryResponse;
import com.dalnetix.fit.Model.DataTransferObject.MedicineReminder.Response.MedicineReminderDailyReportResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetAllowFitNotificationResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetFitNotificationResponse;
import com.dalnetix.fit.Model.DataTransferObject.Notification.Response.GetNotificationCountResponse;
import com.dalnetix.fit.Model.DataTransferObject.PayloadRequest;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.CoverageInfoResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.DocumentsByIdResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetBonusResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsByCoverageResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetHealthcareReimbursementsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesHealthProductResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPoliciesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyCoveragesResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetPolicyDetailResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetProvisionDetailResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetProvisionDocumentResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetProvisionsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetSavingOperationDateRangeListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.GetSavingOperationsResponse;
import com.dalnetix.fit.Model.DataTransferObject.Policy.Response.PrepaidEkTeminatYonlendirmeResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.DeleteAllPlanResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetAllReminderSummaryResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetMobileUserPermissionResponse;
import com.dalnetix.fit.Model.DataTransferObject.Profile.GetPersonalInformationResponse;
import com.dalnetix.fit.Model.DataTransferObject.SetActionLogResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderDateRangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.StepReminder.GetStepReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetOtherTrainingVideoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingLevelListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTargetListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingTypeListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Training.GetTrainingVideoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogFilterResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetBlogListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetClueListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetMyTrainingVideoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetOtherContentVideoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetPromoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetTrendImageResponse;
import com.dalnetix.fit.Model.DataTransferObject.Trend.Response.GetTrendVideoListResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderAmountResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderCardDashboardResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderDetailDateRangeResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderDetailDayResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderResponse;
import com.dalnetix.fit.Model.DataTransferObject.WaterReminder.Response.GetWaterReminderSummaryResponse;
import com.dalnetix.fit.Model.DataTransferObject.World.GetMoveForWorldResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Every method in this interface takes a single PayloadRequest and returns a Call typed to its own
 * response class. The path in each POST annotation is the only place where a method is tied to a
 * server endpoint. Renaming a method never changes the wire call, but editing a path string does.
 * The interface declares no shared prefix, so every path is relative to whatever base the instance
 * that implements it is built with.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public interface IServiceApi {

    /* Region Institution */
    @POST("Institution/GetCityRegions")
    Call<GetRegionListResponse> getRegionsListLogin(@Body PayloadRequest body);

    // Differs from getRegionsListLogin only in the controller segment, InstitutionOffline instead
    // of Institution. Both decode into GetRegionListResponse, so the code that reads the reply can
    // handle either variant the same way.
    @POST("InstitutionOffline/GetCityRegions")
    Call<GetRegionListResponse> getRegionsListOffline(@Body PayloadRequest body);

    // The Institution city type is written with its full package name because the Claim package's
    // GetCityListResponse is already imported under the same simple name. getCityList in the Claim
    // region uses that imported class, so the two city lists are separate types that cannot be
    // swapped.
    @POST("Institution/InstitutionGetCities")
    Call<com.dalnetix.fit.Model.DataTransferObject.Institution.GetCityListResponse> getCityListLogin(@Body PayloadRequest body);

    // Offline twin of getCityListLogin, reaching the InstitutionOffline controller. It also spells
    // out the full package name to avoid a clash with the imported Claim type of the same simple
    // name.
    @POST("InstitutionOffline/InstitutionGetCities")
    Call<com.dalnetix.fit.Model.DataTransferObject.Institution.GetCityListResponse> getCityListOffline(@Body PayloadRequest body);

    // Returns the same GetInstitutionTypeListResponse as its offline twin below, so a single
    // parser serves both paths.
    @POST("Institution/GetInstitutionTypes")
    Call<GetInstitutionTypeListResponse> getInstitutionTypeListLogin(@Body PayloadRequest body);

    // Offline twin of getInstitutionTypeListLogin; only the first path segment differs.
    @POST("InstitutionOffline/GetInstitutionTypes")
    Call<GetInstitutionTypeListResponse> getInstitutionTypeListOffline(@Body PayloadRequest body);

    // Policy types are reachable only through the InstitutionOffline controller in this interface,
    // because no Institution/GetInstitutionPolicyTypes method is declared.
    @POST("InstitutionOffline/GetInstitutionPolicyTypes")
    Call<GetInstitutionPolicyListResponse> getPolicyTypeListOffline(@Body PayloadRequest body);

    // Login variant of the institution list. It shares GetInstitutionListResponse with the offline
    // list and with both SearchInstitution methods, so a change to that class affects all four
    // calls.
    @POST("Institution/GetInstitutionList")
    Call<GetInstitutionListResponse> getInstitutionListLogin(@Body PayloadRequest body);

    // Offline list path; its reply is decoded into the same class as the login list and both
    // search calls.
    @POST("InstitutionOffline/GetInstitutionList")
    Call<GetInstitutionListResponse> getInstitutionListOffline(@Body PayloadRequest body);

    // The generic argument GetCoverageResponse is what the configured converter decodes the reply
    // body into.
    @POST("Institution/GetInstitutionCoverage")
    Call<GetCoverageResponse> getInstitutionCoverageListLogin(@Body PayloadRequest body);

    @POST("Institution/GetInstitutionCoverage")
    Call<GetCoverageResponse> getInstitutionCoverageListOffline(@Body PayloadRequest body);

    // Search reuses GetInstitutionListResponse, the type returned by getInstitutionListLogin, so
    // search results and plain listings have the same shape on the client.
    @POST("Institution/SearchInstitution")
    Call<GetInstitutionListResponse> getSearchInstitutionLogin(@Body PayloadRequest body);

    // Offline search; the reply type matches the login search, so only the controller segment
    // differs.
    @POST("InstitutionOffline/SearchInstitution")
    Call<GetInstitutionListResponse> getSearchInstitutionOffline(@Body PayloadRequest body);
    /* End Region Institution */

    /* Region Account */
    @POST("Account/RegisterTest")
    Call<RegisterResponse> registerTest(@Body PayloadRequest body);

    // Registration goes to the Login controller, while registerTest goes to Account, yet both
    // decode into RegisterResponse. The parameter is named request rather than body, which makes
    // no difference: Retrofit uses the @Body annotation, not the parameter name, to choose what to
    // serialize.
    @POST("Login/Register")
    Call<RegisterResponse> register(@Body PayloadRequest request);

    // The Account controller serves this path. The reply is converted into
    // GetCustomerControlResponse by the converter registered on the Retrofit instance that builds
    // this interface.
    @POST("Account/GetCustomerControl")
    Call<GetCustomerControlResponse> getCustomerControl(@Body PayloadRequest body);

    // The action log is posted through the same single-body convention as every other call, and
    // the reply is decoded into SetActionLogResponse.
    @POST("Account/SetActionLog")
    Call<SetActionLogResponse> setActionLog(@Body PayloadRequest body);

    // Filed under the Account region but served by the Person controller, so searching for this
    // path by region comment alone would miss it.
    @POST("Person/GetRelatedPersonInfo")
    Call<GetRelatedPersonInfoResponse> getRelatedPersonInfo(@Body PayloadRequest body);
    /* End Region Account */

    /* Region Customer Journey */
    @POST("CustomerJourney/NewJourney")
    Call<BaseResponse> newJourney(@Body PayloadRequest body);
    /* End Region Customer Journey */

    /* Region Dashboard */
    @POST("Dashboard/GetDashboardData")
    Call<GetDashboardResponse> getDashBoardData(@Body PayloadRequest body);
    /* End Region Dashboard */

    /* Region Claim */
    @POST("Hasar/GetIller")
    Call<GetCityListResponse> getCityList(@Body PayloadRequest body);

    // Part of the Hasar controller alongside GetIller above. Its reply is decoded into
    // GetProvinceListResponse from the Claim package, not into any Institution or ContactInfo list
    // type.
    @POST("Hasar/GetIlceler")
    Call<GetProvinceListResponse> getProvinceList(@Body PayloadRequest body);

    // The doubled Get in the method name is not part of the request, since only the annotation
    // path reaches the server.
    @POST("Claim/GetClaimsByPolicy")
    Call<GetClaimsByPolicyResponse> getGetClaimsByPolicy(@Body PayloadRequest body);

    // Rent-a-car detail is served by the Claim controller, while insertToWingAndRentACar further
    // down goes to Hasar, so related calls here span two controllers.
    @POST("Claim/GetRentACarDetail")
    Call<GetRentACarDetailResponse> getRentACarDetail(@Body PayloadRequest body);

    // As with getGetClaimsByPolicy, the method name's doubled prefix has no effect on the request
    // path.
    @POST("Claim/GetPolicyClaims")
    Call<GetPolicyClaimsResponse> getGetPolicyClaims(@Body PayloadRequest body);

    // The reply is decoded into SendMessageFileManagerResponse; the request content is whatever
    // the caller puts into the PayloadRequest.
    @POST("Claim/SendMessageFileManager")
    Call<SendMessageFileManagerResponse> sendMessageFileManager(@Body PayloadRequest body);

    // The Claim controller's AddLog path is separate from Account/SetActionLog; the two use
    // different response classes.
    @POST("Claim/AddLog")
    Call<AddLogResponse> addLog(@Body PayloadRequest body);

    // Missing documents are sent as a PayloadRequest body. Any file content therefore travels
    // inside that serialized payload, because no multipart annotation is used anywhere in this
    // interface.
    @POST("Claim/UploadMissingDocuments")
    Call<UploadMissingDocumentsResponse> uploadMissingDocuments(@Body PayloadRequest body);

    // First of several Claim-region paths served by the WsHealth controller rather than Hasar or
    // Claim; the others are GetClaimsLastYear, ClaimCallBack, GetTutanakTipleri, GetLastStatus,
    // GetSteps and GetServices.
    @POST("WsHealth/GetHasarTipleri")
    Call<GetClaimTypeResponse> getClaimTypes(@Body PayloadRequest body);

    // Another WsHealth path inside the Claim region, decoded into GetClaimsLastYearResponse.
    @POST("WsHealth/GetClaimsLastYear")
    Call<GetClaimsLastYearResponse> getClaimsLastYear(@Body PayloadRequest body);

    // The method name does not match the Hasar path segment, so searching for the path string is
    // the reliable way to find where this request is built.
    @POST("Hasar/HasarIhbarSorgula")
    Call<GetClaimReasonResponse> getClaimReasonList(@Body PayloadRequest body);

    // Sibling of getClaimReasonList with a Konut suffix on the path and its own response class,
    // GetClaimReasonHomeResponse. The two replies are therefore parsed independently.
    @POST("Hasar/HasarIhbarSorgulaKonut")
    Call<GetClaimReasonHomeResponse> getClaimReasonHomeList(@Body PayloadRequest body);

    // Decoded into GetClaimRizikoAddressResponse; the path segment is kept exactly as the server
    // expects it.
    @POST("Hasar/HasarPoliceRizikoAdres")
    Call<GetClaimRizikoAddressResponse> getClaimRizikoAddress(@Body PayloadRequest body);

    // This is one of the few methods named after its path segment, hasarIhbarGiris for
    // HasarIhbarGiris, with a matching response class name.
    @POST("Hasar/HasarIhbarGiris")
    Call<HasarIhbarGirisResponse> hasarIhbarGiris(@Body PayloadRequest body);

    // The method name says sendMyNumber but the request goes to WsHealth/ClaimCallBack. A rename
    // of either side leaves the other untouched, so callers must be found by method name and the
    // server side by path.
    @POST("WsHealth/ClaimCallBack")
    Call<SendMyNumberResponse> sendMyNumber(@Body PayloadRequest body);

    // The method name drops the Ipa prefix that the path and the response class both keep.
    @POST("Hasar/IpaInsertToWingAndRentACar")
    Call<IpaInsertToWingAndRentACarResponse> insertToWingAndRentACar(@Body PayloadRequest body);

    // Asks the Hasar controller for required documents. The companion save call follows, and the
    // two use different response classes.
    @POST("Hasar/HasarIstenilenEvrakSorgula")
    Call<GetClaimRequiredFilesResponse> getClaimRequiredFilesList(@Body PayloadRequest body);

    // Despite the get prefix in the method name, this call targets the Hasar save path for claim
    // documents and decodes into GetSaveClaimFilesResponse.
    @POST("Hasar/HasarIhbarEvrakKaydet")
    Call<GetSaveClaimFilesResponse> getSaveClaimFiles(@Body PayloadRequest body);

    // The method name describes the item type while the path keeps the WsHealth controller's own
    // segment, GetTutanakTipleri.
    @POST("WsHealth/GetTutanakTipleri")
    Call<GetMinuteTypeListResponse> getMinuteTypeList(@Body PayloadRequest body);

    // WsHealth path decoded into GetLastStatusResponse.
    @POST("WsHealth/GetLastStatus")
    Call<GetLastStatusResponse> getLastStatus(@Body PayloadRequest body);

    // WsHealth/GetSteps belongs to the Claim region. It is unrelated to the StepReminder paths
    // further down, which use their own controller and response types.
    @POST("WsHealth/GetSteps")
    Call<GetStepsResponse> getSteps(@Body PayloadRequest body);

    // Decoded into the shared BaseResponse instead of a dedicated class, so any change to
    // BaseResponse affects this call and every other endpoint that returns it.
    @POST("Hasar/HasarIhbarEkBelgeKaydet")
    Call<BaseResponse> saveAdditionalDocuments(@Body PayloadRequest body);

    // The only call here served by the Etowing controller. Its response class sits directly in the
    // DataTransferObject package rather than in a Claim subpackage.
    @POST("Etowing/SendETowingMessage")
    Call<EtowingResponse> sendETowingMessage(@Body PayloadRequest body);

    // WsHealth/GetServices is separate from the ContractedService paths at the end of the
    // interface, and each uses its own response types.
    @POST("WsHealth/GetServices")
    Call<GetServicesResponse> getServices(@Body PayloadRequest body);

    // Reads documents already attached to a claim file from the Hasar controller, decoded into
    // GetClaimFileDocumentsResponse.
    @POST("Hasar/HasarDosyaEvrakGetir")
    Call<GetClaimFileDocumentsResponse> getClaimFileDocuments(@Body PayloadRequest body);

    // The upload is a plain POST with a PayloadRequest body, not a multipart request, so the file
    // data must be carried inside the payload that the converter serializes.
    @POST("File/Upload")
    Call<FileUploadResponse> uploadFile(@Body PayloadRequest body);

    /* End Region Claim */

    /* Region MedicineReminder */
    @POST("MedicineReminder/GetMedicineReminderFrequency")
    Call<GetMedicineReminderFrequencyResponse> getMedicineReminderFrequency(@Body PayloadRequest body);

    // The repeated word in the path is sent exactly as written; correcting it here would change
    // the URL and no longer match the server.
    @POST("MedicineReminder/SaveMedicineMedicine")
    Call<BaseResponse> saveMedicineMedicine(@Body PayloadRequest body);

    // Writes a daily-report update and reads back only a BaseResponse. Callers that need the
    // updated report fetch it with getMedicineDailyReport.
    @POST("MedicineReminder/UpdateMedicineDailyReport")
    Call<BaseResponse> updateMedicineDailyReport(@Body PayloadRequest body);

    // The method name includes Medicine, but the path segment is just GetDailyReport under the
    // MedicineReminder controller.
    @POST("MedicineReminder/GetDailyReport")
    Call<MedicineReminderDailyReportResponse> getMedicineDailyReport(@Body PayloadRequest body);

    // Deletion returns the shared BaseResponse, so any success signal available to the caller
    // comes from that class's fields.
    @POST("MedicineReminder/DeleteMedicineReminder")
    Call<BaseResponse> deleteMedicineReminder(@Body PayloadRequest body);

    // Summary reads use their own response class, separate from getMedicineReminder below.
    @POST("MedicineReminder/GetMedicineReminderSummary")
    Call<GetMedicineReminderSummaryResponse> getMedicineReminderSummary(@Body PayloadRequest body);

    // The single-reminder fetch is decoded into GetMedicineReminderResponse, distinct from the
    // summary type above.
    @POST("MedicineReminder/GetMedicineReminder")
    Call<GetMedicineReminderResponse> getMedicineReminder(@Body PayloadRequest body);

    /* End Region MedicineReminder */

    /* Region Trend */
    @POST("Trend/GetBlogList")
    Call<GetBlogListResponse> getBlogList(@Body PayloadRequest body);

    // Trend image endpoint with its own response class, separate from
    // GastroClub/GetGastroClubImage.
    @POST("Trend/GetTrendImage")
    Call<GetTrendImageResponse> getTrendImage(@Body PayloadRequest body);

    // Trend video list, decoded into GetTrendVideoListResponse.
    @POST("Trend/GetTrendVideoList")
    Call<GetTrendVideoListResponse> getTrendVideoList(@Body PayloadRequest body);

    // Decoded into GetClueListResponse from the Trend response package.
    @POST("Trend/GetClueList")
    Call<GetClueListResponse> getClueList(@Body PayloadRequest body);

    // Trend's GetOtherContentVideoList shares its action name with
    // Training/GetOtherContentVideoList at the end of the Training region. The controller segment
    // sends them to different endpoints, and their replies use different classes.
    @POST("Trend/GetOtherContentVideoList")
    Call<GetOtherContentVideoListResponse> getOtherContentVideoList(@Body PayloadRequest body);

    // Reuses GetBlogListResponse, the same class as getBlogList, so both replies go through one
    // parser and a field change there touches both calls.
    @POST("Trend/GetOtherContentList")
    Call<GetBlogListResponse> getOtherContentList(@Body PayloadRequest body);

    // Promo list with its own response class in the Trend package.
    @POST("Trend/GetPromoList")
    Call<GetPromoListResponse> getPromoList(@Body PayloadRequest body);

    // Filter options for the blog list, decoded into GetBlogFilterResponse.
    @POST("Trend/GetBlogFilter")
    Call<GetBlogFilterResponse> getBlogFilter(@Body PayloadRequest body);

    // Saving a bookmark returns only BaseResponse.
    @POST("Trend/SaveBookmark")
    Call<BaseResponse> saveBookmark(@Body PayloadRequest body);

    // Listed in the Trend region and typed with a Trend-package response, yet the request goes to
    // the Training controller.
    @POST("Training/GetMyTrainingVideoList")
    Call<GetMyTrainingVideoListResponse> getMyTrainingVideo(@Body PayloadRequest body);
    /* End Region Trend */

    /* Region Notification */
    @POST("FitNotification/GetFitNotificationCount")
    Call<GetNotificationCountResponse> getNotificationCount(@Body PayloadRequest body);

    // Fetches notifications, while getNotificationCount above asks for the count alone, each with
    // its own response class.
    @POST("FitNotification/GetFitNotification")
    Call<GetFitNotificationResponse> getFitNotification(@Body PayloadRequest body);

    // Saving a notification returns the shared BaseResponse.
    @POST("FitNotification/SaveFitNotification")
    Call<BaseResponse> saveFitNotification(@Body PayloadRequest body);

    // Writes the allow setting that getAllowFitNotification below reads back.
    @POST("FitNotification/SaveAllowFitNotification")
    Call<BaseResponse> saveAllowFitNotification(@Body PayloadRequest body);

    // Read side of saveAllowFitNotification, decoded into GetAllowFitNotificationResponse.
    @POST("FitNotification/GetAllowFitNotification")
    Call<GetAllowFitNotificationResponse> getAllowFitNotification(@Body PayloadRequest body);
    /* End Region Notification */

    /* Region Water-Reminder */
    @POST("WaterReminder/GetWaterReminderSummary")
    Call<GetWaterReminderSummaryResponse> getWaterReminderSummary(@Body PayloadRequest body);

    // Water amount read, decoded into GetWaterReminderAmountResponse.
    @POST("WaterReminder/GetWaterReminderAmount")
    Call<GetWaterReminderAmountResponse> getWaterReminderAmount(@Body PayloadRequest body);

    // Saves a detail entry, while saveWaterReminder below saves the reminder itself. Both return
    // BaseResponse, so neither reply carries the saved record back.
    @POST("WaterReminder/SaveWaterReminderDetail")
    Call<BaseResponse> saveWaterReminderDetail(@Body PayloadRequest body);

    // Reminder settings save; the matching read is getWaterReminder.
    @POST("WaterReminder/SaveWaterReminder")
    Call<BaseResponse> saveWaterReminder(@Body PayloadRequest body);

    // Single-day detail read. The date-range variant below uses a separate response class.
    @POST("WaterReminder/GetWaterReminderDetailDay")
    Call<GetWaterReminderDetailDayResponse> getWaterReminderDetailDay(@Body PayloadRequest body);

    // Reads what saveWaterReminder writes, decoded into GetWaterReminderResponse.
    @POST("WaterReminder/GetWaterReminder")
    Call<GetWaterReminderResponse> getWaterReminder(@Body PayloadRequest body);

    // Range version of the day detail, decoded into GetWaterReminderDetailDateRangeResponse.
    @POST("WaterReminder/GetWaterReminderDetailDateRange")
    Call<GetWaterReminderDetailDateRangeResponse> getWaterReminderDetailDateRange(@Body PayloadRequest body);

    // The path segment GetReminderCardDashboard has no Water in it, although the method name and
    // the response class both include Water.
    @POST("WaterReminder/GetReminderCardDashboard")
    Call<GetWaterReminderCardDashboardResponse> getWaterReminderCardDashboard(@Body PayloadRequest body);
    /* End Region Water Reminder */

    /* Region StepReminder */
    @POST("StepReminder/GetStepReminderDetailDateRange")
    Call<GetStepReminderDateRangeResponse> getStepReminderDetailDateRange(@Body PayloadRequest body);

    // Reads the step reminder that saveStepReminder below writes.
    @POST("StepReminder/GetStepReminder")
    Call<GetStepReminderResponse> getStepReminder(@Body PayloadRequest body);

    // Step reminder save returning only BaseResponse.
    @POST("StepReminder/SaveStepReminder")
    Call<BaseResponse> saveStepReminder(@Body PayloadRequest body);

    // Posts to StepReminder/SaveCarbonFootprint, a different path from
    // CarbonFootPrint/SaveCarbonFootPrintGeneral in the Carbon-Footprint region, even though the
    // names are similar.
    @POST("StepReminder/SaveCarbonFootprint")
    Call<BaseResponse> saveCarbonFootprint(@Body PayloadRequest body);
    /* End Region StepReminder */

    /* Region Mobile-Permission */
    @POST("Profile/GetMobileUserPermission")
    Call<GetMobileUserPermissionResponse> getMobileUserPermission(@Body PayloadRequest body);

    // Write side of getMobileUserPermission, returning only BaseResponse.
    @POST("Profile/SaveMobileUserPermission")
    Call<BaseResponse> saveMobileUserPermission(@Body PayloadRequest body);
    /* End Region Mobile-Permission */

    /* Region Profile */
    @POST("Profile/GetPersonalInformation")
    Call<GetPersonalInformationResponse> getPersonalInformation(@Body PayloadRequest body);

    // Saves what getPersonalInformation reads; only a BaseResponse comes back.
    @POST("Profile/SavePersonalInformation")
    Call<BaseResponse> savePersonalInformation(@Body PayloadRequest body);

    // Summary across reminders from the Profile controller, separate from the per-feature summary
    // endpoints above.
    @POST("Profile/GetAllReminderSummary")
    Call<GetAllReminderSummaryResponse> getAllReminderSummary(@Body PayloadRequest body);

    // Unlike most deletes here, this one has its own response class, DeleteAllPlanResponse. The
    // parameter is named request, but only the @Body annotation matters to Retrofit.
    @POST("Profile/DeleteAllPlan")
    Call<DeleteAllPlanResponse> deleteAllPlan(@Body PayloadRequest request);

    /* End Region Profile */

    /* Region Measurement */
    @POST("Measurement/SaveRegularMeasurement")
    Call<BaseResponse> saveRegularMeasurement(@Body PayloadRequest body);

    // Each measurement kind comes as a Save and Get pair: the save returns BaseResponse and the
    // read returns a kind-specific class.
    @POST("Measurement/GetRegularMeasurement")
    Call<RegularMeasurementResponse> getRegularMeasurement(@Body PayloadRequest body);

    // Breath measurement save; its read counterpart follows.
    @POST("Measurement/SaveBreathMeasurement")
    Call<BaseResponse> saveBreathMeasurement(@Body PayloadRequest body);

    // Decoded into GetBreathMeasurementResponse.
    @POST("Measurement/GetBreathMeasurement")
    Call<GetBreathMeasurementResponse> getBreathMeasurement(@Body PayloadRequest body);

    // Pulse measurement save, returning BaseResponse.
    @POST("Measurement/SavePulseMeasurement")
    Call<BaseResponse> savePulseMeasurement(@Body PayloadRequest body);

    // Decoded into GetPulseMeasurementResponse.
    @POST("Measurement/GetPulseMeasurement")
    Call<GetPulseMeasurementResponse> getPulseMeasurement(@Body PayloadRequest body);

    // Oxygen measurement save, returning BaseResponse.
    @POST("Measurement/SaveOxygenMeasurement")
    Call<BaseResponse> saveOxygenMeasurement(@Body PayloadRequest body);

    // Decoded into GetOxygenMeasurementResponse.
    @POST("Measurement/GetOxygenMeasurement")
    Call<GetOxygenMeasurementResponse> getOxygenMeasurement(@Body PayloadRequest body);

    // Frequency read for measurement notifications; no save counterpart is declared in this
    // interface.
    @POST("Measurement/GetMeasurementNotificationFrequency")
    Call<MeasurementNotificationFrequencyResponse> getMeasurementNotificationFrequency(@Body PayloadRequest body);
    /* End Region Measurement */

    /* Region Training */
    @POST("Training/SaveTraining")
    Call<BaseResponse> saveTraining(@Body PayloadRequest body);

    // Reads back what saveTraining writes.
    @POST("Training/GetTraining")
    Call<GetTrainingResponse> getTraining(@Body PayloadRequest body);

    // Training delete returning the shared BaseResponse.
    @POST("Training/DeleteTraining")
    Call<BaseResponse> deleteTraining(@Body PayloadRequest body);

    // Lookup list for training levels.
    @POST("Training/GetTrainingLevelList")
    Call<GetTrainingLevelListResponse> getTrainingLevelList(@Body PayloadRequest body);

    // Lookup list for training targets.
    @POST("Training/GetTrainingTargetList")
    Call<GetTrainingTargetListResponse> getTrainingTargetList(@Body PayloadRequest body);

    // Lookup list for training types.
    @POST("Training/GetTrainingTypeList")
    Call<GetTrainingTypeListResponse> getTrainingTypeList(@Body PayloadRequest body);

    // Training video list, separate from the Trend video list paths.
    @POST("Training/GetTrainingVideoList")
    Call<GetTrainingVideoListResponse> getTrainingVideoList(@Body PayloadRequest body);

    // Same action name as Trend/GetOtherContentVideoList, but the Training controller segment and
    // the GetOtherTrainingVideoListResponse type make it a separate call.
    @POST("Training/GetOtherContentVideoList")
    Call<GetOtherTrainingVideoListResponse> getOtherTrainingContentVideoList(@Body PayloadRequest body);
    /* End Region Training */

    /* Region Bonus */
    @POST("Bonus/GetBonusData")
    Call<GetBonusResponse> getBonusData(@Body PayloadRequest body);
    /* End Region Bonus */

    /* Region Carbon-Footprint */
    @POST("CarbonFootPrint/GetCarbonFootPrintPercent")
    Call<GetCarbonFootPrintPercentResponse> getCarbonFootPrintPercent(@Body PayloadRequest body);

    // The general carbon footprint save, distinct from StepReminder/SaveCarbonFootprint; only a
    // BaseResponse comes back.
    @POST("CarbonFootPrint/SaveCarbonFootPrintGeneral")
    Call<BaseResponse> saveCarbonFootPrintGeneral(@Body PayloadRequest body);
    /* End Region Carbon-Footprint */

    /* Region Coefficient */
    @POST("Coefficient/GetFoodCoefficient")
    Call<GetFoodCoefficientResponse> getFoodCoefficient(@Body PayloadRequest body);

    // Sibling of getFoodCoefficient under the Coefficient controller, with its own response class.
    @POST("Coefficient/GetLifeCoefficient")
    Call<GetLifeCoefficientResponse> getLifeCoefficient(@Body PayloadRequest body);
    /* End Region Coefficient */

    /* Region Policy */
    @POST("Policy/GetPoliciesHealthProduct")
    Call<GetPoliciesHealthProductResponse> getPoliciesHealthProduct(@Body PayloadRequest body);

    // Coverage list for a policy. getCoverageInfo further down uses a different path and response
    // class.
    @POST("Policy/GetPolicyCoverages")
    Call<GetPolicyCoveragesResponse> getPolicyCoverages(@Body PayloadRequest body);

    // Policy/GetDocumentsById and Policy/GetDocumentsByPolicyId below are two paths with two
    // response classes.
    @POST("Policy/GetDocumentsById")
    Call<DocumentsByIdResponse> getDocumentsById(@Body PayloadRequest body);

    // Detail read for one policy, decoded into GetPolicyDetailResponse.
    @POST("Policy/GetPolicyDetail")
    Call<GetPolicyDetailResponse> getPolicyDetail(@Body PayloadRequest body);

    // General policy list. The health and auto product lists have their own paths and classes.
    @POST("Policy/GetPolicies")
    Call<GetPoliciesResponse> getPolicies(@Body PayloadRequest body);

    // The path carries a WithState suffix that the method name omits.
    @POST("Policy/GetProvisionsWithState")
    Call<GetProvisionsResponse> getProvisions(@Body PayloadRequest body);

    // Provision detail, decoded into GetProvisionDetailResponse.
    @POST("Policy/GetProvisionDetail")
    Call<GetProvisionDetailResponse> getProvisionDetail(@Body PayloadRequest body);

    // The path uses the plural Provisions, matching the method name.
    @POST("Policy/GetProvisionsDocument")
    Call<GetProvisionDocumentResponse> getProvisionsDocument(@Body PayloadRequest body);

    // Reimbursement list. The by-coverage variant below uses a separate class.
    @POST("Policy/GetHealthcareReimbursements")
    Call<GetHealthcareReimbursementsResponse> getHealthcareReimbursements(@Body PayloadRequest body);

    // Reimbursements filtered by coverage, with their own response class.
    @POST("Policy/GetHealthcareReimbursementsByCoverage")
    Call<GetHealthcareReimbursementsByCoverageResponse> getHealthcareReimbursementsByCoverage(@Body PayloadRequest body);

    // Saving operations list; the date-range list below has its own class.
    @POST("Policy/GetSavingOperations")
    Call<GetSavingOperationsResponse> getSavingOperations(@Body PayloadRequest body);

    // Decoded into GetSavingOperationDateRangeListResponse.
    @POST("Policy/GetSavingOperationDateRangeList")
    Call<GetSavingOperationDateRangeListResponse> getSavingOperationDateRangeList(@Body PayloadRequest body);

    // Its response class sits directly in the DataTransferObject package, not under
    // Policy.Response like the rest of this region.
    @POST("Policy/GetDocumentsByPolicyId")
    Call<GetDocumentsByPolicyIdResponse> getDocumentsByPolicyId(@Body PayloadRequest body);

    // The method name starts with an uppercase letter, copied from the path. Java and Retrofit
    // accept this, so callers use it exactly as written.
    @POST("Policy/PrepaidEkTeminatYonlendirme")
    Call<PrepaidEkTeminatYonlendirmeResponse> PrepaidEkTeminatYonlendirme(@Body PayloadRequest body);

    // Coverage info, separate from getPolicyCoverages.
    @POST("Policy/GetCoverageInfo")
    Call<CoverageInfoResponse> getCoverageInfo(@Body PayloadRequest body);

    // Auto product policies; the response class comes from the Claim package, not from
    // Policy.Response.
    @POST("Policy/GetPoliciesAutoProduct")
    Call<GetPoliciesAutoProductListResponse> getPoliciesAutoProductList(@Body PayloadRequest body);
    /* End Region Policy */

    /* Region GastroClub */
    @POST("GastroClub/GetGastroClubImage")
    Call<GetGastroClubImageResponse> gastroClubImageItem(@Body PayloadRequest body);
    /* End Region GastroClub */

    /* Region Conversation */
    @POST("Doctor/GetDoctorListV2")
    Call<GetDoctorListResponse> getDoctorList(@Body PayloadRequest body);

    // The V2 suffix exists only in the path, so switching server versions means editing this
    // string, not the method.
    @POST("Doctor/GetMessageListV2")
    Call<GetMessageListResponse> getMessageList(@Body PayloadRequest body);

    // The versioned send path pairs with GetMessageListV2 above.
    @POST("Doctor/SendMessageV2")
    Call<SendMessageResponse> sendMessage(@Body PayloadRequest body);


    // Unversioned path, unlike the two V2 calls above it.
    @POST("Doctor/GetConversationList")
    Call<ListConversationResponse> getConversationList(@Body PayloadRequest body);

    // Messages for one doctor, decoded into GetMessageByDoctorResponse.
    @POST("Doctor/GetMessageByDoctor")
    Call<GetMessageByDoctorResponse> getMessageByDoctor(@Body PayloadRequest body);

    // Uploads also use a PayloadRequest body here, with no multipart parts.
    @POST("Doctor/UploadRequest")
    Call<UploadRequestResponse> uploadRequest(@Body PayloadRequest body);

    // Agreement list, decoded into DoctorGetAgreementResponse.
    @POST("Doctor/GetAgreementList")
    Call<DoctorGetAgreementResponse> getAgreementList(@Body PayloadRequest body);

    /* End Region Conversation */

    /* Region HealthInvoice */
    @POST("HealthInvoice/SetManualHealthInvoice")
    Call<SetManualHealthInvoiceResponse> setManualHealthInvoice(@Body PayloadRequest body);

    // Versioned list path; the method name has no V2.
    @POST("HealthInvoice/GetManualHealthInvoiceListV2")
    Call<ManualHealthInvoiceListResponse> getManualHealthInvoiceList(@Body PayloadRequest body);

    // Status detail for a manual health invoice.
    @POST("HealthInvoice/GetManualHealthInvoiceDetailStatus")
    Call<ManualHealthInvoiceDetailStatusResponse> getManualHealthInvoiceDetailStatus(@Body PayloadRequest body);

    // Documents of a manual health invoice, decoded into ManualHealthInvoiceDocsResponse.
    @POST("HealthInvoice/GetManualHealthInvoiceDocs")
    Call<ManualHealthInvoiceDocsResponse> getManualHealthInvoiceDocs(@Body PayloadRequest body);



    /* End Region HealthInvoice */

    /* Region Authorization */
    @POST("Login/VerifyPassword")
    Call<VerifyPasswordResponse> verifyPassword(@Body PayloadRequest body);

    // Login/ForgetPassword and Login/ForgotPassword below are two separate paths that both decode
    // into ForgotPasswordResponse. Which one a caller reaches depends only on the method chosen.
    @POST("Login/ForgetPassword")
    Call<ForgotPasswordResponse> forgetPassword(@Body PayloadRequest body);

    // Shares ForgotPasswordResponse with forgetPassword but posts to its own path.
    @POST("Login/ForgotPassword")
    Call<ForgotPasswordResponse> forgotPassword(@Body PayloadRequest body);

    // Password change returns only BaseResponse.
    @POST("Login/ChangePassword")
    Call<BaseResponse> changePassword(@Body PayloadRequest body);

    // The method is named signOut, but the path segment is LogOut.
    @POST("Login/LogOut")
    Call<BaseResponse> signOut(@Body PayloadRequest body);

    // Login call decoded into LoginAxaFitResponse.
    @POST("Login/LoginAxaFit")
    Call<LoginAxaFitResponse> loginAxaFit(@Body PayloadRequest body);
    /* End Region Authorization */

    /* Region Agency */
    @POST("Agency/GetAgency")
    Call<GetAgencyResponse> getAgency(@Body PayloadRequest body);
    /* End Region Agency */

    /* Region MoveForWorld */
    @POST("MoveForWorld/GetMoveForWorld")
    Call<GetMoveForWorldResponse> getMoveForWorld(@Body PayloadRequest body);
    /* End Region MoveForWorld */

    /* Region Opportunity */
    @POST("Opportunity/GetOpportunity")
    Call<GetOpportunityResponse> getOpportunity(@Body PayloadRequest body);
    /* End Region Opportunity */

    /* Region Fund */
    @POST("Fund/GetContributionList")
    Call<GetContributionListResponse> fundGetContributionList(@Body PayloadRequest body);

    // The path segment spelling is kept as the server expects, and the method and response class
    // names copy it.
    @POST("Fund/GetPayPeriot")
    Call<GetPayPeriotResponse> getPayPeriot(@Body PayloadRequest body);

    // Method name and path segment match exactly; the reply is decoded into
    // ActiveFoundListResponse.
    @POST("Fund/ActiveFoundList")
    Call<ActiveFoundListResponse> activeFoundList(@Body PayloadRequest body);

    // Writes the pay period that getPayPeriot reads.
    @POST("Fund/ChangePayPeriot")
    Call<ChangePayPeriotResponse> changePayPeriot(@Body PayloadRequest body);

    // Payment request decoded into PayResponse.
    @POST("Fund/Pay")
    Call<PayResponse> fundPay(@Body PayloadRequest body);

    // Payer list; changeFundPayer below writes to the same area.
    @POST("Fund/GetFundPayers")
    Call<GetFundPayersResponse> getFundPayers(@Body PayloadRequest body);

    // Served by the Fund controller, but its reply uses the ContactInfo package's
    // GetContactInfoResponse.
    @POST("Fund/GetPolicyPersonContacts")
    Call<GetContactInfoResponse> getPolicyPersonContacts(@Body PayloadRequest body);

    // getBefasFund below is decoded into this same GetAxaFundResponse class, so a field change
    // there affects both calls.
    @POST("Fund/GetAxaFund")
    Call<GetAxaFundResponse> getAxaFund(@Body PayloadRequest body);

    // Reuses GetAxaFundResponse, so the two fund lists share one reply shape on the client.
    @POST("Fund/GetBefasFund")
    Call<GetAxaFundResponse> getBefasFund(@Body PayloadRequest body);

    // Payer change, decoded into ChangeFundPayerResponse.
    @POST("Fund/ChangeFundPayer")
    Call<ChangeFundPayerResponse> changeFundPayer(@Body PayloadRequest body);

    // Leaving info read. The leaving-request call further down uses GetFundLeavingDemandResponse.
    @POST("Fund/GetLeavingInfo")
    Call<GetFundLeavingInfoResponse> getFundLeavingInfo(@Body PayloadRequest body);

    // Right-to-change read from the Fund controller.
    @POST("Fund/GetRightToChange")
    Call<GetRightToChangeResponse> fundGetRightToChange(@Body PayloadRequest body);

    // Rate change, decoded into FundChangeRateResponse.
    @POST("Fund/FundChangeRate")
    Call<FundChangeRateResponse> fundChangeRate(@Body PayloadRequest body);

    // Payments list, separate from pending payments and printPayments.
    @POST("Fund/FundPayments")
    Call<FundPaymentsResponse> fundPayments(@Body PayloadRequest body);

    // Change call for the contacts that getPolicyPersonContacts reads, decoded into the
    // ContactInfo change type.
    @POST("Fund/ChangePolicyPersonContacts")
    Call<GetContactInfoChangeResponse> getChangePolicyPersonContacts(@Body PayloadRequest body);

    // The path says GetLeavingRequest, and the class is GetFundLeavingDemandResponse.
    @POST("Fund/GetLeavingRequest")
    Call<GetFundLeavingDemandResponse> getFundLeavingDemand(@Body PayloadRequest body);

    // Pending payments, decoded into FundPendingPaymentsResponse.
    @POST("Fund/FundPendingPayments")
    Call<FundPendingPaymentsResponse> fundPendingPayments(@Body PayloadRequest body);

    // Print request, decoded into PrintPaymentsResponse.
    @POST("Fund/PrintPayments")
    Call<PrintPaymentsResponse> printPayments(@Body PayloadRequest body);

    // First of the Fund address lookup paths. Each keeps its path segment in the method name and
    // decodes into a type from a ContactInfo subpackage, here Building.
    @POST("Fund/BinaOpenList")
    Call<GetContactInfoBuildingResponse> getBinaOpenList(@Body PayloadRequest body);

    // Decoded into the Township subpackage type.
    @POST("Fund/BucakOpenList")
    Call<GetContactInfoTownshipResponse> getBucakOpenList(@Body PayloadRequest body);

    // Decoded into the Floor subpackage type.
    @POST("Fund/DaireOpenList")
    Call<GetContactInfoFloorResponse> getDaireOpenList(@Body PayloadRequest body);

    // Decoded into the ContactInfo City type, a third class distinct from both GetCityListResponse
    // classes above.
    @POST("Fund/IlOpenList")
    Call<GetContactInfoCityResponse> getIlOpenList(@Body PayloadRequest body);

    // Decoded into the District subpackage type.
    @POST("Fund/IlceOpenList")
    Call<GetContactInfoDistrictResponse> getIlceOpenList(@Body PayloadRequest body);

    // Decoded into the Village subpackage type.
    @POST("Fund/KoyOpenList")
    Call<GetContactInfoVillageResponse> getKoyOpenList(@Body PayloadRequest body);

    // Decoded into the Quarter subpackage type.
    @POST("Fund/MahalleOpenList")
    Call<GetContactInfoQuarterResponse> getMahalleOpenList(@Body PayloadRequest body);

    // Decoded into the Street subpackage type.
    @POST("Fund/SokakOpenList")
    Call<GetContactInfoStreetResponse> getSokakOpenList(@Body PayloadRequest body);

    // Decoded into the Country subpackage type.
    @POST("Fund/UlkeOpenList")
    Call<GetContactInfoCountryResponse> getUlkeOpenList(@Body PayloadRequest body);
    /* End Region Fund */

    /* Region Contracted Service */
    @POST("ContractedService/GetContractedServices")
    Call<GetContractedServicesResponse> getContractedServices(@Body PayloadRequest body);

    // The method name adds ContractedService, but the path segment is just GetServiceTypes.
    @POST("ContractedService/GetServiceTypes")
    Call<GetContractedServiceTypesResponse> getContractedServiceTypes(@Body PayloadRequest body);

    // The path repeats the controller name inside the action, ContractedServiceGetCities, unlike
    // GetDistricts below.
    @POST("ContractedService/ContractedServiceGetCities")
    Call<GetContractedServiceCitiesResponse> getContractedServiceCities(@Body PayloadRequest body);

    // The method name is singular, but the path and response class say Districts.
    @POST("ContractedService/GetDistricts")
    Call<GetContractedServiceDistrictsResponse> getContractedServiceDistrict(@Body PayloadRequest body);

    // Brand list, decoded into GetContractedServiceBrandsResponse.
    @POST("ContractedService/GetBrands")
    Call<GetContractedServiceBrandsResponse> getContractedServiceBrands(@Body PayloadRequest body);

    // Kasko policy types have their own path and class, separate from GetPolicyTypes below.
    @POST("ContractedService/GetKaskoPolicyTypes")
    Call<GetContractedServiceKaskoPolicyTypesResponse> getContractedServiceKaskoPolicyTypes(@Body PayloadRequest body);

    // The repeated Contracted in the method name does not reach the server; the path is
    // ContractedService/GetPolicyTypes.
    @POST("ContractedService/GetPolicyTypes")
    Call<GetContractedServicePolicyTypesResponse> getContractedContractedPolicyTypes(@Body PayloadRequest body);

    // Shares GetSuggestedServiceResponse with the AsuCode variant below.
    @POST("ContractedService/GetSuggestedService")
    Call<GetSuggestedServiceResponse> getSuggestedService(@Body PayloadRequest body);

    // Decoded into the same GetSuggestedServiceResponse as getSuggestedService, so both suggestion
    // replies go through the same parsing.
    @POST("ContractedService/GetSuggestedServiceByAsuCode")
    Call<GetSuggestedServiceResponse> getSuggestedServiceByAsuCode(@Body PayloadRequest body);
    /* End Region Contracted Service */

}
