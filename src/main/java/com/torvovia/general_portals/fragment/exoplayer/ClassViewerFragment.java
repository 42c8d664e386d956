package com.torvovia.general_portals.fragment.exoplayer;
public class ClassViewerFragment {
    public static String language;
    public static String getStatusLabel(android.content.Context c, String s) { return s; }
}
