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

import o.b_2;
import o.q.a_2;
import o.q.o_2;

/**
 * Every method in this interface takes a single PayloadRequest and returns a b_2 typed to its own
 * response class. The path in each o_2 annotation is the only place where a method is tied to a
 * server endpoint. Renaming a method never changes the wire call, but editing a path string does.
 * The interface declares no shared prefix, so every path is relative to whatever base the instance
 * that implements it is built with.
 */
@SuppressWarnings({"unused", "RedundantSuppression"})
public interface IServiceApi {

    /* Region Institution */
    @o_2("Institution/GetCityRegions")
    b_2<GetRegionListResponse> getRegionsListLogin(@a_2 PayloadRequest body);

    // The Institution region comes in pairs. The Login variant calls "Institution/..." and the
    // Offline variant calls "InstitutionOffline/..." with the same action name and the same
    // response type. A caller picks the variant by method, so both halves of a pair should change
    // together.
    @o_2("InstitutionOffline/GetCityRegions")
    b_2<GetRegionListResponse> getRegionsListOffline(@a_2 PayloadRequest body);

    // This GetCityListResponse comes from the Institution package and is written out in full. The
    // imported GetCityListResponse is the Claim one, used by getCityList. Swapping the fully
    // qualified name for the short name here would quietly switch the type to the Claim class.
    @o_2("Institution/InstitutionGetCities")
    b_2<com.dalnetix.fit.Model.DataTransferObject.Institution.GetCityListResponse> getCityListLogin(@a_2 PayloadRequest body);

    @o_2("InstitutionOffline/InstitutionGetCities")
    b_2<com.dalnetix.fit.Model.DataTransferObject.Institution.GetCityListResponse> getCityListOffline(@a_2 PayloadRequest body);

    @o_2("Institution/GetInstitutionTypes")
    b_2<GetInstitutionTypeListResponse> getInstitutionTypeListLogin(@a_2 PayloadRequest body);

    @o_2("InstitutionOffline/GetInstitutionTypes")
    b_2<GetInstitutionTypeListResponse> getInstitutionTypeListOffline(@a_2 PayloadRequest body);

    // Only an offline method exists for institution policy types. There is no matching
    // "Institution/GetInstitutionPolicyTypes" method in this interface.
    @o_2("InstitutionOffline/GetInstitutionPolicyTypes")
    b_2<GetInstitutionPolicyListResponse> getPolicyTypeListOffline(@a_2 PayloadRequest body);

    @o_2("Institution/GetInstitutionList")
    b_2<GetInstitutionListResponse> getInstitutionListLogin(@a_2 PayloadRequest body);

    @o_2("InstitutionOffline/GetInstitutionList")
    b_2<GetInstitutionListResponse> getInstitutionListOffline(@a_2 PayloadRequest body);

    // The login and offline coverage methods both post to "Institution/GetInstitutionCoverage".
    // Unlike the other pairs, the offline one does not use the "InstitutionOffline/" prefix, so
    // the two calls reach the same endpoint.
    @o_2("Institution/GetInstitutionCoverage")
    b_2<GetCoverageResponse> getInstitutionCoverageListLogin(@a_2 PayloadRequest body);

    @o_2("Institution/GetInstitutionCoverage")
    b_2<GetCoverageResponse> getInstitutionCoverageListOffline(@a_2 PayloadRequest body);

    // Search returns the same GetInstitutionListResponse as getInstitutionListLogin, so a change
    // to that response class affects both the listing screen and the search results.
    @o_2("Institution/SearchInstitution")
    b_2<GetInstitutionListResponse> getSearchInstitutionLogin(@a_2 PayloadRequest body);

    @o_2("InstitutionOffline/SearchInstitution")
    b_2<GetInstitutionListResponse> getSearchInstitutionOffline(@a_2 PayloadRequest body);
    /* End Region Institution */

    /* Region Account */
    @o_2("Account/RegisterTest")
    b_2<RegisterResponse> registerTest(@a_2 PayloadRequest body);

    // Registration has two methods. This one posts to "Login/Register". registerTest posts to
    // "Account/RegisterTest". Both return RegisterResponse, so the response class has to fit both
    // endpoints.
    @o_2("Login/Register")
    b_2<RegisterResponse> register(@a_2 PayloadRequest request);

    // The Account region groups customer and logging calls. getRelatedPersonInfo sits here even
    // though its path is under "Person/".
    @o_2("Account/GetCustomerControl")
    b_2<GetCustomerControlResponse> getCustomerControl(@a_2 PayloadRequest body);

    @o_2("Account/SetActionLog")
    b_2<SetActionLogResponse> setActionLog(@a_2 PayloadRequest body);

    @o_2("Person/GetRelatedPersonInfo")
    b_2<GetRelatedPersonInfoResponse> getRelatedPersonInfo(@a_2 PayloadRequest body);
    /* End Region Account */

    /* Region Customer Journey */
    @o_2("CustomerJourney/NewJourney")
    b_2<BaseResponse> newJourney(@a_2 PayloadRequest body);
    /* End Region Customer Journey */

    /* Region Dashboard */
    @o_2("Dashboard/GetDashboardData")
    b_2<GetDashboardResponse> getDashBoardData(@a_2 PayloadRequest body);
    /* End Region Dashboard */

    /* Region Claim */
    @o_2("Hasar/GetIller")
    b_2<GetCityListResponse> getCityList(@a_2 PayloadRequest body);

    // The Claim region mixes path prefixes: "Hasar/", "Claim/", "WsHealth/", "Etowing/" and
    // "File/". Each method keeps the prefix shown in its annotation, whatever region it is listed
    // under.
    @o_2("Hasar/GetIlceler")
    b_2<GetProvinceListResponse> getProvinceList(@a_2 PayloadRequest body);

    @o_2("Claim/GetClaimsByPolicy")
    b_2<GetClaimsByPolicyResponse> getGetClaimsByPolicy(@a_2 PayloadRequest body);

    @o_2("Claim/GetRentACarDetail")
    b_2<GetRentACarDetailResponse> getRentACarDetail(@a_2 PayloadRequest body);

    @o_2("Claim/GetPolicyClaims")
    b_2<GetPolicyClaimsResponse> getGetPolicyClaims(@a_2 PayloadRequest body);

    @o_2("Claim/SendMessageFileManager")
    b_2<SendMessageFileManagerResponse> sendMessageFileManager(@a_2 PayloadRequest body);

    @o_2("Claim/AddLog")
    b_2<AddLogResponse> addLog(@a_2 PayloadRequest body);

    @o_2("Claim/UploadMissingDocuments")
    b_2<UploadMissingDocumentsResponse> uploadMissingDocuments(@a_2 PayloadRequest body);

    @o_2("WsHealth/GetHasarTipleri")
    b_2<GetClaimTypeResponse> getClaimTypes(@a_2 PayloadRequest body);

    @o_2("WsHealth/GetClaimsLastYear")
    b_2<GetClaimsLastYearResponse> getClaimsLastYear(@a_2 PayloadRequest body);

    // This request and the "Konut" variant below go to separate endpoints with separate response
    // types: GetClaimReasonResponse and GetClaimReasonHomeResponse.
    @o_2("Hasar/HasarIhbarSorgula")
    b_2<GetClaimReasonResponse> getClaimReasonList(@a_2 PayloadRequest body);

    @o_2("Hasar/HasarIhbarSorgulaKonut")
    b_2<GetClaimReasonHomeResponse> getClaimReasonHomeList(@a_2 PayloadRequest body);

    @o_2("Hasar/HasarPoliceRizikoAdres")
    b_2<GetClaimRizikoAddressResponse> getClaimRizikoAddress(@a_2 PayloadRequest body);

    @o_2("Hasar/HasarIhbarGiris")
    b_2<HasarIhbarGirisResponse> hasarIhbarGiris(@a_2 PayloadRequest body);

    // The method name sendMyNumber does not match its path "WsHealth/ClaimCallBack". Search by
    // path, not by name, when tracing this endpoint.
    @o_2("WsHealth/ClaimCallBack")
    b_2<SendMyNumberResponse> sendMyNumber(@a_2 PayloadRequest body);

    @o_2("Hasar/IpaInsertToWingAndRentACar")
    b_2<IpaInsertToWingAndRentACarResponse> insertToWingAndRentACar(@a_2 PayloadRequest body);

    @o_2("Hasar/HasarIstenilenEvrakSorgula")
    b_2<GetClaimRequiredFilesResponse> getClaimRequiredFilesList(@a_2 PayloadRequest body);

    @o_2("Hasar/HasarIhbarEvrakKaydet")
    b_2<GetSaveClaimFilesResponse> getSaveClaimFiles(@a_2 PayloadRequest body);

    @o_2("WsHealth/GetTutanakTipleri")
    b_2<GetMinuteTypeListResponse> getMinuteTypeList(@a_2 PayloadRequest body);

    @o_2("WsHealth/GetLastStatus")
    b_2<GetLastStatusResponse> getLastStatus(@a_2 PayloadRequest body);

    @o_2("WsHealth/GetSteps")
    b_2<GetStepsResponse> getSteps(@a_2 PayloadRequest body);

    // Saving additional documents returns only BaseResponse. Any other endpoint-specific result is
    // not mapped into a typed field.
    @o_2("Hasar/HasarIhbarEkBelgeKaydet")
    b_2<BaseResponse> saveAdditionalDocuments(@a_2 PayloadRequest body);

    @o_2("Etowing/SendETowingMessage")
    b_2<EtowingResponse> sendETowingMessage(@a_2 PayloadRequest body);

    @o_2("WsHealth/GetServices")
    b_2<GetServicesResponse> getServices(@a_2 PayloadRequest body);

    @o_2("Hasar/HasarDosyaEvrakGetir")
    b_2<GetClaimFileDocumentsResponse> getClaimFileDocuments(@a_2 PayloadRequest body);

    // The File/Upload call also sends its content through the same PayloadRequest body type as
    // every other call. There is no multipart or separate part parameter here.
    @o_2("File/Upload")
    b_2<FileUploadResponse> uploadFile(@a_2 PayloadRequest body);

    /* End Region Claim */

    /* Region MedicineReminder */
    @o_2("MedicineReminder/GetMedicineReminderFrequency")
    b_2<GetMedicineReminderFrequencyResponse> getMedicineReminderFrequency(@a_2 PayloadRequest body);

    // The path "SaveMedicineMedicine" repeats the word; the method name mirrors it. The path must
    // match the server exactly, so it stays as written.
    @o_2("MedicineReminder/SaveMedicineMedicine")
    b_2<BaseResponse> saveMedicineMedicine(@a_2 PayloadRequest body);

    @o_2("MedicineReminder/UpdateMedicineDailyReport")
    b_2<BaseResponse> updateMedicineDailyReport(@a_2 PayloadRequest body);

    @o_2("MedicineReminder/GetDailyReport")
    b_2<MedicineReminderDailyReportResponse> getMedicineDailyReport(@a_2 PayloadRequest body);

    @o_2("MedicineReminder/DeleteMedicineReminder")
    b_2<BaseResponse> deleteMedicineReminder(@a_2 PayloadRequest body);

    @o_2("MedicineReminder/GetMedicineReminderSummary")
    b_2<GetMedicineReminderSummaryResponse> getMedicineReminderSummary(@a_2 PayloadRequest body);

    @o_2("MedicineReminder/GetMedicineReminder")
    b_2<GetMedicineReminderResponse> getMedicineReminder(@a_2 PayloadRequest body);

    /* End Region MedicineReminder */

    /* Region Trend */
    @o_2("Trend/GetBlogList")
    b_2<GetBlogListResponse> getBlogList(@a_2 PayloadRequest body);

    @o_2("Trend/GetTrendImage")
    b_2<GetTrendImageResponse> getTrendImage(@a_2 PayloadRequest body);

    @o_2("Trend/GetTrendVideoList")
    b_2<GetTrendVideoListResponse> getTrendVideoList(@a_2 PayloadRequest body);

    @o_2("Trend/GetClueList")
    b_2<GetClueListResponse> getClueList(@a_2 PayloadRequest body);

    @o_2("Trend/GetOtherContentVideoList")
    b_2<GetOtherContentVideoListResponse> getOtherContentVideoList(@a_2 PayloadRequest body);

    // getOtherContentList reuses GetBlogListResponse, the same type as getBlogList. A change to
    // that class affects both lists.
    @o_2("Trend/GetOtherContentList")
    b_2<GetBlogListResponse> getOtherContentList(@a_2 PayloadRequest body);

    @o_2("Trend/GetPromoList")
    b_2<GetPromoListResponse> getPromoList(@a_2 PayloadRequest body);

    @o_2("Trend/GetBlogFilter")
    b_2<GetBlogFilterResponse> getBlogFilter(@a_2 PayloadRequest body);

    @o_2("Trend/SaveBookmark")
    b_2<BaseResponse> saveBookmark(@a_2 PayloadRequest body);

    // This call sits in the Trend region but posts to "Training/GetMyTrainingVideoList" and
    // returns a Trend package response type.
    @o_2("Training/GetMyTrainingVideoList")
    b_2<GetMyTrainingVideoListResponse> getMyTrainingVideo(@a_2 PayloadRequest body);
    /* End Region Trend */

    /* Region Notification */
    @o_2("FitNotification/GetFitNotificationCount")
    b_2<GetNotificationCountResponse> getNotificationCount(@a_2 PayloadRequest body);

    @o_2("FitNotification/GetFitNotification")
    b_2<GetFitNotificationResponse> getFitNotification(@a_2 PayloadRequest body);

    @o_2("FitNotification/SaveFitNotification")
    b_2<BaseResponse> saveFitNotification(@a_2 PayloadRequest body);

    @o_2("FitNotification/SaveAllowFitNotification")
    b_2<BaseResponse> saveAllowFitNotification(@a_2 PayloadRequest body);

    @o_2("FitNotification/GetAllowFitNotification")
    b_2<GetAllowFitNotificationResponse> getAllowFitNotification(@a_2 PayloadRequest body);
    /* End Region Notification */

    /* Region Water-Reminder */
    @o_2("WaterReminder/GetWaterReminderSummary")
    b_2<GetWaterReminderSummaryResponse> getWaterReminderSummary(@a_2 PayloadRequest body);

    @o_2("WaterReminder/GetWaterReminderAmount")
    b_2<GetWaterReminderAmountResponse> getWaterReminderAmount(@a_2 PayloadRequest body);

    @o_2("WaterReminder/SaveWaterReminderDetail")
    b_2<BaseResponse> saveWaterReminderDetail(@a_2 PayloadRequest body);

    @o_2("WaterReminder/SaveWaterReminder")
    b_2<BaseResponse> saveWaterReminder(@a_2 PayloadRequest body);

    @o_2("WaterReminder/GetWaterReminderDetailDay")
    b_2<GetWaterReminderDetailDayResponse> getWaterReminderDetailDay(@a_2 PayloadRequest body);

    @o_2("WaterReminder/GetWaterReminder")
    b_2<GetWaterReminderResponse> getWaterReminder(@a_2 PayloadRequest body);

    @o_2("WaterReminder/GetWaterReminderDetailDateRange")
    b_2<GetWaterReminderDetailDateRangeResponse> getWaterReminderDetailDateRange(@a_2 PayloadRequest body);

    // The method name says WaterReminder, but the path is
    // "WaterReminder/GetReminderCardDashboard", without "Water" in the action part.
    @o_2("WaterReminder/GetReminderCardDashboard")
    b_2<GetWaterReminderCardDashboardResponse> getWaterReminderCardDashboard(@a_2 PayloadRequest body);
    /* End Region Water Reminder */

    /* Region StepReminder */
    @o_2("StepReminder/GetStepReminderDetailDateRange")
    b_2<GetStepReminderDateRangeResponse> getStepReminderDetailDateRange(@a_2 PayloadRequest body);

    @o_2("StepReminder/GetStepReminder")
    b_2<GetStepReminderResponse> getStepReminder(@a_2 PayloadRequest body);

    @o_2("StepReminder/SaveStepReminder")
    b_2<BaseResponse> saveStepReminder(@a_2 PayloadRequest body);

    // saveCarbonFootprint posts under "StepReminder/". It is a separate endpoint from
    // saveCarbonFootPrintGeneral in the Carbon-Footprint region.
    @o_2("StepReminder/SaveCarbonFootprint")
    b_2<BaseResponse> saveCarbonFootprint(@a_2 PayloadRequest body);
    /* End Region StepReminder */

    /* Region Mobile-Permission */
    @o_2("Profile/GetMobileUserPermission")
    b_2<GetMobileUserPermissionResponse> getMobileUserPermission(@a_2 PayloadRequest body);

    @o_2("Profile/SaveMobileUserPermission")
    b_2<BaseResponse> saveMobileUserPermission(@a_2 PayloadRequest body);
    /* End Region Mobile-Permission */

    /* Region Profile */
    @o_2("Profile/GetPersonalInformation")
    b_2<GetPersonalInformationResponse> getPersonalInformation(@a_2 PayloadRequest body);

    @o_2("Profile/SavePersonalInformation")
    b_2<BaseResponse> savePersonalInformation(@a_2 PayloadRequest body);

    @o_2("Profile/GetAllReminderSummary")
    b_2<GetAllReminderSummaryResponse> getAllReminderSummary(@a_2 PayloadRequest body);

    // Like register, this method names its parameter request rather than body. The name has no
    // effect on the call.
    @o_2("Profile/DeleteAllPlan")
    b_2<DeleteAllPlanResponse> deleteAllPlan(@a_2 PayloadRequest request);

    /* End Region Profile */

    /* Region Measurement */
    @o_2("Measurement/SaveRegularMeasurement")
    b_2<BaseResponse> saveRegularMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/GetRegularMeasurement")
    b_2<RegularMeasurementResponse> getRegularMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/SaveBreathMeasurement")
    b_2<BaseResponse> saveBreathMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/GetBreathMeasurement")
    b_2<GetBreathMeasurementResponse> getBreathMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/SavePulseMeasurement")
    b_2<BaseResponse> savePulseMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/GetPulseMeasurement")
    b_2<GetPulseMeasurementResponse> getPulseMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/SaveOxygenMeasurement")
    b_2<BaseResponse> saveOxygenMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/GetOxygenMeasurement")
    b_2<GetOxygenMeasurementResponse> getOxygenMeasurement(@a_2 PayloadRequest body);

    @o_2("Measurement/GetMeasurementNotificationFrequency")
    b_2<MeasurementNotificationFrequencyResponse> getMeasurementNotificationFrequency(@a_2 PayloadRequest body);
    /* End Region Measurement */

    /* Region Training */
    @o_2("Training/SaveTraining")
    b_2<BaseResponse> saveTraining(@a_2 PayloadRequest body);

    @o_2("Training/GetTraining")
    b_2<GetTrainingResponse> getTraining(@a_2 PayloadRequest body);

    @o_2("Training/DeleteTraining")
    b_2<BaseResponse> deleteTraining(@a_2 PayloadRequest body);

    @o_2("Training/GetTrainingLevelList")
    b_2<GetTrainingLevelListResponse> getTrainingLevelList(@a_2 PayloadRequest body);

    @o_2("Training/GetTrainingTargetList")
    b_2<GetTrainingTargetListResponse> getTrainingTargetList(@a_2 PayloadRequest body);

    @o_2("Training/GetTrainingTypeList")
    b_2<GetTrainingTypeListResponse> getTrainingTypeList(@a_2 PayloadRequest body);

    @o_2("Training/GetTrainingVideoList")
    b_2<GetTrainingVideoListResponse> getTrainingVideoList(@a_2 PayloadRequest body);

    // This is the Training counterpart of Trend/GetOtherContentVideoList. The action name is the
    // same, but the prefix and response type, GetOtherTrainingVideoListResponse, are different.
    @o_2("Training/GetOtherContentVideoList")
    b_2<GetOtherTrainingVideoListResponse> getOtherTrainingContentVideoList(@a_2 PayloadRequest body);
    /* End Region Training */

    /* Region Bonus */
    @o_2("Bonus/GetBonusData")
    b_2<GetBonusResponse> getBonusData(@a_2 PayloadRequest body);
    /* End Region Bonus */

    /* Region Carbon-Footprint */
    @o_2("CarbonFootPrint/GetCarbonFootPrintPercent")
    b_2<GetCarbonFootPrintPercentResponse> getCarbonFootPrintPercent(@a_2 PayloadRequest body);

    @o_2("CarbonFootPrint/SaveCarbonFootPrintGeneral")
    b_2<BaseResponse> saveCarbonFootPrintGeneral(@a_2 PayloadRequest body);
    /* End Region Carbon-Footprint */

    /* Region Coefficient */
    @o_2("Coefficient/GetFoodCoefficient")
    b_2<GetFoodCoefficientResponse> getFoodCoefficient(@a_2 PayloadRequest body);

    @o_2("Coefficient/GetLifeCoefficient")
    b_2<GetLifeCoefficientResponse> getLifeCoefficient(@a_2 PayloadRequest body);
    /* End Region Coefficient */

    /* Region Policy */
    @o_2("Policy/GetPoliciesHealthProduct")
    b_2<GetPoliciesHealthProductResponse> getPoliciesHealthProduct(@a_2 PayloadRequest body);

    @o_2("Policy/GetPolicyCoverages")
    b_2<GetPolicyCoveragesResponse> getPolicyCoverages(@a_2 PayloadRequest body);

    @o_2("Policy/GetDocumentsById")
    b_2<DocumentsByIdResponse> getDocumentsById(@a_2 PayloadRequest body);

    @o_2("Policy/GetPolicyDetail")
    b_2<GetPolicyDetailResponse> getPolicyDetail(@a_2 PayloadRequest body);

    @o_2("Policy/GetPolicies")
    b_2<GetPoliciesResponse> getPolicies(@a_2 PayloadRequest body);

    // The method is called getProvisions, but the endpoint is "Policy/GetProvisionsWithState".
    @o_2("Policy/GetProvisionsWithState")
    b_2<GetProvisionsResponse> getProvisions(@a_2 PayloadRequest body);

    @o_2("Policy/GetProvisionDetail")
    b_2<GetProvisionDetailResponse> getProvisionDetail(@a_2 PayloadRequest body);

    @o_2("Policy/GetProvisionsDocument")
    b_2<GetProvisionDocumentResponse> getProvisionsDocument(@a_2 PayloadRequest body);

    @o_2("Policy/GetHealthcareReimbursements")
    b_2<GetHealthcareReimbursementsResponse> getHealthcareReimbursements(@a_2 PayloadRequest body);

    @o_2("Policy/GetHealthcareReimbursementsByCoverage")
    b_2<GetHealthcareReimbursementsByCoverageResponse> getHealthcareReimbursementsByCoverage(@a_2 PayloadRequest body);

    @o_2("Policy/GetSavingOperations")
    b_2<GetSavingOperationsResponse> getSavingOperations(@a_2 PayloadRequest body);

    @o_2("Policy/GetSavingOperationDateRangeList")
    b_2<GetSavingOperationDateRangeListResponse> getSavingOperationDateRangeList(@a_2 PayloadRequest body);

    @o_2("Policy/GetDocumentsByPolicyId")
    b_2<GetDocumentsByPolicyIdResponse> getDocumentsByPolicyId(@a_2 PayloadRequest body);

    // The method name starts with a capital letter, matching its path segment, unlike every other
    // method in the interface. Callers must use this exact spelling.
    @o_2("Policy/PrepaidEkTeminatYonlendirme")
    b_2<PrepaidEkTeminatYonlendirmeResponse> PrepaidEkTeminatYonlendirme(@a_2 PayloadRequest body);

    @o_2("Policy/GetCoverageInfo")
    b_2<CoverageInfoResponse> getCoverageInfo(@a_2 PayloadRequest body);

    @o_2("Policy/GetPoliciesAutoProduct")
    b_2<GetPoliciesAutoProductListResponse> getPoliciesAutoProductList(@a_2 PayloadRequest body);
    /* End Region Policy */

    /* Region GastroClub */
    @o_2("GastroClub/GetGastroClubImage")
    b_2<GetGastroClubImageResponse> gastroClubImageItem(@a_2 PayloadRequest body);
    /* End Region GastroClub */

    /* Region Conversation */
    @o_2("Doctor/GetDoctorListV2")
    b_2<GetDoctorListResponse> getDoctorList(@a_2 PayloadRequest body);

    // The doctor list, message list and send-message calls point at "V2" paths. The conversation,
    // message-by-doctor, upload and agreement calls have no version suffix.
    @o_2("Doctor/GetMessageListV2")
    b_2<GetMessageListResponse> getMessageList(@a_2 PayloadRequest body);

    @o_2("Doctor/SendMessageV2")
    b_2<SendMessageResponse> sendMessage(@a_2 PayloadRequest body);


    @o_2("Doctor/GetConversationList")
    b_2<ListConversationResponse> getConversationList(@a_2 PayloadRequest body);

    @o_2("Doctor/GetMessageByDoctor")
    b_2<GetMessageByDoctorResponse> getMessageByDoctor(@a_2 PayloadRequest body);

    @o_2("Doctor/UploadRequest")
    b_2<UploadRequestResponse> uploadRequest(@a_2 PayloadRequest body);

    @o_2("Doctor/GetAgreementList")
    b_2<DoctorGetAgreementResponse> getAgreementList(@a_2 PayloadRequest body);

    /* End Region Conversation */

    /* Region HealthInvoice */
    @o_2("HealthInvoice/SetManualHealthInvoice")
    b_2<SetManualHealthInvoiceResponse> setManualHealthInvoice(@a_2 PayloadRequest body);

    // The invoice list uses the "V2" path. The detail status and document calls use unversioned
    // paths.
    @o_2("HealthInvoice/GetManualHealthInvoiceListV2")
    b_2<ManualHealthInvoiceListResponse> getManualHealthInvoiceList(@a_2 PayloadRequest body);

    @o_2("HealthInvoice/GetManualHealthInvoiceDetailStatus")
    b_2<ManualHealthInvoiceDetailStatusResponse> getManualHealthInvoiceDetailStatus(@a_2 PayloadRequest body);

    @o_2("HealthInvoice/GetManualHealthInvoiceDocs")
    b_2<ManualHealthInvoiceDocsResponse> getManualHealthInvoiceDocs(@a_2 PayloadRequest body);



    /* End Region HealthInvoice */

    /* Region Authorization */
    @o_2("Login/VerifyPassword")
    b_2<VerifyPasswordResponse> verifyPassword(@a_2 PayloadRequest body);

    // Two methods point at differently spelled endpoints, "Login/ForgetPassword" and
    // "Login/ForgotPassword", and both return ForgotPasswordResponse. They are separate server
    // routes, and neither annotation should be changed to match the other.
    @o_2("Login/ForgetPassword")
    b_2<ForgotPasswordResponse> forgetPassword(@a_2 PayloadRequest body);

    @o_2("Login/ForgotPassword")
    b_2<ForgotPasswordResponse> forgotPassword(@a_2 PayloadRequest body);

    @o_2("Login/ChangePassword")
    b_2<BaseResponse> changePassword(@a_2 PayloadRequest body);

    // The method is named signOut, but the endpoint is "Login/LogOut".
    @o_2("Login/LogOut")
    b_2<BaseResponse> signOut(@a_2 PayloadRequest body);

    @o_2("Login/LoginAxaFit")
    b_2<LoginAxaFitResponse> loginAxaFit(@a_2 PayloadRequest body);
    /* End Region Authorization */

    /* Region Agency */
    @o_2("Agency/GetAgency")
    b_2<GetAgencyResponse> getAgency(@a_2 PayloadRequest body);
    /* End Region Agency */

    /* Region MoveForWorld */
    @o_2("MoveForWorld/GetMoveForWorld")
    b_2<GetMoveForWorldResponse> getMoveForWorld(@a_2 PayloadRequest body);
    /* End Region MoveForWorld */

    /* Region Opportunity */
    @o_2("Opportunity/GetOpportunity")
    b_2<GetOpportunityResponse> getOpportunity(@a_2 PayloadRequest body);
    /* End Region Opportunity */

    /* Region Fund */
    @o_2("Fund/GetContributionList")
    b_2<GetContributionListResponse> fundGetContributionList(@a_2 PayloadRequest body);

    // "Periot" is spelled this way in the paths and the response types. Correcting the spelling in
    // the path alone would point the call at a different route.
    @o_2("Fund/GetPayPeriot")
    b_2<GetPayPeriotResponse> getPayPeriot(@a_2 PayloadRequest body);

    // The path and the method use "Found", while the rest of the region uses "Fund". The name is
    // kept as it stands because it is part of the route.
    @o_2("Fund/ActiveFoundList")
    b_2<ActiveFoundListResponse> activeFoundList(@a_2 PayloadRequest body);

    @o_2("Fund/ChangePayPeriot")
    b_2<ChangePayPeriotResponse> changePayPeriot(@a_2 PayloadRequest body);

    @o_2("Fund/Pay")
    b_2<PayResponse> fundPay(@a_2 PayloadRequest body);

    @o_2("Fund/GetFundPayers")
    b_2<GetFundPayersResponse> getFundPayers(@a_2 PayloadRequest body);

    // The Fund region also carries contact-info calls: the policy person contacts here and the
    // address open lists further down. These use the ContactInfo response types rather than the
    // Fund types.
    @o_2("Fund/GetPolicyPersonContacts")
    b_2<GetContactInfoResponse> getPolicyPersonContacts(@a_2 PayloadRequest body);

    @o_2("Fund/GetAxaFund")
    b_2<GetAxaFundResponse> getAxaFund(@a_2 PayloadRequest body);

    // getAxaFund and getBefasFund share GetAxaFundResponse, so that class has to fit both
    // endpoints.
    @o_2("Fund/GetBefasFund")
    b_2<GetAxaFundResponse> getBefasFund(@a_2 PayloadRequest body);

    @o_2("Fund/ChangeFundPayer")
    b_2<ChangeFundPayerResponse> changeFundPayer(@a_2 PayloadRequest body);

    @o_2("Fund/GetLeavingInfo")
    b_2<GetFundLeavingInfoResponse> getFundLeavingInfo(@a_2 PayloadRequest body);

    @o_2("Fund/GetRightToChange")
    b_2<GetRightToChangeResponse> fundGetRightToChange(@a_2 PayloadRequest body);

    @o_2("Fund/FundChangeRate")
    b_2<FundChangeRateResponse> fundChangeRate(@a_2 PayloadRequest body);

    @o_2("Fund/FundPayments")
    b_2<FundPaymentsResponse> fundPayments(@a_2 PayloadRequest body);

    @o_2("Fund/ChangePolicyPersonContacts")
    b_2<GetContactInfoChangeResponse> getChangePolicyPersonContacts(@a_2 PayloadRequest body);

    // The method name says LeavingDemand, but the endpoint is "Fund/GetLeavingRequest".
    @o_2("Fund/GetLeavingRequest")
    b_2<GetFundLeavingDemandResponse> getFundLeavingDemand(@a_2 PayloadRequest body);

    @o_2("Fund/FundPendingPayments")
    b_2<FundPendingPaymentsResponse> fundPendingPayments(@a_2 PayloadRequest body);

    @o_2("Fund/PrintPayments")
    b_2<PrintPaymentsResponse> printPayments(@a_2 PayloadRequest body);

    // The open-list methods each return a ContactInfo response type named after the level they
    // load. Building, township, floor, city, district, village, quarter, street and country each
    // map to one "Fund/...OpenList" path shown here.
    @o_2("Fund/BinaOpenList")
    b_2<GetContactInfoBuildingResponse> getBinaOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/BucakOpenList")
    b_2<GetContactInfoTownshipResponse> getBucakOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/DaireOpenList")
    b_2<GetContactInfoFloorResponse> getDaireOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/IlOpenList")
    b_2<GetContactInfoCityResponse> getIlOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/IlceOpenList")
    b_2<GetContactInfoDistrictResponse> getIlceOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/KoyOpenList")
    b_2<GetContactInfoVillageResponse> getKoyOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/MahalleOpenList")
    b_2<GetContactInfoQuarterResponse> getMahalleOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/SokakOpenList")
    b_2<GetContactInfoStreetResponse> getSokakOpenList(@a_2 PayloadRequest body);

    @o_2("Fund/UlkeOpenList")
    b_2<GetContactInfoCountryResponse> getUlkeOpenList(@a_2 PayloadRequest body);
    /* End Region Fund */

    /* Region Contracted Service */
    @o_2("ContractedService/GetContractedServices")
    b_2<GetContractedServicesResponse> getContractedServices(@a_2 PayloadRequest body);

    @o_2("ContractedService/GetServiceTypes")
    b_2<GetContractedServiceTypesResponse> getContractedServiceTypes(@a_2 PayloadRequest body);

    // Unlike the other ContractedService calls, the city endpoint repeats the prefix in the action
    // name: "ContractedService/ContractedServiceGetCities".
    @o_2("ContractedService/ContractedServiceGetCities")
    b_2<GetContractedServiceCitiesResponse> getContractedServiceCities(@a_2 PayloadRequest body);

    @o_2("ContractedService/GetDistricts")
    b_2<GetContractedServiceDistrictsResponse> getContractedServiceDistrict(@a_2 PayloadRequest body);

    @o_2("ContractedService/GetBrands")
    b_2<GetContractedServiceBrandsResponse> getContractedServiceBrands(@a_2 PayloadRequest body);

    @o_2("ContractedService/GetKaskoPolicyTypes")
    b_2<GetContractedServiceKaskoPolicyTypesResponse> getContractedServiceKaskoPolicyTypes(@a_2 PayloadRequest body);

    // The method name doubles "Contracted", but the path is "ContractedService/GetPolicyTypes".
    // This is separate from the Kasko policy types endpoint above.
    @o_2("ContractedService/GetPolicyTypes")
    b_2<GetContractedServicePolicyTypesResponse> getContractedContractedPolicyTypes(@a_2 PayloadRequest body);

    @o_2("ContractedService/GetSuggestedService")
    b_2<GetSuggestedServiceResponse> getSuggestedService(@a_2 PayloadRequest body);

    // This shares GetSuggestedServiceResponse with getSuggestedService. Only the path and the
    // request payload differ.
    @o_2("ContractedService/GetSuggestedServiceByAsuCode")
    b_2<GetSuggestedServiceResponse> getSuggestedServiceByAsuCode(@a_2 PayloadRequest body);
    /* End Region Contracted Service */

}
