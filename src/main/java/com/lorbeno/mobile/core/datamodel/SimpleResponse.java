/*
 * Adds nothing to BaseResponse, giving a concrete type for responses that carry only the inherited
 * fields.
 */
package com.lorbeno.mobile.core.datamodel;

public class SimpleResponse extends BaseResponse {
}
