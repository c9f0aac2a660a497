package com.sytetor.blasttrivia;

import android.app.Activity;
import android.content.Intent;

/**
 * The parent class for all activities to be launched by this app. When starting
 * a new activity, the launchingActivity field is set to true to keep music
 * playing during transitions between activities.
 * 
 * startActivity	Flags the field that a new activity is about to start.
 * onPause			Stops all music playing if the launchingActivity field is
 * 					false.
 * onResume			Sets the launchingActivity field to false then start the 
 * 					music.
 */
public class MusicActivity 
	extends Activity
{	
	/**
	 * Controls background music playing transitions from one activity to the
	 * next.
	 */
	public boolean launchingActivity = false;
	
	/**
	 * Stops all sound processes if a new activity is not about to be launched.
	 * An activity may be pausing when closing completely, when the screen 
	 * rotates or when a new activity is launched. In the last case, all sounds
	 * must continue until the activity is started.
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
		
		// Only stop music if not launching a new activity
		if(!launchingActivity) {
			// Music keeps playing across a launch; any other pause stops it.
			SoundManager.pauseAll();	
		}	
	}
	
	// Start background music again after other activities
	@Override
	/**
	 * Resumes the background music. Sets the launchingActivity field to false
	 * to prepare for launching another activity.
	 * @see android.app.Activity#onResume()
	 */
	protected void onResume() {
		// The flag is cleared on resume so that the next pause that is not a launch stops the
		// music.
		super.onResume();
		
		// No longer launching an activity
		launchingActivity = false;
		
		// Start playing background music
		SoundManager.playBackgroundMusic(this);
	}

	// Keep music playing between activities
	@Override
	/**
	 * Sets the launchingActivity field to true.
	 * @see android.app.Activity#startActivity(android.content.Intent)
	 */
	public void startActivity (Intent i) {
		// Set before super.startActivity because the pause of this activity that follows reads it.
		// Calls made straight to startActivityForResult do not pass through here.
		launchingActivity = true;
		super.startActivity(i);
	}	
}
