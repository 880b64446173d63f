/*
 * Re-exposes array resource ids from the R class of this package as plain int constants under the
 * same names.
 */
package com.zenleza.mockup.resources2;

/**
 * Each value is an id to pass to Android resource lookups, not the array contents. Renaming an
 * R.array entry breaks the matching line here, and renaming a constant breaks its callers.
 */
public final class ArrayResources {
    public static final int bank_recharge_card_help = R.array.bank_recharge_card_help;
    public static final int card_reissue_terms = R.array.card_reissue_terms;
    public static final int card_renewal_terms = R.array.card_renewal_terms;
    public static final int contact_tile_colors = R.array.contact_tile_colors;
    public static final int content_affiliate_create_link_rules = R.array.content_affiliate_create_link_rules;
    public static final int content_affiliate_program_info_dialog_items = R.array.content_affiliate_program_info_dialog_items;
    /**
     * The free and paid pin-action lists have separate ids, so callers choose between them.
     */
    public static final int content_array_manage_pin_actions_free = R.array.content_array_manage_pin_actions_free;
    public static final int content_array_manage_pin_actions_paid = R.array.content_array_manage_pin_actions_paid;
    public static final int content_dialog_attachment_items = R.array.content_dialog_attachment_items;
    public static final int content_tutorial_desc = R.array.content_tutorial_desc;
    public static final int content_tutorial_titles = R.array.content_tutorial_titles;
    public static final int dialog_body_payments_webmoney = R.array.dialog_body_payments_webmoney;
    public static final int dialog_vk_id_list_items = R.array.dialog_vk_id_list_items;
    public static final int npcard_activate_step_titles = R.array.npcard_activate_step_titles;
    public static final int order_card_steps = R.array.order_card_steps;
    public static final int sign_up_confirm_email_resend_help = R.array.sign_up_confirm_email_resend_help;
    public static final int ui_email_confirm_resend_help = R.array.ui_email_confirm_resend_help;
    public static final int verification_info_steps = R.array.verification_info_steps;
    /**
     * The entries run in alphabetical order by name, which is worth keeping when adding a new one.
     */
    public static final int welcome_slide_titles = R.array.welcome_slide_titles;
}
