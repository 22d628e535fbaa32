/*
 * Response holding one PunchCardCode in its code field, which getCode returns as is.
 */
package com.lorbeno.mobile.core.datamodel.punchcard;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

public class RedeemPunchCardCodeResponse extends BaseResponse {
    PunchCardCode code;

    public PunchCardCode getCode() {
        return code;
    }
}
