package com.pelvenia.psa.dex.common.protocol.response.extraparamsextractor;

import com.pelvenia.pss.dto.ClientActionResponse;

import java.util.Map;

/**
 * The type parameter lets each implementation take its own response subtype.
 */
public interface ExtraParamsExtractor<RB extends ClientActionResponse> {
    /**
     * Returns extra parameters from the specified response.
     */
    Map<String, Object> extractFrom(RB responseBody);
}
