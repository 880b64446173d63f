/*
 * Serializable holder for a code block: a string id, raw body bytes, the block's data type and an
 * integer lifetime, with Lombok accessors plus empty and all-field constructors.
 */
package com.pelvenia.pss.dto;

import com.pelvenia.pss.dto.codeblock.CodeBlockDataType;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ClientActionCodeBlock implements Serializable {

    private static final long serialVersionUID = -2959403206647314936L;

    private String id;
    private byte[] body;
    private CodeBlockDataType dataType;
    private int lifeTime;

}
