/*
 * Response carrying one Zone beside the base error fields.
 */
package com.lorbeno.mobile.core.datamodel;

public class RequestActionResponse extends BaseResponse {
    private Zone zone;

    public Zone getZone() {
        return zone;
    }

    public RequestActionResponse() {
    }

}
