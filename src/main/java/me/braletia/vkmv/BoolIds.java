/*
 * Declares int constants for boolean resources. Each is a compile-time constant, so referencing
 * code gets the number inlined when it is compiled.
 */
package me.braletia.vkmv;

/** Resource IDs. */

public final class BoolIds {
    /**
     * Listed in name order, not value order: the six abs__ values fill 0x7f070000 to 0x7f070005,
     * and tablet and tablet_10 take the next two.
     */
    public static final int abs__action_bar_embed_tabs=0x7f070000;
    public static final int abs__action_bar_expanded_action_views_exclusive=0x7f070002;
    public static final int abs__config_actionMenuItemAllCaps=0x7f070004;
    public static final int abs__config_allowActionMenuItemTextWithIcon=0x7f070005;
    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent=0x7f070003;
    public static final int abs__split_action_bar_is_narrow=0x7f070001;
    public static final int tablet=0x7f070006;
    public static final int tablet_10=0x7f070007;
}
