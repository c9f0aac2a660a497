/*
 * Drives GameActivity end to end with Robolectric. Each test signs in a fresh user through
 * TestSupport, opens the activity with the resume_game action and waits for the board. It then
 * clicks board boxes, round and result buttons and menu items, checking the score, question states
 * and the games preferences. The flipper pages are 0 board, 1 question, 2 answer choices. Question
 * states seen are 0 open, 1 right, 2 wrong, and 3 skipped or timed out before Ready.
 */
package com.sytetor.blasttrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sytetor.blasttrivia.billing.BillingPreferences;
import com.sytetor.blasttrivia.soap.CategoryGroup;
import com.sytetor.blasttrivia.soap.GameResponse;
import com.sytetor.blasttrivia.soap.Question;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.ui.gameboard.ColumnedGridLayout;
import com.sytetor.blasttrivia.ui.profiles.HighscoresActivity;
import com.sytetor.blasttrivia.ui.profiles.ProfileActivity;

/**
 * Playing a game through GameActivity against the stand-in server, which builds a board of 5
 * categories with questions worth 100..500. CountdownTimer reads Robolectric's clock, so the 15 s
 * question timers run out only when a test lets that time pass.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sytetor.blasttrivia.CountdownTimer")
public class GameActivityTest {
    /**
     * Answer rows A..D in order; a question's correct-answer index picks the row, so it must be
     * 0..3.
     */
    private static final int[] ROWS = { R.id.answer_a, R.id.answer_b, R.id.answer_c, R.id.answer_d };
    /**
     * Static so the counter survives across test instances, giving every play() call a new name
     * and account.
     */
    private static int players;

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds the saved board under active_categories plus the has_active_game and needs_sync flags
     * that the tests read.
     */
    private final SharedPreferences games = app.getSharedPreferences("games", Context.MODE_PRIVATE);
    private String name;

    @Before
    public void unpaid() {
        // The purchase state is cached in a static, which outlives a test's application.
        BillingPreferences.setPurchased(false);
    }

    /** A signed-in player's game, as the title's start button opens it. */
    private ActivityController<GameActivity> play() throws Exception {
        // Names run Gamer1, Gamer2 and so on, and the email is the lowercased name, so each call
        // stores a distinct account.
        name = "Gamer" + (++players);
        TestSupport.storedUser(app, name.toLowerCase() + "@example.com", name, "secret1");
        return open();
    }

    private static ActivityController<GameActivity> open() throws Exception {
        // setup() takes the activity through create, start and resume; the board arrives
        // asynchronously, hence the wait for gameBoard.
        ActivityController<GameActivity> c = Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).setAction("resume_game")).setup();
        TestSupport.waitFor(() -> c.get().gameBoard != null);
        return c;
    }

    private static View box(GameActivity a, int category, int question) {
        ColumnedGridLayout grid = (ColumnedGridLayout) a.findViewById(R.id.board_grid_layout);
        // Boxes are indexed category by category: category * rows + question, so category 2,
        // question 3 on a 5-row grid is view 13.
        return grid.getQuestionView(category * grid.getRowCount() + question);
    }

    private static int page(GameActivity a) {
        return ((ViewFlipper) a.findViewById(R.id.view_flipper)).getDisplayedChild();
    }

    private static int state(GameActivity a, int category, int question) {
        // getQuestion takes a {category, question} pair, the same form as pendingIndexes.
        return a.gameBoard.getQuestion(new int[] { category, question }).getState();
    }

    /** The question, in its current state, is in the stored game. */
    private boolean stored(GameActivity a, int category, int question) {
        return games.getString("active_categories", "")
                .contains(a.gameBoard.getQuestion(new int[] { category, question }).toString());
    }

    private static View round(GameActivity a, int id) {
        return a.roundView.getView().findViewById(id);
    }

    private static View results(GameActivity a, int id) {
        return a.resultsView.getRoot().findViewById(id);
    }

    /** Ready, pick the right (or a wrong) answer, Answer. */
    private static void answer(GameActivity a, boolean right) {
        Question q = a.gameBoard.getQuestion(a.pendingIndexes);
        round(a, R.id.btn_ready).performClick();
        // Adding 1 modulo 4 picks the row after the correct one and wraps D to A: correct 3 with
        // right false clicks row 0.
        results(a, ROWS[(q.getCorrectAnswer() + (right ? 0 : 1)) % 4]).performClick();
        results(a, R.id.btn_answer).performClick();
    }

    /** The dialog's positive button; the dialog hands the click on through the main looper. */
    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void pass(long millis) {
        // Advances Robolectric's clock and runs what the main looper then has due, which is how
        // the 15 s timers expire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String score(GameActivity a) {
        return ((TextView) a.findViewById(R.id.tv_score)).getText().toString();
    }

    private static void menu(GameActivity a, int id) {
        a.menu.getRoot().findViewById(id).performClick();
    }

    @Test
    public void newGameShowsTheServersBoard() throws Exception {
        GameActivity a = play().get();

        assertEquals(View.VISIBLE, a.findViewById(R.id.game_loaded).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.game_loading).getVisibility());
        assertEquals(name, ((TextView) a.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("0", score(a));
        assertEquals(5, a.gameBoard.getCategories().length);
        for (int c = 0; c < 5; c++) {
            for (int q = 0; q < 5; q++) {
                Question question = a.gameBoard.getQuestion(new int[] { c, q });
                // Every question is one the server knows, each box shows its value, and all start
                // open.
                assertTrue(TestSupport.server().hasQuestion(question.getQuestionText()));
                assertEquals(Integer.toString(question.getValue()), ((TextView) box(a, c, q)).getText().toString());
                assertEquals(0, question.getState());
            }
        }
        assertEquals(0, page(a));
        // A newly loaded game is marked active at once, before any question is played.
        assertTrue(games.getBoolean("has_active_game", false));
        // An unpaid copy builds its ad providers.
        assertSame(a, a.adManager.activity);
    }

    @Test
    public void scoringRulesForCorrectIncorrectSkipAndTimeOut() throws Exception {
        GameActivity a = play().get();

        // Values rise by question index, so question 2 is the 300-point box.
        box(a, 0, 2).performClick();
        assertEquals(1, page(a));
        TextView text = (TextView) round(a, R.id.tv_question);
        assertEquals(a.gameBoard.getQuestion(new int[] { 0, 2 }).getQuestionText(), text.getText().toString());
        assertTrue("question text is drawn", text.getTextSize() > 0);
        assertEquals("for 300 points", ((TextView) round(a, R.id.tv_point_value)).getText().toString());
        box(a, 1, 0).performClick();
        assertEquals("another box is ignored while one is open", 0, a.pendingIndexes[0]);

        // A right answer adds the value: 0 + 300 = 300, state 1.
        answer(a, true);
        assertEquals(0, page(a));
        assertEquals("300", score(a));
        assertEquals(1, state(a, 0, 2));
        box(a, 0, 2).performClick();
        assertEquals("an answered box stays closed", 0, page(a));

        box(a, 1, 0).performClick();
        // A wrong answer on a 100-point box subtracts it: 300 - 100 = 200, state 2.
        answer(a, false);
        assertEquals("200", score(a));
        assertEquals(2, state(a, 1, 0));

        box(a, 2, 0).performClick();
        // Skip leaves the score alone and sets state 3.
        round(a, R.id.btn_skip).performClick();
        assertEquals(0, page(a));
        assertEquals("200", score(a));
        assertEquals(3, state(a, 2, 0));

        box(a, 3, 0).performClick();
        // 15100 ms passes the 15 s question timer without Ready; this scores like a skip: 200
        // stays 200, state 3.
        pass(15100);
        assertEquals("time out on the question", 0, page(a));
        assertEquals("200", score(a));
        assertEquals(3, state(a, 3, 0));

        box(a, 4, 0).performClick();
        // After Ready the answer timer runs; its timeout counts as wrong: 200 - 100 = 100, state
        // 2, and pendingIndexes is cleared.
        round(a, R.id.btn_ready).performClick();
        assertEquals(2, page(a));
        pass(15100);
        assertEquals("time out on the answers", 0, page(a));
        assertEquals("100", score(a));
        assertEquals(2, state(a, 4, 0));
        assertNull(a.pendingIndexes);
        // Each result is stored at once.
        assertTrue(stored(a, 4, 0));
    }

    @Test
    public void purchasedCopyShowsTheCorrectAnswerUntilTurnedOff() throws Exception {
        // Set before play() so the activity starts as a paid copy.
        BillingPreferences.setPurchased(true);
        GameActivity a = play().get();

        box(a, 0, 0).performClick();
        answer(a, false);
        assertEquals("the correct answer blinks first", 2, page(a));
        // Waits in real time, not by advancing Robolectric's clock with pass(), for the board to
        // return.
        TestSupport.waitFor(() -> page(a) == 0);
        // 0 - 100 = -100, so the score can go below zero.
        assertEquals("-100", score(a));

        a.findViewById(R.id.btn_options).performClick();
        menu(a, R.id.btn_show_answers);
        assertTrue(((TextView) a.menu.getRoot().findViewById(R.id.tv_show_correct_answer_message))
                .getText().toString().contains("currently showing"));
        // The read uses default true, so a missing show_correct key would also fail the check;
        // only a written false passes.
        menu(a, R.id.btn_confirm_show_correct);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("show_correct", true));
        menu(a, R.id.btn_continue_playing);

        // With show_correct off the board returns at once: -100 + 100 = 100.
        box(a, 0, 1).performClick();
        answer(a, true);
        assertEquals("the board returns at once", 0, page(a));
        assertEquals("100", score(a));
    }

    @Test
    public void optionsMenuOpensClosesAndSetsSound() throws Exception {
        GameActivity a = play().get();
        View menu = a.findViewById(R.id.menu);
        // The menu switches between INVISIBLE and VISIBLE, never GONE, and a second options click
        // closes it again.
        assertEquals(View.INVISIBLE, menu.getVisibility());
        a.findViewById(R.id.btn_options).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        a.findViewById(R.id.btn_options).performClick();
        assertEquals(View.INVISIBLE, menu.getVisibility());
        a.findViewById(R.id.btn_options).performClick();

        // An unpaid copy only tells about the full version.
        menu(a, R.id.btn_show_answers);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This feature is only available"));

        // btn_sound opens the sound screen where the music and effects buttons live.
        menu(a, R.id.btn_sound);
        // Mute states are read first, so the assertions hold whatever earlier tests left in the
        // preferences.
        boolean music = SoundManager.isMusicMuted(app);
        boolean fx = SoundManager.isFxMuted(app);
        menu(a, R.id.btn_music);
        menu(a, R.id.btn_sound_fx);
        assertEquals(!music, SoundManager.isMusicMuted(app));
        // Reading fx_muted with the old value as default means a key that was never written
        // compares as unchanged and fails.
        assertEquals(!fx, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("fx_muted", fx));
        // One toggle flips the label: music muted before means unmuted now, so the label ends with
        // menu_item_sound_on.
        assertEquals(app.getString(R.string.menu_item_music) + app.getString(music ? R.string.menu_item_sound_on
                : R.string.menu_item_sound_off), ((Button) a.menu.getRoot().findViewById(R.id.btn_music)).getText());
        assertEquals(app.getString(R.string.menu_item_sound_fx) + app.getString(fx ? R.string.menu_item_sound_on
                : R.string.menu_item_sound_off), ((Button) a.menu.getRoot().findViewById(R.id.btn_sound_fx)).getText());
        // Back leaves the sound screen for the main menu before Continue closes it.
        menu(a, R.id.btn_back);
        menu(a, R.id.btn_continue_playing);
        assertEquals(View.INVISIBLE, menu.getVisibility());
    }

    @Test
    public void menuNewGameSavesTheOldGameAndLoadsAnother() throws Exception {
        GameActivity a = play().get();
        // Kept to notice when a game with another id replaces this one.
        long first = a.activeGame.getId();
        box(a, 0, 0).performClick();
        answer(a, true);

        a.findViewById(R.id.btn_options).performClick();
        menu(a, R.id.btn_new_game);
        // Confirming starts loading another game: the loading view shows at once and the test
        // waits for a different id.
        menu(a, R.id.btn_acknowledge_new_game);
        assertEquals(View.VISIBLE, a.findViewById(R.id.game_loading).getVisibility());
        TestSupport.waitFor(() -> a.activeGame.getId() != first);

        assertEquals(View.VISIBLE, a.findViewById(R.id.game_loaded).getVisibility());
        assertEquals("0", score(a));
        // The new board starts fresh: score 0, and box 0,0 is open again although it was answered
        // in the old game.
        assertEquals(0, state(a, 0, 0));
        a.findViewById(R.id.btn_options).performClick();
        menu(a, R.id.btn_sound);
        // isShown needs the button and all its parents visible, so this proves the rebuilt menu
        // reaches its sound screen.
        assertTrue("the new game's menu reaches its sound screen", a.menu.getRoot().findViewById(R.id.btn_music).isShown());
    }

    @Test
    public void saveAndQuitThenResumeRestoresTheGame() throws Exception {
        ActivityController<GameActivity> c = play();
        GameActivity a = c.get();
        long id = a.activeGame.getId();
        box(a, 0, 1).performClick();
        // Box 0,1 is worth 200, the score checked after resuming.
        answer(a, true);
        a.findViewById(R.id.btn_options).performClick();
        menu(a, R.id.btn_save_and_quit);
        assertTrue(a.isFinishing());
        // Full teardown, so the next activity sees only what save-and-quit stored.
        c.pause().stop().destroy();

        // open() uses the user stored by play(), so it resumes that user's saved game.
        GameActivity resumed = open().get();
        assertEquals(id, resumed.activeGame.getId());
        assertEquals("200", score(resumed));
        assertEquals(1, state(resumed, 0, 1));
        assertEquals(0, state(resumed, 0, 0));
        // Answered boxes stay closed after a resume as well.
        box(resumed, 0, 1).performClick();
        assertEquals(0, page(resumed));
    }

    @Test
    public void corruptStoredGameOffersANewOne() throws Exception {
        // Plays nothing but leaves a saved game behind, then replaces its board with text that
        // cannot be read.
        play().pause().stop().destroy();
        games.edit().putString("active_categories", "broken").commit();

        GameActivity a = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).setAction("resume_game")).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_shared_prefs), shadowOf(dialog).getMessage().toString());
        // The positive button starts a new game in place of the unreadable one.
        press(dialog);
        TestSupport.waitFor(() -> a.gameBoard != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.game_loaded).getVisibility());
        assertEquals(0, state(a, 0, 0));
    }

    @Test
    public void backDuringAQuestionConfirmsAndSkipsIt() throws Exception {
        GameActivity a = play().get();
        box(a, 1, 1).performClick();
        // Back while a question is open asks for confirmation instead of leaving at once.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.confirm_go_back), shadowOf(dialog).getTitle().toString());
        // Yes skips the open question (state 3), saves it and finishes the activity.
        press(dialog);
        assertTrue(a.isFinishing());
        assertEquals(3, state(a, 1, 1));
        assertTrue(stored(a, 1, 1));
        pass(15100);
        assertEquals("the question's timer was stopped", 3, state(a, 1, 1));

        // Yes after the question timed out behind the dialog just closes the game.
        GameActivity resumed = open().get();
        box(resumed, 1, 2).performClick();
        resumed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The question timer runs out while the dialog is still up, so the question is already 3
        // when Yes is pressed.
        pass(15100);
        press(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(resumed.isFinishing());
        assertEquals(3, state(resumed, 1, 2));
    }

    @Test
    public void phoneCallPutsTheQuestionAwayAndLeavesItOpen() throws Exception {
        GameActivity a = play().get();
        TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);

        box(a, 2, 2).performClick();
        // A ringing call returns to the board, clears pendingIndexes and disables Ready, but
        // leaves the question open.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertEquals(0, page(a));
        assertNull(a.pendingIndexes);
        assertFalse(round(a, R.id.btn_ready).isEnabled());
        pass(15100);
        assertEquals("no timer reports after a call", 0, state(a, 2, 2));

        box(a, 2, 2).performClick();
        round(a, R.id.btn_ready).performClick();
        // The call goes back to idle first, so the second ring is a fresh change from idle.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
        assertEquals(0, page(a));
        // On the answer page the call disables Answer instead of Ready.
        assertFalse(results(a, R.id.btn_answer).isEnabled());

        pass(15100);
        assertEquals(0, state(a, 2, 2));
        // Neither timeout was counted: the question stays open and the score stays 0.
        assertEquals("0", score(a));
    }

    @Test
    public void finishedBoardIsSavedScoredAndSummedUp() throws Exception {
        GameActivity a = play().get();
        // Game time before any question, so the time spent on questions is the later value minus
        // this one.
        int start = a.activeGame.getTime();
        for (int c = 0; c < 5; c++) {
            for (int q = 0; q < 5; q++) {
                box(a, c, q).performClick();
                // Only the 500-point box 0,4 is answered, with 3000 ms on the question and 2000 ms
                // on the answers, both within 15 s; the other 24 are skipped.
                if (c == 0 && q == 4) {
                    pass(3000);
                    round(a, R.id.btn_ready).performClick();
                    pass(2000);
                    results(a, ROWS[a.gameBoard.getQuestion(a.pendingIndexes).getCorrectAnswer()]).performClick();
                    results(a, R.id.btn_answer).performClick();
                } else {
                    round(a, R.id.btn_skip).performClick();
                }
            }
        }

        // The last box ends the game: the active game flag is cleared and the result is marked for
        // syncing.
        assertTrue(a.isFinishing());
        assertFalse(games.getBoolean("has_active_game", true));
        assertTrue(games.getBoolean("needs_sync", false));
        // The default true keeps waiting while the key is missing; the loop ends only once
        // needs_sync is written false and the stored score is 500.
        TestSupport.waitFor(() -> !games.getBoolean("needs_sync", true)
                && new UserSession(app, null).loadUser().getScore() == 500);
        UserProfile profile = new UserSession(app, null).loadUser();
        assertEquals(1, profile.getGamesPlayed());
        // Skips count as answered: 25 answered, 1 correct, 0 incorrect.
        assertEquals(25, profile.getQuestionsAnswered());
        assertEquals(1, profile.getQuestionsCorrect());
        assertEquals(0, profile.getQuestionsIncorrect());

        Intent summary = shadowOf(a).getNextStartedActivity();
        assertEquals(GameSummaryActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals(500, summary.getIntExtra("score", 0));
        // The game's time is the time spent on its questions (the test's clock adds a few ms).
        assertEquals(5000, summary.getIntExtra("time", 0) - start, 100);

        GameSummaryActivity s = Robolectric.buildActivity(GameSummaryActivity.class, summary).setup().get();
        // Skipped is 25 - 1 - 0 = 24, and 1 of 25 correct is 4%.
        String[] shown = { name, "500", "1", "0", "24", "4%" };
        int[] ids = { R.id.tv_username, R.id.tv_score, R.id.tv_questions_correct, R.id.tv_questions_incorrect,
                R.id.tv_questions_skipped, R.id.tv_questions_percent_correct };
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) s.findViewById(ids[i])).getText().toString());
        }
        // The time reads as two digits, a colon, then two digits.
        assertTrue(((TextView) s.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        s.findViewById(R.id.btn_profile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.btn_high_scores).performClick();
        assertEquals(HighscoresActivity.class.getName(),
                shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        s.findViewById(R.id.btn_return).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void serverErrorsShowTheirDialogs() throws Exception {
        // No account on the server: the profile cannot be used (dialog 0), Exit leaves.
        TestSupport.server();
        // Opens without a stored account, so loading the profile fails and dialog 0 appears
        // asynchronously.
        GameActivity noUser = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).setAction("resume_game")).setup().get();
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_loading_profile_text), shadowOf(dialog).getMessage().toString());
        press(dialog);
        assertTrue(noUser.isFinishing());

        // No server: dialog 1.
        name = "Gamer" + (++players);
        TestSupport.storedUser(app, name.toLowerCase() + "@example.com", name, "secret1");
        int closed;
        // Binding port 0 takes a free port, and the try closes it at once, so nothing listens
        // there for the service url below.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("blast.serviceUrl", "http://127.0.0.1:" + closed + "/BlastWSv1/blast");
        GameActivity offline = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).setAction("resume_game")).setup().get();
        // getLatestAlertDialog still returns the earlier dialog until a new one opens, so the wait
        // compares against it.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != dialog);
        AlertDialog serverError = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.error_server), shadowOf(serverError).getMessage().toString());
        assertEquals(app.getString(R.string.exit), serverError.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Called again before the Retry below, which has to reach a server.
        TestSupport.server();

        // A game that cannot be read: dialog 3, whose Retry asks again.
        GameResponse unreadable = new GameResponse();
        // Property 0 set to "0" with an empty CategoryGroup at property 2 is a response from which
        // no board can be built.
        unreadable.setProperty(0, "0");
        unreadable.setProperty(2, new CategoryGroup());
        // Calls the creation callback directly on the test thread instead of waiting for a server
        // reply.
        offline.creationCallback.onResponse(unreadable);
        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.retry), retry.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Retry asks for a game again; the test waits for the board and checks it has categories.
        press(retry);
        TestSupport.waitFor(() -> offline.gameBoard != null);
        assertNotEquals(0, offline.activeGame.getCategories().length);
    }
}
