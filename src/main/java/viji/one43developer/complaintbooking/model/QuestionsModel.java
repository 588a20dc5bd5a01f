package viji.one43developer.complaintbooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A rating question of a closed complaint. Type "2" is answered "Y" or "N", any other type with a
 * rating number; the answer stays empty until the user gives one.
 */
public class QuestionsModel {
    public static final String TYPE_YES_NO = "2";

    @SerializedName("question")
    @Expose
    private String question;
    @SerializedName("question_type")
    @Expose
    private String questionType;
    private String answer = "";

    public String getQuestion() {
        return question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
