/*
 * Turns subtitle lines into SubtitleEntry cues, all tagged with one language. A trimmed line with
 * "-->" at positions 13 to 15 opens a cue and supplies fixed-width start and end times. The
 * non-blank lines that follow are collected as its text until a blank line closes it. State lives
 * in fields, and cues is never cleared, so a second parse call on the same instance returns every
 * cue twice.
 */
package app.player.controls;

import app.subtitle.model.SubtitleEntry;

import com.google.gson.annotations.SerializedName;

import fr.noop.subtitle.util.SubtitleTimeCode;

import java.util.ArrayList;
import java.util.List;

public class SubtitleParser {
    private List<String> lines;
    private List<SubtitleEntry> cues;
    private boolean inCue = false;
    private String line = "";
    private String text = "";
    private SubtitleEntry currentCue;

    /**
     * When the parser is serialized with Gson, this field appears under the name nameSubtitleLang.
     */
    @SerializedName("nameSubtitleLang")
    private String language;

    public SubtitleParser(List<String> lines, String language) {
        cues = new ArrayList<>();
        this.lines = lines;
        this.language = language;
    }

    public List<SubtitleEntry> parse() {
        for (int i = 0; i < lines.size(); i++) {
            line = lines.get(i);
            line = line.trim();
            // For "00:00:01.000 --> 00:00:04.500", substring(13, 16) is "-->", the start time
            // comes from characters 0 to 11, and the end time from character 17 onward. A line
            // that contains "-->" but is shorter than 16 characters throws here.
            if (!line.contains("-->") || !line.substring(13, 16).equals("-->")) { // not time code
                if (inCue) {
                    // A blank line ends the cue; a last cue with no blank line after it is added
                    // once the input ends.
                    if (line.isEmpty()) {
                        inCue = false;
                        currentCue.setText(text.trim());
                        cues.add(currentCue);
                    } else {
                        // Each text line gets a leading space and a trailing CRLF. The trim when
                        // the cue closes removes only the outermost whitespace.
                        text += " " + line + "\r\n";
                    }
                }
            } else {
                text = "";
                inCue = true;
                currentCue = new SubtitleEntry(language);
                currentCue.setStartTime(parseTime(line.substring(0, 12)));
                currentCue.setEndTime(parseTime(line.substring(17)));
            }
        }
        if (inCue) {
            inCue = false;
            currentCue.setText(text.trim());
            cues.add(currentCue);
        }
        return cues;
    }


    /**
     * Reads fixed positions only. For example, "00:01:02.345" gives 0 hours, 1 minute, 2 seconds
     * and 345 milliseconds. The separator characters at indices 2, 5 and 8 are not checked, so a
     * comma before the milliseconds also parses.
     */
    private SubtitleTimeCode parseTime(String s) {
        return new SubtitleTimeCode(Integer.parseInt(s.substring(0, 2)), Integer.parseInt(s.substring(3, 5)), Integer.parseInt(s.substring(6, 8)), Integer.parseInt(s.substring(9, 12)));
    }
}
