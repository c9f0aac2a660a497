package com.sytetor.blasttrivia;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This class creates, re-uses and pauses the media players for the background music
 * and the sound effects.  Players are kept by sound number and created on first use,
 * with their volume set from the music and effect mute settings.
 * 
 */
public final class SoundManager
{
	/**
	 * Sound numbers are the keys of players. NO_MUSIC marks that no music is current.
	 */
	private static final int BACKGROUND_MUSIC = 1, NO_MUSIC = -1;
	private static HashMap players = new HashMap();
	
    // sound effect numbers
    public static final int CORRECT_SOUND = 6, INCORRECT_SOUND = 7, SKIPPED_SOUND = 8, TIME_EXPIRED_SOUND = 9;

    // the number of the music that's currently playing
    private static int currentMusic = NO_MUSIC, previousMusic = NO_MUSIC;
    
    /**
     * -1 means not read yet, 0 unmuted, 1 muted. The setters update both this cache and the stored
     * preference.
     */
    private static byte fxMuteState = -1, musicMuteState = -1;
    
    public static boolean isFxMuted(Context context)
    {
    	// only look this up once, later changes go through setFxMuted
    	if (fxMuteState == -1)
    	{	
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    		fxMuteState = (byte)(prefs.getBoolean("fx_muted", false) ? 1 : 0);
    	}
    	
    	return (fxMuteState == 1);
    }
    
    public static boolean isMusicMuted(Context context)
    {
    	// see comment in above method
    	if (musicMuteState == -1)
    	{	
    		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    		musicMuteState = (byte)(prefs.getBoolean("muted", false) ? 1 : 0);
    	}
    	
    	return (musicMuteState == 1);
    }
    
    // this property could be set by the fx settings screen
    public static void setFxMuted(Context context, boolean muted)
    {
    	fxMuteState = (byte)(muted ? 1 : 0);
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("fx_muted", muted);
    	editor.commit();
    	
    	// Effect players are set to 0.7 or silenced. The background player keeps its own music
    	// setting.
    	for (Object k : players.keySet())
    	{
    		int key = ((Integer)k).intValue();
    		
    		// not in the background
    		if (key != BACKGROUND_MUSIC)
    		{
        		MediaPlayer player = (MediaPlayer)players.get(k);
        		if (muted)
        			player.setVolume(0, 0);
        		else
        			player.setVolume(0.7f, 0.7f);
    		}
    	}
    }
    
    public static void setMusicMuted(Context context, boolean muted)
    {
    	musicMuteState = (byte)(muted ? 1 : 0);
    	
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean("muted", muted);
    	editor.commit();
    	
    	// Muting only sets the volume to 0. The player keeps running and keeps its position.
    	MediaPlayer player = (MediaPlayer)players.get(BACKGROUND_MUSIC);
    	if (player != null)
    	{
    		if (muted)
    			player.setVolume(0, 0);
    		else
    			player.setVolume(0.6f, 0.6f);
    	}
    }
    
    /**
     * Starts music only when none is current. pauseAll resets currentMusic so this can start it
     * again, and an existing player resumes from where it paused.
     */
    public static void playBackgroundMusic(Context context)
    {
		// only start the background music if no music is playing
		if (currentMusic < 0 && currentMusic != BACKGROUND_MUSIC)
		{
			// save off the last music
			if (currentMusic != NO_MUSIC)
			{
				previousMusic = currentMusic;
				Log.d("AudioManager", "Previous music was [" + previousMusic + "]");
				pauseAll();
			}
			
			currentMusic = BACKGROUND_MUSIC;
			Log.d("AudioManager", "Current music is now [" + currentMusic + "]");

			// switch to the current music
			startPlayer(context, BACKGROUND_MUSIC, true);
		}
    }
    
    public static void playSound(Context context, int soundNumber)
    {
    	startPlayer(context, soundNumber, false);
    }

    /**
     * Players are created on first use and reused afterwards. A sound that is still playing is not
     * restarted.
     */
    private static void startPlayer(Context context, int soundNumber, boolean looping)
	{
		// see if we already have a player
		MediaPlayer player = (MediaPlayer)players.get(soundNumber);
		if (player != null)
		{
			// see if we are playing the same sound
			if (!player.isPlaying())
				player.start();
		}
		else
		{
			// Music plays at 0.6 and effects at 0.7, each at 0 when its mute setting is on.
			float leftVolume = 0f, rightVolume = 0f;
			if (soundNumber == BACKGROUND_MUSIC)
			{
				player = MediaPlayer.create(context, R.raw.background);
				leftVolume = rightVolume = (SoundManager.isMusicMuted(context) ? 0f : 0.6f);
			}
			else if (soundNumber == CORRECT_SOUND)
			{
				player = MediaPlayer.create(context, R.raw.correct);
				leftVolume = rightVolume = (SoundManager.isFxMuted(context) ? 0f : 0.7f);
			}
			else if (soundNumber == INCORRECT_SOUND)
			{
				player = MediaPlayer.create(context, R.raw.incorrect);
				leftVolume = rightVolume = (SoundManager.isFxMuted(context) ? 0f : 0.7f);
			}
			else if (soundNumber == SKIPPED_SOUND)
			{
				player = MediaPlayer.create(context, R.raw.skipped);
				leftVolume = rightVolume = (SoundManager.isFxMuted(context) ? 0f : 0.7f);
			}
			else if (soundNumber == TIME_EXPIRED_SOUND)
			{
				player = MediaPlayer.create(context, R.raw.time_expired);
				leftVolume = rightVolume = (SoundManager.isFxMuted(context) ? 0f : 0.7f);
			}
			else
			{
				// bad code
				Log.e("AudioManager", "unsupported audio number - " + soundNumber);
				return;
			}

			// A failed create is not stored, so the next call finds no player and tries to
			// create it again.
			if (player == null)
				Log.e("AudioManager", "player was not created successfully");
			else
			{
				// save off the created player for later
				players.put(soundNumber, player);
				// apply our mute setting and start the player
				try
				{
					player.setVolume(leftVolume, rightVolume);
					// Only background music loops. Effects play once.
					player.setLooping(looping);
					player.start();
				}
				catch (Exception e)
				{
					Log.e("AudioManager", e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Pauses effects as well as music, and moves the current music into previousMusic.
	 */
	public static void pauseAll()
	{
		// iterate through the players and pause them all
		for (Iterator i = players.values().iterator(); i.hasNext(); )
		{
			MediaPlayer player = (MediaPlayer)i.next();
			if (player.isPlaying())
				player.pause();
		}

		// set the previous and current properly
		if (currentMusic != NO_MUSIC)
		{
			previousMusic = currentMusic;
			Log.d("AudioManager", "Previous music was [" + previousMusic + "]");
		}
		// Lets the next playBackgroundMusic call start the music again.
		currentMusic = NO_MUSIC;
		Log.d("AudioManager", "Current music is now [" + currentMusic + "]");
	}
}
