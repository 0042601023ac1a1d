/*
 * Defines integer codes for CEC user-interface commands, numbered consecutively from 0 by adding
 * one to the previous constant. Inserting or reordering an entry therefore shifts the value of
 * every constant after it. The class is abstract and holds only static constants, so it acts as a
 * namespace that cannot be instantiated directly.
 */
package com.selnelor.android.tvapi.constant;

public abstract class EnumCecUICommand {
    /**
     * Anchor of the chain: every later code equals this value plus its position in the list. For
     * example, CEC_MENU_VOLUP is 8 and CEC_MENU_POWEROFF is 23.
     */
    public static final int CEC_MENU_SELECT = 	0x00;
    public static final int CEC_MENU_UP = 		(CEC_MENU_SELECT	+ 0x01);
    public static final int CEC_MENU_DOWN = 	(CEC_MENU_UP		+ 0x01);
    public static final int CEC_MENU_LEFT = 	(CEC_MENU_DOWN		+ 0x01);
    public static final int CEC_MENU_RIGHT = 	(CEC_MENU_LEFT		+ 0x01);
    public static final int CEC_MENU_EXIT = 	(CEC_MENU_RIGHT		+ 0x01);
    public static final int CEC_MENU_ENTER = 	(CEC_MENU_EXIT		+ 0x01);
    public static final int CEC_MENU_PLAY = 	(CEC_MENU_ENTER		+ 0x01);
    public static final int CEC_MENU_VOLUP = 	(CEC_MENU_PLAY		+ 0x01);
    public static final int CEC_MENU_VOLDOWN = 	(CEC_MENU_VOLUP		+ 0x01);
    public static final int CEC_MENU_MUTE = 	(CEC_MENU_VOLDOWN	+ 0x01);
    public static final int CEC_MENU_STOP = 	(CEC_MENU_MUTE		+ 0x01);
    public static final int CEC_MENU_PAUSE = 	(CEC_MENU_STOP		+ 0x01);
    public static final int CEC_MENU_REWIND = 	(CEC_MENU_PAUSE		+ 0x01);
    public static final int CEC_MENU_FASTFORWARD = (CEC_MENU_REWIND	+ 0x01);
    public static final int CEC_MENU_FORWARD = 	(CEC_MENU_FASTFORWARD	+ 0x01);
    public static final int CEC_MENU_BACKWARD = (CEC_MENU_FORWARD	+ 0x01);
    public static final int CEC_MENU_ROOTMENU = (CEC_MENU_BACKWARD	+ 0x01);
    public static final int CEC_MENU_SETUPMENU = (CEC_MENU_ROOTMENU	+ 0x01);
    public static final int CEC_MENU_CONTENTSMENU = (CEC_MENU_SETUPMENU	+ 0x01);
    public static final int CEC_MENU_FAVORITEMENU = (CEC_MENU_CONTENTSMENU	+ 0x01);
    public static final int CEC_MENU_POWERTOGGLE = (CEC_MENU_FAVORITEMENU   + 0x01);
    public static final int CEC_MENU_POWERON = (CEC_MENU_POWERTOGGLE	        + 0x01);
    public static final int CEC_MENU_POWEROFF = (CEC_MENU_POWERON		        + 0x01);
    /**
     * Equals 24, one past CEC_MENU_POWEROFF, which is also the number of codes defined before it.
     */
    public static final int CEC_MENU_BUTT = (CEC_MENU_POWEROFF		        + 0x01);
}
