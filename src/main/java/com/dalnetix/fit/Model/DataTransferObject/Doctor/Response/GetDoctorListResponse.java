package com.dalnetix.fit.Model.DataTransferObject.Doctor.Response;

import com.dalnetix.fit.Model.DataTransferObject.BaseResponse;
import com.dalnetix.fit.Model.DataTransferObject.ExceptionInfoResponse;

import d.h.e.s.c_2;

import java.io.Serializable;
import java.util.List;

/**
 * The doctorList comes back as is and is never copied; it may be null if the key is missing.
 */
public class GetDoctorListResponse extends BaseResponse {
    @c_2("doctorList")
    public final List<DoctorDataItem> doctorList;

    public GetDoctorListResponse(ExceptionInfoResponse exceptionInfoResponse, boolean isLogged, List<DoctorDataItem> doctorList) {
        super(exceptionInfoResponse, isLogged);
        this.doctorList = doctorList;
    }

    /**
     * Serializable so items can be passed whole; being a non-static inner class, it also keeps a
     * reference to its enclosing response, which must then be serializable as well.
     */
    public class DoctorDataItem implements Serializable {
        @c_2("idmaster")
        public String idmaster;
        @c_2("avatar")
        public String avatar;
        @c_2("bio")
        public String bio;
        @c_2("branch")
        public String branch;
        @c_2("title")
        public String title;
        @c_2("doctor")
        public String doctor;
        @c_2("experience")
        public String experience;

        /**
         * Parameter order differs from neither field order nor key names, so callers must follow
         * this exact sequence.
         */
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
