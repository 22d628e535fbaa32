package com.lorbeno.mobile.core.datamodel.supporter;

import com.lorbeno.mobile.core.datamodel.UserResponse;

/**
 * Reply of POST /user/supporter_info: the user object, as in UserResponse.
 */
public class GetSupporterUserInfoResponse extends UserResponse {
}
