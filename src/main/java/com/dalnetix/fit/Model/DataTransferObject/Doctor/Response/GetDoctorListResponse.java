/*
 * Response carrying a list of doctor records under the "doctorList" key, each field mapped by
 * SerializedName from JSON keys such as "idmaster" and "experience". The list is stored by
 * reference as given, so it may be null or empty; the other two arguments go to BaseResponse.
 */
package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetDoctorListResponse extends BaseResponse {
    @SerializedName("doctorList")
    public final List<DoctorDataItem> doctorList;

    public GetDoctorListResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, List<DoctorDataItem> doctorList) {
        super(exceptionInfoResponse, isLogged);
        this.doctorList = doctorList;
    }

    /**
     * Java serialization of an instance of this inner class also writes its hidden reference to
     * the enclosing GetDoctorListResponse, so that object must be serializable as well. Fields are
     * public and mutable, and experience is a String, not a number.
     */
    public class DoctorDataItem implements Serializable {
        @SerializedName("idmaster")
        public String idmaster;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("bio")
        public String bio;
        @SerializedName("branch")
        public String branch;
        @SerializedName("title")
        public String title;
        @SerializedName("doctor")
        public String doctor;
        @SerializedName("experience")
        public String experience;

        public DoctorDataItem(String idmaster, String avatar, String bio, String branch, String title, String doctor, String experience){
            this.idmaster = idmaster;
            this.avatar = avatar;
            this.bio = bio;
            this.branch = branch;
            this.title = title;
            this.doctor = doctor;
            this.experience = experience;
        }
    }
}
