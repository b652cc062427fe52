/*
 * Empty base type for request bodies; it adds no fields or behaviour.
 */
package com.dalnetix.fit.Model.DataTransferObject;

public class BaseRequest {
}
