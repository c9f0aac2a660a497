/*
 * Receives the option codes 0 to 6 that the options menu sends when a choice is made.
 */
package com.sytetor.blasttrivia.ui.menu;

public interface OptionSelectListener
{
	final int CONTINUE = 0;
	final int SAVE_AND_QUIT = 1;
	final int NEW_GAME = 2;
	final int TOGGLE_MUSIC = 3;
	final int TOGGLE_SOUND_FX = 4;
	final int TOGGLE_SHOW_CORRECT = 5;
	final int CANCEL_SHOW_CORRECT = 6;
	
	void onOptionSelected(int optionId);
}
