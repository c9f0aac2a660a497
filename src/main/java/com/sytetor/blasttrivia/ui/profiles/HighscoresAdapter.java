/*
 * Adapter that renders each ScoreEntry as a list_item_score row showing rank, player name and
 * score. A row whose user equals the activity's userName gets the local-user background and text
 * colours; every other row gets the remote-user colours.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.soap.ScoreEntry;

/**
 * Custom adapter that handles high scores formatting.
 */
final class HighscoresAdapter extends ArrayAdapter<ScoreEntry> {

    /**
     * Supplies the layout inflater, the resources and the current userName used to pick the
     * highlight.
     */
    private HighscoresActivity activity;

    public HighscoresAdapter(HighscoresActivity activity, Context context) {
        super(context, R.layout.highscores_activity);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; a new row is inflated only when convertView is null.
        if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.list_item_score, null);
        }

        ScoreEntry score = getItem(position);

        TextView rankLabel = (TextView) convertView.findViewById(R.id.tv_score_rank);
        TextView nameLabel = (TextView) convertView.findViewById(R.id.tv_player_name);
        TextView scoreAmount = (TextView) convertView.findViewById(R.id.tv_score_info);

        // Concatenating with an empty string turns the rank and score values into text before they
        // are set.
        rankLabel.setText(score.getRank() + "", null);
        nameLabel.setText(score.getUser(), null);
        scoreAmount.setText(score.getScore() + "", null);

        // Both branches set all four colours, because a recycled row may still carry the other
        // palette from the item it showed before.
        if (score.getUser().equals(activity.userName)) {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.color_local_user_background));
            rankLabel.setTextColor(activity.getResources().getColor(R.color.color_local_user_foreground));
            nameLabel.setTextColor(activity.getResources().getColor(R.color.color_local_user_foreground));
            scoreAmount.setTextColor(activity.getResources().getColor(R.color.color_local_user_foreground));
        } else {
            convertView.setBackgroundColor(activity.getResources().getColor(R.color.color_remote_user_background));
            rankLabel.setTextColor(activity.getResources().getColor(R.color.color_remote_user_foreground));
            nameLabel.setTextColor(activity.getResources().getColor(R.color.color_remote_user_foreground));
            scoreAmount.setTextColor(activity.getResources().getColor(R.color.color_remote_user_foreground));
        }

        return convertView;
    }
}
