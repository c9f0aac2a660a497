/*
 * Models one trivia question and converts it between three forms. The forms are a SOAP object from
 * the service, an underscore-delimited string, and the KvmSerializable property list that ksoap2
 * sends. The property list has five fixed slots (id, value, questionText, correctAnswer, state),
 * then one answerTexts slot per answer; toString writes the same order. A state of -1 marks a
 * question that failed to parse. After parsing a SOAP object, the answers are shuffled and
 * correctAnswer is remapped to the correct text's new index.
 */
package com.sytetor.blasttrivia.soap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class Question implements KvmSerializable {
	public Question() {
	}

	public Question(SoapObject clue) {
		// Start at -1 so that an early return leaves the question marked invalid.
		state = -1;

		// All six properties must be present, otherwise every field keeps its default.
		if (!(clue.hasProperty("id") && clue.hasProperty("value")
				&& clue.hasProperty("questionText")
				&& clue.hasProperty("answerTexts")
				&& clue.hasProperty("correctAnswer") && clue
					.hasProperty("state")))
			return;

		Object rvalue = clue.getProperty("id");

		if (rvalue instanceof SoapPrimitive)
			questionId = Long.parseLong(rvalue.toString());
		else
			state = -1;

		rvalue = clue.getProperty("value");

		if (rvalue instanceof SoapPrimitive)
			value = Integer.parseInt(rvalue.toString());
		else
			state = -1;

		rvalue = clue.getProperty("questionText");

		if (rvalue instanceof SoapPrimitive)
			questionText = rvalue.toString();
		else
			state = -1;

		int propertyCount = clue.getPropertyCount();

		answerTexts = new ArrayList<String>();

		// Answers arrive as repeated answerTexts properties, so every property is scanned by index
		// and each matching one is appended in order.
		for (int i = 0; i < propertyCount; i++) {
			PropertyInfo info = new PropertyInfo();
			clue.getPropertyInfo(i, info);

			if (info.getName().equals("answerTexts"))
				answerTexts.add(clue.getProperty(i).toString());
		}

		if (answerTexts.size() <= 0)
			state = -1;

		rvalue = clue.getProperty("correctAnswer");

		if (rvalue instanceof SoapPrimitive)
			correctAnswer = Integer.parseInt(rvalue.toString());
		else
			state = -1;

		rvalue = clue.getProperty("state");

		if (rvalue instanceof SoapPrimitive)
			state = Integer.parseInt(rvalue.toString());
		else
			state = -1;

		// shuffle the answers and keep track of where the correct one went
		if (state != -1) {
			// Example: answers [A,B,C,D] with correctAnswer 2 pick C; after a shuffle to
			// [D,C,A,B], indexOf(C) gives 1. With duplicate texts, indexOf returns the first
			// match.
			String correct = answerTexts.get(correctAnswer);
			Collections.shuffle(answerTexts);
			correctAnswer = answerTexts.indexOf(correct);
		}
	}

	/**
	 * Builds a local question with id 0 and state 0.
	 */
	public Question(int value, String txt, String[] answers, int correct) {
		this.value = value;
		questionText = txt;
		setAnswerTexts(answers);
		correctAnswer = correct;
		state = 0;
	}

	/**
	 * Reads tokens in toString's order: id, value, text, correctAnswer, state, then every
	 * remaining token as an answer. StringTokenizer skips empty tokens, so no field may be empty
	 * or contain an underscore. With fewer than six tokens every field keeps its default and
	 * answerTexts stays null.
	 */
	public Question(String rep) {
		StringTokenizer st = new StringTokenizer(rep, "_");

		if (st.countTokens() < 6)
			return;

		questionId = Long.parseLong(st.nextToken());
		value = Integer.parseInt(st.nextToken());
		questionText = st.nextToken();
		correctAnswer = Integer.parseInt(st.nextToken());
		state = Integer.parseInt(st.nextToken());

		answerTexts = new ArrayList<String>();

		while (st.hasMoreTokens())
			answerTexts.add(st.nextToken());
	}

	public final int getValue() {
		return value;
	}

	public final String getQuestionText() {
		return questionText;
	}

	/**
	 * Returns a fresh array, so callers cannot change the stored list through it.
	 */
	public final String[] getAnswerTexts() {
		return answerTexts.toArray(new String[0]);
	}

	private void setAnswerTexts(String[] texts) {
		answerTexts = new ArrayList<String>();

		for (String t : texts)
			answerTexts.add(t);
	}

	public final int getCorrectAnswer() {
		return correctAnswer;
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
	}

	/**
	 * Indexes 0 to 4 are the fixed fields, index 5 and up map to answerTexts[index-5], and any
	 * other index gives null. Example: with 4 answers the count is 9, and index 8 returns the last
	 * answer.
	 */
	@Override
	public Object getProperty(int index) {
		Object value = null;

		if (index == 0)
			value = questionId;
		else if (index == 1)
			value = this.value;
		else if (index == 2)
			value = questionText;
		else if (index == 3)
			value = correctAnswer;
		else if (index == 4)
			value = state;
		else if (index < getPropertyCount())
			value = answerTexts.get(index - 5);

		return value;
	}

	@Override
	public int getPropertyCount() {
		return answerTexts.size() + 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "id";
		} else if (index == 1) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "value";
		} else if (index == 2) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "questionText";
		} else if (index == 3) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "correctAnswer";
		} else if (index == 4) {
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "state";
		} else if (index < getPropertyCount()) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "answerTexts";
		}
	}

	@Override
	public void setProperty(int index, Object propertyValue) {
		if (index == 0)
			questionId = Integer.parseInt(propertyValue.toString());
		else if (index == 1)
			value = Integer.parseInt(propertyValue.toString());
		else if (index == 2)
			questionText = propertyValue.toString();
		else if (index == 3)
			correctAnswer = Integer.parseInt(propertyValue.toString());
		else if (index == 4)
			state = Integer.parseInt(propertyValue.toString());
		else if (index < getPropertyCount())
			answerTexts.add(propertyValue.toString());
	}

	@Override
	public String toString() {
		// Example: id 7, value 200, text Q, correct 1, state 0 and answers X and Y give
		// 7_200_Q_1_0_X_Y_~.
		String rep = questionId + "_" + value + "_" + questionText + "_"
				+ correctAnswer + "_" + state + "_";

		for (String s : answerTexts)
			rep += s + "_";

		rep += "~";

		return rep;
	}

	private long questionId;
	private int value;
	private String questionText;
	private ArrayList<String> answerTexts;
	private int correctAnswer;
	/**
	 * -1 marks a failed parse; any other value comes from the service, a constructor or setState.
	 */
	private int state;
}
