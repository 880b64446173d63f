package com.pelvenia.gateway.dto;

import com.pelvenia.pss.dto.converter.EnumWithCode;

/**
 * Client Actions for MultiTenant mode
 */
public enum MultiTenantClientActionType implements EnumWithCode {

    /**
     * Used for linking RPS tenant with mobile app
     */
    LINK_TENANT(201),

    /**
     * Used for update already linked RPS tenant for mobile app
     */
    UPDATE_TENANT(202),

    /**
     * Used for unlink tenant RPS from mobile app
     */
    UNLINK_TENANT(203);

    public int code;

    /**
     * getCode returns these numbers for EnumWithCode, so 201, 202 and 203 must stay distinct to
     * tell the actions apart.
     */
    MultiTenantClientActionType(int code) {
        this.code = code;
    }

    @Override
    public int getCode() {
        return code;
    }
}
