/*
 * Empty request type for the city list; it carries no fields.
 */
package com.dalnetix.fit.Model.DataTransferObject.Institution;

public class GetCitiesRequest {
    public GetCitiesRequest() {
    }
}
