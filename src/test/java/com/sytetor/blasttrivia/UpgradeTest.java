/*
 * Drives the upgrade flow in Robolectric: the title screen's upgrade button starts
 * BillingActivity, and the service intents that screen queues are replayed into BillingService by
 * deliverMarketAnswers until none are left. The purchase flag in BillingPreferences is static, so
 * it is reset before and after every test, and each test stores a new signed-in user under a
 * unique address. marketAnswers counts RESPONSE_CODE broadcasts to show how often the Market
 * answered. The last test checks that the title's upgrade button and the game's ads follow
 * setPurchased alone.
 */
package com.sytetor.blasttrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.sytetor.blasttrivia.billing.BillingActivity;
import com.sytetor.blasttrivia.billing.BillingPreferences;
import com.sytetor.blasttrivia.billing.BillingService;

/**
 * The upgrade to the full version, from the title screen's upgrade button, with the Market
 * stand-in answering as a Market that sells nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    /**
     * The Robolectric application; deliverMarketAnswers and marketAnswers read its started
     * services and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void unpaidUser() throws Exception {
        // The purchase state is cached in a static, which outlives a test's application.
        BillingPreferences.setPurchased(false);
        // System.nanoTime gives each test its own address, so a user stored by an earlier test
        // cannot match.
        TestSupport.storedUser(app, "upgrade" + System.nanoTime() + "@example.com", "Upgrader", "secret1");
    }

    @After
    public void leaveUnpaid() {
        // Resetting here as well stops a test that set the flag to true from leaving a paid state
        // for the next test class.
        BillingPreferences.setPurchased(false);
    }

    @Test
    public void upgradeButtonOpensBillingWithBuyEnabledAndRestoresOnce() throws Exception {
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        title.findViewById(R.id.btn_upgrade).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so it is kept in a local
        // and reused below to open the billing screen twice.
        Intent opened = shadowOf(title).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), opened.getComponent().getClassName());

        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class, opened).setup().get();
        // Replays the queued service intents so the Market's answers reach the activity before the
        // Buy button and the restore flag are checked.
        deliverMarketAnswers();
        assertTrue("billing supported enables Buy", billing.findViewById(R.id.btn_buy).isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue("restore marked done", BillingPreferences.isInitialized());
        // One RESPONSE_CODE broadcast after the first visit; the second visit below must leave the
        // count at one, so restore is not asked for again once isInitialized is true.
        assertEquals(1, marketAnswers());

        // A second visit does not ask the Market to restore again.
        Robolectric.buildActivity(BillingActivity.class, opened).setup();
        deliverMarketAnswers();
        assertEquals(1, marketAnswers());
    }

    @Test
    public void buyEndsInPurchaseFailedAndAppStaysUnpaid() throws Exception {
        BillingActivity billing = openBilling();
        billing.findViewById(R.id.btn_buy).performClick();
        // The Buy click queues a request, and replaying it produces the failure dialog read next.
        deliverMarketAnswers();

        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.purchase_failed_title), shadowOf(failed).getTitle().toString());
        // The negative button starts a VIEW intent; the looper is idled so any posted work runs
        // before the intent is read.
        failed.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent help = shadowOf(billing).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertTrue(help.getDataString(), help.getDataString().startsWith("http://market.android.com/support/"));
        // The placeholder in the help address must already be replaced in the intent that is sent.
        assertFalse(help.getDataString().contains("%lang%"));

        assertFalse(BillingPreferences.isPurchased());
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        // An unpaid user still sees the upgrade button on a newly built title screen.
        assertEquals(View.VISIBLE, title.findViewById(R.id.btn_upgrade).getVisibility());
    }

    @Test
    public void cancelAndOkLeaveTheScreen() throws Exception {
        BillingActivity billing = openBilling();
        billing.findViewById(R.id.btn_cancel).performClick();
        // Cancel finishes the activity directly, so no looper idling is needed before the check.
        assertTrue(billing.isFinishing());

        // OK on the "already purchased" dialog leaves too.
        BillingPreferences.setPurchased(true);
        billing = openBilling();
        AlertDialog owned = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.already_purchased_title), shadowOf(owned).getTitle().toString());
        owned.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(billing.isFinishing());
    }

    @Test
    public void fullVersionEffectsComeOnlyFromSetPurchased() throws Exception {
        BillingPreferences.setPurchased(true);

        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        assertEquals(View.INVISIBLE, title.findViewById(R.id.btn_upgrade).getVisibility());
        GameActivity game = loadedGame();
        // A null activity on the ad manager is taken to mean that no ads were set up for the game.
        assertNull("no ads", game.adManager.activity);
    }

    /** Opens the billing screen the way the title's upgrade button does. */
    private BillingActivity openBilling() throws Exception {
        // An explicit intent to BillingActivity, the same component that the upgrade button starts
        // in the first test.
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class,
                new Intent(app, BillingActivity.class)).setup().get();
        deliverMarketAnswers();
        return billing;
    }

    private GameActivity loadedGame() throws Exception {
        final GameActivity game = Robolectric.buildActivity(GameActivity.class,
                new Intent(app, GameActivity.class).setAction("new_game")).setup().get();
        // The game loads asynchronously, so this waits until menu is assigned before callers use
        // the activity.
        TestSupport.waitFor(() -> game.menu != null);
        return game;
    }

    /**
     * Starts BillingService with each intent the billing receiver sent it, as the system would,
     * until no more come.
     */
    private void deliverMarketAnswers() {
        // Idles first so that work the activity posted to the main looper has queued its service
        // intents before the queue is read.
        ShadowLooper.idleMainLooper();
        Intent intent;
        // Each call removes one intent, so the loop also picks up intents queued while an earlier
        // one was handled, and it ends only when the queue is empty.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Intents for other services are taken off the queue and dropped; only those naming
            // BillingService are replayed.
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(BillingService.class.getName())) {
                // A new service instance is built for each intent and started with no flags and
                // start id 1.
                Robolectric.buildService(BillingService.class, intent).create().startCommand(0, 1);
                // Idles after each delivery so that broadcasts sent by the service are handled,
                // which may queue more intents for the loop.
                ShadowLooper.idleMainLooper();
            }
        }
    }

    /** How many RESPONSE_CODE answers the Market has broadcast in this test. */
    private int marketAnswers() {
        int count = 0;
        // The recorded broadcasts cover the whole test, so the count includes every visit made so
        // far.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.android.vending.billing.RESPONSE_CODE".equals(sent.getAction())) {
                count++;
            }
        }
        return count;
    }
}
