/*
 * Response wrapping a list of punch cards. getPunchCards returns the stored list, or null if none
 * was set.
 */
package com.lorbeno.mobile.core.datamodel.punchcard;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

import java.util.List;

public class GetPunchCardListResponse extends BaseResponse {
    private List<PunchCard> punch_cards;

    public List<PunchCard> getPunchCards() {
        return punch_cards;
    }

}
