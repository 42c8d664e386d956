/*
 * Wraps a feedback questionnaire reply: the "response" object holds an id and a map of
 * FeedbackQuestion entries keyed by string. Gson fills both levels.
 */
package app.feedback.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class FeedbackQuestionResponse implements Serializable {


	@SerializedName("response")
    @Expose
    private QuestionBlock response;


	public void setResponse(QuestionBlock response) {
		this.response = response;
	}

	public QuestionBlock getResponse() {
		return response;
	}

    /**
     * Static, so Gson can create it without an enclosing FeedbackQuestionResponse instance.
     */
    public static class QuestionBlock implements Serializable {
		@SerializedName("id")
		@Expose
		private String id;
		/**
		 * The map keys come from the JSON object keys. Nothing here checks them against each
		 * question's own id.
		 */
		@SerializedName("questions")
		@Expose
		private Map<String, FeedbackQuestion> questions;


		public String getId() {
			return id;
		}

		public Map<String, FeedbackQuestion> getQuestions() {
			return questions;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setQuestions(Map<String, FeedbackQuestion> questions) {
			this.questions = questions;
		}

	}
}
