/*
 * Response adding one availability flag, false unless set, to the base error fields.
 */
package com.lorbeno.mobile.core.datamodel;

public class CheckEmailAvailabilityResponse extends BaseResponse {

    boolean available;

    public CheckEmailAvailabilityResponse() {
        super();
    }

    public boolean getAvailable() {
        return available;
    }

}
