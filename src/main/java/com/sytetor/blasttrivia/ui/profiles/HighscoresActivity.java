/*
 * Shows paged high-score lists for all time or for today, and can jump to the current user's
 * entry. Each loader first checks isLoading, shows the progress view and sets searchMode away from
 * NONE. It then sends a HighScoresRequest or UserHighScoresRequest whose results go to the shared
 * scoreCallback. offset tracks the page start in steps of 25. Buttons and the period spinner reach
 * the static loaders through listener classes that hold this activity, and hideLoading swaps the
 * progress view back for the list.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytetor.blasttrivia.MusicActivity;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.soap.DataCallback;
import com.sytetor.blasttrivia.soap.HighScoresRequest;
import com.sytetor.blasttrivia.soap.UserHighScoresRequest;
import com.sytetor.blasttrivia.soap.ScoreEntry;

public class HighscoresActivity extends MusicActivity {
    HighscoresAdapter scoreAdapter;
    /**
     * Any value other than NONE makes isLoading true and blocks new loads; ME is set when
     * searching for the user's own entry.
     */
    HighscoresRequestKind searchMode;
    HighscoresRange searchPeriod;
    TextView emptyView;
    ListView scoreList;
    private Spinner periodSpinner;
    private ImageButton prevButton;
    private ImageButton nextButton;
    View progressView;
    private TextView progressText;
    /**
     * Start position of the shown page, moved in steps of 25.
     */
    int offset = 0;
    String userName;
    ScoreEntry[] scores;
    /**
     * One callback object is shared by every request sent from this screen.
     */
    DataCallback scoreCallback = new HighscoresLoadedCallback(this);

    final boolean isLoading() {
        return searchMode!= HighscoresRequestKind.NONE;
    }

    // (byte) 0 requests the all time list, (byte) 1 today's list
    static void loadScores(HighscoresActivity activity) {
        // Refused while another load is pending, so presses during loading are ignored.
        if (!activity.isLoading()) {
            activity.showLoading("Loading high scores list...");
            activity.searchMode = HighscoresRequestKind.OTHER;
            // A new list always starts from the first page.
            activity.offset = 0;
            if (activity.searchPeriod == HighscoresRange.ALL_TIME) {
                new HighScoresRequest((byte) 0, activity.offset, activity.scoreCallback).execute();
            } else {
                new HighScoresRequest((byte) 1, activity.offset, activity.scoreCallback).execute();
            }
        }
    }

    static void loadNextRange(HighscoresActivity activity) {
        // Runs only while the list is showing, not while the progress view replaces it. Example:
        // offset 50 becomes 75.
        if (activity.scoreList.getVisibility() == View.VISIBLE && !activity.isLoading()) {
            activity.showLoading("Loading next range...");
            activity.searchMode = HighscoresRequestKind.OTHER;
            activity.offset += 25;
            if (activity.searchPeriod == HighscoresRange.ALL_TIME) {
                new HighScoresRequest((byte) 0, activity.offset, activity.scoreCallback).execute();
            } else {
                new HighScoresRequest((byte) 1, activity.offset, activity.scoreCallback).execute();
            }
        }
    }

    static void loadPreviousRange(HighscoresActivity activity) {
        // Nothing happens on the first page. Example: offset 10 becomes -15, is clamped to 0, and
        // the first page is requested again.
        if (activity.offset > 0 && !activity.isLoading()) {
            activity.showLoading("Loading previous range...");
            activity.searchMode = HighscoresRequestKind.OTHER;
            activity.offset -= 25;
            if (activity.offset < 0) {
                activity.offset = 0;
            }
            if (activity.searchPeriod == HighscoresRange.ALL_TIME) {
                new HighScoresRequest((byte) 0, activity.offset, activity.scoreCallback).execute();
            } else {
                new HighScoresRequest((byte) 1, activity.offset, activity.scoreCallback).execute();
            }
        }
    }

    static void findUserScore(HighscoresActivity activity) {
        if (!activity.isLoading()) {
            activity.showLoading("Finding user in high scores list...");
            // The offset is left unchanged. The request names the user by the id read from a new
            // UserSession created without a response handler.
            activity.searchMode = HighscoresRequestKind.ME;
            if (activity.searchPeriod == HighscoresRange.ALL_TIME) {
                new UserHighScoresRequest((byte) 0, new UserSession(activity.getApplicationContext(), null).getId(),
                        activity.scoreCallback).execute();
            } else {
                new UserHighScoresRequest((byte) 1, new UserSession(activity.getApplicationContext(), null).getId(),
                        activity.scoreCallback).execute();
            }
        }
    }

    @Override
    protected void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highscores_activity);
        // Set before any loader can run, so the screen starts idle.
        searchMode = HighscoresRequestKind.NONE;
        UserSession profileManager = new UserSession(getApplicationContext(), null);
        userName = profileManager.getUsername();
        progressView = findViewById(R.id.layout_progress);
        progressText = (TextView)findViewById(R.id.tv_progress);
        scoreList = (ListView)findViewById(R.id.lv_high_scores);
        emptyView = (TextView)findViewById(R.id.tv_empty_view);
        // The progress view shows from the start until hideLoading is called.
        showLoading("Loading high scores list...");
        scoreAdapter = new HighscoresAdapter(this, this);
        scoreList.setAdapter(scoreAdapter);

        // Position 0 is the all-time entry, which is selected just below.
        String[] data = new String[] {"All Time", "Today"};

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, data);
        dataAdapter.setDropDownViewResource (android.R.layout.simple_spinner_dropdown_item);
        periodSpinner = (Spinner) findViewById(R.id.spinner_search_list);
        periodSpinner.setAdapter(dataAdapter);
        periodSpinner.setSelection(0);
        periodSpinner.setEnabled(true);
        periodSpinner.setOnItemSelectedListener(new HighscoresPeriodSelectedListener(this));

        prevButton = (ImageButton) findViewById(R.id.btn_load_prev);
        prevButton.setOnClickListener(new HighscoresPrevClickListener(this));
        nextButton = (ImageButton) findViewById(R.id.btn_load_next);
        nextButton.setOnClickListener(new HighscoresNextClickListener(this));
        ImageButton showMeButton = (ImageButton) findViewById(R.id.btn_show_me);
        showMeButton.setOnClickListener(new HighscoresShowMeClickListener(this));
        View btnProfile = findViewById(R.id.btn_profile);
        btnProfile.setOnClickListener(new HighscoresProfileClickListener(this));
        View backButton = findViewById(R.id.btn_return);
        backButton.setOnClickListener(new HighscoresBackClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            launchingActivity=true;
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
            case 0:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.error_message_not_on_highscore_list);
                dialog = builder.create();
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setCanceledOnTouchOutside(true);
                break;
            default:
                dialog = null;
        }
        return dialog;
    }

    /**
     * Hides both the list and the empty view behind the progress view; used at start and by every
     * loader.
     */
    final void showLoading(String message) {
        // show progress UI
        progressText.setText(message);
        progressView.setVisibility(View.VISIBLE);
        scoreList.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    /**
     * Static like the loaders. It shows the list but leaves the empty view hidden.
     */
    static void hideLoading(HighscoresActivity activity) {
        activity.progressView.setVisibility(View.INVISIBLE);
        activity.scoreList.setVisibility(View.VISIBLE);
    }
}
