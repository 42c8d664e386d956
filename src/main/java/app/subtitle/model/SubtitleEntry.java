/*
 * Single subtitle cue: start and end time codes, its text, and a language name that Gson maps from
 * the JSON key nameSubtitleLang.
 */
package app.subtitle.model;

import com.google.gson.annotations.SerializedName;

import fr.noop.subtitle.util.SubtitleTimeCode;

public class SubtitleEntry {
	private SubtitleTimeCode startTime;
	private SubtitleTimeCode endTime;
	private long startShift = 0;
	private long endShift = 0;
	private String text = "";

	@SerializedName("nameSubtitleLang")
	public String language;

	public SubtitleEntry(String language) {
		this.language = language;
	}

	public void setEndTime(SubtitleTimeCode endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(SubtitleTimeCode startTime) {
		this.startTime = startTime;
	}

	/**
	 * Both time getters unwrap the time code, so the matching setter must be called first or this
	 * throws NullPointerException.
	 */
	public long getStartTime() {
		return startTime.getTime();
	}

	public String getText() {
		return text;
	}

	public long getEndTime() {
		return endTime.getTime();
	}

	public void setText(String text) {
		this.text = text;
	}
}
