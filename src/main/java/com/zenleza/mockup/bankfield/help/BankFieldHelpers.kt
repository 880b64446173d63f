/*
 * Turns a beneficiary transfer field spec into the localized helper text and hint text shown for
 * that field, each looked up by key through ResourceUtils.getString. Both methods switch on
 * FieldSpec.field alone, except that the three name fields also read the spec's placeholder and,
 * for helper text, the isError flag. The class holds no state, so the two methods can be called in
 * any order and as often as needed. A field with no matching branch gives null from getHelpText
 * but an empty string from getHintText, so callers must treat the two results differently.
 */
package com.zenleza.mockup.bankfield.help

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.bank.beneficiary.FieldSpec
import com.zenleza.mockup.bank.beneficiary.TransferField
import com.zenleza.mockup.drawable.StringResources

/**
 * Has no fields, so one instance can serve every field spec and every screen that shows these
 * texts.
 */
class BankFieldHelpers {

    /**
     * Only BENEFICIARY_NAME, BENEFICIARY_FIRST_NAME and BENEFICIARY_LAST_NAME consult isError.
     * Every other branch returns the same string whatever the flag is. Fields without a branch,
     * such as BENEFICIARY_REGISTRATION_NUMBER and INTERMEDIARY_ACCOUNT_ACCOUNT, yield null even
     * though getHintText covers them, so the caller has to handle a missing helper.
     */
    fun getHelpText(bankField: FieldSpec, isError: Boolean): String? {
        return when (bankField.field) {
            TransferField.BENEFICIARY_SORT_CODE -> ResourceUtils.getString(StringResources.edittetxt_help_sort_code)
            TransferField.BENEFICIARY_CNAPS -> ResourceUtils.getString(StringResources.edittetxt_help_cnaps)
            TransferField.INTERMEDIARY_ACCOUNT_BANK_IDENTITY -> ResourceUtils.getString(
                StringResources.content_transfer_bank_template_recipient_correspondent_bank_swift_help
            )
            // Intermediary and beneficiary Russian BIC fields share one helper string here, while
            // getHintText gives each of them its own hint.
            TransferField.INTERMEDIARY_ACCOUNT_BIC_RUSSIA,
            TransferField.BENEFICIARY_ACCOUNT_BIC_RUSSIA -> ResourceUtils.getString(StringResources.edittetxt_help_bic_russia)
            TransferField.BENEFICIARY_ABA -> ResourceUtils.getString(StringResources.edittetxt_help_bank_aba)
            TransferField.BENEFICIARY_VO_CODE -> ResourceUtils.getString(StringResources.edittext_help_vo_code)
            TransferField.BENEFICIARY_POST_CODE -> ResourceUtils.getString(StringResources.edittetxt_help_post_code)
            TransferField.BENEFICIARY_STATE_OR_PROVINCE -> ResourceUtils.getString(StringResources.edittetxt_help_state_or_province)
            TransferField.BENEFICIARY_KPP -> ResourceUtils.getString(StringResources.transfer_bank_account_content_helper_kpp)
            TransferField.BENEFICIARY_INN -> ResourceUtils.getString(StringResources.transfer_bank_account_content_helper_inn)
            // The company-name helper is built by formatting a template with
            // bankField.placeholder. If a template held a single %s and the placeholder were
            // "ACME", the result would read "… ACME …". If the template holds no format specifier,
            // String.format ignores the extra argument and the placeholder is dropped.
            TransferField.BENEFICIARY_NAME -> {
                if (isError) {
                    // Error case: the error template gets the same placeholder as the example
                    // template, so both messages can name the expected input.
                    String.format(
                        ResourceUtils.getString(StringResources.content_transfer_bank_recipient_company_error),
                        bankField.placeholder
                    )
                } else {
                    String.format(
                        ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_helper_company_example),
                        bankField.placeholder
                    )
                }
            }
            // Same error/example split as the company name, using the first-name templates and the
            // spec's placeholder.
            TransferField.BENEFICIARY_FIRST_NAME -> {
                if (isError) {
                    String.format(
                        ResourceUtils.getString(StringResources.content_transfer_bank_recipient_first_name_error),
                        bankField.placeholder
                    )
                } else {
                    String.format(
                        ResourceUtils.getString(StringResources.edittext_helper_first_name_example),
                        bankField.placeholder
                    )
                }
            }
            // Same error/example split again, using the last-name templates.
            TransferField.BENEFICIARY_LAST_NAME -> {
                if (isError) {
                    String.format(
                        ResourceUtils.getString(StringResources.content_transfer_bank_recipient_last_name_error),
                        bankField.placeholder
                    )
                } else {
                    String.format(
                        ResourceUtils.getString(StringResources.edittext_helper_last_name_example),
                        bankField.placeholder
                    )
                }
            }
            // Unlike the three name fields above, this branch neither checks isError nor uses the
            // placeholder. It returns a fixed string.
            TransferField.BENEFICIARY_PATRONYMIC -> ResourceUtils.getString(StringResources.content_transfer_bank_recipient_patronymic_error)
            TransferField.BENEFICIARY_BANK_CODE -> ResourceUtils.getString(StringResources.edittext_help_recipient_bank_code)
            TransferField.BENEFICIARY_BRANCH_CODE -> ResourceUtils.getString(StringResources.edittext_help_recipient_branch_code)
            TransferField.BENEFICIARY_ACCOUNT_TYPE -> ResourceUtils.getString(StringResources.edittext_help_recipient_account_type)
            TransferField.BENEFICIARY_ACCOUNT_NUMBER_SUFFIX -> ResourceUtils.getString(StringResources.edittext_help_recipient_account_number_suffix)
            TransferField.BENEFICIARY_CPF -> ResourceUtils.getString(StringResources.edittext_help_recipient_cpf)
            TransferField.BENEFICIARY_CNPJ -> ResourceUtils.getString(StringResources.edittext_help_recipient_cnpj)
            TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT -> ResourceUtils.getString(StringResources.edittext_help_transaction_code)
            // The resource returned here is the same one getHintText returns for this field, so
            // helper and hint show identical text.
            TransferField.BENEFICIARY_COUNTRY_CODE -> ResourceUtils.getString(StringResources.hint_edittext_bank_transfer_recipient_country)
            TransferField.BENEFICIARY_CITY -> ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_city_help_individual)
            // Any field not matched above, including those listed only in getHintText, falls
            // through to null.
            TransferField.BENEFICIARY_ADDRESS -> ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_address_help_individual)
            else -> null
        }
    }

    /**
     * Never returns null, so the result can be set directly as a hint. An unmatched field gives
     * "", which shows no hint rather than failing. Every field that getHelpText handles also has a
     * branch here. BENEFICIARY_REGISTRATION_NUMBER and INTERMEDIARY_ACCOUNT_ACCOUNT appear only in
     * this method.
     */
    fun getHintText(bankField: FieldSpec): String {
        return when (bankField.field) {
            TransferField.BENEFICIARY_REGISTRATION_NUMBER -> ResourceUtils.getString(StringResources.edittext_hint_reg_number)
            TransferField.BENEFICIARY_POST_CODE -> ResourceUtils.getString(StringResources.hint_edittext_common_address_city_index)
            TransferField.BENEFICIARY_STATE_OR_PROVINCE -> ResourceUtils.getString(StringResources.hint_edittext_common_address_region_full)
            TransferField.BENEFICIARY_SORT_CODE -> ResourceUtils.getString(StringResources.edittext_hint_sort_code)
            TransferField.BENEFICIARY_CNAPS -> ResourceUtils.getString(StringResources.edittext_hint_cnaps)
            // The beneficiary BIC hint is kept apart from the intermediary one on the
            // INTERMEDIARY_ACCOUNT_BIC_RUSSIA branch, although both share a helper string.
            TransferField.BENEFICIARY_ACCOUNT_BIC_RUSSIA -> ResourceUtils.getString(StringResources.edittext_hint_bik)
            TransferField.BENEFICIARY_ABA -> ResourceUtils.getString(StringResources.hint_edittext_bank_transfer_usa_aba)
            TransferField.BENEFICIARY_VO_CODE -> ResourceUtils.getString(StringResources.edittext_hint_vocode)
            TransferField.INTERMEDIARY_ACCOUNT_BIC_RUSSIA -> ResourceUtils.getString(StringResources.edittext_hint_bik_correspondent)
            TransferField.INTERMEDIARY_ACCOUNT_BANK_IDENTITY -> ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_correspondent_bank_swift)
            TransferField.BENEFICIARY_KPP -> ResourceUtils.getString(StringResources.transfer_bank_account_content_hint_kpp)
            TransferField.BENEFICIARY_INN -> ResourceUtils.getString(StringResources.transfer_bank_account_content_hint_inn)
            // The name hints are fixed strings. Only getHelpText uses the spec's placeholder for
            // these fields.
            TransferField.BENEFICIARY_NAME -> ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_hint_company)
            TransferField.BENEFICIARY_FIRST_NAME -> ResourceUtils.getString(StringResources.edittext_hint_first_name)
            TransferField.BENEFICIARY_LAST_NAME -> ResourceUtils.getString(StringResources.edittext_hint_last_name)
            TransferField.BENEFICIARY_PATRONYMIC -> ResourceUtils.getString(StringResources.edittext_hint_patronymic)
            TransferField.BENEFICIARY_BANK_CODE -> ResourceUtils.getString(StringResources.edittext_hint_recipient_bank_code)
            TransferField.BENEFICIARY_BRANCH_CODE -> ResourceUtils.getString(StringResources.edittext_hint_recipient_branch_code)
            TransferField.BENEFICIARY_ACCOUNT_TYPE -> ResourceUtils.getString(StringResources.edittext_hint_recipient_account_type)
            TransferField.BENEFICIARY_ACCOUNT_NUMBER_SUFFIX -> ResourceUtils.getString(StringResources.edittext_hint_recipient_account_number_suffix)
            TransferField.BENEFICIARY_CPF -> ResourceUtils.getString(StringResources.edittext_hint_recipient_cpf)
            TransferField.BENEFICIARY_CNPJ -> ResourceUtils.getString(StringResources.edittext_hint_recipient_cnpj)
            TransferField.BENEFICIARY_PURPOSE_OF_PAYMENT -> ResourceUtils.getString(StringResources.edittext_hint_transaction_code)
            // The intermediary account field has a hint but no helper, so getHelpText returns null
            // for it.
            TransferField.INTERMEDIARY_ACCOUNT_ACCOUNT -> ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_correspondent_bank_account)
            TransferField.BENEFICIARY_COUNTRY_CODE -> ResourceUtils.getString(StringResources.hint_edittext_bank_transfer_recipient_country)
            TransferField.BENEFICIARY_CITY -> ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_city)
            // Fields not matched above, such as any not listed in either method, receive the
            // empty-string fallback below.
            TransferField.BENEFICIARY_ADDRESS -> ResourceUtils.getString(StringResources.content_transfer_bank_template_recipient_address)
            else -> ""
        }
    }
}
