/*
 * Holds the mutable state of one client action while it is being processed: the PSA data given at
 * construction, the request wrapper and parameters, the response, a user-cancel flag and a growing
 * list of session artifacts. Nothing is validated, so every field except the artifact list stays
 * null until its setter is called. The artifact list is created empty with the object, and the
 * getter hands out that same list, so code that edits the returned list changes the context
 * itself.
 */
package com.pelvenia.psa.dex.core.context;

import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;
import com.pelvenia.pss.dto.SessionArtifact;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContextAction {
    private PsaData psaData;
    private ClientActionRequestWrapper requestDataWrapper;
    private RequestParams requestParams;
    private ClientActionResponseWrapper responseData;
    private boolean userCanceledScenario;
    /**
     * Starts empty rather than null, so the add methods and readers never need a null check.
     */
    private List<SessionArtifact> sessionArtifacts = new ArrayList<>();

    public ContextAction(PsaData psaData) {
        this.psaData = psaData;
    }

    public boolean addSessionArtifact(SessionArtifact sessionArtifact) {
        // Returns the result of List.add, which for an ArrayList is always true; duplicates and
        // nulls are kept.
        return sessionArtifacts.add(sessionArtifact);
    }

    public boolean addSessionArtifacts(Collection<SessionArtifact> sessionArtifacts) {
        // Appends in the collection's iteration order and returns true only if something was
        // added, so an empty collection yields false; a null collection throws
        // NullPointerException from addAll.
        return this.sessionArtifacts.addAll(sessionArtifacts);
    }

    public PsaData getPsaData() {
        return psaData;
    }

    public ClientActionRequestWrapper getRequestDataWrapper() {
        return requestDataWrapper;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public ClientActionResponseWrapper getResponseData() {
        return responseData;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<SessionArtifact> getSessionArtifacts() {
        return sessionArtifacts;
    }

    public boolean isUserCanceledScenario() {
        return userCanceledScenario;
    }

    public void setPsaData(PsaData psaData) {
        this.psaData = psaData;
    }

    public void setRequestDataWrapper(ClientActionRequestWrapper requestDataWrapper) {
        this.requestDataWrapper = requestDataWrapper;
    }

    public void setRequestParams(RequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void setResponseData(ClientActionResponseWrapper responseData) {
        this.responseData = responseData;
    }

    public void setUserCanceledScenario(boolean userCanceledScenario) {
        this.userCanceledScenario = userCanceledScenario;
    }
}
