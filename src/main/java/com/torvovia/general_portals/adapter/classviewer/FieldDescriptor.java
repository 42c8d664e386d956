/*
 * Data for one class-viewer card row: an icon resource, a title and a text. It also holds a status
 * string, whether the card is clickable, and the EventBus message and bundle to post on tap. For
 * ClassEventAdapter's first row it holds the button data. The adapters read it while binding, and
 * no binding logic lives here.
 */
package com.torvovia.general_portals.adapter.classviewer;

import android.os.Bundle;

import com.torvovia.general_portals.fragment.exoplayer.ClassEventPagerCourse;
import com.torvovia.general_portals.utils.Messages;

import org.jetbrains.annotations.NotNull;

public class FieldDescriptor {

    /**
     * 0 is the default and, like any value of 0 or less, makes the adapters show the list
     * placeholder.
     */
    private int imageRes = 0;

    private String title;

    private String text;

    /**
     * Defaults to an empty string when the short constructor is used.
     */
    private String status = "";

    private boolean clickable = false;

    /**
     * A tap posts this message only when clickable is also true and the message is non-null.
     */
    private Messages clickMessage;

    private Bundle clickBundle;

    /**
     * Drives the register button on ClassEventAdapter's row 0, giving its text, enabled state,
     * message and class event id; it must be set for whichever descriptor sits at index 0 there.
     */
    private ClassEventPagerCourse.ButtonEventData course;


    /**
     * Leaves the row non-clickable with an empty status and no message, bundle or button data.
     */
    public FieldDescriptor(int imageRes, String title, String text) {
        this.imageRes = imageRes;
        this.title = title;
        this.text = text;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImageRes() {
        return imageRes;
    }

    public Bundle getClickBundle() {
        return clickBundle;
    }

    public Messages getClickMessage() {
        return clickMessage;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Used by the adapters' bind and click log lines.
     */
    @NotNull
    @Override
    public String toString() {
        return "DescriptorField{" +
                "mImage='" + imageRes + '\'' +
                ", mTitle='" + title + '\'' +
                ", mText='" + text + '\'' +
                ", statusOfEvent='" + status + '\'' +
                ", mClickable='" + clickable + '\'' +
                ", mOnClickMessage=" + (clickMessage == null ? "null" : clickMessage) +
                ", mOnClickBundle=" + (clickBundle != null ? clickMessage : "null") +
                ", mOnClickBundle=" + (course != null ? course.toString() : "null") +
                '}';
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setClickMessage(Messages clickMessage) {
        this.clickMessage = clickMessage;
    }

    public void setClickBundle(Bundle clickBundle) {
        this.clickBundle = clickBundle;
    }

    public ClassEventPagerCourse.ButtonEventData getCourse() {
        return course;
    }

    public void setCourse(ClassEventPagerCourse.ButtonEventData course) {
        this.course = course;
    }

    /**
     * Sets every field at once, including the button data needed when this descriptor becomes the
     * event row.
     */
    public FieldDescriptor(int imageRes, String title, String text, String status, boolean clickable, Messages clickMessage, Bundle clickBundle, ClassEventPagerCourse.ButtonEventData course) {
        this.imageRes = imageRes;
        this.title = title;
        this.text = text;
        this.status = status;
        this.clickable = clickable;
        this.clickMessage = clickMessage;
        this.clickBundle = clickBundle;
        this.course = course;
    }

}
