/*
 * Mutable pair holding a source text and its translated target text; both stay null until set.
 */
package app.subtitle.model;

public class SubtitleTranslation {
	private String sourceText;
	private String targetText;

	
	public String getTargetText() {
		return targetText;
	}

	public String getSourceText() {
		return sourceText;
	}
	
	public void setTargetText(String text) {
		this.targetText = text;
	}

	public void setSourceText(String text) {
		this.sourceText = text;
	}

}
