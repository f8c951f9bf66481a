/*
 * Integer IDs for six packaged bool resources, running from 0x7f040000 to 0x7f040005, with
 * isAdVisible placed after the five abc_ entries as the last of the block.
 */
package creative.photo.frames.music;

/**
 * The IDs run consecutively. Each must match the packaged bool resource it names, so change them
 * only together with the resources.
 */
public final class BoolIds {
  public static final int abc_action_bar_embed_tabs = 0x7f040000;

  public static final int abc_allow_stacked_button_bar = 0x7f040001;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f040002;

  public static final int abc_config_closeDialogWhenTouchOutside = 0x7f040003;

  public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f040004;

  public static final int isAdVisible = 0x7f040005;
}
