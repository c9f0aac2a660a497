package com.sytetor.blasttrivia.soap;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Represents a collection of questions all under one subject.
 * A category contains the following fields:
 * 
 * <ul>
 *    <li>CategoryId: The unique ID of the category.</li>
 *     <li>Title: The name of the category.</li>
 *     <li>List of questions: An array of questions under the category.</li>
 * </ul>
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class Category implements KvmSerializable {

	private long categoryId;
	private String title;
	private ArrayList questions;
	
	private static int UNSET_ID = Integer.MIN_VALUE;
	public static String ENTRY_END = "+";
	
	private static String FIELD_DELIMITER = "=";
	
	// Parses an entry of the form "id=title=questions". For example, "7=History=a~b" gives ID 7,
	// the title "History" and two questions. Empty fields are skipped by StringTokenizer, so
	// "7==a" yields only two tokens. Any entry without exactly three tokens leaves every field at
	// its default.
	public Category(String entry) {
		StringTokenizer st = new StringTokenizer(entry, FIELD_DELIMITER);
		if (st.countTokens() != 3) {
			return;
		}
		this.categoryId = Long.parseLong(st.nextToken());
		this.title = st.nextToken();
		
		// Questions are separated by "~", and each piece is passed as-is to the Question string
		// constructor.
		StringTokenizer qst = new StringTokenizer(st.nextToken(), "~");
		questions = new ArrayList();
		while (qst.hasMoreTokens()) {
			Question question = new Question(qst.nextToken());
			questions.add(question);
		}
	}
	
	public Category() {
		categoryId = UNSET_ID;
		questions = new ArrayList();
	}
	
	// If any of the three properties is missing, the category is marked UNSET_ID and no questions
	// list is created.
	public Category(SoapObject input) {
		if (!input.hasProperty("categoryId") ||
				!input.hasProperty("title") ||
				!input.hasProperty("questions")) {
			categoryId = UNSET_ID;
			return;
		}
		Object idProp = input.getProperty("categoryId");
		if (idProp instanceof SoapPrimitive) {
			// The ID is parsed as an int and widened to long. A non-numeric value throws
			// NumberFormatException.
			categoryId = Integer.parseInt(idProp.toString());
		}
		else {
			categoryId = UNSET_ID;
		}
		
		Object titleProp = input.getProperty("title");
		if (titleProp instanceof SoapPrimitive) {
			title = titleProp.toString();
		}
		else {
			// A title that is not a primitive marks the whole category as unset, but parsing still
			// continues.
			categoryId = UNSET_ID;
		}
		
		questions = new ArrayList();
		int count = input.getPropertyCount();
		// Questions arrive as repeated properties that all share the name "questions". Each
		// matching entry becomes one Question, in the order received.
		for(int i = 0; i < count; ++i) {
			PropertyInfo pInfo = new PropertyInfo();
			input.getPropertyInfo(i, pInfo);
			if (pInfo.getName().equals("questions")) {
				Question q = new Question((SoapObject)input.getProperty(i));
				questions.add(q);
			}
		}

	}
	
	public final String getTitle() {
		return title;
	}
	
	public final Question[] getQuestions() {
		return (Question[])questions.toArray(new Question[0]);
	}
	
	/** Retrieves a field of this object.
	 * 
	 * @param index The fields are indexed as follows:
	 * <ul>
	 * <li>0: Category ID</li>
	 * <li>1: Title</li>
	 * <li>Any higher value index expects a list of questions.</li>
	 * </ul>
	 * @return The field indicated.
	 */
	@Override
	public Object getProperty(int index) {
		if (index == 0) {
			return Long.valueOf(categoryId);
		}
		else if (index == 1) {
			return title;
		}
		else if (index < getPropertyCount()){
			return questions.get(index - 2);
		}
		else {
			return null;
		}
	}

	/** Retrieves the number of fields in this object.
	 */
	@Override
	public int getPropertyCount() {
		return 2 + questions.size();
	}

	/** Retrieves the fields of this object.
	 * @see #getProperty(int)
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		if (index == 0) {
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "categoryId";
		}
		else if (index == 1) {
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "title";
		}
		else if (index < getPropertyCount()){
			info.type = Question.class;
			info.name = "questions";
		}
	}

	/** Sets the fields in this object.
	 * @see #getProperty(int)
	 */
	@Override
	public void setProperty(int index, Object value) {
		if (index == 0) {
			categoryId = Integer.parseInt(value.toString());
		}
		else if (index == 1) {
			title = value.toString();
		}
		else if (index <= getPropertyCount()){
			// Beyond index 1, each call appends a new question rather than replacing the one at
			// that index.
			questions.add(new Question((SoapObject)value));
		}
	}
	
	@Override
	public String toString() {
		// Output is "id=title=", then each question's own text, then ENTRY_END.
		StringBuilder sb = new StringBuilder(categoryId + FIELD_DELIMITER
				+ title + FIELD_DELIMITER);
		for (Question question : (ArrayList<Question>)questions) {
			sb.append(question.toString());
		}
		sb.append(ENTRY_END);
		return sb.toString();
	}

}
