/*
 * Declares one asynchronous call that sends code block artifacts to the server and reports the
 * returned action code block to a listener.
 */
package com.pelvenia.psa.protocol;

import com.pelvenia.psa.RestResponseListener;
import com.pelvenia.pss.dto.ClientActionCodeBlock;
import com.pelvenia.pss.dto.commit.CodeBlockArtifact;

import java.util.List;

public interface ApiRequestClient  {

    void sendUpdateCodeRequest(List<CodeBlockArtifact> codeBlockArtifacts, final RestResponseListener<ClientActionCodeBlock> responseListener);

}
