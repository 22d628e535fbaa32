/*
 * Response wrapping a list of member cards. The getter returns the stored list itself, not a copy.
 */
package com.lorbeno.mobile.core.datamodel.membercard;

import com.lorbeno.mobile.core.datamodel.BaseResponse;

import java.util.List;

public class GetMemberCardListResponse extends BaseResponse {
    private List<MemberCard> member_cards;


    public List<MemberCard> getMember_cards() {
        return member_cards;
    }
}
