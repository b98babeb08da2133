/*
 * Reply model for checkInviteCode; data holds only the money string.
 */
package com.obmeza.renchoubao.api.model;

public class InviteCodePrivilege extends BaseResponse {

    public InviteCodePrivilegeData data;

    public class InviteCodePrivilegeData{
        public String money;
    }

}
