/*
 * Routes every click on the options menu, from the main screen and from the sub-screens, by view
 * id. Main-screen buttons either report an option to the menu's OptionSelectListener or build a
 * sub-screen. To build one, any earlier sub-screen is dropped, the new layout is inflated into the
 * flipper after the main screen, its buttons get this same shared listener, and the flipper slides
 * to it. Sub-screen buttons report their option where there is one, slide back to the main screen,
 * and then drop the sub-screen.
 */
package com.sytetor.blasttrivia.ui.menu;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;

final class MenuClickListener implements View.OnClickListener
{
	private OptionsMenu options;

	MenuClickListener(OptionsMenu options) 
	{
		this.options = options;
	}

	@Override
	public final void onClick(final View v) 
	{
		switch (v.getId())
		{
			case R.id.btn_continue_playing:
			{
				// Reports the choice, then removes any leftover sub-screen so the flipper holds
				// only the main screen.
				options.listener.onOptionSelected(OptionSelectListener.CONTINUE);
				options.removeExtraViews();
				break;
			}
			
			case R.id.btn_save_and_quit:
			{
				options.listener.onOptionSelected(OptionSelectListener.SAVE_AND_QUIT);
				options.removeExtraViews();
				break;
			}
			
			case R.id.btn_new_game:
			{
				// Clearing first makes the newly inflated screen the flipper's second child, which
				// is the one showNextScreen moves to from the main screen.
				options.removeExtraViews();
				options.inflater.inflate(R.layout.menu_options_new_game_layout, options.flipper);
				
				options.flipper.findViewById(R.id.btn_acknowledge_new_game).setOnClickListener(
						options.buttonListener);
				
				options.flipper.findViewById(R.id.btn_decline_new_game).setOnClickListener(
						options.buttonListener);
				options.showNextScreen();
				break;
			}
			
			case R.id.btn_sound:
			{
				options.removeExtraViews();
				options.inflater.inflate(R.layout.menu_options_sound_layout, options.flipper);
				final Button musicButton = (Button) options.flipper.findViewById(R.id.btn_music);
				// The label is the music caption followed by the on or off caption, chosen by the
				// musicOn flag that setMusicOn keeps.
				musicButton.setText(options.context.getString(R.string.menu_item_music) + 
						(options.musicOn ? options.context.getString(R.string.menu_item_sound_on) : 
							options.context.getString(R.string.menu_item_sound_off)));
				
				musicButton.setOnClickListener(options.buttonListener);
				
				final Button soundFxButton = (Button) options.flipper.findViewById(R.id.btn_sound_fx);
				soundFxButton.setText(options.context.getString(R.string.menu_item_sound_fx) + 
						(options.soundFxOn ? options.context.getString(R.string.menu_item_sound_on) : 
							options.context.getString(R.string.menu_item_sound_off)));
				soundFxButton.setOnClickListener(options.buttonListener);
				
				options.flipper.findViewById(R.id.btn_back).setOnClickListener(options.buttonListener);
				options.showNextScreen();
				break;
			}
			case R.id.btn_show_answers:
			{
				options.removeExtraViews();
				// The stored show_correct setting, true when never set, is read only to word the
				// message; nothing here writes it back.
				final boolean show = PreferenceManager.getDefaultSharedPreferences(options.context).
						getBoolean("show_correct", true);
				final String showing = show ? "showing" : "not showing";
				options.inflater.inflate(R.layout.menu_options_show_correct_answers, options.flipper);
				((TextView) options.flipper.findViewById(R.id.tv_show_correct_answer_message)).setText(
						options.context.getString(R.string.on_show_correct_answers, showing));
				((Button) options.flipper.findViewById(R.id.btn_confirm_show_correct)).setOnClickListener(
						options.buttonListener);
				((Button) options.flipper.findViewById(R.id.btn_decline_show_correct)).setOnClickListener(
						options.buttonListener);
				options.showNextScreen();
				break;
			}
			case R.id.btn_acknowledge_new_game:
			{
				// The option is reported before the slide back, and the sub-screen is removed only
				// after the flipper has returned to the main screen.
				options.listener.onOptionSelected(OptionSelectListener.NEW_GAME);
				options.showPreviousScreen();
				options.removeExtraViews();
				break;
			}
			
			case R.id.btn_decline_new_game:
			{
				options.showPreviousScreen();
				options.removeExtraViews();
				break;
			}
			case R.id.btn_confirm_show_correct:
			{
				options.listener.onOptionSelected(OptionSelectListener.TOGGLE_SHOW_CORRECT);
				options.showPreviousScreen();
				options.removeExtraViews();
				break;
			}
			case R.id.btn_decline_show_correct:
			{
				// Declining still reports an option, unlike the new-game decline, which only
				// slides back.
				options.listener.onOptionSelected(OptionSelectListener.CANCEL_SHOW_CORRECT);
				options.showPreviousScreen();
				options.removeExtraViews();
				break;
			}
			
			case R.id.btn_music:
			{
				// Only reports the toggle; the button label is rewritten when setMusicOn is called
				// with the new state.
				options.listener.onOptionSelected(OptionSelectListener.TOGGLE_MUSIC);
				break;
			}
			
			case R.id.btn_sound_fx:
			{
				options.listener.onOptionSelected(OptionSelectListener.TOGGLE_SOUND_FX);
				break;
			}
			
			case R.id.btn_back:
			{
				options.showPreviousScreen();
				options.removeExtraViews();
				break;
			}
		}
	}
}
