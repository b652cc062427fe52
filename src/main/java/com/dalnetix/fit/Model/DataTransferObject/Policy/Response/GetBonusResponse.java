/*
 * Response extending BaseResponse whose data field nests several levels. GetBonusData holds a
 * message, a status and a ViewModel. The ViewModel holds a key id, an untyped selected policy, one
 * HealthyLivingDiscount record, a list of stage entries and the current stage. Every nested type
 * is a non-static inner class, so building one in code needs an enclosing GetBonusResponse
 * instance. All fields are public and mutable, and Gson annotations fix each JSON key.
 */
package com.dalnetix.fit.Model.DataTransferObject.Policy.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetBonusResponse extends BaseResponse {

    @SerializedName("data")
    public GetBonusData data;

    public GetBonusResponse(ExceptionInfoResponse exceptionInfo, boolean response, GetBonusData data) {
        super(exceptionInfo, response);
        this.data = data;
    }

    /**
     * Carries its own message and status alongside the inherited BaseResponse state; these are
     * separate values and nothing here reconciles them.
     */
    public class GetBonusData {
        @SerializedName("viewModel")
        public ViewModel viewModel;
        @SerializedName("message")
        public String message;
        /**
         * Boxed Boolean, so an absent value can be null rather than false; unboxing it directly
         * would throw a NullPointerException.
         */
        @SerializedName("status")
        public Boolean status;

        public GetBonusData(ViewModel viewModel, String message, Boolean status) {
            this.viewModel = viewModel;
            this.message = message;
            this.status = status;
        }
    }

    public class ViewModel {
        @SerializedName("keyId")
        public String keyId;
        /**
         * Declared as Object, so no shape is imposed; readers must check the runtime type before
         * using it.
         */
        @SerializedName("selectedPolicy")
        public Object selectedPolicy;
        @SerializedName("healthyLivingDiscount")
        public HealthyLivingDiscount healthyLivingDiscount;
        /**
         * Each element is one stage entry despite the List suffix in the element type's name.
         */
        @SerializedName("stageDiscountRateList")
        public List<StageDiscountRateList> stageDiscountRateList;
        /**
         * Has the same five fields as a list element but is a distinct type, so a list entry
         * cannot be assigned here without copying field by field.
         */
        @SerializedName("currentStageDiscountRate")
        public CurrentStageDiscountRate currentStageDiscountRate;

        public ViewModel(String keyId, Object selectedPolicy, HealthyLivingDiscount healthyLivingDiscount, List<StageDiscountRateList> stageDiscountRateList, CurrentStageDiscountRate currentStageDiscountRate) {
            this.keyId = keyId;
            this.selectedPolicy = selectedPolicy;
            this.healthyLivingDiscount = healthyLivingDiscount;
            this.stageDiscountRateList = stageDiscountRateList;
            this.currentStageDiscountRate = currentStageDiscountRate;
        }
    }

    /**
     * JSON keys use mixed casing such as policieS_ID, and each annotation must match its key
     * character for character; the Java names only mirror them.
     */
    public class HealthyLivingDiscount {
        @SerializedName("policieS_ID")
        public String policieS_ID;
        @SerializedName("groupS_ID")
        public String groupS_ID;
        @SerializedName("renewalS_ID")
        public String renewalS_ID;
        @SerializedName("policynonew")
        public String policynonew;
        @SerializedName("policynoneW_ESKI")
        public String policynoneW_ESKI;
        @SerializedName("policyno")
        public String policyno;
        @SerializedName("sigortalI_NO")
        public String sigortalI_NO;
        @SerializedName("productS_ID")
        public String productS_ID;
        /**
         * age, gender, duration and most other values here are strings, so any arithmetic on them
         * needs parsing by the reader.
         */
        @SerializedName("age")
        public String age;
        @SerializedName("gender")
        public String gender;
        @SerializedName("starT_DATE")
        public String starT_DATE;
        @SerializedName("enD_DATE")
        public String enD_DATE;
        @SerializedName("ilK_IS_YENILEME")
        public String ilK_IS_YENILEME;
        @SerializedName("guN_FARK")
        public String guN_FARK;
        @SerializedName("duration")
        public String duration;
        @SerializedName("outP_FREQ")
        public String outP_FREQ;
        @SerializedName("inP_FREQ")
        public String inP_FREQ;
        @SerializedName("losS_RATIO")
        public String losS_RATIO;
        /**
         * One of four Float fields, together with hP_YUZDE35, hP_YUZDE70 and hP_YUZDE200; they are
         * boxed, so each may be null.
         */
        @SerializedName("neT_PRIM_TRL")
        public Float neT_PRIM_TRL;
        @SerializedName("odeneN_TL")
        public String odeneN_TL;
        @SerializedName("suT_ODENEN_TL")
        public String suT_ODENEN_TL;
        @SerializedName("suT_HARIC_HP")
        public String suT_HARIC_HP;
        /**
         * artis, bM_BASAMAGI and gecmiS_BM_BASAMAGI are the only Integer fields; they are also
         * boxed and may be null.
         */
        @SerializedName("artis")
        public Integer artis;
        @SerializedName("bM_BASAMAGI")
        public Integer bM_BASAMAGI;
        @SerializedName("gecmiS_BM_BASAMAGI")
        public Integer gecmiS_BM_BASAMAGI;
        @SerializedName("loG_DATE")
        public String loG_DATE;
        @SerializedName("suT_HARIC_ODENEN_TL")
        public String suT_HARIC_ODENEN_TL;
        /**
         * The four hP_BUYUK_ESIT fields are strings, unlike the three hP_YUZDE fields below, which
         * are Float.
         */
        @SerializedName("hP_BUYUK_ESIT_0_KUCUK_35")
        public String hP_BUYUK_ESIT_0_KUCUK_35;
        @SerializedName("hP_BUYUK_ESIT_35_KUCUK_70")
        public String hP_BUYUK_ESIT_35_KUCUK_70;
        @SerializedName("hP_BUYUK_ESIT_70_KUCUK_200")
        public String hP_BUYUK_ESIT_70_KUCUK_200;
        @SerializedName("hP_BUYUK_ESIT_200")
        public String hP_BUYUK_ESIT_200;
        @SerializedName("hP_YUZDE35")
        public Float hP_YUZDE35;
        @SerializedName("hP_YUZDE70")
        public Float hP_YUZDE70;
        @SerializedName("hP_YUZDE200")
        public Float hP_YUZDE200;

        /**
         * Takes all 34 values in field order: 27 strings, 4 Floats and 3 Integers, so a swapped
         * pair of strings compiles and goes unnoticed.
         */
        public HealthyLivingDiscount(String policieS_ID, String groupS_ID, String renewalS_ID, String policynonew, String policynoneW_ESKI, String policyno, String sigortalI_NO, String productS_ID, String age, String gender, String starT_DATE, String enD_DATE, String ilK_IS_YENILEME, String guN_FARK, String duration, String outP_FREQ, String inP_FREQ, String losS_RATIO, Float neT_PRIM_TRL, String odeneN_TL, String suT_ODENEN_TL, String suT_HARIC_HP, Integer artis, Integer bM_BASAMAGI, Integer gecmiS_BM_BASAMAGI, String loG_DATE, String suT_HARIC_ODENEN_TL, String hP_BUYUK_ESIT_0_KUCUK_35, String hP_BUYUK_ESIT_35_KUCUK_70, String hP_BUYUK_ESIT_70_KUCUK_200, String hP_BUYUK_ESIT_200, Float hP_YUZDE35, Float hP_YUZDE70, Float hP_YUZDE200) {
            this.policieS_ID = policieS_ID;
            this.groupS_ID = groupS_ID;
            this.renewalS_ID = renewalS_ID;
            this.policynonew = policynonew;
            this.policynoneW_ESKI = policynoneW_ESKI;
            this.policyno = policyno;
            this.sigortalI_NO = sigortalI_NO;
            this.productS_ID = productS_ID;
            this.age = age;
            this.gender = gender;
            this.starT_DATE = starT_DATE;
            this.enD_DATE = enD_DATE;
            this.ilK_IS_YENILEME = ilK_IS_YENILEME;
            this.guN_FARK = guN_FARK;
            this.duration = duration;
            this.outP_FREQ = outP_FREQ;
            this.inP_FREQ = inP_FREQ;
            this.losS_RATIO = losS_RATIO;
            this.neT_PRIM_TRL = neT_PRIM_TRL;
            this.odeneN_TL = odeneN_TL;
            this.suT_ODENEN_TL = suT_ODENEN_TL;
            this.suT_HARIC_HP = suT_HARIC_HP;
            this.artis = artis;
            this.bM_BASAMAGI = bM_BASAMAGI;
            this.gecmiS_BM_BASAMAGI = gecmiS_BM_BASAMAGI;
            this.loG_DATE = loG_DATE;
            this.suT_HARIC_ODENEN_TL = suT_HARIC_ODENEN_TL;
            this.hP_BUYUK_ESIT_0_KUCUK_35 = hP_BUYUK_ESIT_0_KUCUK_35;
            this.hP_BUYUK_ESIT_35_KUCUK_70 = hP_BUYUK_ESIT_35_KUCUK_70;
            this.hP_BUYUK_ESIT_70_KUCUK_200 = hP_BUYUK_ESIT_70_KUCUK_200;
            this.hP_BUYUK_ESIT_200 = hP_BUYUK_ESIT_200;
            this.hP_YUZDE35 = hP_YUZDE35;
            this.hP_YUZDE70 = hP_YUZDE70;
            this.hP_YUZDE200 = hP_YUZDE200;
        }
    }

    public class StageDiscountRateList {
        @SerializedName("stage")
        public Integer stage;
        /**
         * The JSON key is spelled discontRate and the field mirrors it; renaming the field is
         * harmless only while the annotation keeps that key.
         */
        @SerializedName("discontRate")
        public Integer discontRate;
        @SerializedName("spendingInterval")
        public String spendingInterval;
        @SerializedName("spendingIntervalRate")
        public String spendingIntervalRate;
        /**
         * stageStatus is a free string; no set of allowed values is enforced here.
         */
        @SerializedName("stageStatus")
        public String stageStatus;

        public StageDiscountRateList(Integer stage, Integer discontRate, String spendingInterval, String spendingIntervalRate, String stageStatus) {
            this.stage = stage;
            this.discontRate = discontRate;
            this.spendingInterval = spendingInterval;
            this.spendingIntervalRate = spendingIntervalRate;
            this.stageStatus = stageStatus;
        }
    }

    /**
     * Field-for-field copy of StageDiscountRateList, including the discontRate key; a change to
     * one class's keys is not picked up by the other.
     */
    public class CurrentStageDiscountRate {
        @SerializedName("stage")
        public Integer stage;
        @SerializedName("discontRate")
        public Integer discontRate;
        @SerializedName("spendingInterval")
        public String spendingInterval;
        @SerializedName("spendingIntervalRate")
        public String spendingIntervalRate;
        @SerializedName("stageStatus")
        public String stageStatus;

        /**
         * Parameters follow field order; stage and discontRate are both Integer and the last three
         * are strings, so swaps within each group compile.
         */
        public CurrentStageDiscountRate(Integer stage, Integer discontRate, String spendingInterval, String spendingIntervalRate, String stageStatus) {
            this.stage = stage;
            this.discontRate = discontRate;
            this.spendingInterval = spendingInterval;
            this.spendingIntervalRate = spendingIntervalRate;
            this.stageStatus = stageStatus;
        }
    }
}
