/*
 * Extra-parameters extractor declared on the raw interface type; for any response body its
 * extractFrom returns null rather than a map.
 */
package com.pelvenia.psa.dex.common.protocol.response.extraparamsextractor;

import com.pelvenia.pss.dto.ClientActionResponse;

import java.util.Map;

public class WakeupParamsExtractor implements ExtraParamsExtractor {

    @Override
    public Map<String, Object> extractFrom(ClientActionResponse responseBody) {
        return null;
    }
}
