/*
 * Holds int constants whose names sort alphabetically and whose values rise in the same order. As
 * compile-time constants, their values are copied by javac into the classes that read them, which
 * need recompiling when a value changes.
 */
package com.zenleza.mockup.resources4;

public final class StringResources {
  public static final int common_create_new_address = 2131689472;
  
  public static final int common_delete_always_visible = 2131689473;
  
  public static final int common_delete_never_visible = 2131689474;
  
  public static final int common_done_always_visible = 2131689475;
  
  public static final int common_done_ifroom_visible = 2131689476;
  
  public static final int common_info_always_visible = 2131689477;
  
  public static final int common_info_gray_always_visible = 2131689478;
  
  public static final int common_info_ifroom_visible = 2131689479;
  
  public static final int common_limits_and_help = 2131689480;
  
  public static final int common_search_black = 2131689481;
  
  public static final int common_search_white = 2131689482;
  
  public static final int common_share_always_visible = 2131689483;
  
  /**
   * The first twelve values run from 2131689472 to 2131689483 without a break. This one jumps to
   * 2131689494, and the next to 2131689501, so the values cannot be found by counting positions.
   */
  public static final int payments_menu_info = 2131689494;
  
  public static final int ui_camera_menu = 2131689501;
}
