/*
 * Pair of a code-block id and its hash as Base64 text, both set only at construction and exposed
 * through getters.
 */
package com.pelvenia.psa.dex.common.data.dto;

public class CodeBlockParams {
    private String codeBlockId;
    private String codeBlockHashBase64;

    public CodeBlockParams(String codeBlockId, String codeBlockHashBase64) {
        this.codeBlockId = codeBlockId;
        this.codeBlockHashBase64 = codeBlockHashBase64;
    }

    public String getCodeBlockHashBase64() {
        return codeBlockHashBase64;
    }

    public String getCodeBlockId() {
        return codeBlockId;
    }
}
