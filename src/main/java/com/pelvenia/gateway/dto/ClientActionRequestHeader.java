/*
 * Plain holder of an action type and two byte arrays. Lombok adds accessors and a constructor
 * taking type, nIV and symmetricKeyPSA in that order.
 */
package com.pelvenia.gateway.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ClientActionRequestHeader {

    public MultiTenantClientActionType type;
    public byte[] nIV;
    public byte[] symmetricKeyPSA;
}
