/*
 * Declares the client's HTTP interface to a payments and account back end for use with Retrofit:
 * each abstract method stands for one request, with its verb and relative path in the annotation,
 * its path, query, form and body values in the parameters, and its decoded response model in the
 * return type. Retrofit builds the implementation at runtime, and that implementation holds no
 * state between calls. Because results are wrapped in Response, a non-success HTTP status still
 * arrives as a value whose isSuccessful() the caller must check, while network or decoding
 * failures arrive as Single errors. Some calls add a "BasicAuth: true" or "LongTimeout: true"
 * request header for the client configuration to act on. The nested DefaultArgs class supplies a
 * default body for the Telegram sign-up call.
 */
package com.zenleza.mockup.api;

import com.zenleza.mockup.core.domain.model.common.ApplicationList;
import com.zenleza.mockup.core.domain.model.common.ContactSearchResult;
import com.zenleza.mockup.core.domain.model.common.DocumentType;
import com.zenleza.mockup.core.domain.model.common.InvoiceInfoState;
import com.zenleza.mockup.core.domain.model.common.LimitsInfo;
import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;
import com.zenleza.mockup.core.domain.model.common.Tariffs;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.core.domain.model.common.VerificationListResponse;
import com.zenleza.mockup.f0.signin.reset.ResetTwoFactorRequest;
import com.zenleza.mockup.cards.AnswerRestoreRequest;
import com.zenleza.mockup.cards.ConfirmRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreRequest;
import com.zenleza.mockup.cards.PasswordRestoreResponse;
import com.zenleza.mockup.partner.finance.LinksErrorResponse;
import com.zenleza.mockup.partner.finance.LinksResponse;
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse;
import com.zenleza.mockup.partner.finance.PartnerLinkRequest;
import com.zenleza.mockup.partner.finance.ProviderIdentity;
import com.zenleza.mockup.partner.finance.TermsAgreement;
import com.zenleza.mockup.partner.redirect.PartnerRedirect;
import com.zenleza.mockup.api.card.model.pan.CardPanRequest;
import com.zenleza.mockup.api.card.model.delivery.address.DeliveryAddressRequest;
import com.zenleza.mockup.payment.options.InvoicePaymentRequest;
import com.zenleza.mockup.payment.options.InvoicePaymentResponse;
import com.zenleza.mockup.payment.options.PaymentTypesResponse;
import com.zenleza.mockup.payment.delivery.CardOrderParams;
import com.zenleza.mockup.payment.delivery.DeliveryTypesResponse;
import com.zenleza.mockup.payment.delivery.PaymentCardInvoice;
import com.zenleza.mockup.pin.invoice.model.PinInvoiceRequest;
import com.zenleza.mockup.pin.invoice.model.PinInvoiceResponse;
import com.zenleza.mockup.pin.free.model.FreePinInfo;
import com.zenleza.mockup.pin.free.model.ConfirmationRequest;
import com.zenleza.mockup.pin.free.model.ConfirmationResponse;
import com.zenleza.mockup.pin.confirm.model.CardConfirmRequest;
import com.zenleza.mockup.pin.confirm.model.PinConfirmResponse;
import com.zenleza.mockup.api.card.model.issue.order.CardOrderRequest;
import com.zenleza.mockup.pin.set.model.PinSetRequest;
import com.zenleza.mockup.pin.set.model.PinSetResponse;
import com.zenleza.mockup.transfer.request.PaymentConfirmResponse;
import com.zenleza.mockup.transfer.request.TransferCalcRequest;
import com.zenleza.mockup.limits.OperationLimits;
import com.zenleza.mockup.documents.model.NewsList;
import com.zenleza.mockup.api.objects.request.ExternalObject;
import com.zenleza.mockup.registration.status.StatusResponse;
import com.zenleza.mockup.account.bank.CurrencyDetails;
import com.zenleza.mockup.payment.dto.IdRequest;
import com.zenleza.mockup.balance.model.BalanceInfo;
import com.zenleza.mockup.payment.dto.exchange.ExchangeDetails;
import com.zenleza.mockup.payment.dto.exchange.ExchangePayload;
import com.zenleza.mockup.payment.dto.exchange.RedirectResponse;
import com.zenleza.mockup.redirect.info.CardsList;
import com.zenleza.mockup.redirect.info.WebRedirectInfo;
import com.zenleza.mockup.payment.dto.attachment.FileAttachment;
import com.zenleza.mockup.exchange.model.ExchangeQuoteInfo;
import com.zenleza.mockup.exchange.model.ExchangeRequest;
import com.zenleza.mockup.operation.model.OperationResponse;
import com.zenleza.mockup.operation.model.PurseTransfer;
import com.zenleza.mockup.payment.dto.balance.PurseDeposit;
import com.zenleza.mockup.api.version.Invoice;
import com.zenleza.mockup.api.version.PaymentResultRequestV2;
import com.zenleza.mockup.bank.beneficiary.CountryList;
import com.zenleza.mockup.bank.beneficiary.FieldsResponse;
import com.zenleza.mockup.bank.beneficiary.GetBankInfoResponse;
import com.zenleza.mockup.payment.card.model.CardInfo;
import com.zenleza.mockup.payment.card.model.CardStatus;
import com.zenleza.mockup.linkedaccount.AccountLinkRequest;
import com.zenleza.mockup.linkedaccount.DataWrapper;
import com.zenleza.mockup.linkedaccount.LinkedAccount;
import com.zenleza.mockup.linkedaccount.LinkedAccountsResponse;
import com.zenleza.mockup.linkedaccount.AccountLinkRequest.AdditionalData.MobileAdditionalData;
import com.zenleza.mockup.f0.wallet.FriendsVisibility;
import com.zenleza.mockup.f0.wallet.WalletsResponse;
import com.zenleza.mockup.pin.change.model.DeviceRequest;
import com.zenleza.mockup.pin.change.model.PinChangeRequest;
import com.zenleza.mockup.pin.change.model.PinCodeRequest;
import com.zenleza.mockup.device.DeviceInfo;
import com.zenleza.mockup.registration.ConfirmationCodeBody;
import com.zenleza.mockup.registration.LoginTokenBody;
import com.zenleza.mockup.registration.PanBody;
import com.zenleza.mockup.registration.PasswordBody;
import com.zenleza.mockup.registration.PhoneBody;
import com.zenleza.mockup.registration.RegistrationRequest;
import com.zenleza.mockup.registration.status.CardListResponse;
import com.zenleza.mockup.registration.status.RegistrationBody;
import com.zenleza.mockup.device.auth.AppDeviceRequest;
import com.zenleza.mockup.device.auth.ConfirmationCheckResponse;
import com.zenleza.mockup.device.auth.DevicesResponse;
import com.zenleza.mockup.device.auth.ErrorResponse;
import com.zenleza.mockup.device.auth.NewInstallationRequest;
import com.zenleza.mockup.device.auth.OneTimeLoginResponse;
import com.zenleza.mockup.device.auth.ScaDevicesResponse;
import com.zenleza.mockup.device.auth.VerificationCodeRequest;
import com.zenleza.mockup.template.PaymentTemplate;
import com.zenleza.mockup.template.PaymentTemplate2;
import com.zenleza.mockup.template.TemplateFields;
import com.zenleza.mockup.template.TemplateList;
import com.zenleza.mockup.template.TemplateListHolder;
import com.zenleza.mockup.template.TemplateValidation;
import com.zenleza.mockup.template.TemplateWrapper;
import com.zenleza.mockup.request.ticket.CreateMessageInTicketBody;
import com.zenleza.mockup.request.ticket.CreateTicketBody;
import com.zenleza.mockup.request.ticket.FileIdBody;
import com.zenleza.mockup.request.ticket.ImageAttachBody;
import com.zenleza.mockup.request.ticket.RatingRequest;
import com.zenleza.mockup.request.ticket.TicketAttachment;
import com.zenleza.mockup.request.ticket.TicketErrorResponse;
import com.zenleza.mockup.request.ticket.TicketWrapper;
import com.zenleza.mockup.response.ticket.TicketList;
import com.zenleza.mockup.bindings.BindingsResponse;
import com.zenleza.mockup.bindings.DisableRequest;
import com.zenleza.mockup.transactions.TransactionHistoryQuery;
import com.zenleza.mockup.transactions.TransactionsResponse;
import com.zenleza.mockup.destinations.DestinationsResponse;
import com.zenleza.mockup.authorization.TypesInfoResponse;
import com.zenleza.mockup.authorization.confirmation.AuthResponse;
import com.zenleza.mockup.authorization.confirmation.DeviceRegistrationRequest;
import com.zenleza.mockup.authorization.session.ConfirmationSessionRequest;
import com.zenleza.mockup.authorization.session.SessionResponse;
import com.zenleza.mockup.typecode.TypeCodePair;
import com.zenleza.mockup.account.address.AddressDocumentRequest;
import com.zenleza.mockup.account.address.AddressIdResponse;
import com.zenleza.mockup.account.address.AddressResponse;
import com.zenleza.mockup.account.address.AddressUpdateRequest;
import com.zenleza.mockup.account.address.AddressesResponse;
import com.zenleza.mockup.account.address.DocumentsResponse;
import com.zenleza.mockup.account.address.PostalAddress;
import com.zenleza.mockup.settings.toggle.EnabledRequestBody;
import com.zenleza.mockup.data.user.bank.BankwireDetails;
import com.zenleza.mockup.account.close.CloseAccountConfirmationRequest;
import com.zenleza.mockup.account.close.CloseAccountConfirmationResponse;
import com.zenleza.mockup.account.close.CloseAccountReasonResponse;
import com.zenleza.mockup.account.close.CreateCloseAccountRequest;
import com.zenleza.mockup.account.close.CreateCloseAccountResponse;
import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody;
import com.zenleza.mockup.contact.reset.SessionIdRequestBody;
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody;
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberResponse;
import com.zenleza.mockup.contact.verify.VerifyContactRequestBody;
import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody;
import com.zenleza.mockup.notification.NotificationSettings;
import com.zenleza.mockup.notification.NotificationSettingsList;
import com.zenleza.mockup.request.password.PasswordChangeBody;
import com.zenleza.mockup.session.SessionList;
import com.zenleza.mockup.contact.ConfirmContactRequestBody;
import com.zenleza.mockup.contact.SetUserContactRequest;
import com.zenleza.mockup.contact.SetUserContactResponse;
import com.zenleza.mockup.document.CreateDocumentBody;
import com.zenleza.mockup.document.CreateDocumentResponse;
import com.zenleza.mockup.document.CreateVerificationDocumentRequest;
import com.zenleza.mockup.document.DocumentTypeBody;
import com.zenleza.mockup.document.DocumentTypesResponse;
import com.zenleza.mockup.document.FileAttachmentRequest;
import com.zenleza.mockup.document.UploadDocumentFileResponse;
import com.zenleza.mockup.document.VerificationResponse;
import com.zenleza.mockup.model.CatalogCountry;
import com.zenleza.mockup.model.NotificationsResponse;
import com.zenleza.mockup.model.TokenResponse;
import com.zenleza.mockup.model.WidgetsResponse;
import com.zenleza.mockup.antifraud.PaymentInfo2;
import com.zenleza.mockup.antifraud.PaymentResponse;
import com.zenleza.mockup.antifraud.RatesResponse;
import com.zenleza.mockup.payment.enrollment.document.FieldList;
import com.zenleza.mockup.payment.enrollment.document.FieldRef;
import com.zenleza.mockup.payment.enrollment.document.VerificationState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.Response;

/**
 * Every call returns Single<Response<T>>, where T is the response model declared for that path. A Unit
 * type parameter means the caller gets no response model back.
 */
public interface ApiService {

    /**
     * This path starts with a service segment before its version segment, but it has no leading
     * slash, so it is still appended to the base URL like the other paths.
     */
    @POST("currencyrate/v1/Rate/partner/text")
    Single<Response<RatesResponse>> requestPartnerRateText(@retrofit2.http.Body PaymentInfo2 payment);

    /**
     * Creation, fee calculation and preflight all send and receive the same PaymentResponse model,
     * so one call's result can be passed on to the next without any mapping.
     */
    @POST("v2/payments")
    Single<Response<PaymentResponse>> createPayment(@retrofit2.http.Body PaymentResponse payment);

    /**
     * Retrofit percent-encodes the operationGuid into {id}, so a slash in it stays inside one
     * segment. A null value is rejected by Retrofit instead of being sent.
     */
    @retrofit2.http.GET("v2/payments/{id}")
    Single<Response<PaymentResponse>> getPayment(@retrofit2.http.Path("id") String operationGuid);

    @POST("v2/payments/fees")
    Single<Response<PaymentResponse>> calculatePaymentFees(@retrofit2.http.Body PaymentResponse payment);

    @POST("v2/payments/preflight")
    Single<Response<PaymentResponse>> preflightPayment(@retrofit2.http.Body PaymentResponse payment);

    /**
     * This is a PUT, not a POST, unlike the other payment calls; the id goes in the path and the
     * IdRequest goes in the body.
     */
    @PUT("v2/payments/{id}/confirmation")
    Single<Response<PaymentResponse>> confirmPayment(@retrofit2.http.Path("id") String id, @retrofit2.http.Body IdRequest request);

    /**
     * The request type is fully qualified because the imported ConfirmationRequest comes from
     * pin.free.model and is used by unblockCard.
     */
    @POST("v2/payments/{id}/confirmation/resend")
    Single<Response<Unit>> resendPaymentConfirmation(@retrofit2.http.Path("id") String id, @retrofit2.http.Body com.zenleza.mockup.payment.dto.confirmation.ConfirmationRequest request);

    /**
     * The v3 incoming-payment call uses PaymentInfo2 for both the request and the response.
     */
    @POST("v3/payments/in")
    Single<Response<PaymentInfo2>> createPaymentIn(@retrofit2.http.Body PaymentInfo2 request);

    /**
     * Creation and update use v3 paths, while listing, reading one, deleting and the country list
     * use v2 paths, so the version segment must be kept per call when paths are edited.
     */
    @POST("v3/payments/wireout/templates")
    Single<Response<PaymentInfo2>> createWireoutTemplate(@retrofit2.http.Body PaymentTemplate request);

    /**
     * The path ends in a slash and holds no template id, so the server can only tell which
     * template to update from the PaymentTemplate body.
     */
    @PUT("v3/payments/wireout/templates/")
    Single<Response<TemplateValidation>> updateWireoutTemplate(@retrofit2.http.Body PaymentTemplate wireoutTemplate);

    @retrofit2.http.GET("v2/payments/wireout/templates")
    Single<Response<TemplateList>> getWireoutTemplates();

    /**
     * No verification id is passed, so this reads state that is not tied to one verification.
     */
    @retrofit2.http.GET("v3/verifications/state")
    Single<Response<VerificationState>> getVerificationState();

    @POST("v3/verifications/{id}/confirm")
    Single<Response<Unit>> confirmVerification(@retrofit2.http.Path("id") String verificationId);

    /** Drops the verification step the user is in; nothing is sent but the id. */
    @retrofit2.http.DELETE("v3/verifications/{id}")
    Single<Response<Unit>> cancelVerification(@retrofit2.http.Path("id") String verificationId);

    /**
     * This GET sends only the key query parameter (?key=…) and the BasicAuth marker header; if the
     * key is null, Retrofit leaves the parameter out of the URL.
     */
    @retrofit2.http.GET("v3/user/registration/telegram/check")
    @Headers("BasicAuth: true")
    Single<Response<StatusResponse>> checkTelegramRegistration(@Query("key") String token);

    /**
     * The body is an untyped map sent to the converter as it is, so its keys and values are
     * whatever the caller puts in. The response uses the same FieldList model as
     * getVerificationFields.
     */
    @retrofit2.http.PATCH("v3/verifications/{id}")
    Single<Response<FieldList>> patchVerification(@retrofit2.http.Path("id") String id,
                                          @retrofit2.http.Body Map<String, Object> field);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path that
     * the base URL carries, unlike the relative paths around it.
     */
    @POST("/v3/verifications/{id}/fields/{childFieldName}")
    Single<Response<FieldRef>> updateVerificationField(@retrofit2.http.Path("id") String id,
                                               @retrofit2.http.Path("childFieldName") String childFieldName,
                                               @retrofit2.http.Body Map<String, Object> field);

    /**
     * Every call under v3/user/registration adds the BasicAuth marker header; the calls after this
     * one are keyed by a token path value that the caller supplies.
     */
    @POST("v3/user/registration")
    @Headers("BasicAuth: true")
    Single<Response<LoginTokenBody>> createRegistration(@retrofit2.http.Body RegistrationRequest body);

    /**
     * Each of the three path values is percent-encoded on its own, so a value that contains a
     * slash cannot add segments; a null in any of them is rejected by Retrofit.
     */
    @POST("v3/user/registration/{token}/confirm/{sessionId}/{target}")
    @Headers("BasicAuth: true")
    Single<Response<Unit>> confirmRegistration(@retrofit2.http.Path("token") String token,
                                       @retrofit2.http.Path("sessionId") String sessionId,
                                       @retrofit2.http.Path("target") String target,
                                       @retrofit2.http.Body ConfirmationCodeBody code);

    /**
     * This is the confirm path with /resend added; with no body it is sent as an empty POST, and
     * unlike confirmRegistration it reads back a LoginTokenBody.
     */
    @POST("v3/user/registration/{token}/confirm/{sessionId}/{target}/resend")
    @Headers("BasicAuth: true")
    Single<Response<LoginTokenBody>> resendRegistrationConfirmation(@retrofit2.http.Path("token") String token,
                                                            @retrofit2.http.Path("sessionId") String sessionId,
                                                            @retrofit2.http.Path("target") String target);

    /**
     * Shares its path and verb with completeRegistrationAccount; only the body type differs,
     * RegistrationBody here and PasswordBody there.
     */
    @POST("v3/user/registration/{token}/complete")
    @Headers("BasicAuth: true")
    Single<Response<LoginTokenBody>> completeRegistrationDetails(@retrofit2.http.Path("token") String token,
                                                         @retrofit2.http.Body RegistrationBody body);

    /**
     * Same endpoint as completeRegistrationDetails, sending a PasswordBody; both read back a
     * LoginTokenBody.
     */
    @POST("v3/user/registration/{token}/complete")
    @Headers("BasicAuth: true")
    Single<Response<LoginTokenBody>> completeRegistrationAccount(@retrofit2.http.Path("token") String token,
                                                         @retrofit2.http.Body PasswordBody body);

    /**
     * Posts to the bare token path, without a sub-resource, and sends the phone body.
     */
    @POST("v3/user/registration/{token}")
    @Headers("BasicAuth: true")
    Single<Response<LoginTokenBody>> continueRegistration(@retrofit2.http.Path("token") String token,
                                                  @retrofit2.http.Body PhoneBody phoneNumber);

    /**
     * Unlike the other registration steps, this one has no token path value; the PanBody is the
     * whole request.
     */
    @POST("v3/user/registration/pan/token")
    @Headers("BasicAuth: true")
    Single<Response<LoginTokenBody>> registerPanToken(@retrofit2.http.Body PanBody body);

    /**
     * The body parameter has type Unit, so whatever the converter makes of Unit is what gets sent.
     * DefaultArgs.tgStartSignUp fills it with Unit.INSTANCE when asked.
     */
    @POST("v3/user/registration/telegram")
    @Headers("BasicAuth: true")
    Single<Response<CardListResponse>> createTelegramRegistration(
            @retrofit2.http.Body Unit unused
    );

    @POST("v3/user/registration/telegram/confirm")
    @Headers("BasicAuth: true")
    Single<Response<LoginTokenBody>> confirmTelegramRegistration(@Query("key") String key);

    /**
     * The path keeps its trailing slash; the card identity is in the path and the CardPanRequest
     * is in the body.
     */
    @POST("v3/card/{identity}/activate/")
    Single<Response<Unit>> activateCard(@retrofit2.http.Path("identity") String identity, @retrofit2.http.Body CardPanRequest request);

    /**
     * Blocking is a v2 POST with no body, while unblocking is a v3 POST that sends a
     * ConfirmationRequest and reads a ConfirmationResponse from pin.free.model.
     */
    @POST("v2/card/{cardIdentity}/block")
    Single<Response<Unit>> blockCard(@retrofit2.http.Path("cardIdentity") String cardIdentity);

    @POST("v3/card/{cardIdentity}/unblock")
    Single<Response<ConfirmationResponse>> unblockCard(@retrofit2.http.Path("cardIdentity") String cardIdentity,
                                              @retrofit2.http.Body ConfirmationRequest request);

    /**
     * Starts the password restore flow. The resend, confirm and answer calls that follow are keyed
     * by a restoreId path value, and all four add the BasicAuth marker header and read a
     * PasswordRestoreResponse.
     */
    @Headers("BasicAuth: true")
    @POST("v2/users/password/restore")
    Single<Response<PasswordRestoreResponse>> requestPasswordRestore(@retrofit2.http.Body PasswordRestoreRequest request);

    /**
     * Sends no body; the restoreId alone picks the restore to resend.
     */
    @Headers("BasicAuth: true")
    @POST("v2/users/password/restore/{restoreId}/resend")
    Single<Response<PasswordRestoreResponse>> resendPasswordRestore(@retrofit2.http.Path("restoreId") String restoreId);

    @Headers("BasicAuth: true")
    @POST("v2/users/password/restore/{restoreId}/confirm")
    Single<Response<PasswordRestoreResponse>> confirmPasswordRestore(@retrofit2.http.Path("restoreId") String restoreId,
                                                             @retrofit2.http.Body ConfirmRestoreRequest request);

    @Headers("BasicAuth: true")
    @POST("v2/users/password/restore/{restoreId}/answer")
    Single<Response<PasswordRestoreResponse>> answerPasswordRestore(@retrofit2.http.Path("restoreId") String restoreId,
                                                            @retrofit2.http.Body AnswerRestoreRequest request);

    /**
     * The DocumentType value is turned into path text by Retrofit's string conversion, and the
     * result is percent-encoded like any other path value.
     */
    @retrofit2.http.GET("v1/catalog/document/types/{CountryIso}/{DocumentType}")
    Single<Response<DocumentTypesResponse>> getDocumentTypes(
            @retrofit2.http.Path("CountryIso") String iso,
            @retrofit2.http.Path("DocumentType") DocumentType type
    );

    /**
     * The int query is primitive, so it is always sent, including 0 (for example ?invoiceId=0).
     */
    @retrofit2.http.GET("v1/invoice/how")
    Single<Response<PaymentTypesResponse>> getInvoicePaymentInstructions(
            @Query(value = "invoiceId") int invoiceId);

    /**
     * Sends the same invoiceId query as getInvoicePaymentInstructions, on a path that ends with a
     * slash.
     */
    @retrofit2.http.GET("v1/refillexternalcardfrompurse/")
    Single<Response<CardStatus>> getExternalCardRefillInfo(@Query(value = "invoiceId") int invoiceId);

    @POST("v1/invoice")
    Single<Response<InvoicePaymentResponse>> createInvoice(@retrofit2.http.Body InvoicePaymentRequest request);

    @retrofit2.http.GET("v2/payments/wireout/templates/countries/")
    Single<Response<CountryList>> getWireoutCountries();

    /**
     * The tppId goes in the path, and the DisableRequest body carries the new state.
     */
    @PUT("v1/tpps/{tppId}/binding/disabled")
    Single<Response<Unit>> disableTppBinding(
            @retrofit2.http.Path("tppId") String tppId,
            @retrofit2.http.Body DisableRequest body
    );

    @retrofit2.http.GET("v1/tpps/bindings")
    Single<Response<BindingsResponse>> getTppBindings();

    /**
     * The query parameters appear in declaration order, and a null String is left out. For
     * example, getCountryTerms("FR", null, true) builds
     * countryTerms?countryIsoCode=FR&requestCurrencyPairs=true.
     */
    @retrofit2.http.GET("v2/payments/wireout/countryTerms")
    Single<Response<FieldsResponse>> getCountryTerms(@Query("countryIsoCode") String countryIsoCode,
                                             @Query("beneficiaryType") String beneficiaryType,
                                             @Query("requestCurrencyPairs") boolean requestCurrencyPairs);

    /**
     * An overload with the same path that adds a currency query. Java tells the two apart by
     * parameter count (four here, three above), so calls cannot be ambiguous.
     */
    @retrofit2.http.GET("v2/payments/wireout/countryTerms")
    Single<Response<FieldsResponse>> getCountryTerms(@Query("countryIsoCode") String countryIsoCode,
                                             @Query("requestCurrencyPairs") boolean requestCurrencyPairs,
                                             @Query("currency") String currency,
                                             @Query("beneficiaryType") String beneficiaryType);

    @retrofit2.http.GET("v2/payments/wireout/BICcheck")
    Single<Response<GetBankInfoResponse>> checkBic(@Query("bic") String bic);

    @retrofit2.http.GET("v1/externalcard/")
    Single<Response<CardsList>> getExternalCards();

    @retrofit2.http.DELETE("v1/externalcard/{id}")
    Single<Response<Unit>> deleteExternalCard(@retrofit2.http.Path("id") String id);

    /**
     * Same path as getAddress; without the addressId query it reads the full AddressesResponse.
     */
    @retrofit2.http.GET("v1/address")
    Single<Response<AddressesResponse>> getAddresses();

    /**
     * Adding the primitive addressId query, which is always present, makes the same path return a
     * single AddressResponse.
     */
    @retrofit2.http.GET("v1/address")
    Single<Response<AddressResponse>> getAddress(@Query("addressId") int addressId);

    /**
     * Update (PUT), create (POST) and delete (DELETE) write the path as "v1/Address" with a
     * capital A, while the reads use "v1/address"; Retrofit sends each string as it is written.
     */
    @PUT("v1/Address")
    Single<Response<AddressIdResponse>> updateAddress(@retrofit2.http.Body PostalAddress postalAddress);

    @POST("v1/Address")
    Single<Response<Unit>> createAddress(@retrofit2.http.Body AddressUpdateRequest addressUpdateRequest);

    /**
     * The address to delete goes in a query parameter, not in the path.
     */
    @retrofit2.http.DELETE("v1/Address")
    Single<Response<Unit>> deleteAddress(@Query("addressId") int addressId);

    /**
     * The enum goes into the documentType query through Retrofit's string conversion.
     */
    @retrofit2.http.GET("v1/document/GetDocuments")
    Single<Response<DocumentsResponse>> getDocuments(@Query("documentType") DocumentType documentType);

    @PUT("v1/document/AddressDocument")
    Single<Response<Unit>> updateAddressDocument(@retrofit2.http.Body AddressDocumentRequest addressDocumentData);

    /**
     * This call sends a FileAttachment, whereas updateAddressDocument sends an
     * AddressDocumentRequest.
     */
    @PUT("v1/document/BankCard")
    Single<Response<Unit>> updateBankCardDocument(@retrofit2.http.Body FileAttachment addressDocumentData);

    /**
     * Reissuing reads back the same PaymentCardInvoice model as createCard.
     */
    @PUT("v3/card/{cardIdentity}/reissue")
    Single<Response<PaymentCardInvoice>> reissueCard(@retrofit2.http.Path("cardIdentity") String cardIdentity, @retrofit2.http.Body CardOrderRequest commentRequest);

    /**
     * The v1 update sends an Invoice to a path with a trailing slash, and the v2 update below
     * sends a PaymentResultRequestV2 without one; each is a separate endpoint.
     */
    @PUT("v1/user/paymenttemplates/")
    Single<Response<Unit>> updatePaymentTemplateV1(@retrofit2.http.Body Invoice template);

    @PUT("v2/user/paymenttemplates")
    Single<Response<Unit>> updatePaymentTemplate(@retrofit2.http.Body PaymentResultRequestV2 bodyParams);

    @retrofit2.http.GET("v1/user/paymenttemplates/")
    Single<Response<TemplateListHolder>> getPaymentTemplates();

    /**
     * Template ids are primitive ints here and in deletePaymentTemplate, so they cannot be null.
     */
    @retrofit2.http.GET("v1/user/paymenttemplates/{id}")
    Single<Response<PaymentTemplate2>> getPaymentTemplate(@retrofit2.http.Path("id") int id);

    @POST("v1/user/paymenttemplates")
    Single<Response<Unit>> createPaymentTemplate(@retrofit2.http.Body TemplateFields body);

    @retrofit2.http.DELETE("v1/user/paymenttemplates/{id}")
    Single<Response<Unit>> deletePaymentTemplate(@retrofit2.http.Path("id") int id);

    /**
     * Writes one TypeCodePair setting; getTwoFactorSettings reads them back as TypesInfoResponse
     * from the same path.
     */
    @PUT("v1/user/settings/2fa")
    Single<Response<Unit>> updateTwoFactorSettings(@retrofit2.http.Body TypeCodePair setting);

    @retrofit2.http.GET("v1/user/settings/2fa")
    Single<Response<TypesInfoResponse>> getTwoFactorSettings();

    @PUT("v1/user/settings/notifications/push")
    Single<Response<Unit>> updatePushNotificationSettings(@retrofit2.http.Body DeviceInfo info);

    /**
     * Removes the push registration of the device whose id fills the path.
     */
    @retrofit2.http.DELETE("v1/user/settings/notifications/push/{deviceId}")
    Single<Response<Unit>> deletePushNotificationDevice(@retrofit2.http.Path("deviceId") String deviceId);

    /**
     * The response type is fully qualified to pick status.response's StatusResponse rather than
     * the imported registration.status one. Retrofit leaves out every null query value, so passing
     * only id=5 builds v1/usernotifications?id=5.
     */
    @retrofit2.http.DELETE("v1/usernotifications")
    Single<Response<com.zenleza.mockup.status.response.StatusResponse>> deleteUserNotifications(@Query("category") String category,
                                                     @Query("externalObjectId") String externalObjectId,
                                                     @Query("id") Long id,
                                                     @Query("type") String type);

    @retrofit2.http.GET("v1/linked-accounts")
    Single<Response<LinkedAccountsResponse>> getLinkedAccounts();

    /**
     * The {id} segment is filled from accountGuid; the update and delete calls below use the same
     * path.
     */
    @retrofit2.http.GET("v1/linked-accounts/{id}")
    Single<Response<LinkedAccount>> getLinkedAccount(@retrofit2.http.Path("id") String accountGuid);

    /**
     * The update body is the nested MobileAdditionalData type, not a full AccountLinkRequest.
     */
    @PUT("v1/linked-accounts/{id}")
    Single<Response<Unit>> updateLinkedAccount(@retrofit2.http.Path("id") String accountGuid, @retrofit2.http.Body MobileAdditionalData additionalData);

    @POST("v1/linked-accounts")
    Single<Response<DataWrapper>> createLinkedAccount(@retrofit2.http.Body AccountLinkRequest request);

    @retrofit2.http.DELETE("v1/linked-accounts/{id}")
    Single<Response<Unit>> deleteLinkedAccount(@retrofit2.http.Path("id") String accountGuid);

    /**
     * Closing an account uses one path with two verbs: POST creates the close request, and PUT
     * sends the confirmation and reads back CloseAccountConfirmationResponse.
     */
    @retrofit2.http.GET("v1/account/close/reasons")
    Single<Response<CloseAccountReasonResponse>> getAccountCloseReasons();

    @POST("v1/account/close")
    Single<Response<CreateCloseAccountResponse>> requestAccountClose(@retrofit2.http.Body CreateCloseAccountRequest request);

    @PUT("v1/account/close")
    Single<Response<CloseAccountConfirmationResponse>> closeAccount(@retrofit2.http.Body CloseAccountConfirmationRequest request);

    @retrofit2.http.DELETE("sessions/current")
    Single<Response<Unit>> deleteCurrentSession();

    /**
     * count=10 is fixed in the path string, so callers cannot change it without editing the
     * annotation.
     */
    @retrofit2.http.GET("sessions?count=10")
    Single<Response<SessionList>> getSessions();

    @retrofit2.http.DELETE("sessions/{sessionId}")
    Single<Response<Unit>> deleteSession(@retrofit2.http.Path("sessionId") String sessionId);

    /**
     * Form-encoded: each map entry becomes one name=value form field. This call also adds the
     * BasicAuth marker header, and the path has no version segment.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("token")
    @Headers("BasicAuth: true")
    Single<Response<TokenResponse>> requestToken(@retrofit2.http.FieldMap HashMap<String, String> fields);

    @POST("v1/CurrencyExchange/")
    Single<Response<ExchangeQuoteInfo>> createCurrencyExchange(@retrofit2.http.Body ExchangeRequest request);

    /**
     * The card BIN goes in the path, not in a query.
     */
    @retrofit2.http.GET("v2/payments/externalcard/currencies/{cardBin}")
    Single<Response<CardInfo>> getExternalCardCurrencies(@retrofit2.http.Path("cardBin") String bin);

    /**
     * The boxed Integer allows a null at compile time, but Retrofit rejects a null path value when
     * the request is built.
     */
    @retrofit2.http.DELETE("v2/payments/wireout/templates/{templateId}")
    Single<Response<Unit>> deleteWireoutTemplate(@retrofit2.http.Path("templateId") Integer id);

    @retrofit2.http.GET("v2/bonus/link")
    Single<Response<LinksResponse>> getBonusLink();

    /**
     * On a link id, POST updates with a PartnerLinkRequest, DELETE removes and POST …/restore
     * brings it back. Creation is the PUT to the bare collection path in createBonusLink.
     */
    @POST("v2/bonus/link/{linkId}")
    Single<Response<Unit>> updateBonusLink(@retrofit2.http.Path("linkId") String id, @retrofit2.http.Body PartnerLinkRequest request);

    @retrofit2.http.DELETE("v2/bonus/link/{linkId}")
    Single<Response<Unit>> deleteBonusLink(@retrofit2.http.Path("linkId") String id);

    @POST("v2/bonus/link/{linkId}/restore")
    Single<Response<Unit>> restoreBonusLink(@retrofit2.http.Path("linkId") String id);

    /**
     * The payout request sends only a ProviderIdentity body.
     */
    @POST("v2/bonus/payout")
    Single<Response<Unit>> requestBonusPayout(@retrofit2.http.Body ProviderIdentity request);

    @PUT("v2/bonus/link")
    Single<Response<Unit>> createBonusLink(@retrofit2.http.Body PartnerRedirect request);

    /**
     * A POST with no body; the response carries no model.
     */
    @POST("v1/usernotifications/resettransactions")
    Single<Response<Unit>> resetNotificationTransactions();

    /**
     * count=1000 and from=0 are fixed in the path, so this call always asks for the same window
     * and callers cannot page.
     */
    @retrofit2.http.GET("v1/usernotifications?count=1000&from=0")
    Single<Response<NotificationsResponse>> getUserNotifications();

    @POST("v1/usernotifications")
    Single<Response<com.zenleza.mockup.status.response.StatusResponse>> createUserNotification(@retrofit2.http.Body ExternalObject externalObject);

    /**
     * A POST with no body; getBonusTerms reads the same path with GET.
     */
    @POST("v2/bonus/terms")
    Single<Response<Unit>> acceptBonusTerms();

    /**
     * The primitive int is boxed and handed to the converter as the whole request body.
     */
    @POST("v1/settings/setMemberTermsAgreement")
    Single<Response<Unit>> setMemberTermsAgreement(@retrofit2.http.Body int type);

    @retrofit2.http.GET("v2/bonus/terms")
    Single<Response<TermsAgreement>> getBonusTerms();

    /**
     * from and to are passed through as strings without any change; a null one is left out of the
     * query.
     */
    @retrofit2.http.GET("v2/bonus/statistics/finance")
    Single<Response<PartnerLinkFinanceResponse>> getFinanceBonusStatistics(@Query("from") String from, @Query("to") String to);

    @retrofit2.http.GET("v2/bonus/statistics")
    Single<Response<LinksErrorResponse>> getBonusStatistics(@Query("from") String from, @Query("to") String to);

    /** The bank accounts (common and personal) to top the wallet up to, in one currency (lower case). */
    @retrofit2.http.GET("v2/payments/in/bank/{currency}")
    Single<Response<com.zenleza.mockup.account.model.AccountsResponse>> bankRecharge(@retrofit2.http.Path("currency") String currency);

    /**
     * This reads a single v2 wireout template by int id, which fills the {templateId} path
     * segment.
     */
    @retrofit2.http.GET("v2/payments/wireout/templates/{templateId}")
    Single<Response<TemplateWrapper>> getWireoutTemplate(@retrofit2.http.Path("templateId") int id);

    @retrofit2.http.GET("v1/CardLoad/")
    Single<Response<BalanceInfo>> getCardLoad(@Query("operationGuid") String operationGuid);

    /**
     * The PIN calls use different verbs and versions: PUT on v2/card/pin, POSTs on its edit, show/
     * and pull sub-paths, and a v1 GET that takes the card PAN as a query.
     */
    @PUT("v2/card/pin")
    Single<Response<PinSetResponse>> changeCardPin(@retrofit2.http.Body PinSetRequest request);

    @POST("v2/card/pin/edit")
    Single<Response<PinInvoiceResponse>> editCardPin(@retrofit2.http.Body PinInvoiceRequest requestParams);

    /**
     * Sends a TransferCalcRequest and reads a PaymentConfirmResponse; the path keeps its trailing
     * slash.
     */
    @POST("v2/card/pin/show/")
    Single<Response<PaymentConfirmResponse>> showCardPin(@retrofit2.http.Body TransferCalcRequest requestParams);

    @POST("v2/card/pin/pull")
    Single<Response<PinConfirmResponse>> pullCardPin(@retrofit2.http.Body CardConfirmRequest requestParams);

    /**
     * The PAN code goes in the CardPanCode query parameter, so it appears in the request URL.
     */
    @retrofit2.http.GET("v1/card/pin")
    Single<Response<FreePinInfo>> getCardPin(@Query("CardPanCode") String cardPanCode);

    /**
     * The response type is fully qualified because another BalanceInfo, from
     * balance.model, is already imported and used by getCardLoad.
     */
    @PUT("v2/card/{cardIdentity}/unload/")
    Single<Response<com.zenleza.mockup.payment.dto.balance.BalanceInfo>> unloadCard(@retrofit2.http.Path("cardIdentity") String cardIdentity, @retrofit2.http.Body PurseDeposit body);

    /**
     * Loading sends a PurseTransfer and reads an OperationResponse, while unloadCard sends a
     * PurseDeposit; both paths end with a slash.
     */
    @PUT("v2/card/{cardIdentity}/load/")
    Single<Response<OperationResponse>> loadCard(@retrofit2.http.Path("cardIdentity") String cardIdentity, @retrofit2.http.Body PurseTransfer body);

    /**
     * The verification request id is a boxed Integer in the path, so a null is rejected by
     * Retrofit.
     */
    @POST("v2/user/verification/{verificationRequestId}/verify")
    Single<Response<Unit>> verifyVerificationRequest(@retrofit2.http.Path("verificationRequestId") Integer id);

    @retrofit2.http.GET("v2/user/verification")
    Single<Response<VerificationListResponse>> getUserVerification();

    /**
     * Submitting posts a DocumentTypeBody to the same path that getUserVerification reads.
     */
    @POST("v2/user/verification")
    Single<Response<VerificationResponse>> submitUserVerification(@retrofit2.http.Body DocumentTypeBody body);

    /**
     * Card creation is a PUT to the collection path and reads back the same PaymentCardInvoice
     * model as reissueCard.
     */
    @PUT("v1/card/")
    Single<Response<PaymentCardInvoice>> createCard(@retrofit2.http.Body CardOrderParams cardOrderParams);

    @retrofit2.http.GET("v1/card/deliverymethods/{iso}")
    Single<Response<DeliveryTypesResponse>> getCardDeliveryMethods(@retrofit2.http.Path("iso") String countryIsoCode);

    @POST("v1/card/binduser/")
    Single<Response<Unit>> bindUserToCard(@retrofit2.http.Body DeliveryAddressRequest body);

    /**
     * Both installation-id calls add the BasicAuth marker header. The approval call below needs a
     * requestId path value as well as the persistentId; this call reads an ErrorResponse model.
     */
    @Headers("BasicAuth: true")
    @POST("v1/sca/devices/{persistentId}/installation-id-change-requests")
    Single<Response<ErrorResponse>> requestInstallationIdChange(
            @retrofit2.http.Path("persistentId") String persistentId,
            @retrofit2.http.Body NewInstallationRequest request
    );

    /**
     * A PUT with no body; both path values are required, and approval reads back a
     * OneTimeLoginResponse.
     */
    @Headers("BasicAuth: true")
    @PUT("v1/sca/devices/{persistentId}/installation-id-change-requests/{requestId}/approve")
    Single<Response<OneTimeLoginResponse>> approveInstallationIdChange(
            @retrofit2.http.Path("persistentId") String persistentId,
            @retrofit2.http.Path("requestId") String requestId
    );

    @retrofit2.http.GET("v1/widgets")
    Single<Response<WidgetsResponse>> getWidgets();

    @retrofit2.http.GET("v1/userdevices/checkdeviceid")
    Single<Response<Unit>> checkDeviceId(@Query("mobileDeviceId") String deviceId);

    /**
     * GET and POST share v1/user/sca; the linked sub-path lists devices, and deletion picks a
     * device by query, not by path.
     */
    @retrofit2.http.GET("v1/user/sca")
    Single<Response<ScaDevicesResponse>> getSca();

    @POST("v1/user/sca")
    Single<Response<Unit>> submitSca(@retrofit2.http.Body AppDeviceRequest request);

    @retrofit2.http.GET("v1/user/sca/linked")
    Single<Response<DevicesResponse>> getLinkedScaDevices();

    @retrofit2.http.DELETE("v1/user/sca/linked")
    Single<Response<Unit>> deleteLinkedScaDevice(@Query("deviceId") String deviceId);

    /**
     * Both confirmation-session calls add the BasicAuth marker header; the confirm path keeps
     * "Confirmation" capitalised as written.
     */
    @retrofit2.http.GET("v1/confirmation-sessions/{operationId}")
    @Headers("BasicAuth: true")
    Single<Response<ConfirmationCheckResponse>> getConfirmationSession(@retrofit2.http.Path("operationId") String operationId);

    @Headers("BasicAuth: true")
    @POST("v1/confirmation-sessions/{operationId}/Confirmation")
    Single<Response<Unit>> confirmOperation(@retrofit2.http.Path("operationId") String operationId, @retrofit2.http.Body VerificationCodeRequest body);

    /**
     * The raw String is handed to the converter as the whole body, so its wire form depends on
     * that converter. changeVerificationMethod below hits the same endpoint.
     */
    @POST("v1/changeconfirmationtype")
    Single<Response<Unit>> changeConfirmationType(@retrofit2.http.Body String type);

    /** The same change, under the name the notification settings repository calls. */
    @POST("v1/changeconfirmationtype")
    Single<Response<Unit>> changeVerificationMethod(@retrofit2.http.Body String type);

    /**
     * The response type is fully qualified because the imported ConfirmationResponse is the
     * pin.free.model one that unblockCard uses.
     */
    @PUT("v1/userdevices")
    Single<Response<com.zenleza.mockup.confirmation.ConfirmationResponse>> updateUserDevice(@retrofit2.http.Body DeviceVerifyRequestBody body);

    @retrofit2.http.GET("v1/mytariff")
    Single<Response<Tariffs>> getMyTariff();

    /**
     * Both ints are primitive and always sent. For example, getLatestNews(20, 40, "t") builds
     * v1/news/last/?take=20&skip=40&typeOfNew=t.
     */
    @retrofit2.http.GET("v1/news/last/")
    Single<Response<NewsList>> getLatestNews(@Query("take") int count, @Query("skip") int skip, @Query("typeOfNew") String type);

    @retrofit2.http.GET("v1/fee/minmaxlimits")
    Single<Response<LimitsInfo>> getFeeMinMaxLimits();

    /**
     * The confirmation session id goes in the path, and the entered confirmation goes in the body.
     */
    @PUT("v2/contacts/confirmations/{sessionId}")
    Single<Response<Unit>> updateContactConfirmation(@retrofit2.http.Path("sessionId") String sessionId,
                                             @retrofit2.http.Body ConfirmContactRequestBody confirmRequest);

    /**
     * The response is decoded as a top-level list of CatalogCountry rather than as a wrapper
     * object.
     */
    @retrofit2.http.GET("v1/catalog/countries")
    Single<Response<List<CatalogCountry>>> getCountries();

    /**
     * This and the IBAN variant share one path and differ only in which single query parameter
     * they send; neither reads a response model.
     */
    @retrofit2.http.GET("v2/document/membershipConfirmation")
    Single<Response<Unit>> getMembershipConfirmationById(@Query("id") String targetId);

    @retrofit2.http.GET("v2/document/membershipConfirmation")
    Single<Response<Unit>> getMembershipConfirmationByIban(@Query("iban") String iban);

    @retrofit2.http.GET("v2/invoice/{invoiceId}/state")
    Single<Response<InvoiceInfoState>> getInvoiceState(@retrofit2.http.Path("invoiceId") int invoiceId);

    /**
     * Same POST endpoint as createPaymentInAlt with the same ExchangePayload; only the model that
     * the response is decoded into differs (RedirectResponse here, WebRedirectInfo there).
     */
    @POST("v2/payments/in/")
    Single<Response<RedirectResponse>> createPaymentInRequest(@retrofit2.http.Body ExchangePayload exchangePayload);

    @POST("v2/payments/in/")
    Single<Response<WebRedirectInfo>> createPaymentInAlt(@retrofit2.http.Body ExchangePayload exchangePayload);

    @retrofit2.http.GET("v2/payments/in/{operationId}")
    Single<Response<ExchangeDetails>> getPaymentInOperation(@retrofit2.http.Path("operationId") String operationId);

    /**
     * The bankwire currency query reads CurrencyDetails, while the details sub-path takes no
     * arguments and reads BankwireDetails.
     */
    @retrofit2.http.GET("v2/payments/in/bankwire")
    Single<Response<CurrencyDetails>> getBankwireCurrencyDetails(@Query("currency") String currency);

    @retrofit2.http.GET("v2/payments/in/bankwire/details")
    Single<Response<BankwireDetails>> getBankwireDetails();

    /**
     * getTicket, getTickets and getClosedTickets all GET v1/ticket and differ only in their
     * queries. Here a primitive long id is always sent.
     */
    @retrofit2.http.GET("v1/ticket")
    Single<Response<TicketList>> getTicket(@Query("id") long ticketId);

    @retrofit2.http.GET("v1/ticket/user")
    Single<Response<TicketAttachment>> getUserTickets(@Query("id") long ticketId);

    /**
     * All three queries are primitives and always sent. For example, (true, 10, 20) builds
     * v1/ticket?openedOnly=true&perPage=10&skip=20.
     */
    @retrofit2.http.GET("v1/ticket")
    Single<Response<TicketList>> getTickets(@Query("openedOnly") boolean openedOnly,
                                    @Query("perPage") int perPage,
                                    @Query("skip") int skip);

    /**
     * Same as getTickets, but the first flag is sent under the name closedOnly.
     */
    @retrofit2.http.GET("v1/ticket")
    Single<Response<TicketList>> getClosedTickets(@Query("closedOnly") boolean closedOnly,
                                          @Query("perPage") int perPage,
                                          @Query("skip") int skip);

    /**
     * The POST sends a CreateMessageInTicketBody and reads a TicketErrorResponse; the PUT below
     * sends a CreateTicketBody and reads a TicketWrapper.
     */
    @POST("v1/ticket")
    Single<Response<TicketErrorResponse>> createTicket(@retrofit2.http.Body CreateMessageInTicketBody body);

    @PUT("v1/ticket")
    Single<Response<TicketWrapper>> updateTicket(@retrofit2.http.Body CreateTicketBody body);

    /**
     * The image goes up in an ImageAttachBody, and the call reads back a FileIdBody.
     */
    @PUT("v1/ticket/image")
    Single<Response<FileIdBody>> uploadTicketImage(@retrofit2.http.Body ImageAttachBody base64);

    /**
     * The ticket id is a primitive long in the path, and the rating goes in the body.
     */
    @PUT("v1/ticket/{id}/rating")
    Single<Response<Unit>> rateTicket(@retrofit2.http.Path("id") long ticketId, @retrofit2.http.Body RatingRequest ratingResponse);

    /**
     * Fully qualified because the imported StatusResponse comes from
     * registration.status and belongs to the notification and Telegram calls.
     */
    @retrofit2.http.GET("v1/request/webmoney/masspayment")
    Single<Response<com.zenleza.mockup.model.StatusResponse>> getWebmoneyMassPaymentRequest();

    @retrofit2.http.GET("v1/applicationavailability")
    Single<Response<ApplicationList>> getApplicationAvailability();

    /**
     * Resetting two-factor adds the BasicAuth marker header, like the registration and restore
     * calls.
     */
    @Headers("BasicAuth: true")
    @POST("v1/user/ResetTwoFactor/")
    Single<Response<Unit>> resetTwoFactor(@retrofit2.http.Body ResetTwoFactorRequest resetTwoFactorRequest);

    /**
     * A POST that sends a ContactSearchResult body and reads back a WalletsResponse.
     */
    @POST("v1/User/getfriends")
    Single<Response<WalletsResponse>> getFriends(@retrofit2.http.Body ContactSearchResult data);

    @retrofit2.http.GET("v1/User")
    Single<Response<User>> getUser();

    /**
     * Changing the phone reads back a ResetPhoneNumberResponse, and verifyContact reads an
     * OperationConfirmation; neither returns Unit.
     */
    @POST("v1/user/ChangePhone")
    Single<Response<ResetPhoneNumberResponse>> changePhone(@retrofit2.http.Body ResetPhoneNumberRequestBody change);

    @POST("v1/user/VerifyContact/")
    Single<Response<OperationConfirmation>> verifyContact(@retrofit2.http.Body VerifyContactRequestBody verificationRequest);

    @POST("v1/User/changepassword")
    Single<Response<Unit>> changePassword(@retrofit2.http.Body PasswordChangeBody passwordChangeBody);

    /**
     * One path with two verbs: POST sends a PinChangeRequest and PUT sends a PinCodeRequest.
     */
    @POST("v1/User/pin")
    Single<Response<Unit>> changePin(@retrofit2.http.Body PinChangeRequest pinChangeRequest);

    @PUT("v1/User/pin")
    Single<Response<Unit>> updatePin(@retrofit2.http.Body PinCodeRequest pinCreateRequest);

    @POST("v1/User/resetpincodes")
    Single<Response<Unit>> resetPinCodes(@retrofit2.http.Body DeviceRequest body);

    @retrofit2.http.GET("v1/settings/getdata")
    Single<Response<FriendsVisibility>> getSettingsData();

    @POST("v2/payments/direction/")
    Single<Response<PaymentInfo2>> createPaymentDirection(@retrofit2.http.Body PaymentInfo2 paymentRequest);

    @POST("v2/contacts")
    Single<Response<SetUserContactResponse>> createContact(@retrofit2.http.Body SetUserContactRequest contactRequest);

    /**
     * The EnabledRequestBody carries the switch value for the anonymous mode setting.
     */
    @POST("v1/settings/changeanonymmode/")
    Single<Response<Unit>> changeAnonymMode(@retrofit2.http.Body EnabledRequestBody enabledRequestBody);

    /**
     * The limits destination fills the path segment and is percent-encoded by Retrofit.
     */
    @retrofit2.http.GET("v1/mytariff/limits/{limitsDestination}")
    Single<Response<OperationLimits>> getTariffLimits(
            @retrofit2.http.Path("limitsDestination") String limitsDestination
    );

    /**
     * A null descriptionFilter is left out, which gives a bare v1/transactions/destinations
     * request.
     */
    @retrofit2.http.GET("v1/transactions/destinations")
    Single<Response<DestinationsResponse>> getTransactionDestinations(
            @Query("descriptionFilter") String descriptionFilter
    );

    /**
     * updateNotificationGroupSetting and setPushGroup are the same POST, and
     * getNotificationGroupSettings and getPushGroupSettings are the same GET.
     */
    @POST("v1/UserNotificationGroupSetting/")
    Single<Response<Unit>> updateNotificationGroupSetting(
            @retrofit2.http.Body NotificationSettings notificationSettings
    );

    @retrofit2.http.GET("v1/UserNotificationGroupSetting/")
    Single<Response<NotificationSettingsList>> getNotificationGroupSettings();

    /** The same group settings, under the name the settings repository calls. */
    @retrofit2.http.GET("v1/UserNotificationGroupSetting/")
    Single<Response<NotificationSettingsList>> getPushGroupSettings();

    /** Saves one group's switches, under the name the settings repository calls. */
    @POST("v1/UserNotificationGroupSetting/")
    Single<Response<Unit>> setPushGroup(@retrofit2.http.Body NotificationSettings group);

    /** Whether the device is registered for push confirmations; only the success flag is read. */
    @retrofit2.http.GET("v1/userdevices/checkdeviceid")
    Single<Response<Unit>> getDeviceStatus(@Query("mobileDeviceId") String deviceId);

    /**
     * The history query goes up as a POST body to v3/Transactions and reads back a
     * TransactionsResponse.
     */
    @POST("v3/Transactions")
    Single<Response<TransactionsResponse>> createTransaction(@retrofit2.http.Body TransactionHistoryQuery transactionHistoryQuery);

    @POST("v1/user/ChangePersonalData")
    Single<Response<SessionIdRequestBody>> changePersonalData(@retrofit2.http.Body ContactPasswordRequestBody body);

    /**
     * Changing the two-factor mode reads a SessionResponse, and confirming sends a
     * DeviceRegistrationRequest and reads an AuthResponse.
     */
    @POST("v1/user/settings/2fa/mode/")
    Single<Response<SessionResponse>> changeTwoFactorMode(@retrofit2.http.Body ConfirmationSessionRequest body);

    @POST("v1/user/settings/2fa/confirm/")
    Single<Response<AuthResponse>> confirmTwoFactorSettings(@retrofit2.http.Body DeviceRegistrationRequest body);

    /**
     * The v3 upload keys the verification by a String path id, while the v2 upload below uses a
     * boxed Integer; both read back CreateDocumentResponse.
     */
    @POST("v3/verifications/{id}/documents")
    Single<Response<CreateDocumentResponse>> uploadVerificationDocuments(@retrofit2.http.Path("id") String verificationId, @retrofit2.http.Body CreateDocumentBody documentBody);

    @POST("v2/user/verification/{verificationId}/document")
    Single<Response<CreateDocumentResponse>> uploadVerificationDocument(@retrofit2.http.Path("verificationId") Integer id, @retrofit2.http.Body CreateVerificationDocumentRequest body);

    /**
     * Adds the LongTimeout marker header, which only this file upload uses.
     */
    @Headers("LongTimeout: true")
    @PUT("v2/user/verification/document/file")
    Single<Response<UploadDocumentFileResponse>> uploadVerificationDocumentFile(@retrofit2.http.Body FileAttachmentRequest attachment);

    /**
     * Retrofit repeats the query for each list element, so ["a","b"] gives ?names=a&names=b. An
     * empty list adds nothing, and a null list is left out.
     */
    @retrofit2.http.GET("v3/verifications/{id}/fields")
    Single<Response<FieldList>> getVerificationFields(@retrofit2.http.Path("id") String id, @Query("names") List<String> names);

    /**
     * A static helper that calls createTelegramRegistration through a given ApiService, choosing
     * the body from a bit mask; the class has no state.
     */
    final class DefaultArgs {
        // Uses Unit as the request body when bit 0 of the mask is set.
        public static Single tgStartSignUp(ApiService $this, Unit body, int i, Object obj) {
            // Only a null obj gets past this check; any other value throws before a request is
            // built.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tgStartSignUp");
            }
            // Only bit 0 of i is tested. i=1 or i=3 sends Unit.INSTANCE whatever body is; i=0 or
            // i=2 passes body through unchanged, even if it is null.
            return $this.createTelegramRegistration((i & 1) != 0 ? Unit.INSTANCE : body);
        }
    }
}
