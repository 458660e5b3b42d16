/*
 * Menu resource IDs: package 0x7f, type 0x0b, entries 0 to 2.
 */
package com.brabedex.wemedia;

public final class R$menu {
    public static final int action_bar_main_bottom_menu=0x7f0b0000;
    public static final int activity_main=0x7f0b0001;
    public static final int more_image=0x7f0b0002;
}
