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
		state = -1;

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
			String correct = answerTexts.get(correctAnswer);
			Collections.shuffle(answerTexts);
			correctAnswer = answerTexts.indexOf(correct);
		}
	}

	public Question(int v, String txt, String[] answers, int correct, byte unused) {
		this(v, txt, answers, correct);
	}

	private Question(int v, String txt, String[] answers, int correct) {
		value = v;
		questionText = txt;
		setAnswerTexts(answers);
		correctAnswer = correct;
		state = 0;
	}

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

	public final String[] getAnswerTexts() {
		return (String[]) answerTexts.toArray(new String[0]);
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

	public final void setState(int s) {
		state = s;
	}

	@Override
	public Object getProperty(int arg0) {
		Object value = null;

		if (arg0 == 0)
			value = questionId;
		else if (arg0 == 1)
			value = this.value;
		else if (arg0 == 2)
			value = questionText;
		else if (arg0 == 3)
			value = correctAnswer;
		else if (arg0 == 4)
			value = state;
		else if (arg0 < getPropertyCount())
			value = answerTexts.get(arg0 - 5);

		return value;
	}

	@Override
	public int getPropertyCount() {
		return answerTexts.size() + 5;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		if (arg0 == 0) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "id";
		} else if (arg0 == 1) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "value";
		} else if (arg0 == 2) {
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "questionText";
		} else if (arg0 == 3) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "correctAnswer";
		} else if (arg0 == 4) {
			arg2.type = PropertyInfo.INTEGER_CLASS;
			arg2.name = "state";
		} else if (arg0 < getPropertyCount()) {
			arg2.type = PropertyInfo.STRING_CLASS;
			arg2.name = "answerTexts";
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		if (arg0 == 0)
			questionId = Integer.parseInt(arg1.toString());
		else if (arg0 == 1)
			value = Integer.parseInt(arg1.toString());
		else if (arg0 == 2)
			questionText = arg1.toString();
		else if (arg0 == 3)
			correctAnswer = Integer.parseInt(arg1.toString());
		else if (arg0 == 4)
			state = Integer.parseInt(arg1.toString());
		else if (arg0 < getPropertyCount())
			answerTexts.add(arg1.toString());
	}

	@Override
	public String toString() {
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
	private int state;
}
