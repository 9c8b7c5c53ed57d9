/*
 * Declares 2137 public static int fields that map names to distinct int values, from 0x7f060000 to
 * 0x7f060858, with no value skipped. Field order follows the character codes of the names. Names
 * that start with a capital letter come first, digits sort before letters, and '_' sorts after
 * capital letters but before small ones. The class has no methods and no instance state. Java runs
 * the field initializers in textual order when the class is first initialized, so each field holds
 * its literal from then on unless some code assigns it.
 */
package com.oplus.screenshot;

/**
 * The class is final, so nothing can extend it. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance would carry no state because every field is static. None
 * of the fields is final either, so each is a plain variable: any code may assign it, and readers
 * get the current value rather than a constant copied in at compile time. For the same reason, no
 * field here can serve as a switch case label, since a case label must be a constant expression.
 */
public final class ColorResources {
  /**
   * Azure40 holds the lowest value, 0x7f060000. Subtracting that base from any field gives the
   * field's zero-based place in declaration order: Black, the fifth field, is 0x7f060004, which is
   * base plus 4. Each value is exactly one more than the one before it, so all 2137 values are
   * distinct. The largest, 0x7f060858, is 2131101784 in decimal, still below the int maximum of
   * 2147483647, so every value is positive and ordering comparisons never meet a sign flip.
   */
  public static int Azure40 = 0x7f060000;

  /**
   * Azure50 follows Azure40 because the two names first differ at a digit, and '4' comes before
   * '5'. The Azure family has four members, 0x7f060000 to 0x7f060003: two numbered tones and a
   * Variant/VariantDark pair. The Cyan, Mint, Purple and Violet families further down use the same
   * four-name shape.
   */
  public static int Azure50 = 0x7f060001;

  /**
   * AzureVariant lands after Azure50 because any digit sorts before any letter. AzureVariantDark
   * then follows AzureVariant, because a name that is the prefix of another always sorts first.
   */
  public static int AzureVariant = 0x7f060002;

  public static int AzureVariantDark = 0x7f060003;

  /**
   * Black, at 0x7f060004, sits between the Azure and Blue families. It precedes Blue30 because the
   * third letters compare 'a' before 'u'.
   */
  public static int Black = 0x7f060004;

  /**
   * Blue30 opens a fourteen-member family that ends at BlueVariantDark, covering 0x7f060005 to
   * 0x7f060012. Blue30 precedes Blue30Opacity40 because it is that name's prefix, and in the same
   * way each opacity entry follows the plain tone it extends.
   */
  public static int Blue30 = 0x7f060005;

  public static int Blue30Opacity40 = 0x7f060006;

  public static int Blue40 = 0x7f060007;

  /**
   * Blue40Opacity20 through Blue40Opacity40 take 0x7f060008 to 0x7f06000b. Their suffixes sort the
   * same way as text and as numbers only because all of them have two digits. The GrayOpacity
   * names below show what happens when the digit counts differ.
   */
  public static int Blue40Opacity20 = 0x7f060008;

  public static int Blue40Opacity25 = 0x7f060009;

  public static int Blue40Opacity30 = 0x7f06000a;

  public static int Blue40Opacity40 = 0x7f06000b;

  /**
   * Blue50 is 0x7f06000c, twelve past the base. Its four opacity entries take 0x7f06000d through
   * 0x7f060010, in the order 12, 15, 30, 40.
   */
  public static int Blue50 = 0x7f06000c;

  public static int Blue50Opacity12 = 0x7f06000d;

  public static int Blue50Opacity15 = 0x7f06000e;

  public static int Blue50Opacity30 = 0x7f06000f;

  public static int Blue50Opacity40 = 0x7f060010;

  /**
   * BlueVariant, at 0x7f060011, comes after every BlueNN name because 'V' sorts after all digits.
   * BlueVariantDark, at 0x7f060012, closes the family.
   */
  public static int BlueVariant = 0x7f060011;

  public static int BlueVariantDark = 0x7f060012;

  public static int Cyan40 = 0x7f060013;

  public static int Cyan50 = 0x7f060014;

  public static int CyanVariant = 0x7f060015;

  public static int CyanVariantDark = 0x7f060016;

  /**
   * Gray12 to Gray98 are six plain tones, 0x7f060017 to 0x7f06001c. The GrayOpacity names come
   * after even Gray98, because 'O' sorts after every digit.
   */
  public static int Gray12 = 0x7f060017;

  public static int Gray15 = 0x7f060018;

  public static int Gray20 = 0x7f060019;

  public static int Gray92 = 0x7f06001a;

  public static int Gray95 = 0x7f06001b;

  public static int Gray98 = 0x7f06001c;

  /**
   * GrayOpacity12 opens ten opacity entries, 0x7f06001d to 0x7f060026, ordered as text rather than
   * as numbers. Gray has no Variant members, so its family spans sixteen values in all, from
   * 0x7f060017 to 0x7f060026.
   */
  public static int GrayOpacity12 = 0x7f06001d;

  public static int GrayOpacity16 = 0x7f06001e;

  public static int GrayOpacity20 = 0x7f06001f;

  public static int GrayOpacity26 = 0x7f060020;

  /**
   * GrayOpacity4 is 0x7f060021 and sits after GrayOpacity26, because its first digit '4' is
   * greater than '2'. GrayOpacity8, at 0x7f060025, lands after GrayOpacity54 and before
   * GrayOpacity90 for the same reason. A new entry placed by numeric order here would break the
   * sorted order of the table.
   */
  public static int GrayOpacity4 = 0x7f060021;

  public static int GrayOpacity40 = 0x7f060022;

  public static int GrayOpacity50 = 0x7f060023;

  public static int GrayOpacity54 = 0x7f060024;

  public static int GrayOpacity8 = 0x7f060025;

  public static int GrayOpacity90 = 0x7f060026;

  /**
   * Green30 starts a sixteen-member family, 0x7f060027 to 0x7f060036. It has Blue's fourteen
   * members plus Green60 and Green60Opacity40. Those two sort after Green50Opacity40 because '6'
   * is greater than '5', and before GreenVariant because digits precede letters.
   */
  public static int Green30 = 0x7f060027;

  public static int Green30Opacity40 = 0x7f060028;

  public static int Green40 = 0x7f060029;

  public static int Green40Opacity20 = 0x7f06002a;

  public static int Green40Opacity25 = 0x7f06002b;

  public static int Green40Opacity30 = 0x7f06002c;

  public static int Green40Opacity40 = 0x7f06002d;

  public static int Green50 = 0x7f06002e;

  public static int Green50Opacity12 = 0x7f06002f;

  public static int Green50Opacity15 = 0x7f060030;

  public static int Green50Opacity30 = 0x7f060031;

  public static int Green50Opacity40 = 0x7f060032;

  public static int Green60 = 0x7f060033;

  public static int Green60Opacity40 = 0x7f060034;

  public static int GreenVariant = 0x7f060035;

  public static int GreenVariantDark = 0x7f060036;

  /**
   * Mint40 opens the four-member Mint family at 0x7f060037, ending with MintVariantDark at
   * 0x7f06003a. Mint sorts after Green and before Orange by its first letter.
   */
  public static int Mint40 = 0x7f060037;

  public static int Mint50 = 0x7f060038;

  public static int MintVariant = 0x7f060039;

  public static int MintVariantDark = 0x7f06003a;

  /**
   * Orange30 opens a fifteen-member family, 0x7f06003b to 0x7f060049. Its 40 tone carries
   * Opacity20, Opacity25 and Opacity40 only, so the family has one member fewer than Green's
   * sixteen, and Orange50 sits six past Orange30 rather than seven.
   */
  public static int Orange30 = 0x7f06003b;

  public static int Orange30Opacity40 = 0x7f06003c;

  public static int Orange40 = 0x7f06003d;

  public static int Orange40Opacity20 = 0x7f06003e;

  public static int Orange40Opacity25 = 0x7f06003f;

  public static int Orange40Opacity40 = 0x7f060040;

  public static int Orange50 = 0x7f060041;

  public static int Orange50Opacity12 = 0x7f060042;

  public static int Orange50Opacity15 = 0x7f060043;

  public static int Orange50Opacity30 = 0x7f060044;

  public static int Orange50Opacity40 = 0x7f060045;

  public static int Orange60 = 0x7f060046;

  public static int Orange60Opacity40 = 0x7f060047;

  public static int OrangeVariant = 0x7f060048;

  public static int OrangeVariantDark = 0x7f060049;

  /**
   * Purple40 opens the four-member Purple family, 0x7f06004a to 0x7f06004d, which has the same
   * shape as Azure, Cyan and Mint.
   */
  public static int Purple40 = 0x7f06004a;

  public static int Purple50 = 0x7f06004b;

  public static int PurpleVariant = 0x7f06004c;

  public static int PurpleVariantDark = 0x7f06004d;

  /**
   * Red30 opens a sixteen-member family, 0x7f06004e to 0x7f06005d, with the same members as Green.
   * Red50 therefore sits seven past Red30 at 0x7f060055, just as Green50 at 0x7f06002e sits seven
   * past Green30.
   */
  public static int Red30 = 0x7f06004e;

  public static int Red30Opacity40 = 0x7f06004f;

  public static int Red40 = 0x7f060050;

  public static int Red40Opacity20 = 0x7f060051;

  public static int Red40Opacity25 = 0x7f060052;

  public static int Red40Opacity30 = 0x7f060053;

  public static int Red40Opacity40 = 0x7f060054;

  public static int Red50 = 0x7f060055;

  public static int Red50Opacity12 = 0x7f060056;

  public static int Red50Opacity15 = 0x7f060057;

  public static int Red50Opacity30 = 0x7f060058;

  public static int Red50Opacity40 = 0x7f060059;

  public static int Red60 = 0x7f06005a;

  public static int Red60Opacity40 = 0x7f06005b;

  public static int RedVariant = 0x7f06005c;

  public static int RedVariantDark = 0x7f06005d;

  /**
   * Violet40 opens the last four-member family, 0x7f06005e to 0x7f060061. Violet sorts after Red
   * and before White.
   */
  public static int Violet40 = 0x7f06005e;

  public static int Violet50 = 0x7f06005f;

  public static int VioletVariant = 0x7f060060;

  public static int VioletVariantDark = 0x7f060061;

  /**
   * White, at 0x7f060062, is a single name followed by nine WhiteOpacity entries that end at
   * 0x7f06006b. As with Gray, WhiteOpacity8 (0x7f06006a) comes after WhiteOpacity54 and before
   * WhiteOpacity90, because text order compares only the first digit there.
   */
  public static int White = 0x7f060062;

  public static int WhiteOpacity10 = 0x7f060063;

  public static int WhiteOpacity15 = 0x7f060064;

  public static int WhiteOpacity20 = 0x7f060065;

  public static int WhiteOpacity25 = 0x7f060066;

  public static int WhiteOpacity30 = 0x7f060067;

  public static int WhiteOpacity40 = 0x7f060068;

  public static int WhiteOpacity54 = 0x7f060069;

  public static int WhiteOpacity8 = 0x7f06006a;

  public static int WhiteOpacity90 = 0x7f06006b;

  /**
   * Yellow30 opens fifteen members that end at 0x7f06007a. The family is shaped like Orange, with
   * a 40 tone that has no Opacity30 entry.
   */
  public static int Yellow30 = 0x7f06006c;

  public static int Yellow30Opacity40 = 0x7f06006d;

  public static int Yellow40 = 0x7f06006e;

  public static int Yellow40Opacity20 = 0x7f06006f;

  public static int Yellow40Opacity25 = 0x7f060070;

  public static int Yellow40Opacity40 = 0x7f060071;

  public static int Yellow50 = 0x7f060072;

  public static int Yellow50Opacity12 = 0x7f060073;

  public static int Yellow50Opacity15 = 0x7f060074;

  public static int Yellow50Opacity30 = 0x7f060075;

  public static int Yellow50Opacity40 = 0x7f060076;

  public static int Yellow60 = 0x7f060077;

  public static int Yellow60Opacity40 = 0x7f060078;

  public static int YellowVariant = 0x7f060079;

  /**
   * YellowVariantDark, at 0x7f06007a or offset 122, is the last name that starts with a capital
   * letter. Every later name starts with a small letter, and all capitals sort before all small
   * letters, so this point splits the table into two alphabetized halves.
   */
  public static int YellowVariantDark = 0x7f06007a;

  /**
   * This name opens the 25 abc_ entries, 0x7f06007b to 0x7f060093. When two names share a stem and
   * end in _dark and _light, the _dark one always comes first, because 'd' precedes 'l'.
   */
  public static int abc_background_cache_hint_selector_material_dark = 0x7f06007b;

  public static int abc_background_cache_hint_selector_material_light = 0x7f06007c;

  public static int abc_btn_colored_borderless_text_material = 0x7f06007d;

  public static int abc_btn_colored_text_material = 0x7f06007e;

  public static int abc_color_highlight_material = 0x7f06007f;

  public static int abc_decor_view_status_guard = 0x7f060080;

  public static int abc_decor_view_status_guard_light = 0x7f060081;

  public static int abc_hint_foreground_material_dark = 0x7f060082;

  public static int abc_hint_foreground_material_light = 0x7f060083;

  public static int abc_primary_text_disable_only_material_dark = 0x7f060084;

  public static int abc_primary_text_disable_only_material_light = 0x7f060085;

  public static int abc_primary_text_material_dark = 0x7f060086;

  public static int abc_primary_text_material_light = 0x7f060087;

  /**
   * abc_search_url_text, at 0x7f060088, is a prefix of the next three names, so it comes first.
   * The _normal, _pressed and _selected entries follow in letter order, ending at 0x7f06008b.
   */
  public static int abc_search_url_text = 0x7f060088;

  public static int abc_search_url_text_normal = 0x7f060089;

  public static int abc_search_url_text_pressed = 0x7f06008a;

  public static int abc_search_url_text_selected = 0x7f06008b;

  public static int abc_secondary_text_material_dark = 0x7f06008c;

  public static int abc_secondary_text_material_light = 0x7f06008d;

  public static int abc_tint_btn_checkable = 0x7f06008e;

  public static int abc_tint_default = 0x7f06008f;

  public static int abc_tint_edittext = 0x7f060090;

  public static int abc_tint_seek_thumb = 0x7f060091;

  public static int abc_tint_spinner = 0x7f060092;

  public static int abc_tint_switch_track = 0x7f060093;

  /**
   * accent_material_dark, at 0x7f060094, follows the abc_ block because "abc" and "acc" differ at
   * their second letter, where 'b' comes before 'c'.
   */
  public static int accent_material_dark = 0x7f060094;

  public static int accent_material_light = 0x7f060095;

  /**
   * The two androidx_core_ names take 0x7f060096 and 0x7f060097. "androidx" sorts before "anim"
   * because the third letters compare 'd' before 'i'.
   */
  public static int androidx_core_ripple_material_light = 0x7f060096;

  public static int androidx_core_secondary_text_default_material_light = 0x7f060097;

  public static int anim_round_bg_color = 0x7f060098;

  /**
   * The three area_ names occupy 0x7f060099 to 0x7f06009b. They are ordered by the word after
   * "area_": crop, foreground, menu.
   */
  public static int area_crop_edit_item_bg = 0x7f060099;

  public static int area_foreground_color = 0x7f06009a;

  public static int area_menu_background_end_color = 0x7f06009b;

  /**
   * background_color, at 0x7f06009c, precedes background_floating_material_dark because 'c' comes
   * before 'f'. The four background_*_material_* names after it take 0x7f06009d to 0x7f0600a0.
   */
  public static int background_color = 0x7f06009c;

  public static int background_floating_material_dark = 0x7f06009d;

  public static int background_floating_material_light = 0x7f06009e;

  public static int background_material_dark = 0x7f06009f;

  public static int background_material_light = 0x7f0600a0;

  /**
   * blur_cover_color (0x7f0600a1) and blur_foreground_color come before the two bottom_ names,
   * because the second letters compare 'l' before 'o'.
   */
  public static int blur_cover_color = 0x7f0600a1;

  public static int blur_foreground_color = 0x7f0600a2;

  public static int bottom_recommended_title_common = 0x7f0600a3;

  public static int bottom_recommended_title_head = 0x7f0600a4;

  /**
   * The six bright_foreground_ names run from 0x7f0600a5 to 0x7f0600aa. The _disabled and _inverse
   * pairs come before the plain _material pair, because 'd' and 'i' both precede 'm'.
   */
  public static int bright_foreground_disabled_material_dark = 0x7f0600a5;

  public static int bright_foreground_disabled_material_light = 0x7f0600a6;

  public static int bright_foreground_inverse_material_dark = 0x7f0600a7;

  public static int bright_foreground_inverse_material_light = 0x7f0600a8;

  public static int bright_foreground_material_dark = 0x7f0600a9;

  public static int bright_foreground_material_light = 0x7f0600aa;

  public static int button_material_dark = 0x7f0600ab;

  public static int button_material_light = 0x7f0600ac;

  /**
   * c12, c13, c21 and c25 occupy 0x7f0600ad to 0x7f0600b0 in text order. cardview_dark_background
   * then follows at 0x7f0600b1, because a digit after 'c' sorts before the letter 'a'.
   */
  public static int c12 = 0x7f0600ad;

  public static int c13 = 0x7f0600ae;

  public static int c21 = 0x7f0600af;

  public static int c25 = 0x7f0600b0;

  public static int cardview_dark_background = 0x7f0600b1;

  public static int cardview_light_background = 0x7f0600b2;

  public static int cardview_shadow_end_color = 0x7f0600b3;

  public static int cardview_shadow_start_color = 0x7f0600b4;

  /**
   * checkbox_themeable_attribute_color, at 0x7f0600b5, comes before the five chip_ names
   * (0x7f0600b6 to 0x7f0600ba), since "che" precedes "chi".
   */
  public static int checkbox_themeable_attribute_color = 0x7f0600b5;

  public static int chip_checked_background_color = 0x7f0600b6;

  public static int chip_checked_text_color = 0x7f0600b7;

  public static int chip_checked_text_disable_color = 0x7f0600b8;

  public static int chip_unchecked_background_color = 0x7f0600b9;

  public static int chip_unchecked_text_disable_color = 0x7f0600ba;

  /**
   * color_F5F5F5, at 0x7f0600bb, precedes color_flush because capital 'F' has a lower character
   * code than small 'f'. color_white closes the trio at 0x7f0600bd.
   */
  public static int color_F5F5F5 = 0x7f0600bb;

  public static int color_flush = 0x7f0600bc;

  public static int color_white = 0x7f0600bd;

  /**
   * This name opens the camel-case coui names, 385 of them, running from 0x7f0600be to
   * couiYellowTintLightPressed at 0x7f06023e. Each has a capital letter right after "coui", and
   * capitals sort before '_', so this whole run precedes every coui_ name.
   */
  public static int couiBlueColorDisableNormal = 0x7f0600be;

  public static int couiBlueColorFocusNormal = 0x7f0600bf;

  public static int couiBlueColorFocusOutlineNormal = 0x7f0600c0;

  /**
   * Blue's 49 names fall into seven groups: three Color entries, three DarkTint entries, then the
   * Fifth, First, Fourth, Second and Third groups, then the Tint group. The three DarkTint names
   * take 0x7f0600c1 to 0x7f0600c3. They sort after Color because 'D' follows 'C'.
   */
  public static int couiBlueDarkTintControlDisabled = 0x7f0600c1;

  public static int couiBlueDarkTintLightNormal = 0x7f0600c2;

  public static int couiBlueDarkTintLightPressed = 0x7f0600c3;

  /**
   * couiBlueFifthBarDisabledColor, at 0x7f0600c4, opens the ordinal groups. These sort
   * alphabetically rather than by rank: Fifth, First, Fourth, Second, Third. Fifth has nine names,
   * ending at 0x7f0600cc, and is the only ordinal group here with OnPopupNormal and TextNormal
   * entries.
   */
  public static int couiBlueFifthBarDisabledColor = 0x7f0600c4;

  public static int couiBlueFifthColorDisableNormal = 0x7f0600c5;

  public static int couiBlueFifthColorFocusNormal = 0x7f0600c6;

  public static int couiBlueFifthColorFocusOutlineNormal = 0x7f0600c7;

  public static int couiBlueFifthLightNormal = 0x7f0600c8;

  public static int couiBlueFifthNormal = 0x7f0600c9;

  public static int couiBlueFifthOnPopupNormal = 0x7f0600ca;

  public static int couiBlueFifthTextHighLight = 0x7f0600cb;

  public static int couiBlueFifthTextNormal = 0x7f0600cc;

  /**
   * The couiBlueFirst group has four names, 0x7f0600cd to 0x7f0600d0, and no Color entries.
   */
  public static int couiBlueFirstBarDisabledColor = 0x7f0600cd;

  public static int couiBlueFirstLightNormal = 0x7f0600ce;

  public static int couiBlueFirstNormal = 0x7f0600cf;

  public static int couiBlueFirstTextHighLight = 0x7f0600d0;

  /**
   * Fourth (0x7f0600d1 to 0x7f0600d7), Second (0x7f0600d8 to 0x7f0600de) and Third (0x7f0600df to
   * 0x7f0600e5) each carry seven names in one fixed order.
   */
  public static int couiBlueFourthBarDisabledColor = 0x7f0600d1;

  public static int couiBlueFourthColorDisableNormal = 0x7f0600d2;

  public static int couiBlueFourthColorFocusNormal = 0x7f0600d3;

  public static int couiBlueFourthColorFocusOutlineNormal = 0x7f0600d4;

  public static int couiBlueFourthLightNormal = 0x7f0600d5;

  public static int couiBlueFourthNormal = 0x7f0600d6;

  public static int couiBlueFourthTextHighLight = 0x7f0600d7;

  public static int couiBlueSecondBarDisabledColor = 0x7f0600d8;

  public static int couiBlueSecondColorDisableNormal = 0x7f0600d9;

  public static int couiBlueSecondColorFocusNormal = 0x7f0600da;

  public static int couiBlueSecondColorFocusOutlineNormal = 0x7f0600db;

  public static int couiBlueSecondLightNormal = 0x7f0600dc;

  public static int couiBlueSecondNormal = 0x7f0600dd;

  public static int couiBlueSecondTextHighLight = 0x7f0600de;

  public static int couiBlueThirdBarDisabledColor = 0x7f0600df;

  public static int couiBlueThirdColorDisableNormal = 0x7f0600e0;

  public static int couiBlueThirdColorFocusNormal = 0x7f0600e1;

  public static int couiBlueThirdColorFocusOutlineNormal = 0x7f0600e2;

  public static int couiBlueThirdLightNormal = 0x7f0600e3;

  public static int couiBlueThirdNormal = 0x7f0600e4;

  public static int couiBlueThirdTextHighLight = 0x7f0600e5;

  /**
   * couiBlueTint holds nine names, 0x7f0600e6 to 0x7f0600ee. TintControlNormal precedes
   * TintControlNormalPreferenceBg because it is that name's prefix. TintControlPressed follows
   * both, because 'N' comes before 'P'.
   */
  public static int couiBlueTintColorDisableNormal = 0x7f0600e6;

  public static int couiBlueTintColorFocusNormal = 0x7f0600e7;

  public static int couiBlueTintColorFocusOutlineNormal = 0x7f0600e8;

  public static int couiBlueTintControlDisabled = 0x7f0600e9;

  public static int couiBlueTintControlNormal = 0x7f0600ea;

  public static int couiBlueTintControlNormalPreferenceBg = 0x7f0600eb;

  public static int couiBlueTintControlPressed = 0x7f0600ec;

  public static int couiBlueTintLightNormal = 0x7f0600ed;

  public static int couiBlueTintLightPressed = 0x7f0600ee;

  /**
   * The fourteen couiDefault names, 0x7f0600ef to 0x7f0600fc, come in pairs ending in P and then
   * R, with P first because 'P' precedes 'R'. "Default" sorts between "Blue" and "Green", so these
   * fourteen separate the two colour families.
   */
  public static int couiDefaultBarDisabledColorP = 0x7f0600ef;

  public static int couiDefaultBarDisabledColorR = 0x7f0600f0;

  public static int couiDefaultColorDisableNormalP = 0x7f0600f1;

  public static int couiDefaultColorDisableNormalR = 0x7f0600f2;

  public static int couiDefaultColorFocusNormalP = 0x7f0600f3;

  public static int couiDefaultColorFocusNormalR = 0x7f0600f4;

  public static int couiDefaultColorFocusOutlineNormalP = 0x7f0600f5;

  public static int couiDefaultColorFocusOutlineNormalR = 0x7f0600f6;

  public static int couiDefaultPrimaryP = 0x7f0600f7;

  public static int couiDefaultPrimaryR = 0x7f0600f8;

  public static int couiDefaultSecondaryP = 0x7f0600f9;

  public static int couiDefaultSecondaryR = 0x7f0600fa;

  public static int couiDefaultTextHighLightP = 0x7f0600fb;

  public static int couiDefaultTextHighLightR = 0x7f0600fc;

  /**
   * couiGreen repeats Blue's 49 names at 0x7f0600fd to 0x7f06012d, so each Green name is 63 above
   * its Blue twin, that is, 49 Blue names plus 14 Default ones. For example, couiBlueFirstNormal
   * is 0x7f0600cf and couiGreenFirstNormal is 0x7f06010e.
   */
  public static int couiGreenColorDisableNormal = 0x7f0600fd;

  public static int couiGreenColorFocusNormal = 0x7f0600fe;

  public static int couiGreenColorFocusOutlineNormal = 0x7f0600ff;

  public static int couiGreenDarkTintControlDisabled = 0x7f060100;

  public static int couiGreenDarkTintLightNormal = 0x7f060101;

  public static int couiGreenDarkTintLightPressed = 0x7f060102;

  public static int couiGreenFifthBarDisabledColor = 0x7f060103;

  public static int couiGreenFifthColorDisableNormal = 0x7f060104;

  public static int couiGreenFifthColorFocusNormal = 0x7f060105;

  public static int couiGreenFifthColorFocusOutlineNormal = 0x7f060106;

  public static int couiGreenFifthLightNormal = 0x7f060107;

  public static int couiGreenFifthNormal = 0x7f060108;

  public static int couiGreenFifthOnPopupNormal = 0x7f060109;

  public static int couiGreenFifthTextHighLight = 0x7f06010a;

  public static int couiGreenFifthTextNormal = 0x7f06010b;

  public static int couiGreenFirstBarDisabledColor = 0x7f06010c;

  public static int couiGreenFirstLightNormal = 0x7f06010d;

  public static int couiGreenFirstNormal = 0x7f06010e;

  public static int couiGreenFirstTextHighLight = 0x7f06010f;

  public static int couiGreenFourthBarDisabledColor = 0x7f060110;

  public static int couiGreenFourthColorDisableNormal = 0x7f060111;

  public static int couiGreenFourthColorFocusNormal = 0x7f060112;

  public static int couiGreenFourthColorFocusOutlineNormal = 0x7f060113;

  public static int couiGreenFourthLightNormal = 0x7f060114;

  public static int couiGreenFourthNormal = 0x7f060115;

  public static int couiGreenFourthTextHighLight = 0x7f060116;

  public static int couiGreenSecondBarDisabledColor = 0x7f060117;

  public static int couiGreenSecondColorDisableNormal = 0x7f060118;

  public static int couiGreenSecondColorFocusNormal = 0x7f060119;

  public static int couiGreenSecondColorFocusOutlineNormal = 0x7f06011a;

  public static int couiGreenSecondLightNormal = 0x7f06011b;

  public static int couiGreenSecondNormal = 0x7f06011c;

  public static int couiGreenSecondTextHighLight = 0x7f06011d;

  public static int couiGreenThirdBarDisabledColor = 0x7f06011e;

  public static int couiGreenThirdColorDisableNormal = 0x7f06011f;

  public static int couiGreenThirdColorFocusNormal = 0x7f060120;

  public static int couiGreenThirdColorFocusOutlineNormal = 0x7f060121;

  public static int couiGreenThirdLightNormal = 0x7f060122;

  public static int couiGreenThirdNormal = 0x7f060123;

  public static int couiGreenThirdTextHighLight = 0x7f060124;

  public static int couiGreenTintColorDisableNormal = 0x7f060125;

  public static int couiGreenTintColorFocusNormal = 0x7f060126;

  public static int couiGreenTintColorFocusOutlineNormal = 0x7f060127;

  public static int couiGreenTintControlDisabled = 0x7f060128;

  public static int couiGreenTintControlNormal = 0x7f060129;

  public static int couiGreenTintControlNormalPreferenceBg = 0x7f06012a;

  public static int couiGreenTintControlPressed = 0x7f06012b;

  public static int couiGreenTintLightNormal = 0x7f06012c;

  public static int couiGreenTintLightPressed = 0x7f06012d;

  /**
   * couiLoadingViewMediumColor, at 0x7f06012e, is a single name placed between the Green and
   * Orange families, because 'L' falls between 'G' and 'O'.
   */
  public static int couiLoadingViewMediumColor = 0x7f06012e;

  /**
   * couiOrange spans 48 names, 0x7f06012f to 0x7f06015e. Its Tint group has eight entries and no
   * TintControlNormalPreferenceBg, so its offsets match Blue's shape in every group except that
   * last one.
   */
  public static int couiOrangeColorDisableNormal = 0x7f06012f;

  public static int couiOrangeColorFocusNormal = 0x7f060130;

  public static int couiOrangeColorFocusOutlineNormal = 0x7f060131;

  public static int couiOrangeDarkTintControlDisabled = 0x7f060132;

  public static int couiOrangeDarkTintLightNormal = 0x7f060133;

  public static int couiOrangeDarkTintLightPressed = 0x7f060134;

  public static int couiOrangeFifthBarDisabledColor = 0x7f060135;

  public static int couiOrangeFifthColorDisableNormal = 0x7f060136;

  public static int couiOrangeFifthColorFocusNormal = 0x7f060137;

  public static int couiOrangeFifthColorFocusOutlineNormal = 0x7f060138;

  public static int couiOrangeFifthLightNormal = 0x7f060139;

  public static int couiOrangeFifthNormal = 0x7f06013a;

  public static int couiOrangeFifthOnPopupNormal = 0x7f06013b;

  public static int couiOrangeFifthTextHighLight = 0x7f06013c;

  public static int couiOrangeFifthTextNormal = 0x7f06013d;

  public static int couiOrangeFirstBarDisabledColor = 0x7f06013e;

  public static int couiOrangeFirstLightNormal = 0x7f06013f;

  public static int couiOrangeFirstNormal = 0x7f060140;

  public static int couiOrangeFirstTextHighLight = 0x7f060141;

  public static int couiOrangeFourthBarDisabledColor = 0x7f060142;

  public static int couiOrangeFourthColorDisableNormal = 0x7f060143;

  public static int couiOrangeFourthColorFocusNormal = 0x7f060144;

  public static int couiOrangeFourthColorFocusOutlineNormal = 0x7f060145;

  public static int couiOrangeFourthLightNormal = 0x7f060146;

  public static int couiOrangeFourthNormal = 0x7f060147;

  public static int couiOrangeFourthTextHighLight = 0x7f060148;

  public static int couiOrangeSecondBarDisabledColor = 0x7f060149;

  public static int couiOrangeSecondColorDisableNormal = 0x7f06014a;

  public static int couiOrangeSecondColorFocusNormal = 0x7f06014b;

  public static int couiOrangeSecondColorFocusOutlineNormal = 0x7f06014c;

  public static int couiOrangeSecondLightNormal = 0x7f06014d;

  public static int couiOrangeSecondNormal = 0x7f06014e;

  public static int couiOrangeSecondTextHighLight = 0x7f06014f;

  public static int couiOrangeThirdBarDisabledColor = 0x7f060150;

  public static int couiOrangeThirdColorDisableNormal = 0x7f060151;

  public static int couiOrangeThirdColorFocusNormal = 0x7f060152;

  public static int couiOrangeThirdColorFocusOutlineNormal = 0x7f060153;

  public static int couiOrangeThirdLightNormal = 0x7f060154;

  public static int couiOrangeThirdNormal = 0x7f060155;

  public static int couiOrangeThirdTextHighLight = 0x7f060156;

  public static int couiOrangeTintColorDisableNormal = 0x7f060157;

  public static int couiOrangeTintColorFocusNormal = 0x7f060158;

  public static int couiOrangeTintColorFocusOutlineNormal = 0x7f060159;

  public static int couiOrangeTintControlDisabled = 0x7f06015a;

  public static int couiOrangeTintControlNormal = 0x7f06015b;

  public static int couiOrangeTintControlPressed = 0x7f06015c;

  public static int couiOrangeTintLightNormal = 0x7f06015d;

  public static int couiOrangeTintLightPressed = 0x7f06015e;

  /**
   * couiRed has the full 49-name shape, 0x7f06015f to 0x7f06018f. Each Red name is 48 above its
   * Orange twin, because Orange is one entry short.
   */
  public static int couiRedColorDisableNormal = 0x7f06015f;

  public static int couiRedColorFocusNormal = 0x7f060160;

  public static int couiRedColorFocusOutlineNormal = 0x7f060161;

  public static int couiRedDarkTintControlDisabled = 0x7f060162;

  public static int couiRedDarkTintLightNormal = 0x7f060163;

  public static int couiRedDarkTintLightPressed = 0x7f060164;

  public static int couiRedFifthBarDisabledColor = 0x7f060165;

  public static int couiRedFifthColorDisableNormal = 0x7f060166;

  public static int couiRedFifthColorFocusNormal = 0x7f060167;

  public static int couiRedFifthColorFocusOutlineNormal = 0x7f060168;

  public static int couiRedFifthLightNormal = 0x7f060169;

  public static int couiRedFifthNormal = 0x7f06016a;

  public static int couiRedFifthOnPopupNormal = 0x7f06016b;

  public static int couiRedFifthTextHighLight = 0x7f06016c;

  public static int couiRedFifthTextNormal = 0x7f06016d;

  public static int couiRedFirstBarDisabledColor = 0x7f06016e;

  public static int couiRedFirstLightNormal = 0x7f06016f;

  public static int couiRedFirstNormal = 0x7f060170;

  public static int couiRedFirstTextHighLight = 0x7f060171;

  public static int couiRedFourthBarDisabledColor = 0x7f060172;

  public static int couiRedFourthColorDisableNormal = 0x7f060173;

  public static int couiRedFourthColorFocusNormal = 0x7f060174;

  public static int couiRedFourthColorFocusOutlineNormal = 0x7f060175;

  public static int couiRedFourthLightNormal = 0x7f060176;

  public static int couiRedFourthNormal = 0x7f060177;

  public static int couiRedFourthTextHighLight = 0x7f060178;

  public static int couiRedSecondBarDisabledColor = 0x7f060179;

  public static int couiRedSecondColorDisableNormal = 0x7f06017a;

  public static int couiRedSecondColorFocusNormal = 0x7f06017b;

  public static int couiRedSecondColorFocusOutlineNormal = 0x7f06017c;

  public static int couiRedSecondLightNormal = 0x7f06017d;

  public static int couiRedSecondNormal = 0x7f06017e;

  public static int couiRedSecondTextHighLight = 0x7f06017f;

  public static int couiRedThirdBarDisabledColor = 0x7f060180;

  public static int couiRedThirdColorDisableNormal = 0x7f060181;

  public static int couiRedThirdColorFocusNormal = 0x7f060182;

  public static int couiRedThirdColorFocusOutlineNormal = 0x7f060183;

  public static int couiRedThirdLightNormal = 0x7f060184;

  public static int couiRedThirdNormal = 0x7f060185;

  public static int couiRedThirdTextHighLight = 0x7f060186;

  public static int couiRedTintColorDisableNormal = 0x7f060187;

  public static int couiRedTintColorFocusNormal = 0x7f060188;

  public static int couiRedTintColorFocusOutlineNormal = 0x7f060189;

  public static int couiRedTintControlDisabled = 0x7f06018a;

  public static int couiRedTintControlNormal = 0x7f06018b;

  public static int couiRedTintControlNormalPreferenceBg = 0x7f06018c;

  public static int couiRedTintControlPressed = 0x7f06018d;

  public static int couiRedTintLightNormal = 0x7f06018e;

  public static int couiRedTintLightPressed = 0x7f06018f;

  /**
   * couiSingle holds ten ordinal groups of seven names, 0x7f060190 to 0x7f0601d5, with no DarkTint
   * or Tint entries. Alphabetical order puts Eighth first and Third last: couiSingleFirst starts
   * at 0x7f06019e, and couiSingleTenth, at 0x7f0601c8, comes after Sixth.
   */
  public static int couiSingleEighthBarDisabledColor = 0x7f060190;

  public static int couiSingleEighthColorDisableNormal = 0x7f060191;

  public static int couiSingleEighthColorFocusNormal = 0x7f060192;

  public static int couiSingleEighthColorFocusOutlineNormal = 0x7f060193;

  public static int couiSingleEighthLightNormal = 0x7f060194;

  public static int couiSingleEighthNormal = 0x7f060195;

  public static int couiSingleEighthTextHighLight = 0x7f060196;

  public static int couiSingleFifthBarDisabledColor = 0x7f060197;

  public static int couiSingleFifthColorDisableNormal = 0x7f060198;

  public static int couiSingleFifthColorFocusNormal = 0x7f060199;

  public static int couiSingleFifthColorFocusOutlineNormal = 0x7f06019a;

  public static int couiSingleFifthLightNormal = 0x7f06019b;

  public static int couiSingleFifthNormal = 0x7f06019c;

  public static int couiSingleFifthTextHighLight = 0x7f06019d;

  public static int couiSingleFirstBarDisabledColor = 0x7f06019e;

  public static int couiSingleFirstColorDisableNormal = 0x7f06019f;

  public static int couiSingleFirstColorFocusNormal = 0x7f0601a0;

  public static int couiSingleFirstColorFocusOutlineNormal = 0x7f0601a1;

  public static int couiSingleFirstLightNormal = 0x7f0601a2;

  public static int couiSingleFirstNormal = 0x7f0601a3;

  public static int couiSingleFirstTextHighLight = 0x7f0601a4;

  public static int couiSingleFourthBarDisabledColor = 0x7f0601a5;

  public static int couiSingleFourthColorDisableNormal = 0x7f0601a6;

  public static int couiSingleFourthColorFocusNormal = 0x7f0601a7;

  public static int couiSingleFourthColorFocusOutlineNormal = 0x7f0601a8;

  public static int couiSingleFourthLightNormal = 0x7f0601a9;

  public static int couiSingleFourthNormal = 0x7f0601aa;

  public static int couiSingleFourthTextHighLight = 0x7f0601ab;

  /**
   * couiSingleNinth, at 0x7f0601ac, sits between Fourth and Second, because 'N' falls between 'F'
   * and 'S'. Seventh then comes before Sixth because the second letters compare 'e' before 'i'.
   */
  public static int couiSingleNinthBarDisabledColor = 0x7f0601ac;

  public static int couiSingleNinthColorDisableNormal = 0x7f0601ad;

  public static int couiSingleNinthColorFocusNormal = 0x7f0601ae;

  public static int couiSingleNinthColorFocusOutlineNormal = 0x7f0601af;

  public static int couiSingleNinthLightNormal = 0x7f0601b0;

  public static int couiSingleNinthNormal = 0x7f0601b1;

  public static int couiSingleNinthTextHighLight = 0x7f0601b2;

  public static int couiSingleSecondBarDisabledColor = 0x7f0601b3;

  public static int couiSingleSecondColorDisableNormal = 0x7f0601b4;

  public static int couiSingleSecondColorFocusNormal = 0x7f0601b5;

  public static int couiSingleSecondColorFocusOutlineNormal = 0x7f0601b6;

  public static int couiSingleSecondLightNormal = 0x7f0601b7;

  public static int couiSingleSecondNormal = 0x7f0601b8;

  public static int couiSingleSecondTextHighLight = 0x7f0601b9;

  public static int couiSingleSeventhBarDisabledColor = 0x7f0601ba;

  public static int couiSingleSeventhColorDisableNormal = 0x7f0601bb;

  public static int couiSingleSeventhColorFocusNormal = 0x7f0601bc;

  public static int couiSingleSeventhColorFocusOutlineNormal = 0x7f0601bd;

  public static int couiSingleSeventhLightNormal = 0x7f0601be;

  public static int couiSingleSeventhNormal = 0x7f0601bf;

  public static int couiSingleSeventhTextHighLight = 0x7f0601c0;

  public static int couiSingleSixthBarDisabledColor = 0x7f0601c1;

  public static int couiSingleSixthColorDisableNormal = 0x7f0601c2;

  public static int couiSingleSixthColorFocusNormal = 0x7f0601c3;

  public static int couiSingleSixthColorFocusOutlineNormal = 0x7f0601c4;

  public static int couiSingleSixthLightNormal = 0x7f0601c5;

  public static int couiSingleSixthNormal = 0x7f0601c6;

  public static int couiSingleSixthTextHighLight = 0x7f0601c7;

  public static int couiSingleTenthBarDisabledColor = 0x7f0601c8;

  public static int couiSingleTenthColorDisableNormal = 0x7f0601c9;

  public static int couiSingleTenthColorFocusNormal = 0x7f0601ca;

  public static int couiSingleTenthColorFocusOutlineNormal = 0x7f0601cb;

  public static int couiSingleTenthLightNormal = 0x7f0601cc;

  public static int couiSingleTenthNormal = 0x7f0601cd;

  public static int couiSingleTenthTextHighLight = 0x7f0601ce;

  public static int couiSingleThirdBarDisabledColor = 0x7f0601cf;

  public static int couiSingleThirdColorDisableNormal = 0x7f0601d0;

  public static int couiSingleThirdColorFocusNormal = 0x7f0601d1;

  public static int couiSingleThirdColorFocusOutlineNormal = 0x7f0601d2;

  public static int couiSingleThirdLightNormal = 0x7f0601d3;

  public static int couiSingleThirdNormal = 0x7f0601d4;

  public static int couiSingleThirdTextHighLight = 0x7f0601d5;

  /**
   * couiSkyBlue and couiSkyblue together make 49 names, 0x7f0601d6 to 0x7f060206, but the capital
   * and small 'b' split them. The 38 SkyBlue names come first, ending with
   * TintControlNormalPreferenceBg at 0x7f0601fb, and only then the 11 Skyblue names.
   */
  public static int couiSkyBlueColorDisableNormal = 0x7f0601d6;

  public static int couiSkyBlueColorFocusNormal = 0x7f0601d7;

  public static int couiSkyBlueColorFocusOutlineNormal = 0x7f0601d8;

  public static int couiSkyBlueFifthBarDisabledColor = 0x7f0601d9;

  public static int couiSkyBlueFifthColorDisableNormal = 0x7f0601da;

  public static int couiSkyBlueFifthColorFocusNormal = 0x7f0601db;

  public static int couiSkyBlueFifthColorFocusOutlineNormal = 0x7f0601dc;

  public static int couiSkyBlueFifthLightNormal = 0x7f0601dd;

  public static int couiSkyBlueFifthNormal = 0x7f0601de;

  public static int couiSkyBlueFifthOnPopupNormal = 0x7f0601df;

  public static int couiSkyBlueFifthTextHighLight = 0x7f0601e0;

  public static int couiSkyBlueFifthTextNormal = 0x7f0601e1;

  public static int couiSkyBlueFirstBarDisabledColor = 0x7f0601e2;

  public static int couiSkyBlueFirstLightNormal = 0x7f0601e3;

  public static int couiSkyBlueFirstNormal = 0x7f0601e4;

  public static int couiSkyBlueFirstTextHighLight = 0x7f0601e5;

  public static int couiSkyBlueFourthBarDisabledColor = 0x7f0601e6;

  public static int couiSkyBlueFourthColorDisableNormal = 0x7f0601e7;

  public static int couiSkyBlueFourthColorFocusNormal = 0x7f0601e8;

  public static int couiSkyBlueFourthColorFocusOutlineNormal = 0x7f0601e9;

  public static int couiSkyBlueFourthLightNormal = 0x7f0601ea;

  public static int couiSkyBlueFourthNormal = 0x7f0601eb;

  public static int couiSkyBlueFourthTextHighLight = 0x7f0601ec;

  public static int couiSkyBlueSecondBarDisabledColor = 0x7f0601ed;

  public static int couiSkyBlueSecondColorDisableNormal = 0x7f0601ee;

  public static int couiSkyBlueSecondColorFocusNormal = 0x7f0601ef;

  public static int couiSkyBlueSecondColorFocusOutlineNormal = 0x7f0601f0;

  public static int couiSkyBlueSecondLightNormal = 0x7f0601f1;

  public static int couiSkyBlueSecondNormal = 0x7f0601f2;

  public static int couiSkyBlueSecondTextHighLight = 0x7f0601f3;

  public static int couiSkyBlueThirdBarDisabledColor = 0x7f0601f4;

  public static int couiSkyBlueThirdColorDisableNormal = 0x7f0601f5;

  public static int couiSkyBlueThirdColorFocusNormal = 0x7f0601f6;

  public static int couiSkyBlueThirdColorFocusOutlineNormal = 0x7f0601f7;

  public static int couiSkyBlueThirdLightNormal = 0x7f0601f8;

  public static int couiSkyBlueThirdNormal = 0x7f0601f9;

  public static int couiSkyBlueThirdTextHighLight = 0x7f0601fa;

  public static int couiSkyBlueTintControlNormalPreferenceBg = 0x7f0601fb;

  /**
   * couiSkyblueDarkTintControlDisabled, at 0x7f0601fc, follows every couiSkyBlue name, because
   * small 'b' sorts after capital 'B'. This family's DarkTint entries and most of its Tint entries
   * therefore sit at its end, not after its Color entries as in Blue.
   */
  public static int couiSkyblueDarkTintControlDisabled = 0x7f0601fc;

  public static int couiSkyblueDarkTintLightNormal = 0x7f0601fd;

  public static int couiSkyblueDarkTintLightPressed = 0x7f0601fe;

  public static int couiSkyblueTintColorDisableNormal = 0x7f0601ff;

  public static int couiSkyblueTintColorFocusNormal = 0x7f060200;

  public static int couiSkyblueTintColorFocusOutlineNormal = 0x7f060201;

  public static int couiSkyblueTintControlDisabled = 0x7f060202;

  public static int couiSkyblueTintControlNormal = 0x7f060203;

  public static int couiSkyblueTintControlPressed = 0x7f060204;

  public static int couiSkyblueTintLightNormal = 0x7f060205;

  public static int couiSkyblueTintLightPressed = 0x7f060206;

  /**
   * couiTabIndicatorDisableColor, at 0x7f060207, stands alone between the sky-blue names and the
   * Text highlight names.
   */
  public static int couiTabIndicatorDisableColor = 0x7f060207;

  /**
   * This name begins six couiText...Highlight names, 0x7f060208 to 0x7f06020d, ordered Blue,
   * Green, Orange, Red, Skyblue, Yellow. They end in "Highlight", while the family groups use
   * "TextHighLight".
   */
  public static int couiTextBlueHighlight = 0x7f060208;

  public static int couiTextGreenHighlight = 0x7f060209;

  public static int couiTextOrangeHighlight = 0x7f06020a;

  public static int couiTextRedHighlight = 0x7f06020b;

  public static int couiTextSkyblueHighlight = 0x7f06020c;

  public static int couiTextYellowHighlight = 0x7f06020d;

  /**
   * couiYellow has 49 names, 0x7f06020e to 0x7f06023e. Its Tint group has TintControlNormalFg in
   * place of TintControlNormalPreferenceBg, and that entry follows TintControlNormal at
   * 0x7f06023b.
   */
  public static int couiYellowColorDisableNormal = 0x7f06020e;

  public static int couiYellowColorFocusNormal = 0x7f06020f;

  public static int couiYellowColorFocusOutlineNormal = 0x7f060210;

  public static int couiYellowDarkTintControlDisabled = 0x7f060211;

  public static int couiYellowDarkTintLightNormal = 0x7f060212;

  public static int couiYellowDarkTintLightPressed = 0x7f060213;

  public static int couiYellowFifthBarDisabledColor = 0x7f060214;

  public static int couiYellowFifthColorDisableNormal = 0x7f060215;

  public static int couiYellowFifthColorFocusNormal = 0x7f060216;

  public static int couiYellowFifthColorFocusOutlineNormal = 0x7f060217;

  public static int couiYellowFifthLightNormal = 0x7f060218;

  public static int couiYellowFifthNormal = 0x7f060219;

  public static int couiYellowFifthOnPopupNormal = 0x7f06021a;

  public static int couiYellowFifthTextHighLight = 0x7f06021b;

  public static int couiYellowFifthTextNormal = 0x7f06021c;

  public static int couiYellowFirstBarDisabledColor = 0x7f06021d;

  public static int couiYellowFirstLightNormal = 0x7f06021e;

  public static int couiYellowFirstNormal = 0x7f06021f;

  public static int couiYellowFirstTextHighLight = 0x7f060220;

  public static int couiYellowFourthBarDisabledColor = 0x7f060221;

  public static int couiYellowFourthColorDisableNormal = 0x7f060222;

  public static int couiYellowFourthColorFocusNormal = 0x7f060223;

  public static int couiYellowFourthColorFocusOutlineNormal = 0x7f060224;

  public static int couiYellowFourthLightNormal = 0x7f060225;

  public static int couiYellowFourthNormal = 0x7f060226;

  public static int couiYellowFourthTextHighLight = 0x7f060227;

  public static int couiYellowSecondBarDisabledColor = 0x7f060228;

  public static int couiYellowSecondColorDisableNormal = 0x7f060229;

  public static int couiYellowSecondColorFocusNormal = 0x7f06022a;

  public static int couiYellowSecondColorFocusOutlineNormal = 0x7f06022b;

  public static int couiYellowSecondLightNormal = 0x7f06022c;

  public static int couiYellowSecondNormal = 0x7f06022d;

  public static int couiYellowSecondTextHighLight = 0x7f06022e;

  public static int couiYellowThirdBarDisabledColor = 0x7f06022f;

  public static int couiYellowThirdColorDisableNormal = 0x7f060230;

  public static int couiYellowThirdColorFocusNormal = 0x7f060231;

  public static int couiYellowThirdColorFocusOutlineNormal = 0x7f060232;

  public static int couiYellowThirdLightNormal = 0x7f060233;

  public static int couiYellowThirdNormal = 0x7f060234;

  public static int couiYellowThirdTextHighLight = 0x7f060235;

  public static int couiYellowTintColorDisableNormal = 0x7f060236;

  public static int couiYellowTintColorFocusNormal = 0x7f060237;

  public static int couiYellowTintColorFocusOutlineNormal = 0x7f060238;

  public static int couiYellowTintControlDisabled = 0x7f060239;

  public static int couiYellowTintControlNormal = 0x7f06023a;

  public static int couiYellowTintControlNormalFg = 0x7f06023b;

  public static int couiYellowTintControlPressed = 0x7f06023c;

  public static int couiYellowTintLightNormal = 0x7f06023d;

  public static int couiYellowTintLightPressed = 0x7f06023e;

  /**
   * This is the first snake-case coui_ name, at 0x7f06023f. The coui_ run continues to
   * coui_upload_or_download_paintcolor at 0x7f060599, 859 names in all.
   */
  public static int coui_alert_dialog_background_tint = 0x7f06023f;

  public static int coui_alert_dialog_background_tint_dark = 0x7f060240;

  public static int coui_alert_dialog_button_color_pressed = 0x7f060241;

  public static int coui_alert_dialog_button_color_tiny = 0x7f060242;

  public static int coui_alert_dialog_button_text_color_tiny = 0x7f060243;

  public static int coui_alert_dialog_content_text_color = 0x7f060244;

  public static int coui_alert_dialog_content_text_color_dark = 0x7f060245;

  public static int coui_alert_dialog_content_text_color_light = 0x7f060246;

  public static int coui_alert_dialog_title_text_color = 0x7f060247;

  public static int coui_alert_dialog_title_text_color_dark = 0x7f060248;

  public static int coui_alert_dialog_title_text_color_light = 0x7f060249;

  /**
   * coui_appbar_default_bg, coui_arrow_next_color and coui_autocomplete_text_color take 0x7f06024a
   * to 0x7f06024c, ordered by their second letters 'p', 'r', 'u'.
   */
  public static int coui_appbar_default_bg = 0x7f06024a;

  public static int coui_arrow_next_color = 0x7f06024b;

  public static int coui_autocomplete_text_color = 0x7f06024c;

  public static int coui_border = 0x7f06024d;

  /**
   * The eight coui_borderless_button_ names run from 0x7f06024e to 0x7f060255. The four _solid_
   * names come before the four _text_ ones, because 's' precedes 't'.
   */
  public static int coui_borderless_button_solid_color_disabled = 0x7f06024e;

  public static int coui_borderless_button_solid_color_normal = 0x7f06024f;

  public static int coui_borderless_button_solid_dark_color_disabled = 0x7f060250;

  public static int coui_borderless_button_solid_dark_color_normal = 0x7f060251;

  public static int coui_borderless_button_text_color = 0x7f060252;

  public static int coui_borderless_button_text_color_disabled = 0x7f060253;

  public static int coui_borderless_button_text_dark_color = 0x7f060254;

  public static int coui_borderless_button_text_dark_color_disabled = 0x7f060255;

  /**
   * The seven coui_bottom_alert_dialog_ names take 0x7f060256 to 0x7f06025c. The three
   * coui_bottom_assignment_ names follow from 0x7f06025d, because "al" sorts before "as".
   * coui_bottom_sheet and coui_bottom_tool close the group at 0x7f060261.
   */
  public static int coui_bottom_alert_dialog_button_text_color = 0x7f060256;

  public static int coui_bottom_alert_dialog_button_text_color_dark = 0x7f060257;

  public static int coui_bottom_alert_dialog_button_text_color_selector = 0x7f060258;

  public static int coui_bottom_alert_dialog_button_warning_color = 0x7f060259;

  public static int coui_bottom_alert_dialog_message_text_color_dark = 0x7f06025a;

  public static int coui_bottom_alert_dialog_summary_text_color = 0x7f06025b;

  public static int coui_bottom_alert_dialog_summary_text_color_selector = 0x7f06025c;

  public static int coui_bottom_assignment_alert_dialog_button_text_color = 0x7f06025d;

  public static int coui_bottom_assignment_alert_dialog_button_text_color_dark = 0x7f06025e;

  public static int coui_bottom_assignment_alert_dialog_button_text_color_light = 0x7f06025f;

  public static int coui_bottom_sheet_bottom_btn_text_color = 0x7f060260;

  public static int coui_bottom_tool_navigation_item_selector = 0x7f060261;

  /**
   * The 57 coui_btn_ names run from 0x7f060262 to 0x7f06029a, all ahead of coui_button_, because
   * after "coui_b" the letter 't' precedes 'u'.
   */
  public static int coui_btn_all_secondary_text_color = 0x7f060262;

  public static int coui_btn_borderless_color = 0x7f060263;

  public static int coui_btn_borderless_text_color = 0x7f060264;

  /**
   * The nine coui_btn_check_ names take 0x7f060265 to 0x7f06026d: plain color, then dark_color,
   * then inner_color forms, each ordered by the letter that follows.
   */
  public static int coui_btn_check_color_off_disabled = 0x7f060265;

  public static int coui_btn_check_color_off_normal = 0x7f060266;

  public static int coui_btn_check_color_on_disabled = 0x7f060267;

  public static int coui_btn_check_dark_color_off_disabled = 0x7f060268;

  public static int coui_btn_check_dark_color_off_normal = 0x7f060269;

  public static int coui_btn_check_dark_color_on_disabled = 0x7f06026a;

  public static int coui_btn_check_inner_color_on_disabled = 0x7f06026b;

  public static int coui_btn_check_inner_color_on_normal = 0x7f06026c;

  public static int coui_btn_check_inner_dark_color_on_disabled = 0x7f06026d;

  /**
   * The seven coui_btn_default_text_ names run from 0x7f06026e to 0x7f060274. The text_color stem
   * and its _disable variants come first, and text_disabled_color, text_normal_color and
   * text_pressed_color follow, because 'c' precedes 'd', 'n' and 'p'.
   */
  public static int coui_btn_default_text_color = 0x7f06026e;

  public static int coui_btn_default_text_color_disable = 0x7f06026f;

  public static int coui_btn_default_text_color_disable_dark = 0x7f060270;

  public static int coui_btn_default_text_color_disable_light = 0x7f060271;

  public static int coui_btn_default_text_disabled_color = 0x7f060272;

  public static int coui_btn_default_text_normal_color = 0x7f060273;

  public static int coui_btn_default_text_pressed_color = 0x7f060274;

  public static int coui_btn_drawable_color_disabled = 0x7f060275;

  public static int coui_btn_eye_color_disabled = 0x7f060276;

  public static int coui_btn_eye_color_normal = 0x7f060277;

  public static int coui_btn_eye_color_pressed = 0x7f060278;

  public static int coui_btn_eye_dark_color_normal = 0x7f060279;

  public static int coui_btn_eye_light_color_normal = 0x7f06027a;

  public static int coui_btn_eye_slash_color_left_top = 0x7f06027b;

  public static int coui_btn_eye_slash_dark_color_left_top = 0x7f06027c;

  public static int coui_btn_eye_slash_light_color_left_top = 0x7f06027d;

  public static int coui_btn_large_text_color = 0x7f06027e;

  public static int coui_btn_large_text_color_light = 0x7f06027f;

  public static int coui_btn_mian_default_text_color = 0x7f060280;

  public static int coui_btn_part_check_color_on_disabled = 0x7f060281;

  public static int coui_btn_part_check_inner_color_on_disabled = 0x7f060282;

  public static int coui_btn_part_check_inner_color_on_normal = 0x7f060283;

  public static int coui_btn_part_check_inner_dark_color_on_disabled = 0x7f060284;

  public static int coui_btn_part_check_inner_light_color_on_disabled = 0x7f060285;

  /**
   * The ten coui_btn_radio_ names occupy 0x7f060286 to 0x7f06028f. The background pair leads, then
   * the plain color_on pair, then the four dark_ names, then the light_ name, and the
   * on_disabled_bg name comes last.
   */
  public static int coui_btn_radio_background_color = 0x7f060286;

  public static int coui_btn_radio_background_dark_color = 0x7f060287;

  public static int coui_btn_radio_color_on = 0x7f060288;

  public static int coui_btn_radio_color_on_disabled = 0x7f060289;

  public static int coui_btn_radio_dark_color_disabled = 0x7f06028a;

  public static int coui_btn_radio_dark_color_off = 0x7f06028b;

  public static int coui_btn_radio_dark_color_on = 0x7f06028c;

  public static int coui_btn_radio_dark_color_on_disabled = 0x7f06028d;

  public static int coui_btn_radio_light_color_on_disabled = 0x7f06028e;

  public static int coui_btn_radio_on_disabled_bg = 0x7f06028f;

  public static int coui_btn_secondary_text_color = 0x7f060290;

  public static int coui_btn_secondary_text_color_disable = 0x7f060291;

  public static int coui_btn_secondary_text_color_disable_dark = 0x7f060292;

  public static int coui_btn_secondary_text_color_disable_light = 0x7f060293;

  public static int coui_btn_stress_text_color = 0x7f060294;

  public static int coui_btn_stress_text_disabled_color = 0x7f060295;

  public static int coui_btn_stress_text_normal_color = 0x7f060296;

  public static int coui_btn_stress_text_pressed_color = 0x7f060297;

  public static int coui_btn_tiny_default_text_color = 0x7f060298;

  public static int coui_btn_tiny_halfcolor_text_color = 0x7f060299;

  public static int coui_btn_tiny_translate_text_color = 0x7f06029a;

  /**
   * The 23 coui_button_ names run from 0x7f06029b to 0x7f0602b1.
   */
  public static int coui_button_main_disable = 0x7f06029b;

  public static int coui_button_main_disable_text = 0x7f06029c;

  public static int coui_button_neutral_color = 0x7f06029d;

  public static int coui_button_neutral_color_disable = 0x7f06029e;

  public static int coui_button_neutral_color_disable_dark = 0x7f06029f;

  public static int coui_button_neutral_color_disable_light = 0x7f0602a0;

  public static int coui_button_neutral_color_light = 0x7f0602a1;

  public static int coui_button_second_disable_text = 0x7f0602a2;

  /**
   * coui_button_sub, at 0x7f0602a3, heads nine names ending at 0x7f0602ab. The _disable and _press
   * forms come before the _text forms by letter order, and within _text, _disable precedes _light
   * and _press.
   */
  public static int coui_button_sub = 0x7f0602a3;

  public static int coui_button_sub_disable = 0x7f0602a4;

  public static int coui_button_sub_disable_light = 0x7f0602a5;

  public static int coui_button_sub_press = 0x7f0602a6;

  public static int coui_button_sub_text = 0x7f0602a7;

  public static int coui_button_sub_text_disable = 0x7f0602a8;

  public static int coui_button_sub_text_disable_light = 0x7f0602a9;

  public static int coui_button_sub_text_light = 0x7f0602aa;

  public static int coui_button_sub_text_press = 0x7f0602ab;

  public static int coui_button_text_color_disabled = 0x7f0602ac;

  public static int coui_button_tiny_halfcolor = 0x7f0602ad;

  public static int coui_button_tiny_halfcolor_disable = 0x7f0602ae;

  public static int coui_button_tiny_halfcolor_text = 0x7f0602af;

  public static int coui_button_tiny_halfcolor_text_disable = 0x7f0602b0;

  public static int coui_button_translate_color = 0x7f0602b1;

  /**
   * The coui_center_alert_dialog_ trio (0x7f0602b2 to 0x7f0602b4) is followed by the coui_chip_,
   * coui_circular_, coui_clickable_ and coui_code_input_ names, ending at 0x7f0602be. They are
   * ordered by the letters after "coui_c".
   */
  public static int coui_center_alert_dialog_button_text_color = 0x7f0602b2;

  public static int coui_center_alert_dialog_button_text_color_dark = 0x7f0602b3;

  public static int coui_center_alert_dialog_button_text_color_light = 0x7f0602b4;

  public static int coui_chip_background_color = 0x7f0602b5;

  public static int coui_chip_text_color = 0x7f0602b6;

  public static int coui_circular_progress_shadow_color = 0x7f0602b7;

  public static int coui_circular_progressbar_default_track_primary_tint = 0x7f0602b8;

  public static int coui_circular_progressbar_default_track_secondary_tint = 0x7f0602b9;

  public static int coui_clickable_text_color = 0x7f0602ba;

  public static int coui_clickable_text_color_disabled = 0x7f0602bb;

  public static int coui_clickable_text_color_pressed = 0x7f0602bc;

  public static int coui_clickable_text_color_selected = 0x7f0602bd;

  public static int coui_code_input_security_circle_color = 0x7f0602be;

  /**
   * The coui_color_ block holds 437 names, 0x7f0602bf to 0x7f060473. Many come as triples: a base
   * name, then _dark, then _light. That order is fixed because the base is a prefix and 'd'
   * precedes 'l'. For example, coui_color_additional_azure and its _dark and _light forms are
   * 0x7f0602bf, 0x7f0602c0 and 0x7f0602c1.
   */
  public static int coui_color_additional_azure = 0x7f0602bf;

  public static int coui_color_additional_azure_dark = 0x7f0602c0;

  public static int coui_color_additional_azure_light = 0x7f0602c1;

  public static int coui_color_additional_blue = 0x7f0602c2;

  public static int coui_color_additional_blue_dark = 0x7f0602c3;

  public static int coui_color_additional_blue_light = 0x7f0602c4;

  public static int coui_color_additional_cyan = 0x7f0602c5;

  public static int coui_color_additional_cyan_dark = 0x7f0602c6;

  public static int coui_color_additional_cyan_light = 0x7f0602c7;

  public static int coui_color_additional_green = 0x7f0602c8;

  public static int coui_color_additional_green_dark = 0x7f0602c9;

  public static int coui_color_additional_green_light = 0x7f0602ca;

  public static int coui_color_additional_mint = 0x7f0602cb;

  public static int coui_color_additional_mint_dark = 0x7f0602cc;

  public static int coui_color_additional_mint_light = 0x7f0602cd;

  public static int coui_color_additional_orange = 0x7f0602ce;

  public static int coui_color_additional_orange_dark = 0x7f0602cf;

  public static int coui_color_additional_orange_light = 0x7f0602d0;

  public static int coui_color_additional_purple = 0x7f0602d1;

  public static int coui_color_additional_purple_dark = 0x7f0602d2;

  public static int coui_color_additional_purple_light = 0x7f0602d3;

  public static int coui_color_additional_red = 0x7f0602d4;

  public static int coui_color_additional_red_dark = 0x7f0602d5;

  public static int coui_color_additional_red_light = 0x7f0602d6;

  public static int coui_color_additional_violet = 0x7f0602d7;

  public static int coui_color_additional_violet_dark = 0x7f0602d8;

  public static int coui_color_additional_violet_light = 0x7f0602d9;

  public static int coui_color_additional_yellow = 0x7f0602da;

  public static int coui_color_additional_yellow_dark = 0x7f0602db;

  public static int coui_color_additional_yellow_light = 0x7f0602dc;

  /**
   * coui_color_assist_ holds 30 names, 0x7f0602dd to 0x7f0602fa, with the same ten hues in the
   * same order as the additional_ names. Each assist name is therefore exactly 30 above its
   * additional twin: coui_color_assist_red is 0x7f0602f2 and coui_color_additional_red is
   * 0x7f0602d4.
   */
  public static int coui_color_assist_azure = 0x7f0602dd;

  public static int coui_color_assist_azure_dark = 0x7f0602de;

  public static int coui_color_assist_azure_light = 0x7f0602df;

  public static int coui_color_assist_blue = 0x7f0602e0;

  public static int coui_color_assist_blue_dark = 0x7f0602e1;

  public static int coui_color_assist_blue_light = 0x7f0602e2;

  public static int coui_color_assist_cyan = 0x7f0602e3;

  public static int coui_color_assist_cyan_dark = 0x7f0602e4;

  public static int coui_color_assist_cyan_light = 0x7f0602e5;

  public static int coui_color_assist_green = 0x7f0602e6;

  public static int coui_color_assist_green_dark = 0x7f0602e7;

  public static int coui_color_assist_green_light = 0x7f0602e8;

  public static int coui_color_assist_mint = 0x7f0602e9;

  public static int coui_color_assist_mint_dark = 0x7f0602ea;

  public static int coui_color_assist_mint_light = 0x7f0602eb;

  public static int coui_color_assist_orange = 0x7f0602ec;

  public static int coui_color_assist_orange_dark = 0x7f0602ed;

  public static int coui_color_assist_orange_light = 0x7f0602ee;

  public static int coui_color_assist_purple = 0x7f0602ef;

  public static int coui_color_assist_purple_dark = 0x7f0602f0;

  public static int coui_color_assist_purple_light = 0x7f0602f1;

  public static int coui_color_assist_red = 0x7f0602f2;

  public static int coui_color_assist_red_dark = 0x7f0602f3;

  public static int coui_color_assist_red_light = 0x7f0602f4;

  public static int coui_color_assist_violet = 0x7f0602f5;

  public static int coui_color_assist_violet_dark = 0x7f0602f6;

  public static int coui_color_assist_violet_light = 0x7f0602f7;

  public static int coui_color_assist_yellow = 0x7f0602f8;

  public static int coui_color_assist_yellow_dark = 0x7f0602f9;

  public static int coui_color_assist_yellow_light = 0x7f0602fa;

  /**
   * coui_color_azure takes six names, 0x7f0602fb to 0x7f060300. The base triple comes before the
   * _variant triple, because "_d" and "_l" both sort before "_v".
   */
  public static int coui_color_azure = 0x7f0602fb;

  public static int coui_color_azure_dark = 0x7f0602fc;

  public static int coui_color_azure_light = 0x7f0602fd;

  public static int coui_color_azure_variant = 0x7f0602fe;

  public static int coui_color_azure_variant_dark = 0x7f0602ff;

  public static int coui_color_azure_variant_light = 0x7f060300;

  /**
   * The fifteen coui_color_background names run from 0x7f060301 to 0x7f06030f. Because capital 'W'
   * sorts before '_', the elevatedWithCard triple (0x7f060304 to 0x7f060306) lands between
   * background_elevated and background_elevated_dark. background_light therefore falls to
   * 0x7f060309, after every elevated name.
   */
  public static int coui_color_background = 0x7f060301;

  public static int coui_color_background_dark = 0x7f060302;

  public static int coui_color_background_elevated = 0x7f060303;

  public static int coui_color_background_elevatedWithCard = 0x7f060304;

  public static int coui_color_background_elevatedWithCard_dark = 0x7f060305;

  public static int coui_color_background_elevatedWithCard_light = 0x7f060306;

  public static int coui_color_background_elevated_dark = 0x7f060307;

  public static int coui_color_background_elevated_light = 0x7f060308;

  public static int coui_color_background_light = 0x7f060309;

  public static int coui_color_background_top = 0x7f06030a;

  public static int coui_color_background_top_dark = 0x7f06030b;

  public static int coui_color_background_top_light = 0x7f06030c;

  public static int coui_color_background_with_card = 0x7f06030d;

  public static int coui_color_background_with_card_dark = 0x7f06030e;

  public static int coui_color_background_with_card_light = 0x7f06030f;

  /**
   * The coui_color_bar triple (0x7f060310 to 0x7f060312) and the six blue names come before
   * coui_color_bottom_bar at 0x7f060319. That name has no _dark or _light companions.
   */
  public static int coui_color_bar = 0x7f060310;

  public static int coui_color_bar_dark = 0x7f060311;

  public static int coui_color_bar_light = 0x7f060312;

  public static int coui_color_blue = 0x7f060313;

  public static int coui_color_blue_dark = 0x7f060314;

  public static int coui_color_blue_light = 0x7f060315;

  public static int coui_color_blue_variant = 0x7f060316;

  public static int coui_color_blue_variant_dark = 0x7f060317;

  public static int coui_color_blue_variant_light = 0x7f060318;

  public static int coui_color_bottom_bar = 0x7f060319;

  /**
   * coui_color_card, at 0x7f06031a, is separated from card_dark (0x7f06031e) by the
   * card_background triple, because "card_b" sorts before "card_d". The card_pressed triple
   * follows card_light.
   */
  public static int coui_color_card = 0x7f06031a;

  public static int coui_color_card_background = 0x7f06031b;

  public static int coui_color_card_background_dark = 0x7f06031c;

  public static int coui_color_card_background_light = 0x7f06031d;

  public static int coui_color_card_dark = 0x7f06031e;

  public static int coui_color_card_light = 0x7f06031f;

  public static int coui_color_card_pressed = 0x7f060320;

  public static int coui_color_card_pressed_dark = 0x7f060321;

  public static int coui_color_card_pressed_light = 0x7f060322;

  /**
   * The container12, container16, container4 and container8 triples run in text order from
   * 0x7f060323 to 0x7f06032e. container_azure then follows at 0x7f06032f, because every digit
   * sorts before '_'.
   */
  public static int coui_color_container12 = 0x7f060323;

  public static int coui_color_container12_dark = 0x7f060324;

  public static int coui_color_container12_light = 0x7f060325;

  public static int coui_color_container16 = 0x7f060326;

  public static int coui_color_container16_dark = 0x7f060327;

  public static int coui_color_container16_light = 0x7f060328;

  public static int coui_color_container4 = 0x7f060329;

  public static int coui_color_container4_dark = 0x7f06032a;

  public static int coui_color_container4_light = 0x7f06032b;

  public static int coui_color_container8 = 0x7f06032c;

  public static int coui_color_container8_dark = 0x7f06032d;

  public static int coui_color_container8_light = 0x7f06032e;

  /**
   * This opens the hue containers, which run to coui_color_container_yellow_light at 0x7f06036d.
   * The solid and theme entries are interleaved among them by letter order.
   */
  public static int coui_color_container_azure = 0x7f06032f;

  public static int coui_color_container_azure_dark = 0x7f060330;

  public static int coui_color_container_azure_light = 0x7f060331;

  public static int coui_color_container_blue = 0x7f060332;

  public static int coui_color_container_blue_dark = 0x7f060333;

  public static int coui_color_container_blue_light = 0x7f060334;

  public static int coui_color_container_cyan = 0x7f060335;

  public static int coui_color_container_cyan_dark = 0x7f060336;

  public static int coui_color_container_cyan_light = 0x7f060337;

  public static int coui_color_container_green = 0x7f060338;

  public static int coui_color_container_green_dark = 0x7f060339;

  public static int coui_color_container_green_light = 0x7f06033a;

  public static int coui_color_container_mint = 0x7f06033b;

  public static int coui_color_container_mint_dark = 0x7f06033c;

  public static int coui_color_container_mint_light = 0x7f06033d;

  public static int coui_color_container_orange = 0x7f06033e;

  public static int coui_color_container_orange_dark = 0x7f06033f;

  public static int coui_color_container_orange_light = 0x7f060340;

  public static int coui_color_container_purple = 0x7f060341;

  public static int coui_color_container_purple_dark = 0x7f060342;

  public static int coui_color_container_purple_light = 0x7f060343;

  public static int coui_color_container_red = 0x7f060344;

  public static int coui_color_container_red_dark = 0x7f060345;

  public static int coui_color_container_red_light = 0x7f060346;

  public static int coui_color_container_solid = 0x7f060347;

  public static int coui_color_container_solid_dark = 0x7f060348;

  public static int coui_color_container_solid_light = 0x7f060349;

  /**
   * container_theme_blue is 0x7f06034a. The halftone subgroup, five hues of three names each
   * (0x7f060350 to 0x7f06035e), falls between theme_green and theme_orange, because 'h' sorts
   * between 'g' and 'o'.
   */
  public static int coui_color_container_theme_blue = 0x7f06034a;

  public static int coui_color_container_theme_blue_dark = 0x7f06034b;

  public static int coui_color_container_theme_blue_light = 0x7f06034c;

  public static int coui_color_container_theme_green = 0x7f06034d;

  public static int coui_color_container_theme_green_dark = 0x7f06034e;

  public static int coui_color_container_theme_green_light = 0x7f06034f;

  public static int coui_color_container_theme_halftone_blue = 0x7f060350;

  public static int coui_color_container_theme_halftone_blue_dark = 0x7f060351;

  public static int coui_color_container_theme_halftone_blue_light = 0x7f060352;

  public static int coui_color_container_theme_halftone_green = 0x7f060353;

  public static int coui_color_container_theme_halftone_green_dark = 0x7f060354;

  public static int coui_color_container_theme_halftone_green_light = 0x7f060355;

  public static int coui_color_container_theme_halftone_orange = 0x7f060356;

  public static int coui_color_container_theme_halftone_orange_dark = 0x7f060357;

  public static int coui_color_container_theme_halftone_orange_light = 0x7f060358;

  public static int coui_color_container_theme_halftone_red = 0x7f060359;

  public static int coui_color_container_theme_halftone_red_dark = 0x7f06035a;

  public static int coui_color_container_theme_halftone_red_light = 0x7f06035b;

  public static int coui_color_container_theme_halftone_yellow = 0x7f06035c;

  public static int coui_color_container_theme_halftone_yellow_dark = 0x7f06035d;

  public static int coui_color_container_theme_halftone_yellow_light = 0x7f06035e;

  public static int coui_color_container_theme_orange = 0x7f06035f;

  public static int coui_color_container_theme_orange_dark = 0x7f060360;

  public static int coui_color_container_theme_orange_light = 0x7f060361;

  public static int coui_color_container_theme_red = 0x7f060362;

  public static int coui_color_container_theme_red_dark = 0x7f060363;

  public static int coui_color_container_theme_red_light = 0x7f060364;

  public static int coui_color_container_theme_yellow = 0x7f060365;

  public static int coui_color_container_theme_yellow_dark = 0x7f060366;

  public static int coui_color_container_theme_yellow_light = 0x7f060367;

  public static int coui_color_container_violet = 0x7f060368;

  public static int coui_color_container_violet_dark = 0x7f060369;

  public static int coui_color_container_violet_light = 0x7f06036a;

  public static int coui_color_container_yellow = 0x7f06036b;

  public static int coui_color_container_yellow_dark = 0x7f06036c;

  public static int coui_color_container_yellow_light = 0x7f06036d;

  /**
   * coui_color_control_highlight, at 0x7f06036e, has no _dark or _light forms. It precedes the
   * controls triple because '_' sorts before 's'.
   */
  public static int coui_color_control_highlight = 0x7f06036e;

  public static int coui_color_controls = 0x7f06036f;

  public static int coui_color_controls_dark = 0x7f060370;

  public static int coui_color_controls_light = 0x7f060371;

  public static int coui_color_cyan = 0x7f060372;

  public static int coui_color_cyan_dark = 0x7f060373;

  public static int coui_color_cyan_light = 0x7f060374;

  public static int coui_color_cyan_variant = 0x7f060375;

  public static int coui_color_cyan_variant_dark = 0x7f060376;

  public static int coui_color_cyan_variant_light = 0x7f060377;

  /**
   * The five disable_ hue triples take 0x7f060378 to 0x7f060386. disabled_neutral follows at
   * 0x7f060387, because "disable_" sorts before "disabled" ('_' precedes 'd').
   */
  public static int coui_color_disable_blue = 0x7f060378;

  public static int coui_color_disable_blue_dark = 0x7f060379;

  public static int coui_color_disable_blue_light = 0x7f06037a;

  public static int coui_color_disable_green = 0x7f06037b;

  public static int coui_color_disable_green_dark = 0x7f06037c;

  public static int coui_color_disable_green_light = 0x7f06037d;

  public static int coui_color_disable_orange = 0x7f06037e;

  public static int coui_color_disable_orange_dark = 0x7f06037f;

  public static int coui_color_disable_orange_light = 0x7f060380;

  public static int coui_color_disable_red = 0x7f060381;

  public static int coui_color_disable_red_dark = 0x7f060382;

  public static int coui_color_disable_red_light = 0x7f060383;

  public static int coui_color_disable_yellow = 0x7f060384;

  public static int coui_color_disable_yellow_dark = 0x7f060385;

  public static int coui_color_disable_yellow_light = 0x7f060386;

  public static int coui_color_disabled_neutral = 0x7f060387;

  public static int coui_color_disabled_neutral_dark = 0x7f060388;

  public static int coui_color_disabled_neutral_light = 0x7f060389;

  public static int coui_color_divider = 0x7f06038a;

  public static int coui_color_divider_dark = 0x7f06038b;

  public static int coui_color_divider_light = 0x7f06038c;

  /**
   * coui_color_error, _dark and _light (0x7f06038d to 0x7f06038f) come before the error_text_bg
   * triple, because "_d" and "_l" precede "_t".
   */
  public static int coui_color_error = 0x7f06038d;

  public static int coui_color_error_dark = 0x7f06038e;

  public static int coui_color_error_light = 0x7f06038f;

  public static int coui_color_error_text_bg = 0x7f060390;

  public static int coui_color_error_text_bg_dark = 0x7f060391;

  public static int coui_color_error_text_bg_light = 0x7f060392;

  public static int coui_color_fill_solid = 0x7f060393;

  public static int coui_color_fill_solid_dark = 0x7f060394;

  public static int coui_color_fill_solid_light = 0x7f060395;

  public static int coui_color_fill_thin = 0x7f060396;

  public static int coui_color_fill_thin_dark = 0x7f060397;

  public static int coui_color_fill_thin_light = 0x7f060398;

  /**
   * The focus hues start at 0x7f060399. The five focus_outline_ triples (0x7f0603a2 to 0x7f0603b0)
   * sit between focus_orange and focus_red, because "or" sorts before "ou", and "ou" before "r".
   */
  public static int coui_color_focus_blue = 0x7f060399;

  public static int coui_color_focus_blue_dark = 0x7f06039a;

  public static int coui_color_focus_blue_light = 0x7f06039b;

  public static int coui_color_focus_green = 0x7f06039c;

  public static int coui_color_focus_green_dark = 0x7f06039d;

  public static int coui_color_focus_green_light = 0x7f06039e;

  public static int coui_color_focus_orange = 0x7f06039f;

  public static int coui_color_focus_orange_dark = 0x7f0603a0;

  public static int coui_color_focus_orange_light = 0x7f0603a1;

  public static int coui_color_focus_outline_blue = 0x7f0603a2;

  public static int coui_color_focus_outline_blue_dark = 0x7f0603a3;

  public static int coui_color_focus_outline_blue_light = 0x7f0603a4;

  public static int coui_color_focus_outline_green = 0x7f0603a5;

  public static int coui_color_focus_outline_green_dark = 0x7f0603a6;

  public static int coui_color_focus_outline_green_light = 0x7f0603a7;

  public static int coui_color_focus_outline_orange = 0x7f0603a8;

  public static int coui_color_focus_outline_orange_dark = 0x7f0603a9;

  public static int coui_color_focus_outline_orange_light = 0x7f0603aa;

  public static int coui_color_focus_outline_red = 0x7f0603ab;

  public static int coui_color_focus_outline_red_dark = 0x7f0603ac;

  public static int coui_color_focus_outline_red_light = 0x7f0603ad;

  public static int coui_color_focus_outline_yellow = 0x7f0603ae;

  public static int coui_color_focus_outline_yellow_dark = 0x7f0603af;

  public static int coui_color_focus_outline_yellow_light = 0x7f0603b0;

  public static int coui_color_focus_red = 0x7f0603b1;

  public static int coui_color_focus_red_dark = 0x7f0603b2;

  public static int coui_color_focus_red_light = 0x7f0603b3;

  public static int coui_color_focus_yellow = 0x7f0603b4;

  public static int coui_color_focus_yellow_dark = 0x7f0603b5;

  public static int coui_color_focus_yellow_light = 0x7f0603b6;

  public static int coui_color_green = 0x7f0603b7;

  public static int coui_color_green_dark = 0x7f0603b8;

  public static int coui_color_green_light = 0x7f0603b9;

  public static int coui_color_green_variant = 0x7f0603ba;

  public static int coui_color_green_variant_dark = 0x7f0603bb;

  public static int coui_color_green_variant_light = 0x7f0603bc;

  public static int coui_color_hint_neutral = 0x7f0603bd;

  public static int coui_color_hint_neutral_dark = 0x7f0603be;

  public static int coui_color_hint_neutral_light = 0x7f0603bf;

  public static int coui_color_hover = 0x7f0603c0;

  public static int coui_color_hover_dark = 0x7f0603c1;

  public static int coui_color_hover_light = 0x7f0603c2;

  /**
   * The label_ names fill 0x7f0603c3 to 0x7f0603e3, eleven triples: on_color, primary, quaternary,
   * secondary, secondary_variant, tertiary and five theme hues.
   */
  public static int coui_color_label_on_color = 0x7f0603c3;

  public static int coui_color_label_on_color_dark = 0x7f0603c4;

  public static int coui_color_label_on_color_light = 0x7f0603c5;

  public static int coui_color_label_primary = 0x7f0603c6;

  public static int coui_color_label_primary_dark = 0x7f0603c7;

  public static int coui_color_label_primary_light = 0x7f0603c8;

  public static int coui_color_label_quaternary = 0x7f0603c9;

  public static int coui_color_label_quaternary_dark = 0x7f0603ca;

  public static int coui_color_label_quaternary_light = 0x7f0603cb;

  public static int coui_color_label_secondary = 0x7f0603cc;

  public static int coui_color_label_secondary_dark = 0x7f0603cd;

  public static int coui_color_label_secondary_light = 0x7f0603ce;

  /**
   * The label_secondary_variant triple (0x7f0603cf to 0x7f0603d1) follows label_secondary_light,
   * because 'l' precedes 'v'.
   */
  public static int coui_color_label_secondary_variant = 0x7f0603cf;

  public static int coui_color_label_secondary_variant_dark = 0x7f0603d0;

  public static int coui_color_label_secondary_variant_light = 0x7f0603d1;

  public static int coui_color_label_tertiary = 0x7f0603d2;

  public static int coui_color_label_tertiary_dark = 0x7f0603d3;

  public static int coui_color_label_tertiary_light = 0x7f0603d4;

  public static int coui_color_label_theme_blue = 0x7f0603d5;

  public static int coui_color_label_theme_blue_dark = 0x7f0603d6;

  public static int coui_color_label_theme_blue_light = 0x7f0603d7;

  public static int coui_color_label_theme_green = 0x7f0603d8;

  public static int coui_color_label_theme_green_dark = 0x7f0603d9;

  public static int coui_color_label_theme_green_light = 0x7f0603da;

  public static int coui_color_label_theme_orange = 0x7f0603db;

  public static int coui_color_label_theme_orange_dark = 0x7f0603dc;

  public static int coui_color_label_theme_orange_light = 0x7f0603dd;

  public static int coui_color_label_theme_red = 0x7f0603de;

  public static int coui_color_label_theme_red_dark = 0x7f0603df;

  public static int coui_color_label_theme_red_light = 0x7f0603e0;

  public static int coui_color_label_theme_yellow = 0x7f0603e1;

  public static int coui_color_label_theme_yellow_dark = 0x7f0603e2;

  public static int coui_color_label_theme_yellow_light = 0x7f0603e3;

  public static int coui_color_mask = 0x7f0603e4;

  public static int coui_color_mask_dark = 0x7f0603e5;

  public static int coui_color_mask_light = 0x7f0603e6;

  public static int coui_color_mint = 0x7f0603e7;

  public static int coui_color_mint_dark = 0x7f0603e8;

  public static int coui_color_mint_light = 0x7f0603e9;

  public static int coui_color_mint_variant = 0x7f0603ea;

  public static int coui_color_mint_variant_dark = 0x7f0603eb;

  public static int coui_color_mint_variant_light = 0x7f0603ec;

  public static int coui_color_on_primary = 0x7f0603ed;

  public static int coui_color_on_primary_dark = 0x7f0603ee;

  public static int coui_color_on_primary_light = 0x7f0603ef;

  public static int coui_color_orange = 0x7f0603f0;

  public static int coui_color_orange_dark = 0x7f0603f1;

  public static int coui_color_orange_light = 0x7f0603f2;

  public static int coui_color_orange_variant = 0x7f0603f3;

  public static int coui_color_orange_variant_dark = 0x7f0603f4;

  public static int coui_color_orange_variant_light = 0x7f0603f5;

  /**
   * coui_color_press is 0x7f0603f6, but its _dark form only comes at 0x7f0603fa. The
   * press_background triple sits in between, because "press_b" sorts before "press_d".
   */
  public static int coui_color_press = 0x7f0603f6;

  public static int coui_color_press_background = 0x7f0603f7;

  public static int coui_color_press_background_dark = 0x7f0603f8;

  public static int coui_color_press_background_light = 0x7f0603f9;

  public static int coui_color_press_dark = 0x7f0603fa;

  public static int coui_color_press_light = 0x7f0603fb;

  /**
   * The 51 primary_ names run from 0x7f0603fc to 0x7f06042e. The order is blue, green, neutral,
   * five on_popup hues, orange, purple, red, five text hues, then yellow.
   */
  public static int coui_color_primary_blue = 0x7f0603fc;

  public static int coui_color_primary_blue_dark = 0x7f0603fd;

  public static int coui_color_primary_blue_light = 0x7f0603fe;

  public static int coui_color_primary_green = 0x7f0603ff;

  public static int coui_color_primary_green_dark = 0x7f060400;

  public static int coui_color_primary_green_light = 0x7f060401;

  public static int coui_color_primary_neutral = 0x7f060402;

  public static int coui_color_primary_neutral_dark = 0x7f060403;

  public static int coui_color_primary_neutral_light = 0x7f060404;

  /**
   * The on_popup triples (0x7f060405 to 0x7f060413) fall between primary_neutral and
   * primary_orange, because "on" sorts before "or".
   */
  public static int coui_color_primary_on_popup_blue = 0x7f060405;

  public static int coui_color_primary_on_popup_blue_dark = 0x7f060406;

  public static int coui_color_primary_on_popup_blue_light = 0x7f060407;

  public static int coui_color_primary_on_popup_green = 0x7f060408;

  public static int coui_color_primary_on_popup_green_dark = 0x7f060409;

  public static int coui_color_primary_on_popup_green_light = 0x7f06040a;

  public static int coui_color_primary_on_popup_orange = 0x7f06040b;

  public static int coui_color_primary_on_popup_orange_dark = 0x7f06040c;

  public static int coui_color_primary_on_popup_orange_light = 0x7f06040d;

  public static int coui_color_primary_on_popup_red = 0x7f06040e;

  public static int coui_color_primary_on_popup_red_dark = 0x7f06040f;

  public static int coui_color_primary_on_popup_red_light = 0x7f060410;

  public static int coui_color_primary_on_popup_yellow = 0x7f060411;

  public static int coui_color_primary_on_popup_yellow_dark = 0x7f060412;

  public static int coui_color_primary_on_popup_yellow_light = 0x7f060413;

  public static int coui_color_primary_orange = 0x7f060414;

  public static int coui_color_primary_orange_dark = 0x7f060415;

  public static int coui_color_primary_orange_light = 0x7f060416;

  public static int coui_color_primary_purple = 0x7f060417;

  public static int coui_color_primary_purple_dark = 0x7f060418;

  public static int coui_color_primary_purple_light = 0x7f060419;

  public static int coui_color_primary_red = 0x7f06041a;

  public static int coui_color_primary_red_dark = 0x7f06041b;

  public static int coui_color_primary_red_light = 0x7f06041c;

  /**
   * The primary_text_ triples take 0x7f06041d to 0x7f06042b, after primary_red and before
   * primary_yellow, because 't' falls between 'r' and 'y'.
   */
  public static int coui_color_primary_text_blue = 0x7f06041d;

  public static int coui_color_primary_text_blue_dark = 0x7f06041e;

  public static int coui_color_primary_text_blue_light = 0x7f06041f;

  public static int coui_color_primary_text_green = 0x7f060420;

  public static int coui_color_primary_text_green_dark = 0x7f060421;

  public static int coui_color_primary_text_green_light = 0x7f060422;

  public static int coui_color_primary_text_orange = 0x7f060423;

  public static int coui_color_primary_text_orange_dark = 0x7f060424;

  public static int coui_color_primary_text_orange_light = 0x7f060425;

  public static int coui_color_primary_text_red = 0x7f060426;

  public static int coui_color_primary_text_red_dark = 0x7f060427;

  public static int coui_color_primary_text_red_light = 0x7f060428;

  public static int coui_color_primary_text_yellow = 0x7f060429;

  public static int coui_color_primary_text_yellow_dark = 0x7f06042a;

  public static int coui_color_primary_text_yellow_light = 0x7f06042b;

  public static int coui_color_primary_yellow = 0x7f06042c;

  public static int coui_color_primary_yellow_dark = 0x7f06042d;

  public static int coui_color_primary_yellow_light = 0x7f06042e;

  public static int coui_color_purple = 0x7f06042f;

  public static int coui_color_purple_dark = 0x7f060430;

  public static int coui_color_purple_light = 0x7f060431;

  public static int coui_color_purple_variant = 0x7f060432;

  public static int coui_color_purple_variant_dark = 0x7f060433;

  public static int coui_color_purple_variant_light = 0x7f060434;

  /**
   * coui_color_quarternary_neutral, spelled as it stands, takes 0x7f060435. It sorts after the
   * purple names ('p' before 'q') and before red.
   */
  public static int coui_color_quarternary_neutral = 0x7f060435;

  public static int coui_color_quarternary_neutral_dark = 0x7f060436;

  public static int coui_color_quarternary_neutral_light = 0x7f060437;

  public static int coui_color_red = 0x7f060438;

  public static int coui_color_red_dark = 0x7f060439;

  public static int coui_color_red_light = 0x7f06043a;

  public static int coui_color_red_variant = 0x7f06043b;

  public static int coui_color_red_variant_dark = 0x7f06043c;

  public static int coui_color_red_variant_light = 0x7f06043d;

  public static int coui_color_ripple_press_background = 0x7f06043e;

  public static int coui_color_ripple_press_background_dark = 0x7f06043f;

  public static int coui_color_ripple_press_background_light = 0x7f060440;

  /**
   * The 21 secondary_ names, 0x7f060441 to 0x7f060455, cover seven hues in letter order, from blue
   * through yellow.
   */
  public static int coui_color_secondary_blue = 0x7f060441;

  public static int coui_color_secondary_blue_dark = 0x7f060442;

  public static int coui_color_secondary_blue_light = 0x7f060443;

  public static int coui_color_secondary_green = 0x7f060444;

  public static int coui_color_secondary_green_dark = 0x7f060445;

  public static int coui_color_secondary_green_light = 0x7f060446;

  public static int coui_color_secondary_neutral = 0x7f060447;

  public static int coui_color_secondary_neutral_dark = 0x7f060448;

  public static int coui_color_secondary_neutral_light = 0x7f060449;

  public static int coui_color_secondary_orange = 0x7f06044a;

  public static int coui_color_secondary_orange_dark = 0x7f06044b;

  public static int coui_color_secondary_orange_light = 0x7f06044c;

  public static int coui_color_secondary_purple = 0x7f06044d;

  public static int coui_color_secondary_purple_dark = 0x7f06044e;

  public static int coui_color_secondary_purple_light = 0x7f06044f;

  public static int coui_color_secondary_red = 0x7f060450;

  public static int coui_color_secondary_red_dark = 0x7f060451;

  public static int coui_color_secondary_red_light = 0x7f060452;

  public static int coui_color_secondary_yellow = 0x7f060453;

  public static int coui_color_secondary_yellow_dark = 0x7f060454;

  public static int coui_color_secondary_yellow_light = 0x7f060455;

  /**
   * The success, surface, surface_top and surface_with_card triples run from 0x7f060456 to
   * 0x7f060461. The tips, violet, white and yellow names then close coui_color_ at 0x7f060473.
   */
  public static int coui_color_success = 0x7f060456;

  public static int coui_color_success_dark = 0x7f060457;

  public static int coui_color_success_light = 0x7f060458;

  public static int coui_color_surface = 0x7f060459;

  public static int coui_color_surface_dark = 0x7f06045a;

  public static int coui_color_surface_light = 0x7f06045b;

  public static int coui_color_surface_top = 0x7f06045c;

  public static int coui_color_surface_top_dark = 0x7f06045d;

  public static int coui_color_surface_top_light = 0x7f06045e;

  public static int coui_color_surface_with_card = 0x7f06045f;

  public static int coui_color_surface_with_card_dark = 0x7f060460;

  public static int coui_color_surface_with_card_light = 0x7f060461;

  public static int coui_color_tips = 0x7f060462;

  public static int coui_color_tips_dark = 0x7f060463;

  public static int coui_color_tips_light = 0x7f060464;

  public static int coui_color_violet = 0x7f060465;

  public static int coui_color_violet_dark = 0x7f060466;

  public static int coui_color_violet_light = 0x7f060467;

  public static int coui_color_violet_variant = 0x7f060468;

  public static int coui_color_violet_variant_dark = 0x7f060469;

  public static int coui_color_violet_variant_light = 0x7f06046a;

  public static int coui_color_white = 0x7f06046b;

  public static int coui_color_white_dark = 0x7f06046c;

  public static int coui_color_white_light = 0x7f06046d;

  public static int coui_color_yellow = 0x7f06046e;

  public static int coui_color_yellow_dark = 0x7f06046f;

  public static int coui_color_yellow_light = 0x7f060470;

  public static int coui_color_yellow_variant = 0x7f060471;

  public static int coui_color_yellow_variant_dark = 0x7f060472;

  public static int coui_color_yellow_variant_light = 0x7f060473;

  /**
   * coui_dark_btn_drawable_color_disabled, at 0x7f060474, is the first name after coui_color_,
   * because 'd' follows 'c'.
   */
  public static int coui_dark_btn_drawable_color_disabled = 0x7f060474;

  public static int coui_delete_alert_dialog_button_focused_color = 0x7f060475;

  /**
   * The thirteen coui_dialog_ names take 0x7f060476 to 0x7f060482, after coui_delete_ because "de"
   * sorts before "di".
   */
  public static int coui_dialog_button_text_color_center = 0x7f060476;

  public static int coui_dialog_content_text_color_large = 0x7f060477;

  public static int coui_dialog_content_text_color_small = 0x7f060478;

  public static int coui_dialog_follow_hand_spot_shadow_color = 0x7f060479;

  /**
   * The eight coui_dialog_list_ names (0x7f06047a to 0x7f060481) run in this order: two
   * background_color names, the blend_blur triple, then the mix_blur triple.
   */
  public static int coui_dialog_list_background_color_above_blur = 0x7f06047a;

  public static int coui_dialog_list_background_color_no_blur = 0x7f06047b;

  public static int coui_dialog_list_blend_blur = 0x7f06047c;

  public static int coui_dialog_list_blend_blur_dark = 0x7f06047d;

  public static int coui_dialog_list_blend_blur_light = 0x7f06047e;

  public static int coui_dialog_list_mix_blur = 0x7f06047f;

  public static int coui_dialog_list_mix_blur_dark = 0x7f060480;

  public static int coui_dialog_list_mix_blur_light = 0x7f060481;

  public static int coui_dialog_title_text_color = 0x7f060482;

  /**
   * The eleven coui_edit_text_ names occupy 0x7f060483 to 0x7f06048d. The bare
   * coui_edit_text_color comes first, as the prefix of the rest.
   */
  public static int coui_edit_text_color = 0x7f060483;

  public static int coui_edit_text_color_focused_black = 0x7f060484;

  public static int coui_edit_text_color_hint = 0x7f060485;

  public static int coui_edit_text_color_hint_black = 0x7f060486;

  public static int coui_edit_text_color_unfocused_black = 0x7f060487;

  public static int coui_edit_text_delete_bg_color_normal = 0x7f060488;

  public static int coui_edit_text_delete_bg_color_normal_dark = 0x7f060489;

  public static int coui_edit_text_delete_bg_color_normal_light = 0x7f06048a;

  public static int coui_edit_text_delete_bg_color_pressed_dark = 0x7f06048b;

  public static int coui_edit_text_delete_icon_color_normal = 0x7f06048c;

  public static int coui_edit_text_delete_icon_color_pressed = 0x7f06048d;

  /**
   * The five coui_floating_toolbar_ names take 0x7f06048e to 0x7f060492. In each color0/color1
   * pair, the 0 suffix comes first.
   */
  public static int coui_floating_toolbar_button_text_color = 0x7f06048e;

  public static int coui_floating_toolbar_menu_background_color0 = 0x7f06048f;

  public static int coui_floating_toolbar_menu_background_color1 = 0x7f060490;

  public static int coui_floating_toolbar_menu_inner_shadow_color0 = 0x7f060491;

  public static int coui_floating_toolbar_menu_inner_shadow_color1 = 0x7f060492;

  public static int coui_focus_text_color = 0x7f060493;

  public static int coui_full_page_statement_divider_line_color = 0x7f060494;

  public static int coui_full_page_statement_divider_line_dark_color = 0x7f060495;

  public static int coui_full_page_statement_privacy_icon_color = 0x7f060496;

  public static int coui_full_page_statement_privacy_icon_light_color = 0x7f060497;

  public static int coui_full_page_statement_privacy_icon_light_dark_color = 0x7f060498;

  public static int coui_hint_red_dot_text_color = 0x7f060499;

  /**
   * The ten coui_input_lock_screen_ names run from 0x7f06049a to 0x7f0604a3. The inner and outer
   * gradient names are split apart by lower_inner_shadow, because ordering follows the first
   * differing word, not the numbered suffix.
   */
  public static int coui_input_lock_screen_border_color = 0x7f06049a;

  public static int coui_input_lock_screen_inner_gradient_color_1 = 0x7f06049b;

  public static int coui_input_lock_screen_inner_gradient_color_2 = 0x7f06049c;

  public static int coui_input_lock_screen_lower_inner_shadow_color = 0x7f06049d;

  public static int coui_input_lock_screen_outer_gradient_color_1 = 0x7f06049e;

  public static int coui_input_lock_screen_outer_gradient_color_2 = 0x7f06049f;

  public static int coui_input_lock_screen_outer_gradient_color_3 = 0x7f0604a0;

  public static int coui_input_lock_screen_pwd_view_bg_color_desktop = 0x7f0604a1;

  public static int coui_input_lock_screen_pwd_view_edittext_text_color_desktop = 0x7f0604a2;

  public static int coui_input_lock_screen_upper_inner_shadow_color = 0x7f0604a3;

  /**
   * coui_input_title_color, at 0x7f0604a4, follows the input_lock names ('l' before 't'). It
   * precedes the install_load_progress trio because "inp" sorts before "ins".
   */
  public static int coui_input_title_color = 0x7f0604a4;

  public static int coui_install_load_progress_circle_color_pause = 0x7f0604a5;

  public static int coui_install_load_progress_circle_color_reload = 0x7f0604a6;

  public static int coui_install_load_progress_text_color_in_progress = 0x7f0604a7;

  public static int coui_jump_preference_btn_next_bg_color = 0x7f0604a8;

  public static int coui_jump_preference_btn_next_color = 0x7f0604a9;

  public static int coui_jump_preference_normal_color = 0x7f0604aa;

  public static int coui_light_btn_drawable_color_disabled = 0x7f0604ab;

  /**
   * The seventeen coui_list_ names take 0x7f0604ac to 0x7f0604bc.
   * coui_light_btn_drawable_color_disabled sits just before them, at 0x7f0604ab, because "lig"
   * sorts before "lis".
   */
  public static int coui_list_color_pressed = 0x7f0604ac;

  public static int coui_list_dialog_background_color_above_blur = 0x7f0604ad;

  public static int coui_list_dialog_background_color_no_blur = 0x7f0604ae;

  public static int coui_list_dialog_background_color_no_blur_light = 0x7f0604af;

  public static int coui_list_dialog_background_color_no_blur_night = 0x7f0604b0;

  public static int coui_list_overscroll_background_color = 0x7f0604b1;

  public static int coui_list_selector_color_disabled = 0x7f0604b2;

  public static int coui_list_selector_color_pressed = 0x7f0604b3;

  public static int coui_list_selector_color_pressed_dark = 0x7f0604b4;

  public static int coui_list_separator_text_color = 0x7f0604b5;

  public static int coui_list_text_color_large = 0x7f0604b6;

  public static int coui_list_text_color_large_disabled = 0x7f0604b7;

  public static int coui_list_text_color_large_normal = 0x7f0604b8;

  public static int coui_list_text_color_large_pressed = 0x7f0604b9;

  public static int coui_list_text_color_large_selected = 0x7f0604ba;

  public static int coui_list_text_color_small = 0x7f0604bb;

  public static int coui_list_text_color_small_disabled = 0x7f0604bc;

  public static int coui_loading_view_backgroud_circle__default_color = 0x7f0604bd;

  public static int coui_loading_view_default_color = 0x7f0604be;

  public static int coui_main_button_text_color_normal = 0x7f0604bf;

  public static int coui_main_button_text_color_pressed = 0x7f0604c0;

  public static int coui_menu_btn_text_color_selector = 0x7f0604c1;

  public static int coui_menu_icon_color = 0x7f0604c2;

  public static int coui_menu_text_color_selector = 0x7f0604c3;

  /**
   * The ten coui_navigation_ names run from 0x7f0604c4 to 0x7f0604cd. The tool_ names come last,
   * because 'to' sorts after 'ta'.
   */
  public static int coui_navigation_default_bg = 0x7f0604c4;

  public static int coui_navigation_divider_color = 0x7f0604c5;

  public static int coui_navigation_enlarge_default_bg = 0x7f0604c6;

  public static int coui_navigation_enlarge_item_color = 0x7f0604c7;

  public static int coui_navigation_item_icon_color = 0x7f0604c8;

  public static int coui_navigation_tab_color = 0x7f0604c9;

  public static int coui_navigation_tool_color_disabled = 0x7f0604ca;

  public static int coui_navigation_tool_color_disabled_dark = 0x7f0604cb;

  public static int coui_navigation_tool_color_normal = 0x7f0604cc;

  public static int coui_navigation_tool_color_normal_dark = 0x7f0604cd;

  /**
   * The five coui_page_indicator_ names (0x7f0604ce to 0x7f0604d2) are followed by eleven
   * coui_panel_ names that end at 0x7f0604dd.
   */
  public static int coui_page_indicator_dot_color = 0x7f0604ce;

  public static int coui_page_indicator_dot_color_light = 0x7f0604cf;

  public static int coui_page_indicator_trace_dot_color = 0x7f0604d0;

  public static int coui_page_indicator_trace_dot_color_light = 0x7f0604d1;

  public static int coui_page_indicator_trace_dot_dark_color = 0x7f0604d2;

  public static int coui_panel_bar_view_color = 0x7f0604d3;

  public static int coui_panel_drag_view_color = 0x7f0604d4;

  public static int coui_panel_drag_view_color_dark = 0x7f0604d5;

  public static int coui_panel_drag_view_color_light = 0x7f0604d6;

  public static int coui_panel_follow_hand_spot_shadow_color = 0x7f0604d7;

  public static int coui_panel_layout_tint_dark = 0x7f0604d8;

  public static int coui_panel_layout_with_shadow_tint = 0x7f0604d9;

  public static int coui_panel_layout_with_shadow_tint_dark = 0x7f0604da;

  public static int coui_panel_layout_with_shadow_tint_light = 0x7f0604db;

  public static int coui_panel_navigation_bar_color = 0x7f0604dc;

  public static int coui_panel_navigation_bar_color_dark = 0x7f0604dd;

  /**
   * The 23 coui_popup_list_ names span 0x7f0604de to 0x7f0604f4. The two popup_outline names
   * follow, because 'l' precedes 'o'.
   */
  public static int coui_popup_list_background_color = 0x7f0604de;

  public static int coui_popup_list_blend_blur_dark = 0x7f0604df;

  public static int coui_popup_list_blend_blur_light = 0x7f0604e0;

  public static int coui_popup_list_group_divider_color = 0x7f0604e1;

  public static int coui_popup_list_mix_blur_dark = 0x7f0604e2;

  public static int coui_popup_list_mix_blur_light = 0x7f0604e3;

  public static int coui_popup_list_selected_text_color = 0x7f0604e4;

  public static int coui_popup_list_selector_color_disable = 0x7f0604e5;

  public static int coui_popup_list_selector_color_normal = 0x7f0604e6;

  public static int coui_popup_list_selector_color_pressed = 0x7f0604e7;

  public static int coui_popup_list_selector_color_pressed_dark = 0x7f0604e8;

  public static int coui_popup_list_selector_color_pressed_light = 0x7f0604e9;

  /**
   * The eleven coui_popup_list_window_ names take 0x7f0604ea to 0x7f0604f4. The two item_ names
   * come before the text_ names.
   */
  public static int coui_popup_list_window_item_status_icon_tint_selector = 0x7f0604ea;

  public static int coui_popup_list_window_item_tint_selector = 0x7f0604eb;

  public static int coui_popup_list_window_text_color_disabled = 0x7f0604ec;

  public static int coui_popup_list_window_text_color_disabled_dark = 0x7f0604ed;

  public static int coui_popup_list_window_text_color_disabled_light = 0x7f0604ee;

  public static int coui_popup_list_window_text_color_light = 0x7f0604ef;

  public static int coui_popup_list_window_text_color_normal = 0x7f0604f0;

  public static int coui_popup_list_window_text_color_normal_dark = 0x7f0604f1;

  public static int coui_popup_list_window_text_color_normal_light = 0x7f0604f2;

  public static int coui_popup_list_window_text_color_selector = 0x7f0604f3;

  public static int coui_popup_list_window_text_pressed_color = 0x7f0604f4;

  public static int coui_popup_outline_spot_shadow_color = 0x7f0604f5;

  public static int coui_popup_outline_spot_shadow_color_touch_search = 0x7f0604f6;

  /**
   * The fourteen coui_preference_ names occupy 0x7f0604f7 to 0x7f060504.
   */
  public static int coui_preference_assignment_text_color = 0x7f0604f7;

  public static int coui_preference_category_divider_color = 0x7f0604f8;

  public static int coui_preference_category_focus = 0x7f0604f9;

  public static int coui_preference_focus_title_text_color = 0x7f0604fa;

  public static int coui_preference_radio_vertical_divider_color = 0x7f0604fb;

  public static int coui_preference_red = 0x7f0604fc;

  public static int coui_preference_secondary_text_color = 0x7f0604fd;

  public static int coui_preference_secondary_text_color_disabled = 0x7f0604fe;

  public static int coui_preference_title_color = 0x7f0604ff;

  public static int coui_preference_title_color_disabled = 0x7f060500;

  public static int coui_preference_title_color_normal = 0x7f060501;

  public static int coui_preference_title_color_pressed = 0x7f060502;

  public static int coui_preference_title_color_selected = 0x7f060503;

  public static int coui_preference_warning_title_text_color = 0x7f060504;

  public static int coui_primary_text_color = 0x7f060505;

  public static int coui_primary_text_color_dark = 0x7f060506;

  public static int coui_primary_text_color_light = 0x7f060507;

  public static int coui_primary_text_dark = 0x7f060508;

  public static int coui_primary_text_disable_only = 0x7f060509;

  /**
   * coui_progress_spinner_background_color, at 0x7f06050a, precedes the fourteen coui_progressbar_
   * names (0x7f06050b to 0x7f060518), because '_' sorts before 'b'.
   */
  public static int coui_progress_spinner_background_color = 0x7f06050a;

  public static int coui_progressbar_background_color_disabled = 0x7f06050b;

  public static int coui_progressbar_background_color_normal = 0x7f06050c;

  public static int coui_progressbar_background_dark_color_disabled = 0x7f06050d;

  public static int coui_progressbar_background_dark_color_normal = 0x7f06050e;

  public static int coui_progressbar_background_light_color_disabled = 0x7f06050f;

  public static int coui_progressbar_background_light_color_normal = 0x7f060510;

  public static int coui_progressbar_background_selector = 0x7f060511;

  public static int coui_progressbar_color_disabled = 0x7f060512;

  public static int coui_progressbar_dark_color_disabled = 0x7f060513;

  public static int coui_progressbar_light_color_disabled = 0x7f060514;

  public static int coui_progressbar_progress_color_disabled = 0x7f060515;

  public static int coui_progressbar_progress_dark_color_disabled = 0x7f060516;

  public static int coui_progressbar_progress_light_color_disabled = 0x7f060517;

  public static int coui_progressbar_progress_selector = 0x7f060518;

  public static int coui_roundimageview_outcircle_color = 0x7f060519;

  public static int coui_roundimageview_outcircle_color_dark = 0x7f06051a;

  public static int coui_roundimageview_outcircle_dark_color = 0x7f06051b;

  public static int coui_scrollbar_color = 0x7f06051c;

  /**
   * coui_search_icon_color, at 0x7f06051d, heads the search names. The 22 coui_search_view_ names
   * (to 0x7f060533) come before the 11 coui_searchview_ names (to 0x7f06053e), because '_' sorts
   * before 'v'.
   */
  public static int coui_search_icon_color = 0x7f06051d;

  public static int coui_search_view_bg_color = 0x7f06051e;

  public static int coui_search_view_cancel_button_color_disabled = 0x7f06051f;

  public static int coui_search_view_cancel_button_solid_color = 0x7f060520;

  public static int coui_search_view_hint_color = 0x7f060521;

  public static int coui_search_view_hint_color_dark = 0x7f060522;

  public static int coui_search_view_hint_color_light = 0x7f060523;

  public static int coui_search_view_hint_color_selector = 0x7f060524;

  public static int coui_search_view_input_text_color = 0x7f060525;

  public static int coui_search_view_input_text_color_dark = 0x7f060526;

  public static int coui_search_view_input_text_color_light = 0x7f060527;

  public static int coui_search_view_linear_divider_color = 0x7f060528;

  public static int coui_search_view_linear_divider_color_dark = 0x7f060529;

  public static int coui_search_view_linear_divider_color_light = 0x7f06052a;

  public static int coui_search_view_normal_hint_color_disable = 0x7f06052b;

  public static int coui_search_view_normal_hint_color_disable_dark = 0x7f06052c;

  public static int coui_search_view_normal_hint_color_disable_light = 0x7f06052d;

  public static int coui_search_view_search_background = 0x7f06052e;

  public static int coui_search_view_search_background_dark = 0x7f06052f;

  public static int coui_search_view_search_background_light = 0x7f060530;

  public static int coui_search_view_selector_color_normal = 0x7f060531;

  public static int coui_search_view_selector_color_pressed = 0x7f060532;

  public static int coui_search_view_text_color = 0x7f060533;

  public static int coui_searchview_cancel_button_color = 0x7f060534;

  public static int coui_searchview_cancel_text_color = 0x7f060535;

  public static int coui_searchview_cancel_text_color_dark = 0x7f060536;

  public static int coui_searchview_cancel_text_color_light = 0x7f060537;

  public static int coui_searchview_hint_background = 0x7f060538;

  public static int coui_searchview_hint_bg_color_disabled = 0x7f060539;

  public static int coui_searchview_hint_bg_color_disabled_dark = 0x7f06053a;

  public static int coui_searchview_hint_bg_color_disabled_light = 0x7f06053b;

  public static int coui_searchview_hint_bg_color_normal = 0x7f06053c;

  public static int coui_searchview_hint_bg_color_normal_dark = 0x7f06053d;

  public static int coui_searchview_hint_bg_color_normal_light = 0x7f06053e;

  /**
   * The 43 coui_seekbar_ names fill 0x7f06053f to 0x7f060569.
   */
  public static int coui_seekbar_active_mark_disable_color = 0x7f06053f;

  public static int coui_seekbar_active_mark_selector = 0x7f060540;

  public static int coui_seekbar_background_color_disabled = 0x7f060541;

  public static int coui_seekbar_background_color_disabled_dark = 0x7f060542;

  public static int coui_seekbar_background_color_disabled_light = 0x7f060543;

  public static int coui_seekbar_background_color_normal = 0x7f060544;

  public static int coui_seekbar_background_color_normal_dark = 0x7f060545;

  public static int coui_seekbar_background_highlight_color = 0x7f060546;

  public static int coui_seekbar_background_selector = 0x7f060547;

  public static int coui_seekbar_background_selector_dark = 0x7f060548;

  public static int coui_seekbar_background_selector_light = 0x7f060549;

  public static int coui_seekbar_glitter_effect_max_color = 0x7f06054a;

  public static int coui_seekbar_glitter_effect_min_color = 0x7f06054b;

  public static int coui_seekbar_inactive_mark_disable_color = 0x7f06054c;

  public static int coui_seekbar_inactive_mark_selector = 0x7f06054d;

  public static int coui_seekbar_mark_active_anim_end = 0x7f06054e;

  public static int coui_seekbar_mark_inactive_anim_end = 0x7f06054f;

  public static int coui_seekbar_popup_text_color = 0x7f060550;

  public static int coui_seekbar_progress_color_disabled = 0x7f060551;

  public static int coui_seekbar_progress_color_disabled_dark = 0x7f060552;

  public static int coui_seekbar_progress_color_disabled_light = 0x7f060553;

  public static int coui_seekbar_progress_color_normal = 0x7f060554;

  public static int coui_seekbar_progress_color_normal_dark = 0x7f060555;

  public static int coui_seekbar_progress_dark_color_disabled = 0x7f060556;

  public static int coui_seekbar_progress_light_color_disabled = 0x7f060557;

  public static int coui_seekbar_progress_selector = 0x7f060558;

  public static int coui_seekbar_progress_selector_dark = 0x7f060559;

  public static int coui_seekbar_progress_selector_light = 0x7f06055a;

  public static int coui_seekbar_secondary_progress_color = 0x7f06055b;

  public static int coui_seekbar_shadow_color = 0x7f06055c;

  public static int coui_seekbar_text_color = 0x7f06055d;

  public static int coui_seekbar_thumb_color = 0x7f06055e;

  public static int coui_seekbar_thumb_color_disabled = 0x7f06055f;

  public static int coui_seekbar_thumb_color_disabled_dark = 0x7f060560;

  public static int coui_seekbar_thumb_color_selector = 0x7f060561;

  public static int coui_seekbar_thumb_color_selector_dark = 0x7f060562;

  public static int coui_seekbar_thumb_disable_color = 0x7f060563;

  public static int coui_seekbar_thumb_selector = 0x7f060564;

  public static int coui_seekbar_thumb_shadow_color = 0x7f060565;

  public static int coui_seekbar_thumb_shadow_color_dark = 0x7f060566;

  public static int coui_seekbar_thumb_shadow_color_light = 0x7f060567;

  public static int coui_seekbar_tick_mark_color = 0x7f060568;

  public static int coui_seekbar_tick_mark_color_dark = 0x7f060569;

  /**
   * The coui_shadow_card_view_ triple (0x7f06056a to 0x7f06056c) precedes the four
   * coui_shape_btn_check_ names, because "shad" sorts before "shap".
   */
  public static int coui_shadow_card_view_shadow_color = 0x7f06056a;

  public static int coui_shadow_card_view_shadow_color_dark = 0x7f06056b;

  public static int coui_shadow_card_view_shadow_color_light = 0x7f06056c;

  public static int coui_shape_btn_check_fill_color_off_disabled = 0x7f06056d;

  public static int coui_shape_btn_check_fill_color_off_normal = 0x7f06056e;

  public static int coui_shape_btn_check_stroke_color_off_disabled = 0x7f06056f;

  public static int coui_shape_btn_check_stroke_color_off_normal = 0x7f060570;

  /**
   * The seven coui_snack_bar_ names take 0x7f060571 to 0x7f060577. The status_bar, stepper,
   * stroke_button and support_menu names follow through 0x7f06057c.
   */
  public static int coui_snack_bar_action_text_color = 0x7f060571;

  public static int coui_snack_bar_action_text_disable = 0x7f060572;

  public static int coui_snack_bar_action_text_enable = 0x7f060573;

  public static int coui_snack_bar_action_text_selector = 0x7f060574;

  public static int coui_snack_bar_background = 0x7f060575;

  public static int coui_snack_bar_background_color = 0x7f060576;

  public static int coui_snack_bar_background_shadow_color = 0x7f060577;

  public static int coui_status_bar_color = 0x7f060578;

  public static int coui_stepper_text_color_select = 0x7f060579;

  public static int coui_stroke_button_fill_color = 0x7f06057a;

  public static int coui_support_menu_textcolor_normal = 0x7f06057b;

  public static int coui_support_menu_textcolor_select = 0x7f06057c;

  public static int coui_tab_background_dark = 0x7f06057d;

  public static int coui_tab_default_color = 0x7f06057e;

  public static int coui_tab_large_resize_default_color = 0x7f06057f;

  /**
   * coui_text_btn_text_color (0x7f060580) comes first, then three text_button names, five
   * textinput names and five textview names, ending at 0x7f06058d. The order holds because '_'
   * sorts before 'i', and 'i' before 'v'.
   */
  public static int coui_text_btn_text_color = 0x7f060580;

  public static int coui_text_button_color = 0x7f060581;

  public static int coui_text_button_color_disable = 0x7f060582;

  public static int coui_text_button_dark_color = 0x7f060583;

  public static int coui_textinput_stroke_color_default = 0x7f060584;

  public static int coui_textinput_stroke_color_default_dark = 0x7f060585;

  public static int coui_textinput_stroke_color_disabled = 0x7f060586;

  public static int coui_textinput_stroke_color_disabled_dark = 0x7f060587;

  public static int coui_textinput_stroke_color_disabled_light = 0x7f060588;

  public static int coui_textview_content_text_color = 0x7f060589;

  public static int coui_textview_default_disable = 0x7f06058a;

  public static int coui_textview_default_normal = 0x7f06058b;

  public static int coui_textview_default_selected = 0x7f06058c;

  public static int coui_textview_title_text_color = 0x7f06058d;

  /**
   * The last coui_ names run from theme_primary (0x7f06058e) to upload_or_download (0x7f060599).
   * tool_navigation and the four tool_tips names come before toolbar, because '_' sorts before
   * 'b'.
   */
  public static int coui_theme_primary_color = 0x7f06058e;

  public static int coui_tint_selector = 0x7f06058f;

  public static int coui_title_text_color_large = 0x7f060590;

  public static int coui_tool_navigation_item_bg_color_dark = 0x7f060591;

  public static int coui_tool_tips_background_color = 0x7f060592;

  public static int coui_tool_tips_delete_icon_bg_color = 0x7f060593;

  public static int coui_tool_tips_delete_icon_color = 0x7f060594;

  public static int coui_tool_tips_shadow_color = 0x7f060595;

  public static int coui_toolbar_text_menu_bg_color = 0x7f060596;

  public static int coui_toptips_background = 0x7f060597;

  public static int coui_transparence = 0x7f060598;

  public static int coui_upload_or_download_paintcolor = 0x7f060599;

  /**
   * crop_menu_background_color, at 0x7f06059a, follows all coui names, because "co" and "cr"
   * compare 'o' before 'r'.
   */
  public static int crop_menu_background_color = 0x7f06059a;

  /**
   * The three de_toolkit_ names (0x7f06059b to 0x7f06059d) come before debug_color at 0x7f06059e,
   * because '_' sorts before 'b'.
   */
  public static int de_toolkit_panel_handle_color_selector = 0x7f06059b;

  public static int de_toolkit_stroke_size_tint_selector = 0x7f06059c;

  public static int de_toolkit_text_color_selector = 0x7f06059d;

  public static int debug_color = 0x7f06059e;

  /**
   * The 38 design_ names run from 0x7f06059f to 0x7f0605c4. The thirteen dark_default names come
   * before the thirteen default names, because "da" sorts before "de".
   */
  public static int design_bottom_navigation_shadow_color = 0x7f06059f;

  public static int design_box_stroke_color = 0x7f0605a0;

  public static int design_dark_default_color_background = 0x7f0605a1;

  public static int design_dark_default_color_error = 0x7f0605a2;

  public static int design_dark_default_color_on_background = 0x7f0605a3;

  public static int design_dark_default_color_on_error = 0x7f0605a4;

  public static int design_dark_default_color_on_primary = 0x7f0605a5;

  public static int design_dark_default_color_on_secondary = 0x7f0605a6;

  public static int design_dark_default_color_on_surface = 0x7f0605a7;

  public static int design_dark_default_color_primary = 0x7f0605a8;

  public static int design_dark_default_color_primary_dark = 0x7f0605a9;

  public static int design_dark_default_color_primary_variant = 0x7f0605aa;

  public static int design_dark_default_color_secondary = 0x7f0605ab;

  public static int design_dark_default_color_secondary_variant = 0x7f0605ac;

  public static int design_dark_default_color_surface = 0x7f0605ad;

  /**
   * design_default_color_ repeats the suffixes of the design_dark_default_color_ block in the same
   * order. Each default name is therefore 13 above its dark twin: design_default_color_error is
   * 0x7f0605af and design_dark_default_color_error is 0x7f0605a2.
   */
  public static int design_default_color_background = 0x7f0605ae;

  public static int design_default_color_error = 0x7f0605af;

  public static int design_default_color_on_background = 0x7f0605b0;

  public static int design_default_color_on_error = 0x7f0605b1;

  public static int design_default_color_on_primary = 0x7f0605b2;

  public static int design_default_color_on_secondary = 0x7f0605b3;

  public static int design_default_color_on_surface = 0x7f0605b4;

  public static int design_default_color_primary = 0x7f0605b5;

  public static int design_default_color_primary_dark = 0x7f0605b6;

  public static int design_default_color_primary_variant = 0x7f0605b7;

  public static int design_default_color_secondary = 0x7f0605b8;

  public static int design_default_color_secondary_variant = 0x7f0605b9;

  public static int design_default_color_surface = 0x7f0605ba;

  public static int design_error = 0x7f0605bb;

  /**
   * The seven design_fab_ names take 0x7f0605bc to 0x7f0605c2. Within them, the shadow names come
   * before the stroke names.
   */
  public static int design_fab_shadow_end_color = 0x7f0605bc;

  public static int design_fab_shadow_mid_color = 0x7f0605bd;

  public static int design_fab_shadow_start_color = 0x7f0605be;

  public static int design_fab_stroke_end_inner_color = 0x7f0605bf;

  public static int design_fab_stroke_end_outer_color = 0x7f0605c0;

  public static int design_fab_stroke_top_inner_color = 0x7f0605c1;

  public static int design_fab_stroke_top_outer_color = 0x7f0605c2;

  public static int design_icon_tint = 0x7f0605c3;

  public static int design_snackbar_background_color = 0x7f0605c4;

  /**
   * dialog_background, at 0x7f0605c5, precedes the four dim_foreground_ names because "dia" sorts
   * before "dim".
   */
  public static int dialog_background = 0x7f0605c5;

  public static int dim_foreground_disabled_material_dark = 0x7f0605c6;

  public static int dim_foreground_disabled_material_light = 0x7f0605c7;

  public static int dim_foreground_material_dark = 0x7f0605c8;

  public static int dim_foreground_material_light = 0x7f0605c9;

  /**
   * The twenty editor_ names fill 0x7f0605ca to 0x7f0605dd.
   */
  public static int editor_auto_privacy_region = 0x7f0605ca;

  /**
   * The six editor_doodle_ colours take 0x7f0605cb to 0x7f0605d0 in letter order, black through
   * yellow.
   */
  public static int editor_doodle_black = 0x7f0605cb;

  public static int editor_doodle_blue = 0x7f0605cc;

  public static int editor_doodle_green = 0x7f0605cd;

  public static int editor_doodle_red = 0x7f0605ce;

  public static int editor_doodle_white = 0x7f0605cf;

  public static int editor_doodle_yellow = 0x7f0605d0;

  public static int editor_mask_color = 0x7f0605d1;

  public static int editor_menu_icon_tint_color = 0x7f0605d2;

  public static int editor_menu_icon_tint_color_no_select = 0x7f0605d3;

  public static int editor_menu_text_color = 0x7f0605d4;

  public static int editor_second_tool_item_disable_text_color = 0x7f0605d5;

  public static int editor_second_tool_item_text_color = 0x7f0605d6;

  public static int editor_second_tool_item_text_selected_color = 0x7f0605d7;

  public static int editor_stroke_color = 0x7f0605d8;

  /**
   * editor_tool_item_2nd_background_color, at 0x7f0605d9, leads the editor_tool_item_ names,
   * because a digit sorts before 'd', 'n' and 't'.
   */
  public static int editor_tool_item_2nd_background_color = 0x7f0605d9;

  public static int editor_tool_item_disable_text_color = 0x7f0605da;

  public static int editor_tool_item_normal_background_color = 0x7f0605db;

  public static int editor_tool_item_text_color = 0x7f0605dc;

  public static int editor_tool_item_text_color_selected = 0x7f0605dd;

  /**
   * The error_color_material pair (0x7f0605de, 0x7f0605df) is followed by the three evf_ names,
   * ending at 0x7f0605e2.
   */
  public static int error_color_material_dark = 0x7f0605de;

  public static int error_color_material_light = 0x7f0605df;

  public static int evf_frame_line_color = 0x7f0605e0;

  public static int evf_line_color = 0x7f0605e1;

  public static int evf_line_stroke_color = 0x7f0605e2;

  /**
   * fb_loading_container_background_color, at 0x7f0605e3, precedes the ten feedback_ names (to
   * 0x7f0605ed), because 'b' comes before 'e'.
   */
  public static int fb_loading_container_background_color = 0x7f0605e3;

  public static int feedback_background_color = 0x7f0605e4;

  public static int feedback_dialog_bg_night = 0x7f0605e5;

  public static int feedback_dialog_separator_line_light = 0x7f0605e6;

  public static int feedback_dialog_separator_line_night = 0x7f0605e7;

  public static int feedback_green = 0x7f0605e8;

  public static int feedback_night_bg_color = 0x7f0605e9;

  public static int feedback_text_primary_color_dark = 0x7f0605ea;

  public static int feedback_text_primary_color_light = 0x7f0605eb;

  public static int feedback_text_secondary_color_dark = 0x7f0605ec;

  public static int feedback_text_secondary_color_light = 0x7f0605ed;

  public static int finish_text_color = 0x7f0605ee;

  /**
   * The thirteen float_ names take 0x7f0605ef to 0x7f0605fb. float_bg_color precedes
   * float_bg_color_os13 as its prefix, and float_btn_ precedes float_button_ because 't' sorts
   * before 'u'.
   */
  public static int float_bg_color = 0x7f0605ef;

  public static int float_bg_color_os13 = 0x7f0605f0;

  public static int float_bg_stroke_os13 = 0x7f0605f1;

  public static int float_btn_bg_color = 0x7f0605f2;

  public static int float_button_bg_color = 0x7f0605f3;

  public static int float_button_text_color = 0x7f0605f4;

  public static int float_button_text_color_os13 = 0x7f0605f5;

  public static int float_button_text_gray_color = 0x7f0605f6;

  public static int float_button_text_gray_color_os13 = 0x7f0605f7;

  public static int float_drag_border_bg = 0x7f0605f8;

  public static int float_drag_border_stroke = 0x7f0605f9;

  public static int float_flash_color = 0x7f0605fa;

  public static int float_img_background_color = 0x7f0605fb;

  public static int foreground_material_dark = 0x7f0605fc;

  public static int foreground_material_light = 0x7f0605fd;

  /**
   * The seven guide_ names occupy 0x7f0605fe to 0x7f060604. The highlighted_, icon_ and
   * long_float_ names that follow end at 0x7f06060d.
   */
  public static int guide_capture_panel_primary_color = 0x7f0605fe;

  public static int guide_exit_btn_bg = 0x7f0605ff;

  public static int guide_gestures_list_title_color = 0x7f060600;

  public static int guide_gestures_normal_text_color = 0x7f060601;

  public static int guide_gestures_panel_title_success_color = 0x7f060602;

  public static int guide_gestures_side_gestures_learning_setting_bg_color = 0x7f060603;

  public static int guide_gestures_teach_summary_text_color = 0x7f060604;

  public static int highlighted_text_material_dark = 0x7f060605;

  public static int highlighted_text_material_light = 0x7f060606;

  public static int icon_black = 0x7f060607;

  public static int icon_border_color = 0x7f060608;

  public static int icon_disable_color = 0x7f060609;

  public static int icon_tint = 0x7f06060a;

  public static int long_float_bg_color = 0x7f06060b;

  public static int long_float_foreground_color = 0x7f06060c;

  public static int long_float_shadow_color = 0x7f06060d;

  /**
   * The 318 m3_ names run from 0x7f06060e to 0x7f06074b, the largest single prefix block after
   * coui.
   */
  public static int m3_appbar_overlay_color = 0x7f06060e;

  public static int m3_assist_chip_icon_tint_color = 0x7f06060f;

  public static int m3_assist_chip_stroke_color = 0x7f060610;

  public static int m3_button_background_color_selector = 0x7f060611;

  public static int m3_button_foreground_color_selector = 0x7f060612;

  public static int m3_button_outline_color_selector = 0x7f060613;

  public static int m3_button_ripple_color = 0x7f060614;

  public static int m3_button_ripple_color_selector = 0x7f060615;

  public static int m3_calendar_item_disabled_text = 0x7f060616;

  public static int m3_calendar_item_stroke_color = 0x7f060617;

  public static int m3_card_foreground_color = 0x7f060618;

  public static int m3_card_ripple_color = 0x7f060619;

  public static int m3_card_stroke_color = 0x7f06061a;

  public static int m3_chip_assist_text_color = 0x7f06061b;

  public static int m3_chip_background_color = 0x7f06061c;

  public static int m3_chip_ripple_color = 0x7f06061d;

  public static int m3_chip_stroke_color = 0x7f06061e;

  public static int m3_chip_text_color = 0x7f06061f;

  /**
   * The five m3_dark_ names (0x7f060620 to 0x7f060624) come before the m3_default_ pair, which
   * comes before the m3_dynamic_ names, because 'a', 'e' and 'y' follow that order.
   */
  public static int m3_dark_default_color_primary_text = 0x7f060620;

  public static int m3_dark_default_color_secondary_text = 0x7f060621;

  public static int m3_dark_highlighted_text = 0x7f060622;

  public static int m3_dark_hint_foreground = 0x7f060623;

  public static int m3_dark_primary_text_disable_only = 0x7f060624;

  public static int m3_default_color_primary_text = 0x7f060625;

  public static int m3_default_color_secondary_text = 0x7f060626;

  public static int m3_dynamic_dark_default_color_primary_text = 0x7f060627;

  public static int m3_dynamic_dark_default_color_secondary_text = 0x7f060628;

  public static int m3_dynamic_dark_highlighted_text = 0x7f060629;

  public static int m3_dynamic_dark_hint_foreground = 0x7f06062a;

  public static int m3_dynamic_dark_primary_text_disable_only = 0x7f06062b;

  public static int m3_dynamic_default_color_primary_text = 0x7f06062c;

  public static int m3_dynamic_default_color_secondary_text = 0x7f06062d;

  public static int m3_dynamic_highlighted_text = 0x7f06062e;

  public static int m3_dynamic_hint_foreground = 0x7f06062f;

  public static int m3_dynamic_primary_text_disable_only = 0x7f060630;

  public static int m3_elevated_chip_background_color = 0x7f060631;

  public static int m3_highlighted_text = 0x7f060632;

  public static int m3_hint_foreground = 0x7f060633;

  public static int m3_navigation_bar_item_with_indicator_icon_tint = 0x7f060634;

  public static int m3_navigation_bar_item_with_indicator_label_tint = 0x7f060635;

  public static int m3_navigation_bar_ripple_color_selector = 0x7f060636;

  public static int m3_navigation_item_background_color = 0x7f060637;

  public static int m3_navigation_item_icon_tint = 0x7f060638;

  public static int m3_navigation_item_ripple_color = 0x7f060639;

  public static int m3_navigation_item_text_color = 0x7f06063a;

  public static int m3_popupmenu_overlay_color = 0x7f06063b;

  public static int m3_primary_text_disable_only = 0x7f06063c;

  public static int m3_radiobutton_ripple_tint = 0x7f06063d;

  /**
   * m3_ref_palette_black, at 0x7f06063e, opens 145 palette names ending with m3_ref_palette_white
   * at 0x7f0606ce. Between them lie eleven runs of thirteen tones each.
   */
  public static int m3_ref_palette_black = 0x7f06063e;

  /**
   * Each tone run is ordered as text: 0, 10, 100, 20, 30 and so on up to 99. So
   * m3_ref_palette_dynamic_neutral100 sits at 0x7f060641, between neutral10 and neutral20.
   */
  public static int m3_ref_palette_dynamic_neutral0 = 0x7f06063f;

  public static int m3_ref_palette_dynamic_neutral10 = 0x7f060640;

  public static int m3_ref_palette_dynamic_neutral100 = 0x7f060641;

  public static int m3_ref_palette_dynamic_neutral20 = 0x7f060642;

  public static int m3_ref_palette_dynamic_neutral30 = 0x7f060643;

  public static int m3_ref_palette_dynamic_neutral40 = 0x7f060644;

  public static int m3_ref_palette_dynamic_neutral50 = 0x7f060645;

  public static int m3_ref_palette_dynamic_neutral60 = 0x7f060646;

  public static int m3_ref_palette_dynamic_neutral70 = 0x7f060647;

  public static int m3_ref_palette_dynamic_neutral80 = 0x7f060648;

  public static int m3_ref_palette_dynamic_neutral90 = 0x7f060649;

  public static int m3_ref_palette_dynamic_neutral95 = 0x7f06064a;

  public static int m3_ref_palette_dynamic_neutral99 = 0x7f06064b;

  /**
   * dynamic_neutral_variant0, at 0x7f06064c, directly follows dynamic_neutral99 at 0x7f06064b,
   * because every digit sorts before '_'.
   */
  public static int m3_ref_palette_dynamic_neutral_variant0 = 0x7f06064c;

  public static int m3_ref_palette_dynamic_neutral_variant10 = 0x7f06064d;

  public static int m3_ref_palette_dynamic_neutral_variant100 = 0x7f06064e;

  public static int m3_ref_palette_dynamic_neutral_variant20 = 0x7f06064f;

  public static int m3_ref_palette_dynamic_neutral_variant30 = 0x7f060650;

  public static int m3_ref_palette_dynamic_neutral_variant40 = 0x7f060651;

  public static int m3_ref_palette_dynamic_neutral_variant50 = 0x7f060652;

  public static int m3_ref_palette_dynamic_neutral_variant60 = 0x7f060653;

  public static int m3_ref_palette_dynamic_neutral_variant70 = 0x7f060654;

  public static int m3_ref_palette_dynamic_neutral_variant80 = 0x7f060655;

  public static int m3_ref_palette_dynamic_neutral_variant90 = 0x7f060656;

  public static int m3_ref_palette_dynamic_neutral_variant95 = 0x7f060657;

  public static int m3_ref_palette_dynamic_neutral_variant99 = 0x7f060658;

  /**
   * The dynamic primary (from 0x7f060659), secondary (from 0x7f060666) and tertiary (from
   * 0x7f060673) runs each start exactly 13 past the run before.
   */
  public static int m3_ref_palette_dynamic_primary0 = 0x7f060659;

  public static int m3_ref_palette_dynamic_primary10 = 0x7f06065a;

  public static int m3_ref_palette_dynamic_primary100 = 0x7f06065b;

  public static int m3_ref_palette_dynamic_primary20 = 0x7f06065c;

  public static int m3_ref_palette_dynamic_primary30 = 0x7f06065d;

  public static int m3_ref_palette_dynamic_primary40 = 0x7f06065e;

  public static int m3_ref_palette_dynamic_primary50 = 0x7f06065f;

  public static int m3_ref_palette_dynamic_primary60 = 0x7f060660;

  public static int m3_ref_palette_dynamic_primary70 = 0x7f060661;

  public static int m3_ref_palette_dynamic_primary80 = 0x7f060662;

  public static int m3_ref_palette_dynamic_primary90 = 0x7f060663;

  public static int m3_ref_palette_dynamic_primary95 = 0x7f060664;

  public static int m3_ref_palette_dynamic_primary99 = 0x7f060665;

  public static int m3_ref_palette_dynamic_secondary0 = 0x7f060666;

  public static int m3_ref_palette_dynamic_secondary10 = 0x7f060667;

  public static int m3_ref_palette_dynamic_secondary100 = 0x7f060668;

  public static int m3_ref_palette_dynamic_secondary20 = 0x7f060669;

  public static int m3_ref_palette_dynamic_secondary30 = 0x7f06066a;

  public static int m3_ref_palette_dynamic_secondary40 = 0x7f06066b;

  public static int m3_ref_palette_dynamic_secondary50 = 0x7f06066c;

  public static int m3_ref_palette_dynamic_secondary60 = 0x7f06066d;

  public static int m3_ref_palette_dynamic_secondary70 = 0x7f06066e;

  public static int m3_ref_palette_dynamic_secondary80 = 0x7f06066f;

  public static int m3_ref_palette_dynamic_secondary90 = 0x7f060670;

  public static int m3_ref_palette_dynamic_secondary95 = 0x7f060671;

  public static int m3_ref_palette_dynamic_secondary99 = 0x7f060672;

  public static int m3_ref_palette_dynamic_tertiary0 = 0x7f060673;

  public static int m3_ref_palette_dynamic_tertiary10 = 0x7f060674;

  public static int m3_ref_palette_dynamic_tertiary100 = 0x7f060675;

  public static int m3_ref_palette_dynamic_tertiary20 = 0x7f060676;

  public static int m3_ref_palette_dynamic_tertiary30 = 0x7f060677;

  public static int m3_ref_palette_dynamic_tertiary40 = 0x7f060678;

  public static int m3_ref_palette_dynamic_tertiary50 = 0x7f060679;

  public static int m3_ref_palette_dynamic_tertiary60 = 0x7f06067a;

  public static int m3_ref_palette_dynamic_tertiary70 = 0x7f06067b;

  public static int m3_ref_palette_dynamic_tertiary80 = 0x7f06067c;

  public static int m3_ref_palette_dynamic_tertiary90 = 0x7f06067d;

  public static int m3_ref_palette_dynamic_tertiary95 = 0x7f06067e;

  public static int m3_ref_palette_dynamic_tertiary99 = 0x7f06067f;

  /**
   * m3_ref_palette_error0, at 0x7f060680, starts the plain runs, which follow all dynamic runs
   * because 'd' comes before 'e'. The dynamic runs have no error run.
   */
  public static int m3_ref_palette_error0 = 0x7f060680;

  public static int m3_ref_palette_error10 = 0x7f060681;

  public static int m3_ref_palette_error100 = 0x7f060682;

  public static int m3_ref_palette_error20 = 0x7f060683;

  public static int m3_ref_palette_error30 = 0x7f060684;

  public static int m3_ref_palette_error40 = 0x7f060685;

  public static int m3_ref_palette_error50 = 0x7f060686;

  public static int m3_ref_palette_error60 = 0x7f060687;

  public static int m3_ref_palette_error70 = 0x7f060688;

  public static int m3_ref_palette_error80 = 0x7f060689;

  public static int m3_ref_palette_error90 = 0x7f06068a;

  public static int m3_ref_palette_error95 = 0x7f06068b;

  public static int m3_ref_palette_error99 = 0x7f06068c;

  /**
   * m3_ref_palette_neutral0, at 0x7f06068d, is 78 above dynamic_neutral0. That gap is five dynamic
   * runs plus the error run, six runs of 13.
   */
  public static int m3_ref_palette_neutral0 = 0x7f06068d;

  public static int m3_ref_palette_neutral10 = 0x7f06068e;

  public static int m3_ref_palette_neutral100 = 0x7f06068f;

  public static int m3_ref_palette_neutral20 = 0x7f060690;

  public static int m3_ref_palette_neutral30 = 0x7f060691;

  public static int m3_ref_palette_neutral40 = 0x7f060692;

  public static int m3_ref_palette_neutral50 = 0x7f060693;

  public static int m3_ref_palette_neutral60 = 0x7f060694;

  public static int m3_ref_palette_neutral70 = 0x7f060695;

  public static int m3_ref_palette_neutral80 = 0x7f060696;

  public static int m3_ref_palette_neutral90 = 0x7f060697;

  public static int m3_ref_palette_neutral95 = 0x7f060698;

  public static int m3_ref_palette_neutral99 = 0x7f060699;

  public static int m3_ref_palette_neutral_variant0 = 0x7f06069a;

  public static int m3_ref_palette_neutral_variant10 = 0x7f06069b;

  public static int m3_ref_palette_neutral_variant100 = 0x7f06069c;

  public static int m3_ref_palette_neutral_variant20 = 0x7f06069d;

  public static int m3_ref_palette_neutral_variant30 = 0x7f06069e;

  public static int m3_ref_palette_neutral_variant40 = 0x7f06069f;

  public static int m3_ref_palette_neutral_variant50 = 0x7f0606a0;

  public static int m3_ref_palette_neutral_variant60 = 0x7f0606a1;

  public static int m3_ref_palette_neutral_variant70 = 0x7f0606a2;

  public static int m3_ref_palette_neutral_variant80 = 0x7f0606a3;

  public static int m3_ref_palette_neutral_variant90 = 0x7f0606a4;

  public static int m3_ref_palette_neutral_variant95 = 0x7f0606a5;

  public static int m3_ref_palette_neutral_variant99 = 0x7f0606a6;

  public static int m3_ref_palette_primary0 = 0x7f0606a7;

  public static int m3_ref_palette_primary10 = 0x7f0606a8;

  public static int m3_ref_palette_primary100 = 0x7f0606a9;

  public static int m3_ref_palette_primary20 = 0x7f0606aa;

  public static int m3_ref_palette_primary30 = 0x7f0606ab;

  public static int m3_ref_palette_primary40 = 0x7f0606ac;

  public static int m3_ref_palette_primary50 = 0x7f0606ad;

  public static int m3_ref_palette_primary60 = 0x7f0606ae;

  public static int m3_ref_palette_primary70 = 0x7f0606af;

  public static int m3_ref_palette_primary80 = 0x7f0606b0;

  public static int m3_ref_palette_primary90 = 0x7f0606b1;

  public static int m3_ref_palette_primary95 = 0x7f0606b2;

  public static int m3_ref_palette_primary99 = 0x7f0606b3;

  public static int m3_ref_palette_secondary0 = 0x7f0606b4;

  public static int m3_ref_palette_secondary10 = 0x7f0606b5;

  public static int m3_ref_palette_secondary100 = 0x7f0606b6;

  public static int m3_ref_palette_secondary20 = 0x7f0606b7;

  public static int m3_ref_palette_secondary30 = 0x7f0606b8;

  public static int m3_ref_palette_secondary40 = 0x7f0606b9;

  public static int m3_ref_palette_secondary50 = 0x7f0606ba;

  public static int m3_ref_palette_secondary60 = 0x7f0606bb;

  public static int m3_ref_palette_secondary70 = 0x7f0606bc;

  public static int m3_ref_palette_secondary80 = 0x7f0606bd;

  public static int m3_ref_palette_secondary90 = 0x7f0606be;

  public static int m3_ref_palette_secondary95 = 0x7f0606bf;

  public static int m3_ref_palette_secondary99 = 0x7f0606c0;

  public static int m3_ref_palette_tertiary0 = 0x7f0606c1;

  public static int m3_ref_palette_tertiary10 = 0x7f0606c2;

  public static int m3_ref_palette_tertiary100 = 0x7f0606c3;

  public static int m3_ref_palette_tertiary20 = 0x7f0606c4;

  public static int m3_ref_palette_tertiary30 = 0x7f0606c5;

  public static int m3_ref_palette_tertiary40 = 0x7f0606c6;

  public static int m3_ref_palette_tertiary50 = 0x7f0606c7;

  public static int m3_ref_palette_tertiary60 = 0x7f0606c8;

  public static int m3_ref_palette_tertiary70 = 0x7f0606c9;

  public static int m3_ref_palette_tertiary80 = 0x7f0606ca;

  public static int m3_ref_palette_tertiary90 = 0x7f0606cb;

  public static int m3_ref_palette_tertiary95 = 0x7f0606cc;

  public static int m3_ref_palette_tertiary99 = 0x7f0606cd;

  public static int m3_ref_palette_white = 0x7f0606ce;

  public static int m3_selection_control_button_tint = 0x7f0606cf;

  public static int m3_selection_control_ripple_color_selector = 0x7f0606d0;

  public static int m3_slider_active_track_color = 0x7f0606d1;

  public static int m3_slider_halo_color = 0x7f0606d2;

  public static int m3_slider_inactive_track_color = 0x7f0606d3;

  public static int m3_slider_thumb_color = 0x7f0606d4;

  public static int m3_switch_thumb_tint = 0x7f0606d5;

  public static int m3_switch_track_tint = 0x7f0606d6;

  /**
   * The m3_sys_color_ names form four blocks: dark (26 names, from 0x7f0606d7), dynamic_dark (22),
   * dynamic_light (22) and light (26, ending at 0x7f060736). The four error names appear only in
   * the two plain blocks.
   */
  public static int m3_sys_color_dark_background = 0x7f0606d7;

  public static int m3_sys_color_dark_error = 0x7f0606d8;

  public static int m3_sys_color_dark_error_container = 0x7f0606d9;

  public static int m3_sys_color_dark_inverse_on_surface = 0x7f0606da;

  public static int m3_sys_color_dark_inverse_primary = 0x7f0606db;

  public static int m3_sys_color_dark_inverse_surface = 0x7f0606dc;

  public static int m3_sys_color_dark_on_background = 0x7f0606dd;

  public static int m3_sys_color_dark_on_error = 0x7f0606de;

  public static int m3_sys_color_dark_on_error_container = 0x7f0606df;

  public static int m3_sys_color_dark_on_primary = 0x7f0606e0;

  public static int m3_sys_color_dark_on_primary_container = 0x7f0606e1;

  public static int m3_sys_color_dark_on_secondary = 0x7f0606e2;

  public static int m3_sys_color_dark_on_secondary_container = 0x7f0606e3;

  public static int m3_sys_color_dark_on_surface = 0x7f0606e4;

  public static int m3_sys_color_dark_on_surface_variant = 0x7f0606e5;

  public static int m3_sys_color_dark_on_tertiary = 0x7f0606e6;

  public static int m3_sys_color_dark_on_tertiary_container = 0x7f0606e7;

  public static int m3_sys_color_dark_outline = 0x7f0606e8;

  public static int m3_sys_color_dark_primary = 0x7f0606e9;

  public static int m3_sys_color_dark_primary_container = 0x7f0606ea;

  public static int m3_sys_color_dark_secondary = 0x7f0606eb;

  public static int m3_sys_color_dark_secondary_container = 0x7f0606ec;

  public static int m3_sys_color_dark_surface = 0x7f0606ed;

  public static int m3_sys_color_dark_surface_variant = 0x7f0606ee;

  public static int m3_sys_color_dark_tertiary = 0x7f0606ef;

  public static int m3_sys_color_dark_tertiary_container = 0x7f0606f0;

  /**
   * Because the dynamic blocks have no error names, their offsets drift from the dark block.
   * dynamic_dark_on_background (0x7f0606f5) is 4 past the start of its block, while
   * dark_on_background (0x7f0606dd) is 6 past the start of its own.
   */
  public static int m3_sys_color_dynamic_dark_background = 0x7f0606f1;

  public static int m3_sys_color_dynamic_dark_inverse_on_surface = 0x7f0606f2;

  public static int m3_sys_color_dynamic_dark_inverse_primary = 0x7f0606f3;

  public static int m3_sys_color_dynamic_dark_inverse_surface = 0x7f0606f4;

  public static int m3_sys_color_dynamic_dark_on_background = 0x7f0606f5;

  public static int m3_sys_color_dynamic_dark_on_primary = 0x7f0606f6;

  public static int m3_sys_color_dynamic_dark_on_primary_container = 0x7f0606f7;

  public static int m3_sys_color_dynamic_dark_on_secondary = 0x7f0606f8;

  public static int m3_sys_color_dynamic_dark_on_secondary_container = 0x7f0606f9;

  public static int m3_sys_color_dynamic_dark_on_surface = 0x7f0606fa;

  public static int m3_sys_color_dynamic_dark_on_surface_variant = 0x7f0606fb;

  public static int m3_sys_color_dynamic_dark_on_tertiary = 0x7f0606fc;

  public static int m3_sys_color_dynamic_dark_on_tertiary_container = 0x7f0606fd;

  public static int m3_sys_color_dynamic_dark_outline = 0x7f0606fe;

  public static int m3_sys_color_dynamic_dark_primary = 0x7f0606ff;

  public static int m3_sys_color_dynamic_dark_primary_container = 0x7f060700;

  public static int m3_sys_color_dynamic_dark_secondary = 0x7f060701;

  public static int m3_sys_color_dynamic_dark_secondary_container = 0x7f060702;

  public static int m3_sys_color_dynamic_dark_surface = 0x7f060703;

  public static int m3_sys_color_dynamic_dark_surface_variant = 0x7f060704;

  public static int m3_sys_color_dynamic_dark_tertiary = 0x7f060705;

  public static int m3_sys_color_dynamic_dark_tertiary_container = 0x7f060706;

  public static int m3_sys_color_dynamic_light_background = 0x7f060707;

  public static int m3_sys_color_dynamic_light_inverse_on_surface = 0x7f060708;

  public static int m3_sys_color_dynamic_light_inverse_primary = 0x7f060709;

  public static int m3_sys_color_dynamic_light_inverse_surface = 0x7f06070a;

  public static int m3_sys_color_dynamic_light_on_background = 0x7f06070b;

  public static int m3_sys_color_dynamic_light_on_primary = 0x7f06070c;

  public static int m3_sys_color_dynamic_light_on_primary_container = 0x7f06070d;

  public static int m3_sys_color_dynamic_light_on_secondary = 0x7f06070e;

  public static int m3_sys_color_dynamic_light_on_secondary_container = 0x7f06070f;

  public static int m3_sys_color_dynamic_light_on_surface = 0x7f060710;

  public static int m3_sys_color_dynamic_light_on_surface_variant = 0x7f060711;

  public static int m3_sys_color_dynamic_light_on_tertiary = 0x7f060712;

  public static int m3_sys_color_dynamic_light_on_tertiary_container = 0x7f060713;

  public static int m3_sys_color_dynamic_light_outline = 0x7f060714;

  public static int m3_sys_color_dynamic_light_primary = 0x7f060715;

  public static int m3_sys_color_dynamic_light_primary_container = 0x7f060716;

  public static int m3_sys_color_dynamic_light_secondary = 0x7f060717;

  public static int m3_sys_color_dynamic_light_secondary_container = 0x7f060718;

  public static int m3_sys_color_dynamic_light_surface = 0x7f060719;

  public static int m3_sys_color_dynamic_light_surface_variant = 0x7f06071a;

  public static int m3_sys_color_dynamic_light_tertiary = 0x7f06071b;

  public static int m3_sys_color_dynamic_light_tertiary_container = 0x7f06071c;

  /**
   * The light block repeats the dark block's suffixes, so each light name is 70 above its dark
   * twin: m3_sys_color_light_primary is 0x7f06072f and m3_sys_color_dark_primary is 0x7f0606e9.
   */
  public static int m3_sys_color_light_background = 0x7f06071d;

  public static int m3_sys_color_light_error = 0x7f06071e;

  public static int m3_sys_color_light_error_container = 0x7f06071f;

  public static int m3_sys_color_light_inverse_on_surface = 0x7f060720;

  public static int m3_sys_color_light_inverse_primary = 0x7f060721;

  public static int m3_sys_color_light_inverse_surface = 0x7f060722;

  public static int m3_sys_color_light_on_background = 0x7f060723;

  public static int m3_sys_color_light_on_error = 0x7f060724;

  public static int m3_sys_color_light_on_error_container = 0x7f060725;

  public static int m3_sys_color_light_on_primary = 0x7f060726;

  public static int m3_sys_color_light_on_primary_container = 0x7f060727;

  public static int m3_sys_color_light_on_secondary = 0x7f060728;

  public static int m3_sys_color_light_on_secondary_container = 0x7f060729;

  public static int m3_sys_color_light_on_surface = 0x7f06072a;

  public static int m3_sys_color_light_on_surface_variant = 0x7f06072b;

  public static int m3_sys_color_light_on_tertiary = 0x7f06072c;

  public static int m3_sys_color_light_on_tertiary_container = 0x7f06072d;

  public static int m3_sys_color_light_outline = 0x7f06072e;

  public static int m3_sys_color_light_primary = 0x7f06072f;

  public static int m3_sys_color_light_primary_container = 0x7f060730;

  public static int m3_sys_color_light_secondary = 0x7f060731;

  public static int m3_sys_color_light_secondary_container = 0x7f060732;

  public static int m3_sys_color_light_surface = 0x7f060733;

  public static int m3_sys_color_light_surface_variant = 0x7f060734;

  public static int m3_sys_color_light_tertiary = 0x7f060735;

  public static int m3_sys_color_light_tertiary_container = 0x7f060736;

  /**
   * The last m3_ names run from m3_tabs_ through five textfield names (0x7f06073c to 0x7f060740)
   * and ten timepicker names. m3_tonal_button_ripple_color_selector closes the block at
   * 0x7f06074b.
   */
  public static int m3_tabs_icon_color = 0x7f060737;

  public static int m3_tabs_ripple_color = 0x7f060738;

  public static int m3_text_button_background_color_selector = 0x7f060739;

  public static int m3_text_button_foreground_color_selector = 0x7f06073a;

  public static int m3_text_button_ripple_color_selector = 0x7f06073b;

  public static int m3_textfield_filled_background_color = 0x7f06073c;

  public static int m3_textfield_indicator_text_color = 0x7f06073d;

  public static int m3_textfield_input_text_color = 0x7f06073e;

  public static int m3_textfield_label_color = 0x7f06073f;

  public static int m3_textfield_stroke_color = 0x7f060740;

  public static int m3_timepicker_button_background_color = 0x7f060741;

  public static int m3_timepicker_button_ripple_color = 0x7f060742;

  public static int m3_timepicker_button_text_color = 0x7f060743;

  public static int m3_timepicker_clock_text_color = 0x7f060744;

  public static int m3_timepicker_display_background_color = 0x7f060745;

  public static int m3_timepicker_display_ripple_color = 0x7f060746;

  public static int m3_timepicker_display_stroke_color = 0x7f060747;

  public static int m3_timepicker_display_text_color = 0x7f060748;

  public static int m3_timepicker_secondary_text_button_ripple_color = 0x7f060749;

  public static int m3_timepicker_secondary_text_button_text_color = 0x7f06074a;

  public static int m3_tonal_button_ripple_color_selector = 0x7f06074b;

  /**
   * The ten mark_ names take 0x7f06074c to 0x7f060755. The six mark_title_ names hold the last six
   * of those values.
   */
  public static int mark_mask_bg_color = 0x7f06074c;

  public static int mark_menu_bg = 0x7f06074d;

  public static int mark_scroll_tips_bg_color = 0x7f06074e;

  public static int mark_scroll_tips_text_color = 0x7f06074f;

  public static int mark_title_bg_color = 0x7f060750;

  public static int mark_title_handle_color = 0x7f060751;

  public static int mark_title_icon_color = 0x7f060752;

  public static int mark_title_icon_stroke_color = 0x7f060753;

  public static int mark_title_stroke_color = 0x7f060754;

  public static int mark_title_text_color = 0x7f060755;

  /**
   * The 104 material_ names run from 0x7f060756 to 0x7f0607bd. The blue_grey, cursor, deep_teal
   * and divider names come first.
   */
  public static int material_blue_grey_800 = 0x7f060756;

  public static int material_blue_grey_900 = 0x7f060757;

  public static int material_blue_grey_950 = 0x7f060758;

  public static int material_cursor_color = 0x7f060759;

  public static int material_deep_teal_200 = 0x7f06075a;

  public static int material_deep_teal_500 = 0x7f06075b;

  public static int material_divider_color = 0x7f06075c;

  /**
   * material_dynamic_ holds five thirteen-tone runs, 65 names from 0x7f06075d to 0x7f06079d, in
   * the same text order of tones as the palette runs above.
   */
  public static int material_dynamic_neutral0 = 0x7f06075d;

  public static int material_dynamic_neutral10 = 0x7f06075e;

  public static int material_dynamic_neutral100 = 0x7f06075f;

  public static int material_dynamic_neutral20 = 0x7f060760;

  public static int material_dynamic_neutral30 = 0x7f060761;

  public static int material_dynamic_neutral40 = 0x7f060762;

  public static int material_dynamic_neutral50 = 0x7f060763;

  public static int material_dynamic_neutral60 = 0x7f060764;

  public static int material_dynamic_neutral70 = 0x7f060765;

  public static int material_dynamic_neutral80 = 0x7f060766;

  public static int material_dynamic_neutral90 = 0x7f060767;

  public static int material_dynamic_neutral95 = 0x7f060768;

  public static int material_dynamic_neutral99 = 0x7f060769;

  public static int material_dynamic_neutral_variant0 = 0x7f06076a;

  public static int material_dynamic_neutral_variant10 = 0x7f06076b;

  public static int material_dynamic_neutral_variant100 = 0x7f06076c;

  public static int material_dynamic_neutral_variant20 = 0x7f06076d;

  public static int material_dynamic_neutral_variant30 = 0x7f06076e;

  public static int material_dynamic_neutral_variant40 = 0x7f06076f;

  public static int material_dynamic_neutral_variant50 = 0x7f060770;

  public static int material_dynamic_neutral_variant60 = 0x7f060771;

  public static int material_dynamic_neutral_variant70 = 0x7f060772;

  public static int material_dynamic_neutral_variant80 = 0x7f060773;

  public static int material_dynamic_neutral_variant90 = 0x7f060774;

  public static int material_dynamic_neutral_variant95 = 0x7f060775;

  public static int material_dynamic_neutral_variant99 = 0x7f060776;

  public static int material_dynamic_primary0 = 0x7f060777;

  public static int material_dynamic_primary10 = 0x7f060778;

  public static int material_dynamic_primary100 = 0x7f060779;

  public static int material_dynamic_primary20 = 0x7f06077a;

  public static int material_dynamic_primary30 = 0x7f06077b;

  public static int material_dynamic_primary40 = 0x7f06077c;

  public static int material_dynamic_primary50 = 0x7f06077d;

  public static int material_dynamic_primary60 = 0x7f06077e;

  public static int material_dynamic_primary70 = 0x7f06077f;

  public static int material_dynamic_primary80 = 0x7f060780;

  public static int material_dynamic_primary90 = 0x7f060781;

  public static int material_dynamic_primary95 = 0x7f060782;

  public static int material_dynamic_primary99 = 0x7f060783;

  public static int material_dynamic_secondary0 = 0x7f060784;

  public static int material_dynamic_secondary10 = 0x7f060785;

  public static int material_dynamic_secondary100 = 0x7f060786;

  public static int material_dynamic_secondary20 = 0x7f060787;

  public static int material_dynamic_secondary30 = 0x7f060788;

  public static int material_dynamic_secondary40 = 0x7f060789;

  public static int material_dynamic_secondary50 = 0x7f06078a;

  public static int material_dynamic_secondary60 = 0x7f06078b;

  public static int material_dynamic_secondary70 = 0x7f06078c;

  public static int material_dynamic_secondary80 = 0x7f06078d;

  public static int material_dynamic_secondary90 = 0x7f06078e;

  public static int material_dynamic_secondary95 = 0x7f06078f;

  public static int material_dynamic_secondary99 = 0x7f060790;

  public static int material_dynamic_tertiary0 = 0x7f060791;

  public static int material_dynamic_tertiary10 = 0x7f060792;

  public static int material_dynamic_tertiary100 = 0x7f060793;

  public static int material_dynamic_tertiary20 = 0x7f060794;

  public static int material_dynamic_tertiary30 = 0x7f060795;

  public static int material_dynamic_tertiary40 = 0x7f060796;

  public static int material_dynamic_tertiary50 = 0x7f060797;

  public static int material_dynamic_tertiary60 = 0x7f060798;

  public static int material_dynamic_tertiary70 = 0x7f060799;

  public static int material_dynamic_tertiary80 = 0x7f06079a;

  public static int material_dynamic_tertiary90 = 0x7f06079b;

  public static int material_dynamic_tertiary95 = 0x7f06079c;

  public static int material_dynamic_tertiary99 = 0x7f06079d;

  /**
   * The seven material_grey_ names take 0x7f06079e to 0x7f0607a4 in text order: 100, 300, 50, 600,
   * 800, 850, 900. grey_50 comes after grey_300 because '5' is greater than '3'.
   */
  public static int material_grey_100 = 0x7f06079e;

  public static int material_grey_300 = 0x7f06079f;

  public static int material_grey_50 = 0x7f0607a0;

  public static int material_grey_600 = 0x7f0607a1;

  public static int material_grey_800 = 0x7f0607a2;

  public static int material_grey_850 = 0x7f0607a3;

  public static int material_grey_900 = 0x7f0607a4;

  /**
   * The four material_harmonized_ names (0x7f0607a5 to 0x7f0607a8) are followed by ten
   * material_on_ names, ending with on_surface_stroke at 0x7f0607b2.
   */
  public static int material_harmonized_color_error = 0x7f0607a5;

  public static int material_harmonized_color_error_container = 0x7f0607a6;

  public static int material_harmonized_color_on_error = 0x7f0607a7;

  public static int material_harmonized_color_on_error_container = 0x7f0607a8;

  public static int material_on_background_disabled = 0x7f0607a9;

  public static int material_on_background_emphasis_high_type = 0x7f0607aa;

  public static int material_on_background_emphasis_medium = 0x7f0607ab;

  public static int material_on_primary_disabled = 0x7f0607ac;

  public static int material_on_primary_emphasis_high_type = 0x7f0607ad;

  public static int material_on_primary_emphasis_medium = 0x7f0607ae;

  public static int material_on_surface_disabled = 0x7f0607af;

  public static int material_on_surface_emphasis_high_type = 0x7f0607b0;

  public static int material_on_surface_emphasis_medium = 0x7f0607b1;

  public static int material_on_surface_stroke = 0x7f0607b2;

  /**
   * The six material_slider_ names (0x7f0607b3 to 0x7f0607b8) are followed by five
   * material_timepicker_ names that end at 0x7f0607bd.
   */
  public static int material_slider_active_tick_marks_color = 0x7f0607b3;

  public static int material_slider_active_track_color = 0x7f0607b4;

  public static int material_slider_halo_color = 0x7f0607b5;

  public static int material_slider_inactive_tick_marks_color = 0x7f0607b6;

  public static int material_slider_inactive_track_color = 0x7f0607b7;

  public static int material_slider_thumb_color = 0x7f0607b8;

  public static int material_timepicker_button_background = 0x7f0607b9;

  public static int material_timepicker_button_stroke = 0x7f0607ba;

  public static int material_timepicker_clock_text_color = 0x7f0607bb;

  public static int material_timepicker_clockface = 0x7f0607bc;

  public static int material_timepicker_modebutton_tint = 0x7f0607bd;

  /**
   * menu_icon_color (0x7f0607be) and menu_text_color precede the mtrl_ block, because "me" sorts
   * before "mt".
   */
  public static int menu_icon_color = 0x7f0607be;

  public static int menu_text_color = 0x7f0607bf;

  /**
   * The 51 mtrl_ names fill 0x7f0607c0 to 0x7f0607f2.
   */
  public static int mtrl_btn_bg_color_selector = 0x7f0607c0;

  public static int mtrl_btn_ripple_color = 0x7f0607c1;

  public static int mtrl_btn_stroke_color_selector = 0x7f0607c2;

  public static int mtrl_btn_text_btn_bg_color_selector = 0x7f0607c3;

  public static int mtrl_btn_text_btn_ripple_color = 0x7f0607c4;

  public static int mtrl_btn_text_color_disabled = 0x7f0607c5;

  public static int mtrl_btn_text_color_selector = 0x7f0607c6;

  public static int mtrl_btn_transparent_bg_color = 0x7f0607c7;

  public static int mtrl_calendar_item_stroke_color = 0x7f0607c8;

  public static int mtrl_calendar_selected_range = 0x7f0607c9;

  public static int mtrl_card_view_foreground = 0x7f0607ca;

  public static int mtrl_card_view_ripple = 0x7f0607cb;

  public static int mtrl_chip_background_color = 0x7f0607cc;

  public static int mtrl_chip_close_icon_tint = 0x7f0607cd;

  public static int mtrl_chip_surface_color = 0x7f0607ce;

  public static int mtrl_chip_text_color = 0x7f0607cf;

  public static int mtrl_choice_chip_background_color = 0x7f0607d0;

  public static int mtrl_choice_chip_ripple_color = 0x7f0607d1;

  public static int mtrl_choice_chip_text_color = 0x7f0607d2;

  public static int mtrl_error = 0x7f0607d3;

  public static int mtrl_fab_bg_color_selector = 0x7f0607d4;

  public static int mtrl_fab_icon_text_color_selector = 0x7f0607d5;

  public static int mtrl_fab_ripple_color = 0x7f0607d6;

  public static int mtrl_filled_background_color = 0x7f0607d7;

  public static int mtrl_filled_icon_tint = 0x7f0607d8;

  public static int mtrl_filled_stroke_color = 0x7f0607d9;

  public static int mtrl_indicator_text_color = 0x7f0607da;

  /**
   * The four mtrl_navigation_bar_ names (0x7f0607db to 0x7f0607de) come before the three
   * mtrl_navigation_item_ names, because 'b' precedes 'i'.
   */
  public static int mtrl_navigation_bar_colored_item_tint = 0x7f0607db;

  public static int mtrl_navigation_bar_colored_ripple_color = 0x7f0607dc;

  public static int mtrl_navigation_bar_item_tint = 0x7f0607dd;

  public static int mtrl_navigation_bar_ripple_color = 0x7f0607de;

  public static int mtrl_navigation_item_background_color = 0x7f0607df;

  public static int mtrl_navigation_item_icon_tint = 0x7f0607e0;

  public static int mtrl_navigation_item_text_color = 0x7f0607e1;

  public static int mtrl_on_primary_text_btn_text_color_selector = 0x7f0607e2;

  public static int mtrl_on_surface_ripple_color = 0x7f0607e3;

  public static int mtrl_outlined_icon_tint = 0x7f0607e4;

  public static int mtrl_outlined_stroke_color = 0x7f0607e5;

  public static int mtrl_popupmenu_overlay_color = 0x7f0607e6;

  public static int mtrl_scrim_color = 0x7f0607e7;

  /**
   * The five mtrl_tabs_ names take 0x7f0607e8 to 0x7f0607ec. mtrl_tabs_icon_color_selector
   * precedes mtrl_tabs_icon_color_selector_colored as its prefix.
   */
  public static int mtrl_tabs_colored_ripple_color = 0x7f0607e8;

  public static int mtrl_tabs_icon_color_selector = 0x7f0607e9;

  public static int mtrl_tabs_icon_color_selector_colored = 0x7f0607ea;

  public static int mtrl_tabs_legacy_text_color_selector = 0x7f0607eb;

  public static int mtrl_tabs_ripple_color = 0x7f0607ec;

  public static int mtrl_text_btn_text_color_selector = 0x7f0607ed;

  public static int mtrl_textinput_default_box_stroke_color = 0x7f0607ee;

  public static int mtrl_textinput_disabled_color = 0x7f0607ef;

  public static int mtrl_textinput_filled_box_default_background_color = 0x7f0607f0;

  public static int mtrl_textinput_focused_box_stroke_color = 0x7f0607f1;

  public static int mtrl_textinput_hovered_box_stroke_color = 0x7f0607f2;

  /**
   * The two notification_ names take 0x7f0607f3 and 0x7f0607f4.
   */
  public static int notification_action_color_filter = 0x7f0607f3;

  public static int notification_icon_bg_color = 0x7f0607f4;

  public static int oplus_status_bar_color = 0x7f0607f5;

  /**
   * The three options_ names occupy 0x7f0607f6 to 0x7f0607f8: disabled_text, then text, then
   * text_normal.
   */
  public static int options_disabled_text_color = 0x7f0607f6;

  public static int options_text_color = 0x7f0607f7;

  public static int options_text_normal_color = 0x7f0607f8;

  /**
   * popup_card_view_bg_color (0x7f0607f9) and popup_shadow_color are followed by
   * preference_fallback_accent_color, and then preview_border_color at 0x7f0607fc, because "pref"
   * sorts before "prev".
   */
  public static int popup_card_view_bg_color = 0x7f0607f9;

  public static int popup_shadow_color = 0x7f0607fa;

  public static int preference_fallback_accent_color = 0x7f0607fb;

  public static int preview_border_color = 0x7f0607fc;

  /**
   * The eight primary_ names take 0x7f0607fd to 0x7f060804, in _dark/_light pairs. privacy_
   * follows, because "prim" sorts before "priv".
   */
  public static int primary_dark_material_dark = 0x7f0607fd;

  public static int primary_dark_material_light = 0x7f0607fe;

  public static int primary_material_dark = 0x7f0607ff;

  public static int primary_material_light = 0x7f060800;

  public static int primary_text_default_material_dark = 0x7f060801;

  public static int primary_text_default_material_light = 0x7f060802;

  public static int primary_text_disabled_material_dark = 0x7f060803;

  public static int primary_text_disabled_material_light = 0x7f060804;

  public static int privacy_progress_color = 0x7f060805;

  public static int privacy_wait_bg_color = 0x7f060806;

  /**
   * radiobutton_themeable_attribute_color (0x7f060807), three responsive_ui_ names and the
   * ripple_material pair run through 0x7f06080c.
   */
  public static int radiobutton_themeable_attribute_color = 0x7f060807;

  public static int responsive_ui_column_container_color = 0x7f060808;

  public static int responsive_ui_column_hint_column = 0x7f060809;

  public static int responsive_ui_column_hint_margin = 0x7f06080a;

  public static int ripple_material_dark = 0x7f06080b;

  public static int ripple_material_light = 0x7f06080c;

  /**
   * scroll_, search_view_window_mask and the four secondary_text_ names fill 0x7f06080d to
   * 0x7f060813.
   */
  public static int scroll_bottom_shade_idle_background = 0x7f06080d;

  public static int scroll_page_background = 0x7f06080e;

  public static int search_view_window_mask = 0x7f06080f;

  public static int secondary_text_default_material_dark = 0x7f060810;

  public static int secondary_text_default_material_light = 0x7f060811;

  public static int secondary_text_disabled_material_dark = 0x7f060812;

  public static int secondary_text_disabled_material_light = 0x7f060813;

  /**
   * setting_desc_text_color (0x7f060814), three split_screen_ names and two status_ names run
   * through 0x7f060819.
   */
  public static int setting_desc_text_color = 0x7f060814;

  public static int split_screen_bg_color = 0x7f060815;

  public static int split_screen_border_color = 0x7f060816;

  public static int split_screen_switch_bg = 0x7f060817;

  public static int status_background_color = 0x7f060818;

  public static int status_text_color = 0x7f060819;

  /**
   * The seven support_ names take 0x7f06081a to 0x7f060820.
   */
  public static int support_button_material_dark = 0x7f06081a;

  public static int support_switch_thumb_disabled_material_dark = 0x7f06081b;

  public static int support_switch_thumb_disabled_material_light = 0x7f06081c;

  public static int support_switch_thumb_material_dark = 0x7f06081d;

  public static int support_switch_thumb_material_light = 0x7f06081e;

  public static int support_switch_thumb_normal_material_dark = 0x7f06081f;

  public static int support_switch_thumb_normal_material_light = 0x7f060820;

  /**
   * The twelve switchChecked names (0x7f060821 to 0x7f06082c) cover six colours. For each colour,
   * BarDisabledColor comes before InnerCircleDisabledColor, since 'B' precedes 'I'. The capital
   * 'C' puts all of them before every switch_ name.
   */
  public static int switchCheckedBlueBarDisabledColor = 0x7f060821;

  public static int switchCheckedBlueInnerCircleDisabledColor = 0x7f060822;

  public static int switchCheckedGreenBarDisabledColor = 0x7f060823;

  public static int switchCheckedGreenInnerCircleDisabledColor = 0x7f060824;

  public static int switchCheckedOrangeBarDisabledColor = 0x7f060825;

  public static int switchCheckedOrangeInnerCircleDisabledColor = 0x7f060826;

  public static int switchCheckedRedBarDisabledColor = 0x7f060827;

  public static int switchCheckedRedInnerCircleDisabledColor = 0x7f060828;

  public static int switchCheckedSkyblueBarDisabledColor = 0x7f060829;

  public static int switchCheckedSkyblueInnerCircleDisabledColor = 0x7f06082a;

  public static int switchCheckedYellowBarDisabledColor = 0x7f06082b;

  public static int switchCheckedYellowInnerCircleDisabledColor = 0x7f06082c;

  /**
   * The switch_btn_ names (0x7f06082d to 0x7f060830) come before switch_button, because 't'
   * precedes 'u'. Five switch_outer_circle_ names, six switch_thumb_ names and seven
   * switch_unchecked_ names follow, ending at 0x7f060843.
   */
  public static int switch_btn_bg_color = 0x7f06082d;

  public static int switch_btn_bg_line_color = 0x7f06082e;

  public static int switch_btn_bg_select_color = 0x7f06082f;

  public static int switch_btn_border_color = 0x7f060830;

  public static int switch_button = 0x7f060831;

  public static int switch_outer_circle_check_disable_color = 0x7f060832;

  public static int switch_outer_circle_color = 0x7f060833;

  public static int switch_outer_circle_disable_color = 0x7f060834;

  public static int switch_outer_circle_disable_dark_color = 0x7f060835;

  public static int switch_outer_circle_disable_light_color = 0x7f060836;

  public static int switch_thumb_disabled_material_dark = 0x7f060837;

  public static int switch_thumb_disabled_material_light = 0x7f060838;

  public static int switch_thumb_material_dark = 0x7f060839;

  public static int switch_thumb_material_light = 0x7f06083a;

  public static int switch_thumb_normal_material_dark = 0x7f06083b;

  public static int switch_thumb_normal_material_light = 0x7f06083c;

  public static int switch_unchecked_bar_color = 0x7f06083d;

  public static int switch_unchecked_bar_dark_color = 0x7f06083e;

  public static int switch_unchecked_bar_disabled_color = 0x7f06083f;

  public static int switch_unchecked_bar_disabled_dark_color = 0x7f060840;

  public static int switch_unchecked_bar_disabled_light_color = 0x7f060841;

  public static int switch_unchecked_bar_light_color = 0x7f060842;

  public static int switch_unchecked_inner_circle_disabled_color = 0x7f060843;

  /**
   * The tablayout_ pair (0x7f060844) and the three test_ names precede text_ripple_bg_solid_color
   * at 0x7f060849, because "tes" sorts before "tex".
   */
  public static int tablayout_indicator_background = 0x7f060844;

  public static int tablayout_small_tabtext_color = 0x7f060845;

  public static int test_color = 0x7f060846;

  public static int test_mtrl_calendar_day = 0x7f060847;

  public static int test_mtrl_calendar_day_selected = 0x7f060848;

  public static int text_ripple_bg_solid_color = 0x7f060849;

  /**
   * The three theme_color_ names take 0x7f06084a to 0x7f06084c, in the letter order of their
   * suffixes.
   */
  public static int theme_color_oneplus = 0x7f06084a;

  public static int theme_color_oppo = 0x7f06084b;

  public static int theme_color_realme = 0x7f06084c;

  /**
   * The six toast_ names run from 0x7f06084d to 0x7f060852. toast_bg_color_13_2 comes before
   * toast_bg_color_os11, because '1' sorts before 'o'.
   */
  public static int toast_bg_color = 0x7f06084d;

  public static int toast_bg_color_13_2 = 0x7f06084e;

  public static int toast_bg_color_os11 = 0x7f06084f;

  public static int toast_text_color = 0x7f060850;

  public static int toast_text_color_os11 = 0x7f060851;

  public static int toast_text_color_os13 = 0x7f060852;

  /**
   * The toolbar_menu_icon_color triple (0x7f060853 to 0x7f060855) precedes the two tooltip_ names,
   * because 'b' comes before 't'.
   */
  public static int toolbar_menu_icon_color = 0x7f060853;

  public static int toolbar_menu_icon_color_dark = 0x7f060854;

  public static int toolbar_menu_icon_color_light = 0x7f060855;

  public static int tooltip_background_dark = 0x7f060856;

  public static int tooltip_background_light = 0x7f060857;

  /**
   * window_background_color holds the last and largest value, 0x7f060858, which is offset 2136
   * from the base; offsets 0 through 2136 account for all 2137 fields. A name added anywhere but
   * the end in character order would push every later value up by one to keep the block contiguous
   * and sorted.
   */
  public static int window_background_color = 0x7f060858;
}
