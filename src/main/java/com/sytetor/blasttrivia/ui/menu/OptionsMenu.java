/*
 * Builds the in-game options menu inside a ViewFlipper whose first child is the main screen of
 * buttons, and holds the state that MenuClickListener reads through package-visible fields. One
 * shared click listener serves every button. Sub-screens are added as a second child and slid to
 * and from with paired animations. The sound flags are kept here so sub-screen labels can be
 * written when the sound screen is built, or refreshed while it is showing.
 */
package com.sytetor.blasttrivia.ui.menu;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.sytetor.blasttrivia.R;

public final class OptionsMenu
{
	private ViewGroup root;
	
	Context context;
	OptionSelectListener listener;
	LayoutInflater inflater;
	
	boolean soundFxOn;
	boolean musicOn;
	
	ViewFlipper flipper;

	private Button continueButton;
	private Button saveQuitButton;
	private Button newGameButton;
	private Button soundButton;
	private Button showAnswersButton;
	
	/**
	 * Created in the field initializer, which runs before the constructor body, so it exists when
	 * the buttons are wired below.
	 */
	View.OnClickListener buttonListener = new MenuClickListener(this);
	
	public OptionsMenu(ViewGroup root, LayoutInflater inflater, OptionSelectListener listener, boolean showAnswersEnabled) 
	{
		this.root = root;
		this.context = root.getContext();
		this.inflater = inflater;
		flipper = (ViewFlipper) root.findViewById(R.id.menu_flipper);
		// Emptying the flipper first makes the main layout child 0, the screen that
		// removeExtraViews keeps.
		flipper.removeAllViews();
		inflater.inflate(R.layout.menu_options_main_layout, flipper);
		continueButton = (Button) root.findViewById(R.id.btn_continue_playing);
		continueButton.setOnClickListener(buttonListener);
		
		saveQuitButton = (Button) root.findViewById(R.id.btn_save_and_quit);
		saveQuitButton.setOnClickListener(buttonListener);
		
		newGameButton = (Button) root.findViewById(R.id.btn_new_game); 
		newGameButton.setOnClickListener(buttonListener);
		
		soundButton = (Button) root.findViewById(R.id.btn_sound); 
		soundButton.setOnClickListener(buttonListener);

		showAnswersButton = (Button) root.findViewById(R.id.btn_show_answers);
		
		// When locked, the button is still clickable, but it only shows the full-version toast and
		// reports nothing.
		if (showAnswersEnabled) {
			
			showAnswersButton.setOnClickListener(buttonListener);
			showAnswersButton.setTextColor(Color.WHITE);
		}
		else {
			
			showAnswersButton.setOnClickListener(new FeatureLockedListener(this));
		}
		
		this.listener = listener;
	}
	
	public final View getRoot()
	{
		return root;
	}

	public final void setSoundFxOn(boolean soundFxOn)
	{
		this.soundFxOn = soundFxOn;
		final Button soundFxButton = (Button) flipper.findViewById(R.id.btn_sound_fx);
		// Null unless the sound screen is currently inflated; in that case only the flag is
		// stored, and the label is built from it when that screen is next opened.
		if (soundFxButton != null)
		{
			soundFxButton.setText(context.getString(R.string.menu_item_sound_fx) + (soundFxOn ? 
					context.getString(R.string.menu_item_sound_on) : context.getString(R.string.menu_item_sound_off)));
		}
	}
	
	public final void setMusicOn(boolean musicOn)
	{
		this.musicOn = musicOn;
		final Button musicButton = (Button) flipper.findViewById(R.id.btn_music);
		if (musicButton != null)
		{
			musicButton.setText(context.getString(R.string.menu_item_music) + (musicOn ? 
					context.getString(R.string.menu_item_sound_on) : 
					context.getString(R.string.menu_item_sound_off)));
		}
	}
	
	public final void showNextScreen()
	{
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_out));
		flipper.showNext();
	}
	
	public final void showPreviousScreen()
	{
		flipper.setInAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_left_out));
		flipper.showPrevious();
	}
	
	public final void removeExtraViews()
	{
		// With the main screen and one sub-screen, i = 1 removes the sub-screen, the count drops
		// to 1, and the loop ends.
		for (int i = 1; i < flipper.getChildCount(); i++)
		{
			flipper.removeViewAt(i);
		}
	}
}
