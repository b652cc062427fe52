/*
 * Immutable request holding one city id, an int set only by the constructor.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

public class GetRegionsListRequest {
    public final int cityId;
    public GetRegionsListRequest(int cityId){
        this.cityId = cityId; 
    }
}
