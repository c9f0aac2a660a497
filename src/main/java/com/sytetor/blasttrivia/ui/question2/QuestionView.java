/*
 * Shows one multiple-choice question with four answer rows, an answer button, a timer bar and a
 * countdown timer, and shares its selection state with the listener classes in this package. A row
 * click goes through AnswerClickListener to selectAnswer, which records the chosen index and moves
 * the selection marker. The answer button then compares that index with correctIndex and reports
 * to the AnswerListener. showQuestion resets everything for the next question and starts the
 * timer, blinkCorrectAnswer flashes the correct row's marker, and hide stops the timer and any
 * blink.
 */
package com.sytetor.blasttrivia.ui.question2;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytetor.blasttrivia.CountdownListener;
import com.sytetor.blasttrivia.CountdownTimer;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.soap.Question;

public final class QuestionView
{
	private ViewGroup root;
	
	private TextView questionText;
	
	private ViewGroup answerA;
	private ViewGroup answerB;
	private ViewGroup answerC;
	private ViewGroup answerD;
	
	/**
	 * Package-visible so AnswerButtonListener can disable it after one submission; showQuestion
	 * enables it again.
	 */
	ImageButton answerButton;
	
	/**
	 * Reset to full at 100 by showQuestion for each question.
	 */
	ProgressBar timerBar;
	
	CountdownTimer timer;
	private CountdownListener timerCallback = new AnswerTimerListener(this);
	
	private View.OnClickListener answerClickListener = new AnswerClickListener(this);
	
	AnswerListener listener;
	
	/**
	 * -1 means no answer is chosen, and AnswerButtonListener ignores presses while it holds -1;
	 * the values 0 to 3 stand for rows A to D.
	 */
	int selectedIndex = -1;
	
	/**
	 * Set in showQuestion. It is compared with selectedIndex and tells blinkCorrectAnswer which row
	 * to blink.
	 */
	int correctIndex;
	
	/**
	 * The blink started by blinkCorrectAnswer, until hide() stops it.
	 */
	private BlinkThread blink;
	
	public QuestionView(final LayoutInflater inflater, AnswerListener listener)
	{
		this.listener = listener;
		// Inflated with no parent, so the layout stays detached until the view from getRoot is
		// added somewhere.
		root = (ViewGroup) inflater.inflate(R.layout.answer_layout, null);
		
		questionText = (TextView) root.findViewById(R.id.tv_question);
		
		answerA = (ViewGroup) root.findViewById(R.id.answer_a);
		answerA.setOnClickListener(answerClickListener);
		
		answerB = (ViewGroup) root.findViewById(R.id.answer_b);
		answerB.setOnClickListener(answerClickListener);
		
		answerC = (ViewGroup) root.findViewById(R.id.answer_c);
		answerC.setOnClickListener(answerClickListener);
		
		answerD = (ViewGroup) root.findViewById(R.id.answer_d);
		answerD.setOnClickListener(answerClickListener);
		
		answerButton = (ImageButton) root.findViewById(R.id.btn_answer);
		answerButton.setOnClickListener(new AnswerButtonListener(this));
		
		timerBar = (ProgressBar) root.findViewById(R.id.pb_timer);
		
		// The no-argument Handler binds to the current thread's Looper, so this view must be built
		// on a thread that has one.
		timer = new CountdownTimer(new Handler(), timerCallback);
	}
	
	public final View getRoot()
	{
		return root;
	}
	
	public final void showQuestion(final Question question)
	{		
		questionText.setText(question.getQuestionText());
		
		// Clears the previous question's choice so a stale index cannot be submitted for this one.
		this.selectAnswer(-1);
		
		// Answer texts are read at indexes 0 to 3 for rows A to D, so the array needs at least
		// four entries.
		correctIndex = question.getCorrectAnswer();
		((TextView) answerA.findViewById(R.id.tv_answer)).setText(question.getAnswerTexts()[0]);
		((TextView) answerB.findViewById(R.id.tv_answer)).setText(question.getAnswerTexts()[1]);
		((TextView) answerC.findViewById(R.id.tv_answer)).setText(question.getAnswerTexts()[2]);
		((TextView) answerD.findViewById(R.id.tv_answer)).setText(question.getAnswerTexts()[3]);
		
		// The bar is set full before the timer starts, and the button, disabled by the last
		// submission or by hide, is enabled last.
		timerBar.setProgress(100);
		timer.start();
		answerButton.setEnabled(true);
	}

	boolean isSelectionCorrect()
	{
		// With nothing selected, selectedIndex is -1, so this is false for any correctIndex from 0
		// to 3.
		return selectedIndex == correctIndex;
	}

	void selectAnswer(final int viewId)
	{
		// Each case sets the index, shows only that row's marker, and marks only that row's image
		// as selected.
		switch (viewId)
		{
			case R.id.answer_a:
			{
				selectedIndex = 0;
				((ImageView) answerA.findViewById(R.id.img_selected)).setVisibility(View.VISIBLE);
				((ImageView) answerB.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerC.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerD.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				
				((ImageView) answerA.findViewById(R.id.img_answer)).setSelected(true);
				((ImageView) answerB.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerC.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerD.findViewById(R.id.img_answer)).setSelected(false);
				
				break;
			}
			case R.id.answer_b:
			{
				selectedIndex = 1;
				((ImageView) answerA.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerB.findViewById(R.id.img_selected)).setVisibility(View.VISIBLE);
				((ImageView) answerC.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerD.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				
				((ImageView) answerA.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerB.findViewById(R.id.img_answer)).setSelected(true);
				((ImageView) answerC.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerD.findViewById(R.id.img_answer)).setSelected(false);
				
				break;
			}
			case R.id.answer_c:
			{
				selectedIndex = 2;
				((ImageView) answerA.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerB.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerC.findViewById(R.id.img_selected)).setVisibility(View.VISIBLE);
				((ImageView) answerD.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				
				((ImageView) answerA.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerB.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerC.findViewById(R.id.img_answer)).setSelected(true);
				((ImageView) answerD.findViewById(R.id.img_answer)).setSelected(false);
				
				break;
			}
			case R.id.answer_d:
			{
				selectedIndex = 3;
				((ImageView) answerA.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerB.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerC.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerD.findViewById(R.id.img_selected)).setVisibility(View.VISIBLE);
				
				((ImageView) answerA.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerB.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerC.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerD.findViewById(R.id.img_answer)).setSelected(true);
				
				break;
			}
			// Any other id, including the -1 passed by showQuestion, clears the index and every
			// marker.
			default:
			{
				selectedIndex = -1;
				((ImageView) answerA.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerB.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerC.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				((ImageView) answerD.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
				
				((ImageView) answerA.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerB.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerC.findViewById(R.id.img_answer)).setSelected(false);
				((ImageView) answerD.findViewById(R.id.img_answer)).setSelected(false);
				
				break;
			}
		}
	}

	/**
	 * Hides every marker, then flashes only the correct one: for example, correctIndex 2 blinks
	 * row C's marker, while 3 or any value past 2 falls through to row D. The BlinkThread is kept
	 * so hide can cancel it.
	 */
	public final void blinkCorrectAnswer(Runnable onDone)
	{
		((ImageView) answerA.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
		((ImageView) answerB.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
		((ImageView) answerC.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
		((ImageView) answerD.findViewById(R.id.img_selected)).setVisibility(View.INVISIBLE);
		
		final ImageView view;
		
		switch (correctIndex)
		{
			case 0:
			{
				view = ((ImageView) answerA.findViewById(R.id.img_selected));
				break;
			}
			case 1:
			{
				view = ((ImageView) answerB.findViewById(R.id.img_selected));
				break;
			}
			case 2:
			{
				view = ((ImageView) answerC.findViewById(R.id.img_selected));
				break;
			}
			default:
			{
				view = ((ImageView) answerD.findViewById(R.id.img_selected));
				break;
			}
		}
		
		// Bound to the calling thread, so the blink tasks and onDone run there instead of on
		// BlinkThread.
		final Handler handler = new Handler();
		
		blink = new BlinkThread(this, handler, onDone, view);
		blink.start();
		
	}
	
	/**
	 * Puts the question away: the answer button is disabled, the timer stops without reporting a
	 * timeout, and a running blink stops without posting its onDone.
	 */
	public final void hide()
	{
		answerButton.setEnabled(false);
		timer.stop();
		// Null before any blink has started and after a hide, so repeated hide calls skip the
		// cancel.
		if (blink != null)
		{
			blink.cancel();
			blink = null;
		}
	}

	/**
	 * The same remaining time that AnswerButtonListener reports with each answer.
	 */
	public final int getTimeLeft()
	{
		return timer.getTimeLeft();
	}
}
