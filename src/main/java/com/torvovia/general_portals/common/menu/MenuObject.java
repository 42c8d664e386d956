/*
 * Holds one menu entry: int title and icon values, a position, an attached Messages value and
 * whether the entry is active while offline. The constructor sets every field, and each field can
 * be changed later through its setter. toString prints all five fields.
 */
package com.torvovia.general_portals.common.menu;

import com.torvovia.general_portals.utils.Messages;

import org.jetbrains.annotations.NotNull;

public class MenuObject {
	private int title;
	private int iconResource;

	/**
	 * Position can change after construction through setPosition, and nothing here checks it
	 * against other entries.
	 */
	private int position;
	private Messages messages;
	private boolean activeInOffline;

	public MenuObject(int title, int iconResource, int position, Messages messages,boolean activeInOffline) {
		this.title = title;
		this.iconResource = iconResource;
		this.position = position;
		this.messages = messages;

		this.activeInOffline = activeInOffline;
	}

	public int getIconResource() {
		return iconResource;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public int getTitle() {
		return title;
	}

	public boolean isActiveInOffline() {
		return activeInOffline;
	}

	@NotNull
	@Override
	public String toString() {
		return "MenuObject{" +
				"title=" + title +
				", iconResourse=" + iconResource +
				", position=" + position +
				", messages=" + messages +
				", isActiveInOffline=" + activeInOffline +
				'}';
	}

	public void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}

	public Messages getMessages() {
		return messages;
	}

	public int getPosition() {
		return position;
	}

	public void setMessages(Messages messages) {
		this.messages = messages;
	}

	public void setActiveInOffline(boolean activeInOffline) {
		this.activeInOffline = activeInOffline;
	}
}
