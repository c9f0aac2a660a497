/*
 * Wraps one scoreboard row view. The username and score text views are looked up once so the
 * setters can update them directly.
 */
package com.sytetor.blasttrivia.ui.scoreboard;

import android.view.ViewGroup;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;

public final class ScoreboardRow {
	
	/**
	 * root must contain views with ids tv_username and tv_score; otherwise those fields are null
	 * and the setters throw.
	 */
	public ScoreboardRow(ViewGroup root) {
		this.root = root;
		this.usernameView = (TextView)root.findViewById(R.id.tv_username);
		this.scoreView = (TextView)root.findViewById(R.id.tv_score);
	}

	private ViewGroup root;
	
    private TextView usernameView;
    
    private TextView scoreView;
    
    public final void setUsername(String username) {
    	this.usernameView.setText(username);
    }
    
    public final void setScore(int score) {
    	// The score is shown as a plain decimal, for example 1500 as "1500".
    	this.scoreView.setText(Integer.toString(score));
    }
}
