/*
 * Holds int constants listed with their names in alphabetical order and their values rising in the
 * same order. Each is a compile-time constant, so javac copies the value into every class that
 * reads it. A changed value therefore reaches those classes only after they are recompiled.
 */
package com.zenleza.mockup.resources4;

public final class ArrayResources {
  public static final int bank_recharge_card_help = 2130903040;
  
  public static final int card_reissue_terms = 2130903041;
  
  public static final int card_renewal_terms = 2130903042;
  
  public static final int contact_tile_colors = 2130903043;
  
  public static final int content_affiliate_create_link_rules = 2130903044;
  
  public static final int content_affiliate_program_info_dialog_items = 2130903045;
  
  public static final int content_array_manage_pin_actions_free = 2130903046;
  
  public static final int content_array_manage_pin_actions_paid = 2130903047;
  
  public static final int content_dialog_attachment_items = 2130903048;
  
  public static final int content_tutorial_desc = 2130903049;
  
  public static final int content_tutorial_titles = 2130903050;
  
  /**
   * The values skip from 2130903050 to 2130903053 here, and again later at 2130903055 and
   * 2130903059. A constant can't be worked out from a neighbour by adding a fixed offset.
   */
  public static final int dialog_body_payments_webmoney = 2130903053;
  
  public static final int dialog_vk_id_list_items = 2130903054;
  
  public static final int npcard_activate_step_titles = 2130903056;
  
  public static final int order_card_steps = 2130903057;
  
  public static final int sign_up_confirm_email_resend_help = 2130903058;
  
  public static final int ui_email_confirm_resend_help = 2130903060;
  
  public static final int verification_info_steps = 2130903061;
  
  public static final int welcome_slide_titles = 2130903062;
}
