package com.torvovia.general_portals.fragment.library;
public class CourseItemFragment extends androidx.fragment.app.Fragment {
    public static String courseId = "";
    public static String userToken = "";
    public static String descriptionTitle = "";
}
