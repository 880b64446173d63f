package com.zenleza.mockup.api;

import com.zenleza.mockup.core.domain.model.common.ApplicationList;
import com.zenleza.mockup.core.domain.model.common.ContactSearchResult;
import com.zenleza.mockup.core.domain.model.common.DocumentType;
import com.zenleza.mockup.core.domain.model.common.InvoiceInfoState;
import com.zenleza.mockup.core.domain.model.common.LimitsInfo;
import com.zenleza.mockup.core.domain.model.common.OperationConfirmation;
import com.zenleza.mockup.core.domain.model.common.TariffList;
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
import com.zenleza.mockup.data.card.model.pin.lock.UnblockCardRequest;
import com.zenleza.mockup.data.card.model.pin.lock.UnblockCardResponse;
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
import com.zenleza.mockup.data.notification.response.status.StatusResponse;
import com.zenleza.mockup.account.bank.CurrencyDetails;
import com.zenleza.mockup.payment.dto.IdRequest;
import com.zenleza.mockup.data.payment.dto.balance.BalanceInfo;
import com.zenleza.mockup.data.payment.dto.confirmation.ConfirmationRequest;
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
import com.zenleza.mockup.linkedaccount.MobileAdditionalData;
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
import com.zenleza.mockup.data.registration.model.status.TelegramCheckResponse;
import com.zenleza.mockup.device.auth.AppDeviceRequest;
import com.zenleza.mockup.device.auth.ConfirmationCheckResponse;
import com.zenleza.mockup.device.auth.DevicesResponse;
import com.zenleza.mockup.data.sca.ErrorResponse;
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
import com.zenleza.mockup.account.address.AddressResponse;
import com.zenleza.mockup.account.address.AddressUpdateRequest;
import com.zenleza.mockup.account.address.AddressesResponse;
import com.zenleza.mockup.account.address.DocumentsResponse;
import com.zenleza.mockup.account.address.PostalAddress;
import com.zenleza.mockup.data.user.address.SaveAddressResponse;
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
import com.zenleza.mockup.data.user.device.ConfirmationResponse;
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

import m.c.a.b.q_2;

import t.a0.j_2;
import t.a0.m_2;
import t.a0.n_2;
import t.a0.r_2;
import t.t_2;

/**
 * Every call returns q_2<t_2<T>>, where T is the response model declared for that path. A Unit
 * type parameter means the caller gets no response model back.
 */
public interface ApiService {

    @m_2("currencyrate/v1/Rate/partner/text")
    q_2<t_2<RatesResponse>> requestPartnerRateText(@t.a0.a PaymentInfo2 payment);

    /**
     * createPayment, calculatePaymentFees and preflightPayment all send and receive
     * PaymentResponse. Only the path tells them apart.
     */
    @m_2("v2/payments")
    q_2<t_2<PaymentResponse>> createPayment(@t.a0.a PaymentResponse payment);

    @t.a0.f_2("v2/payments/{id}")
    q_2<t_2<PaymentResponse>> getPayment(@t.a0.q_2("id") String operationGuid);

    @m_2("v2/payments/fees")
    q_2<t_2<PaymentResponse>> calculatePaymentFees(@t.a0.a PaymentResponse payment);

    @m_2("v2/payments/preflight")
    q_2<t_2<PaymentResponse>> preflightPayment(@t.a0.a PaymentResponse payment);

    /**
     * The id in the path and the IdRequest body are passed separately. Nothing here checks that
     * they agree.
     */
    @n_2("v2/payments/{id}/confirmation")
    q_2<t_2<PaymentResponse>> confirmPayment(@t.a0.q_2("id") String id, @t.a0.a IdRequest request);

    @m_2("v2/payments/{id}/confirmation/resend")
    q_2<t_2<Unit>> resendPaymentConfirmation(@t.a0.q_2("id") String id, @t.a0.a ConfirmationRequest request);

    @m_2("v3/payments/in")
    q_2<t_2<PaymentInfo2>> createPaymentIn(@t.a0.a PaymentInfo2 request);

    @m_2("v3/payments/wireout/templates")
    q_2<t_2<PaymentInfo2>> createWireoutTemplate(@t.a0.a PaymentTemplate request);

    /**
     * The path carries no template id and ends with a slash, so the template being changed is
     * identified only by the PaymentTemplate body.
     */
    @n_2("v3/payments/wireout/templates/")
    q_2<t_2<TemplateValidation>> updateWireoutTemplate(@t.a0.a PaymentTemplate wireoutTemplate);

    /**
     * Templates are listed under v2, while createWireoutTemplate and updateWireoutTemplate use v3
     * paths.
     */
    @t.a0.f_2("v2/payments/wireout/templates")
    q_2<t_2<TemplateList>> getWireoutTemplates();

    @t.a0.f_2("v3/verifications/state")
    q_2<t_2<VerificationState>> getVerificationState();

    /**
     * Only the path identifies the verification being confirmed. No body is sent.
     */
    @m_2("v3/verifications/{id}/confirm")
    q_2<t_2<Unit>> confirmVerification(@t.a0.q_2("id") String verificationId);

    /**
     * The token travels as the "key" query parameter, the same key that
     * confirmTelegramRegistration uses.
     */
    @t.a0.f_2("v3/user/registration/telegram/check")
    @j_2("BasicAuth: true")
    q_2<t_2<TelegramCheckResponse>> checkTelegramRegistration(@r_2("key") String token);

    /**
     * The map is sent as the whole body. Its keys are whatever the caller puts in, and nothing in
     * this interface restricts them.
     */
    @t.a0.l_2("v3/verifications/{id}")
    q_2<t_2<FieldList>> patchVerification(@t.a0.q_2("id") String id,
                                          @t.a0.a Map<String, Object> field);

    /**
     * Unlike every other path in this interface, this one begins with a slash. Keep it as written
     * when editing.
     */
    @m_2("/v3/verifications/{id}/fields/{childFieldName}")
    q_2<t_2<FieldRef>> updateVerificationField(@t.a0.q_2("id") String id,
                                               @t.a0.q_2("childFieldName") String childFieldName,
                                               @t.a0.a Map<String, Object> field);

    @m_2("v3/user/registration")
    @j_2("BasicAuth: true")
    q_2<t_2<LoginTokenBody>> createRegistration(@t.a0.a RegistrationRequest body);

    @m_2("v3/user/registration/{token}/confirm/{sessionId}/{target}")
    @j_2("BasicAuth: true")
    q_2<t_2<Unit>> confirmRegistration(@t.a0.q_2("token") String token,
                                       @t.a0.q_2("sessionId") String sessionId,
                                       @t.a0.q_2("target") String target,
                                       @t.a0.a ConfirmationCodeBody code);

    @m_2("v3/user/registration/{token}/confirm/{sessionId}/{target}/resend")
    @j_2("BasicAuth: true")
    q_2<t_2<LoginTokenBody>> resendRegistrationConfirmation(@t.a0.q_2("token") String token,
                                                            @t.a0.q_2("sessionId") String sessionId,
                                                            @t.a0.q_2("target") String target);

    /**
     * Shares its path and marker with completeRegistrationAccount. Only the body type differs,
     * RegistrationBody here and PasswordBody there, so the caller picks the step by choosing the
     * method.
     */
    @m_2("v3/user/registration/{token}/complete")
    @j_2("BasicAuth: true")
    q_2<t_2<LoginTokenBody>> completeRegistrationDetails(@t.a0.q_2("token") String token,
                                                         @t.a0.a RegistrationBody body);

    /**
     * Same path as completeRegistrationDetails, sent with a PasswordBody instead of a
     * RegistrationBody.
     */
    @m_2("v3/user/registration/{token}/complete")
    @j_2("BasicAuth: true")
    q_2<t_2<LoginTokenBody>> completeRegistrationAccount(@t.a0.q_2("token") String token,
                                                         @t.a0.a PasswordBody body);

    @m_2("v3/user/registration/{token}")
    @j_2("BasicAuth: true")
    q_2<t_2<LoginTokenBody>> continueRegistration(@t.a0.q_2("token") String token,
                                                  @t.a0.a PhoneBody phoneNumber);

    @m_2("v3/user/registration/pan/token")
    @j_2("BasicAuth: true")
    q_2<t_2<LoginTokenBody>> registerPanToken(@t.a0.a PanBody body);

    /**
     * The body parameter is Unit, so the only value a caller can pass is Unit.INSTANCE or null.
     * DefaultArgs.tgStartSignUp supplies Unit.INSTANCE when asked.
     */
    @m_2("v3/user/registration/telegram")
    @j_2("BasicAuth: true")
    q_2<t_2<CardListResponse>> createTelegramRegistration(
            @t.a0.a Unit unused
    );

    @m_2("v3/user/registration/telegram/confirm")
    @j_2("BasicAuth: true")
    q_2<t_2<LoginTokenBody>> confirmTelegramRegistration(@r_2("key") String key);

    /**
     * Trailing slashes here and on several other paths are part of the path string, and they
     * differ between paths in the same group.
     */
    @m_2("v3/card/{identity}/activate/")
    q_2<t_2<Unit>> activateCard(@t.a0.q_2("identity") String identity, @t.a0.a CardPanRequest request);

    @m_2("v2/card/{cardIdentity}/block")
    q_2<t_2<Unit>> blockCard(@t.a0.q_2("cardIdentity") String cardIdentity);

    @m_2("v3/card/{cardIdentity}/unblock")
    q_2<t_2<UnblockCardResponse>> unblockCard(@t.a0.q_2("cardIdentity") String cardIdentity,
                                              @t.a0.a UnblockCardRequest request);

    /**
     * resend, confirm and answer all take the restoreId used in this group's paths. All four calls
     * carry the "BasicAuth: true" marker.
     */
    @j_2("BasicAuth: true")
    @m_2("v2/users/password/restore")
    q_2<t_2<PasswordRestoreResponse>> requestPasswordRestore(@t.a0.a PasswordRestoreRequest request);

    @j_2("BasicAuth: true")
    @m_2("v2/users/password/restore/{restoreId}/resend")
    q_2<t_2<PasswordRestoreResponse>> resendPasswordRestore(@t.a0.q_2("restoreId") String restoreId);

    @j_2("BasicAuth: true")
    @m_2("v2/users/password/restore/{restoreId}/confirm")
    q_2<t_2<PasswordRestoreResponse>> confirmPasswordRestore(@t.a0.q_2("restoreId") String restoreId,
                                                             @t.a0.a ConfirmRestoreRequest request);

    @j_2("BasicAuth: true")
    @m_2("v2/users/password/restore/{restoreId}/answer")
    q_2<t_2<PasswordRestoreResponse>> answerPasswordRestore(@t.a0.q_2("restoreId") String restoreId,
                                                            @t.a0.a AnswerRestoreRequest request);

    @t.a0.f_2("v1/catalog/document/types/{CountryIso}/{DocumentType}")
    q_2<t_2<DocumentTypesResponse>> getDocumentTypes(
            @t.a0.q_2("CountryIso") String iso,
            @t.a0.q_2("DocumentType") DocumentType type
    );

    @t.a0.f_2("v1/invoice/how")
    q_2<t_2<PaymentTypesResponse>> getInvoicePaymentInstructions(
            @r_2(value = "invoiceId") int invoiceId);

    @t.a0.f_2("v1/refillexternalcardfrompurse/")
    q_2<t_2<CardStatus>> getExternalCardRefillInfo(@r_2(value = "invoiceId") int invoiceId);

    @m_2("v1/invoice")
    q_2<t_2<InvoicePaymentResponse>> createInvoice(@t.a0.a InvoicePaymentRequest request);

    @t.a0.f_2("v2/payments/wireout/templates/countries/")
    q_2<t_2<CountryList>> getWireoutCountries();

    @n_2("v1/tpps/{tppId}/binding/disabled")
    q_2<t_2<Unit>> disableTppBinding(
            @t.a0.q_2("tppId") String tppId,
            @t.a0.a DisableRequest body
    );

    @t.a0.f_2("v1/tpps/bindings")
    q_2<t_2<BindingsResponse>> getTppBindings();

    /**
     * Overloaded with the four-argument form below on the same path. Query keys come from the
     * annotation values, not from argument order, so the two forms differ only in which keys they
     * send. This one sends no currency.
     */
    @t.a0.f_2("v2/payments/wireout/countryTerms")
    q_2<t_2<FieldsResponse>> getCountryTerms(@r_2("countryIsoCode") String countryIsoCode,
                                             @r_2("beneficiaryType") String beneficiaryType,
                                             @r_2("requestCurrencyPairs") boolean requestCurrencyPairs);

    /**
     * Same path as the three-argument overload, with an added currency key. Java picks between the
     * two by arity, so adding a parameter to either one can make calls ambiguous.
     */
    @t.a0.f_2("v2/payments/wireout/countryTerms")
    q_2<t_2<FieldsResponse>> getCountryTerms(@r_2("countryIsoCode") String countryIsoCode,
                                             @r_2("requestCurrencyPairs") boolean requestCurrencyPairs,
                                             @r_2("currency") String currency,
                                             @r_2("beneficiaryType") String beneficiaryType);

    @t.a0.f_2("v2/payments/wireout/BICcheck")
    q_2<t_2<GetBankInfoResponse>> checkBic(@r_2("bic") String bic);

    @t.a0.f_2("v1/externalcard/")
    q_2<t_2<CardsList>> getExternalCards();

    @t.a0.b("v1/externalcard/{id}")
    q_2<t_2<Unit>> deleteExternalCard(@t.a0.q_2("id") String id);

    /**
     * Same path as getAddress. This form sends no addressId and expects the list model,
     * AddressesResponse.
     */
    @t.a0.f_2("v1/address")
    q_2<t_2<AddressesResponse>> getAddresses();

    /**
     * Same path as getAddresses. The addressId query key switches it to a single AddressResponse.
     */
    @t.a0.f_2("v1/address")
    q_2<t_2<AddressResponse>> getAddress(@r_2("addressId") int addressId);

    /**
     * The path here is spelled "v1/Address", while the two calls above use "v1/address". Each
     * string is used exactly as written.
     */
    @n_2("v1/Address")
    q_2<t_2<SaveAddressResponse>> updateAddress(@t.a0.a PostalAddress postalAddress);

    @m_2("v1/Address")
    q_2<t_2<Unit>> createAddress(@t.a0.a AddressUpdateRequest addressUpdateRequest);

    @t.a0.b("v1/Address")
    q_2<t_2<Unit>> deleteAddress(@r_2("addressId") int addressId);

    @t.a0.f_2("v1/document/GetDocuments")
    q_2<t_2<DocumentsResponse>> getDocuments(@r_2("documentType") DocumentType documentType);

    @n_2("v1/document/AddressDocument")
    q_2<t_2<Unit>> updateAddressDocument(@t.a0.a AddressDocumentRequest addressDocumentData);

    @n_2("v1/document/BankCard")
    q_2<t_2<Unit>> updateBankCardDocument(@t.a0.a FileAttachment addressDocumentData);

    @n_2("v3/card/{cardIdentity}/reissue")
    q_2<t_2<PaymentCardInvoice>> reissueCard(@t.a0.q_2("cardIdentity") String cardIdentity, @t.a0.a CardOrderRequest commentRequest);

    @n_2("v1/user/paymenttemplates/")
    q_2<t_2<Unit>> updatePaymentTemplateV1(@t.a0.a Invoice template);

    @n_2("v2/user/paymenttemplates")
    q_2<t_2<Unit>> updatePaymentTemplate(@t.a0.a PaymentResultRequestV2 bodyParams);

    @t.a0.f_2("v1/user/paymenttemplates/")
    q_2<t_2<TemplateListHolder>> getPaymentTemplates();

    @t.a0.f_2("v1/user/paymenttemplates/{id}")
    q_2<t_2<PaymentTemplate2>> getPaymentTemplate(@t.a0.q_2("id") int id);

    @m_2("v1/user/paymenttemplates")
    q_2<t_2<Unit>> createPaymentTemplate(@t.a0.a TemplateFields body);

    @t.a0.b("v1/user/paymenttemplates/{id}")
    q_2<t_2<Unit>> deletePaymentTemplate(@t.a0.q_2("id") int id);

    @n_2("v1/user/settings/2fa")
    q_2<t_2<Unit>> updateTwoFactorSettings(@t.a0.a TypeCodePair setting);

    @t.a0.f_2("v1/user/settings/2fa")
    q_2<t_2<TypesInfoResponse>> getTwoFactorSettings();

    @n_2("v1/user/settings/notifications/push")
    q_2<t_2<Unit>> updatePushNotificationSettings(@t.a0.a DeviceInfo info);

    @t.a0.b("v1/user/settings/notifications/push/{deviceId}")
    q_2<t_2<Unit>> deletePushNotificationDevice(@t.a0.q_2("deviceId") String deviceId);

    /**
     * id is a boxed Long, so callers may pass null for it as well as for the string keys.
     */
    @t.a0.b("v1/usernotifications")
    q_2<t_2<StatusResponse>> deleteUserNotifications(@r_2("category") String category,
                                                     @r_2("externalObjectId") String externalObjectId,
                                                     @r_2("id") Long id,
                                                     @r_2("type") String type);

    @t.a0.f_2("v1/linked-accounts")
    q_2<t_2<LinkedAccountsResponse>> getLinkedAccounts();

    @t.a0.f_2("v1/linked-accounts/{id}")
    q_2<t_2<LinkedAccount>> getLinkedAccount(@t.a0.q_2("id") String accountGuid);

    @n_2("v1/linked-accounts/{id}")
    q_2<t_2<Unit>> updateLinkedAccount(@t.a0.q_2("id") String accountGuid, @t.a0.a MobileAdditionalData additionalData);

    @m_2("v1/linked-accounts")
    q_2<t_2<DataWrapper>> createLinkedAccount(@t.a0.a AccountLinkRequest request);

    @t.a0.b("v1/linked-accounts/{id}")
    q_2<t_2<Unit>> deleteLinkedAccount(@t.a0.q_2("id") String accountGuid);

    @t.a0.f_2("v1/account/close/reasons")
    q_2<t_2<CloseAccountReasonResponse>> getAccountCloseReasons();

    @m_2("v1/account/close")
    q_2<t_2<CreateCloseAccountResponse>> requestAccountClose(@t.a0.a CreateCloseAccountRequest request);

    @n_2("v1/account/close")
    q_2<t_2<CloseAccountConfirmationResponse>> closeAccount(@t.a0.a CloseAccountConfirmationRequest request);

    @t.a0.b("sessions/current")
    q_2<t_2<Unit>> deleteCurrentSession();

    /**
     * The page size of 10 is fixed inside the path string. Callers cannot ask for a different
     * count through this method.
     */
    @t.a0.f_2("sessions?count=10")
    q_2<t_2<SessionList>> getSessions();

    @t.a0.b("sessions/{sessionId}")
    q_2<t_2<Unit>> deleteSession(@t.a0.q_2("sessionId") String sessionId);

    /**
     * The form fields are sent as given in the HashMap. This call carries the "BasicAuth: true"
     * marker like the registration calls.
     */
    @t.a0.e_2
    @m_2("token")
    @j_2("BasicAuth: true")
    q_2<t_2<TokenResponse>> requestToken(@t.a0.d HashMap<String, String> fields);

    @m_2("v1/CurrencyExchange/")
    q_2<t_2<ExchangeQuoteInfo>> createCurrencyExchange(@t.a0.a ExchangeRequest request);

    @t.a0.f_2("v2/payments/externalcard/currencies/{cardBin}")
    q_2<t_2<CardInfo>> getExternalCardCurrencies(@t.a0.q_2("cardBin") String bin);

    /**
     * templateId is a boxed Integer here, but getWireoutTemplate takes a primitive int for the
     * same path variable.
     */
    @t.a0.b("v2/payments/wireout/templates/{templateId}")
    q_2<t_2<Unit>> deleteWireoutTemplate(@t.a0.q_2("templateId") Integer id);

    @t.a0.f_2("v2/bonus/link")
    q_2<t_2<LinksResponse>> getBonusLink();

    @m_2("v2/bonus/link/{linkId}")
    q_2<t_2<Unit>> updateBonusLink(@t.a0.q_2("linkId") String id, @t.a0.a PartnerLinkRequest request);

    @t.a0.b("v2/bonus/link/{linkId}")
    q_2<t_2<Unit>> deleteBonusLink(@t.a0.q_2("linkId") String id);

    @m_2("v2/bonus/link/{linkId}/restore")
    q_2<t_2<Unit>> restoreBonusLink(@t.a0.q_2("linkId") String id);

    @m_2("v2/bonus/payout")
    q_2<t_2<Unit>> requestBonusPayout(@t.a0.a ProviderIdentity request);

    @n_2("v2/bonus/link")
    q_2<t_2<Unit>> createBonusLink(@t.a0.a PartnerRedirect request);

    @m_2("v1/usernotifications/resettransactions")
    q_2<t_2<Unit>> resetNotificationTransactions();

    /**
     * count and from are fixed in the path. Every call asks for the same window of at most 1000
     * notifications starting at 0.
     */
    @t.a0.f_2("v1/usernotifications?count=1000&from=0")
    q_2<t_2<NotificationsResponse>> getUserNotifications();

    @m_2("v1/usernotifications")
    q_2<t_2<StatusResponse>> createUserNotification(@t.a0.a ExternalObject externalObject);

    @m_2("v2/bonus/terms")
    q_2<t_2<Unit>> acceptBonusTerms();

    /**
     * The body is a bare int, not a wrapper object.
     */
    @m_2("v1/settings/setMemberTermsAgreement")
    q_2<t_2<Unit>> setMemberTermsAgreement(@t.a0.a int type);

    @t.a0.f_2("v2/bonus/terms")
    q_2<t_2<TermsAgreement>> getBonusTerms();

    @t.a0.f_2("v2/bonus/statistics/finance")
    q_2<t_2<PartnerLinkFinanceResponse>> getFinanceBonusStatistics(@r_2("from") String from, @r_2("to") String to);

    @t.a0.f_2("v2/bonus/statistics")
    q_2<t_2<LinksErrorResponse>> getBonusStatistics(@r_2("from") String from, @r_2("to") String to);

    @t.a0.f_2("v2/payments/wireout/templates/{templateId}")
    q_2<t_2<TemplateWrapper>> getWireoutTemplate(@t.a0.q_2("templateId") int id);

    @t.a0.f_2("v1/CardLoad/")
    q_2<t_2<BalanceInfo>> getCardLoad(@r_2("operationGuid") String operationGuid);

    @n_2("v2/card/pin")
    q_2<t_2<PinSetResponse>> changeCardPin(@t.a0.a PinSetRequest request);

    @m_2("v2/card/pin/edit")
    q_2<t_2<PinInvoiceResponse>> editCardPin(@t.a0.a PinInvoiceRequest requestParams);

    @m_2("v2/card/pin/show/")
    q_2<t_2<PaymentConfirmResponse>> showCardPin(@t.a0.a TransferCalcRequest requestParams);

    @m_2("v2/card/pin/pull")
    q_2<t_2<PinConfirmResponse>> pullCardPin(@t.a0.a CardConfirmRequest requestParams);

    @t.a0.f_2("v1/card/pin")
    q_2<t_2<FreePinInfo>> getCardPin(@r_2("CardPanCode") String cardPanCode);

    /**
     * The response type is fully qualified because another BalanceInfo, from
     * data.payment.dto.balance, is already imported and used by getCardLoad.
     */
    @n_2("v2/card/{cardIdentity}/unload/")
    q_2<t_2<com.zenleza.mockup.data.payment.operation.unload.BalanceInfo>> unloadCard(@t.a0.q_2("cardIdentity") String cardIdentity, @t.a0.a PurseDeposit body);

    @n_2("v2/card/{cardIdentity}/load/")
    q_2<t_2<OperationResponse>> loadCard(@t.a0.q_2("cardIdentity") String cardIdentity, @t.a0.a PurseTransfer body);

    @m_2("v2/user/verification/{verificationRequestId}/verify")
    q_2<t_2<Unit>> verifyVerificationRequest(@t.a0.q_2("verificationRequestId") Integer id);

    @t.a0.f_2("v2/user/verification")
    q_2<t_2<VerificationListResponse>> getUserVerification();

    @m_2("v2/user/verification")
    q_2<t_2<VerificationResponse>> submitUserVerification(@t.a0.a DocumentTypeBody body);

    @n_2("v1/card/")
    q_2<t_2<PaymentCardInvoice>> createCard(@t.a0.a CardOrderParams cardOrderParams);

    @t.a0.f_2("v1/card/deliverymethods/{iso}")
    q_2<t_2<DeliveryTypesResponse>> getCardDeliveryMethods(@t.a0.q_2("iso") String countryIsoCode);

    @m_2("v1/card/binduser/")
    q_2<t_2<Unit>> bindUserToCard(@t.a0.a DeliveryAddressRequest body);

    /**
     * persistentId is shared with approveInstallationIdChange, which also takes the requestId for
     * the same device path.
     */
    @j_2("BasicAuth: true")
    @m_2("v1/sca/devices/{persistentId}/installation-id-change-requests")
    q_2<t_2<ErrorResponse>> requestInstallationIdChange(
            @t.a0.q_2("persistentId") String persistentId,
            @t.a0.a NewInstallationRequest request
    );

    @j_2("BasicAuth: true")
    @n_2("v1/sca/devices/{persistentId}/installation-id-change-requests/{requestId}/approve")
    q_2<t_2<OneTimeLoginResponse>> approveInstallationIdChange(
            @t.a0.q_2("persistentId") String persistentId,
            @t.a0.q_2("requestId") String requestId
    );

    @t.a0.f_2("v1/widgets")
    q_2<t_2<WidgetsResponse>> getWidgets();

    @t.a0.f_2("v1/userdevices/checkdeviceid")
    q_2<t_2<Unit>> checkDeviceId(@r_2("mobileDeviceId") String deviceId);

    @t.a0.f_2("v1/user/sca")
    q_2<t_2<ScaDevicesResponse>> getSca();

    @m_2("v1/user/sca")
    q_2<t_2<Unit>> submitSca(@t.a0.a AppDeviceRequest request);

    @t.a0.f_2("v1/user/sca/linked")
    q_2<t_2<DevicesResponse>> getLinkedScaDevices();

    @t.a0.b("v1/user/sca/linked")
    q_2<t_2<Unit>> deleteLinkedScaDevice(@r_2("deviceId") String deviceId);

    @t.a0.f_2("v1/confirmation-sessions/{operationId}")
    @j_2("BasicAuth: true")
    q_2<t_2<ConfirmationCheckResponse>> getConfirmationSession(@t.a0.q_2("operationId") String operationId);

    @j_2("BasicAuth: true")
    @m_2("v1/confirmation-sessions/{operationId}/Confirmation")
    q_2<t_2<Unit>> confirmOperation(@t.a0.q_2("operationId") String operationId, @t.a0.a VerificationCodeRequest body);

    /**
     * The body is a bare String, not a wrapper object.
     */
    @m_2("v1/changeconfirmationtype")
    q_2<t_2<Unit>> changeConfirmationType(@t.a0.a String type);

    @n_2("v1/userdevices")
    q_2<t_2<ConfirmationResponse>> updateUserDevice(@t.a0.a DeviceVerifyRequestBody body);

    @t.a0.f_2("v1/mytariff")
    q_2<t_2<TariffList>> getMyTariff();

    /**
     * take is the page size and skip the offset. The caller's count argument maps to take.
     */
    @t.a0.f_2("v1/news/last/")
    q_2<t_2<NewsList>> getLatestNews(@r_2("take") int count, @r_2("skip") int skip, @r_2("typeOfNew") String type);

    @t.a0.f_2("v1/fee/minmaxlimits")
    q_2<t_2<LimitsInfo>> getFeeMinMaxLimits();

    @n_2("v2/contacts/confirmations/{sessionId}")
    q_2<t_2<Unit>> updateContactConfirmation(@t.a0.q_2("sessionId") String sessionId,
                                             @t.a0.a ConfirmContactRequestBody confirmRequest);

    @t.a0.f_2("v1/catalog/countries")
    q_2<t_2<List<CatalogCountry>>> getCountries();

    /**
     * Same path as getMembershipConfirmationByIban. This one sends an id query key instead of an
     * iban.
     */
    @t.a0.f_2("v2/document/membershipConfirmation")
    q_2<t_2<Unit>> getMembershipConfirmationById(@r_2("id") String targetId);

    @t.a0.f_2("v2/document/membershipConfirmation")
    q_2<t_2<Unit>> getMembershipConfirmationByIban(@r_2("iban") String iban);

    @t.a0.f_2("v2/invoice/{invoiceId}/state")
    q_2<t_2<InvoiceInfoState>> getInvoiceState(@t.a0.q_2("invoiceId") int invoiceId);

    /**
     * Same path and body type as createPaymentInAlt. Only the declared response model differs,
     * RedirectResponse here and WebRedirectInfo there.
     */
    @m_2("v2/payments/in/")
    q_2<t_2<RedirectResponse>> createPaymentInRequest(@t.a0.a ExchangePayload exchangePayload);

    @m_2("v2/payments/in/")
    q_2<t_2<WebRedirectInfo>> createPaymentInAlt(@t.a0.a ExchangePayload exchangePayload);

    @t.a0.f_2("v2/payments/in/{operationId}")
    q_2<t_2<ExchangeDetails>> getPaymentInOperation(@t.a0.q_2("operationId") String operationId);

    @t.a0.f_2("v2/payments/in/bankwire")
    q_2<t_2<CurrencyDetails>> getBankwireCurrencyDetails(@r_2("currency") String currency);

    @t.a0.f_2("v2/payments/in/bankwire/details")
    q_2<t_2<BankwireDetails>> getBankwireDetails();

    /**
     * Same path as getTickets and getClosedTickets. This form sends only an id query key.
     */
    @t.a0.f_2("v1/ticket")
    q_2<t_2<TicketList>> getTicket(@r_2("id") long ticketId);

    @t.a0.f_2("v1/ticket/user")
    q_2<t_2<TicketAttachment>> getUserTickets(@r_2("id") long ticketId);

    /**
     * skip and perPage page through results. For example, skip = 20 and perPage = 10 asks for the
     * third page of ten.
     */
    @t.a0.f_2("v1/ticket")
    q_2<t_2<TicketList>> getTickets(@r_2("openedOnly") boolean openedOnly,
                                    @r_2("perPage") int perPage,
                                    @r_2("skip") int skip);

    /**
     * Same path as getTickets, but the filter key is closedOnly instead of openedOnly.
     */
    @t.a0.f_2("v1/ticket")
    q_2<t_2<TicketList>> getClosedTickets(@r_2("closedOnly") boolean closedOnly,
                                          @r_2("perPage") int perPage,
                                          @r_2("skip") int skip);

    @m_2("v1/ticket")
    q_2<t_2<TicketErrorResponse>> createTicket(@t.a0.a CreateMessageInTicketBody body);

    @n_2("v1/ticket")
    q_2<t_2<TicketWrapper>> updateTicket(@t.a0.a CreateTicketBody body);

    @n_2("v1/ticket/image")
    q_2<t_2<FileIdBody>> uploadTicketImage(@t.a0.a ImageAttachBody base64);

    @n_2("v1/ticket/{id}/rating")
    q_2<t_2<Unit>> rateTicket(@t.a0.q_2("id") long ticketId, @t.a0.a RatingRequest ratingResponse);

    /**
     * Fully qualified because the imported StatusResponse comes from
     * data.notification.response.status and belongs to the notification calls.
     */
    @t.a0.f_2("v1/request/webmoney/masspayment")
    q_2<t_2<com.zenleza.mockup.model.StatusResponse>> getWebmoneyMassPaymentRequest();

    @t.a0.f_2("v1/applicationavailability")
    q_2<t_2<ApplicationList>> getApplicationAvailability();

    @j_2("BasicAuth: true")
    @m_2("v1/user/ResetTwoFactor/")
    q_2<t_2<Unit>> resetTwoFactor(@t.a0.a ResetTwoFactorRequest resetTwoFactorRequest);

    @m_2("v1/User/getfriends")
    q_2<t_2<WalletsResponse>> getFriends(@t.a0.a ContactSearchResult data);

    @t.a0.f_2("v1/User")
    q_2<t_2<User>> getUser();

    @m_2("v1/user/ChangePhone")
    q_2<t_2<ResetPhoneNumberResponse>> changePhone(@t.a0.a ResetPhoneNumberRequestBody change);

    @m_2("v1/user/VerifyContact/")
    q_2<t_2<OperationConfirmation>> verifyContact(@t.a0.a VerifyContactRequestBody verificationRequest);

    @m_2("v1/User/changepassword")
    q_2<t_2<Unit>> changePassword(@t.a0.a PasswordChangeBody passwordChangeBody);

    @m_2("v1/User/pin")
    q_2<t_2<Unit>> changePin(@t.a0.a PinChangeRequest pinChangeRequest);

    @n_2("v1/User/pin")
    q_2<t_2<Unit>> updatePin(@t.a0.a PinCodeRequest pinCreateRequest);

    @m_2("v1/User/resetpincodes")
    q_2<t_2<Unit>> resetPinCodes(@t.a0.a DeviceRequest body);

    @t.a0.f_2("v1/settings/getdata")
    q_2<t_2<FriendsVisibility>> getSettingsData();

    @m_2("v2/payments/direction/")
    q_2<t_2<PaymentInfo2>> createPaymentDirection(@t.a0.a PaymentInfo2 paymentRequest);

    @m_2("v2/contacts")
    q_2<t_2<SetUserContactResponse>> createContact(@t.a0.a SetUserContactRequest contactRequest);

    @m_2("v1/settings/changeanonymmode/")
    q_2<t_2<Unit>> changeAnonymMode(@t.a0.a EnabledRequestBody enabledRequestBody);

    @t.a0.f_2("v1/mytariff/limits/{limitsDestination}")
    q_2<t_2<OperationLimits>> getTariffLimits(
            @t.a0.q_2("limitsDestination") String limitsDestination
    );

    @t.a0.f_2("v1/transactions/destinations")
    q_2<t_2<DestinationsResponse>> getTransactionDestinations(
            @r_2("descriptionFilter") String descriptionFilter
    );

    @m_2("v1/UserNotificationGroupSetting/")
    q_2<t_2<Unit>> updateNotificationGroupSetting(
            @t.a0.a NotificationSettings notificationSettings
    );

    @t.a0.f_2("v1/UserNotificationGroupSetting/")
    q_2<t_2<NotificationSettingsList>> getNotificationGroupSettings();

    @m_2("v3/Transactions")
    q_2<t_2<TransactionsResponse>> createTransaction(@t.a0.a TransactionHistoryQuery transactionHistoryQuery);

    @m_2("v1/user/ChangePersonalData")
    q_2<t_2<SessionIdRequestBody>> changePersonalData(@t.a0.a ContactPasswordRequestBody body);

    @m_2("v1/user/settings/2fa/mode/")
    q_2<t_2<SessionResponse>> changeTwoFactorMode(@t.a0.a ConfirmationSessionRequest body);

    @m_2("v1/user/settings/2fa/confirm/")
    q_2<t_2<AuthResponse>> confirmTwoFactorSettings(@t.a0.a DeviceRegistrationRequest body);

    @m_2("v3/verifications/{id}/documents")
    q_2<t_2<CreateDocumentResponse>> uploadVerificationDocuments(@t.a0.q_2("id") String verificationId, @t.a0.a CreateDocumentBody documentBody);

    @m_2("v2/user/verification/{verificationId}/document")
    q_2<t_2<CreateDocumentResponse>> uploadVerificationDocument(@t.a0.q_2("verificationId") Integer id, @t.a0.a CreateVerificationDocumentRequest body);

    /**
     * This is the only method here marked "LongTimeout: true". The others carry either no marker
     * or "BasicAuth: true".
     */
    @j_2("LongTimeout: true")
    @n_2("v2/user/verification/document/file")
    q_2<t_2<UploadDocumentFileResponse>> uploadVerificationDocumentFile(@t.a0.a FileAttachmentRequest attachment);

    /**
     * names is a list of field names sent under the single "names" query key.
     */
    @t.a0.f_2("v3/verifications/{id}/fields")
    q_2<t_2<FieldList>> getVerificationFields(@t.a0.q_2("id") String id, @r_2("names") List<String> names);

    /**
     * Keeps a default argument for createTelegramRegistration. Only bit 0 of the mask is read. For
     * example, i = 1 or i = 3 sends Unit.INSTANCE, and i = 0 or i = 2 sends body as passed, even
     * when it is null.
     */
    final class DefaultArgs {
        // Uses Unit as the request body when bit 0 of the mask is set.
        public static q_2 tgStartSignUp(ApiService $this, Unit body, int i, Object obj) {
            // A non-null last argument is rejected before the mask is read, so this helper only
            // ever forwards to the interface method and never to an override's super call.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: tgStartSignUp");
            }
            // The call goes to createTelegramRegistration, not to a method named tgStartSignUp.
            // Renaming that interface method means updating this line as well.
            return $this.createTelegramRegistration((i & 1) != 0 ? Unit.INSTANCE : body);
        }
    }
}
