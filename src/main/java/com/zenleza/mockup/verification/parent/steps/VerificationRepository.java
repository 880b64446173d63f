/*
 * Contract for the verification data source; every call returns an RxJava Single or Completable.
 * Most calls take a verification step ID, which scopes them to one step. For that step a caller
 * can load chosen fields, update or submit data maps, or confirm it. The data maps use wildcard
 * values, so each key can carry a value of any type.
 */
package com.zenleza.mockup.verification.parent.steps;

import com.zenleza.mockup.document.CreateDocumentBody;
import com.zenleza.mockup.model.CatalogCountry;
import com.zenleza.mockup.payment.enrollment.document.FieldList;
import com.zenleza.mockup.payment.enrollment.document.FieldRef;
import com.zenleza.mockup.payment.enrollment.document.VerificationField;
import com.zenleza.mockup.payment.enrollment.document.VerificationState;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Information about user verification
 */
public interface VerificationRepository {

    /**
     * Emits the current verification state as one value, or signals an error.
     */
    @NotNull
    Single<VerificationState> getState();

    /**
     * @param verificationStepId
     *          Verification step ID to submit
     * @param data
     *          Map of submitting data
     */
    @NotNull
    Single<FieldList> updateVerification(@NotNull String verificationStepId, @NotNull Map<String, ?> data);

    /**
     * @param fields
     *          List of fields to load
     */
    @NotNull
    Single<List<VerificationField>> loadFields(@NotNull String verificationStepId, @NotNull List<String> fields);

    /**
     * @param data
     *          Map of submitting data
     */
    @NotNull
    Single<FieldRef> submitForm(@NotNull String verificationStepId, @NotNull String fileToSubmit, @NotNull Map<String, ?> data);

    /**
     * Emits the linked accounts as a list of catalog countries.
     */
    @NotNull
    Single<List<CatalogCountry>> getLinkedAccounts();

    /**
     * Signals only completion or an error; success carries no value.
     */
    @NotNull
    Completable confirmVerification(@NotNull String verificationStepId);

    /**
     * Emits an integer status code for sending the given document body to the named document
     * field.
     */
    @NotNull
    Single<Integer> checkStatusCode(@NotNull String documentFieldID, @NotNull CreateDocumentBody document);
}
