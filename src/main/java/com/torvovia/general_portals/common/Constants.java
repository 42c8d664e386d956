/*
 * Holds the message dialogs' colours, each copied from a PortalConstants field once, when this
 * class is first loaded; a later change to PortalConstants does not change them.
 */
package com.torvovia.general_portals.common;

/**
 * The colours of the app's message dialogs: its icon, title and button. They are the portal's
 * title, gray and text colours, as the course-feedback dialog passes them, read when a dialog
 * first asks (after sign-in has applied the portal's colours).
 */
public class Constants {
    public static String DIALOG_ICON = PortalConstants.titleColor;
    public static String DIALOG_TITLE_COLOR = PortalConstants.grayColor;
    public static String DIALOG_BUTTON_COLOR = PortalConstants.textColor;
}
