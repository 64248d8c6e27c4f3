package app.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static app.start.Screens.popup;
import static app.start.Screens.texts;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fnbpa.biz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import android.app.Activity;

import app.auth2.SessionProvider;
import app.start.Screens;
import app.banking2.ExitPrompt;
import app.broadcast.Broadcaster;
import app.cheque.IdleTimeoutHandler;
import app.cheque.ResumeTask;
import app.crypto.ConnectionMode;
import app.di.ServiceLocator;
import app.screen.Screen;
import app.ui2.ButtonStyles;
import footer.FooterStyle;
import navigation.ConfigHolder;
import navigation.NavigationItem;
import navigation.NavigationMode;
import nz.co.lorvario.phone.activities.MobilitiActivity;
import nz.co.lorvario.phone.ui.helpers.breadcrumbs.BreadCrumbsView;
import nz.co.lorvario.phone.views.FooterView;
import nz.co.lorvario.phone.views.PopUpView;

/** The shell: breadcrumbs (push, pop, back), footers per style, the modal pop-up. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    public static class Page extends Fragment implements Screen {
        public boolean isActive() { return true; }
        public void refresh() { }
        public void runOnUi(Runnable runnable) { }
        public void showData(Map<String, Object> map) { }
        // the end of the screen's transition runs the pending action
        public void runDelayed(Runnable runnable) { if (runnable != null) runnable.run(); }
        public void setLoading(Boolean flag) { }
        public void showError(String str) { }
    }

    public static class Home extends Page { }

    public static class Accounts extends Page { }

    public static class Transactions extends Page { }

    static Fragment shown(MobilitiActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.app_content);
    }

    static NavigationItem item(String label, Class<?> target, NavigationMode mode, Runnable onExit) {
        return new NavigationItem(label, View.generateViewId(), ButtonStyles.ACCOUNTS.getIcon().getDrawable(), target, mode, null, onExit);
    }

    @Test
    public void breadcrumbsPushPopAndGoBack() {
        MobilitiActivity activity = Robolectric.buildActivity(MobilitiActivity.class).setup().get();
        ConnectionMode navigation = ServiceLocator.getService(ConnectionMode.class);
        BreadCrumbsView crumbs = (BreadCrumbsView) LayoutInflater.from(activity).inflate(R.layout.breadcrumbs_navigation, null);
        ConfigHolder config = ConfigHolder.getInstance();
        config.setBreadCrumbs(crumbs);

        config.setNavigationItem(item("Home", Home.class, NavigationMode.HOME, null));
        assertTrue(shown(activity) instanceof Home);
        config.navigate(item("Accounts", Accounts.class, NavigationMode.PUSH, null));
        config.push(item("Transactions", Transactions.class, NavigationMode.PUSH, null));
        assertTrue(shown(activity) instanceof Transactions);
        assertEquals(3, crumbs.getChildCount());
        assertFalse("the current crumb is not clickable", crumbs.getChildAt(2).isEnabled());
        assertTrue(crumbs.getChildAt(0).isEnabled());

        // a tap on the first crumb pops back to it
        crumbs.getChildAt(0).performClick();
        assertTrue(shown(activity) instanceof Home);
        assertEquals(1, crumbs.getChildCount());
        assertSame(crumbs.getChildAt(0), config.getView(0));

        // back one crumb, then the end action
        boolean[] ended = {false};
        config.navigate(item("Accounts", Accounts.class, NavigationMode.PUSH, null));
        assertTrue(shown(activity) instanceof Accounts);
        config.execute(() -> ended[0] = true);
        assertTrue(shown(activity) instanceof Home);
        assertTrue(ended[0]);
        assertEquals(1, crumbs.getChildCount());

        // an item that is not added to the history replaces the last crumb
        config.navigate(item("Accounts", Accounts.class, NavigationMode.PUSH, null));
        config.navigate(item("Transactions", Transactions.class, NavigationMode.REPLACE, null));
        assertTrue(shown(activity) instanceof Transactions);
        assertEquals(2, crumbs.getChildCount());

        // the Back key walks the history and the crumbs follow
        navigation.handleBackPress();
        assertTrue(shown(activity) instanceof Home);
        assertEquals(1, crumbs.getChildCount());

        // the side menu starts again from a new first crumb
        config.navigate(item("Accounts", Accounts.class, NavigationMode.PUSH, null));
        config.clear();
        config.navigate(item("Transactions", Transactions.class, NavigationMode.ROOT, null));
        assertEquals(1, crumbs.getChildCount());
        assertTrue(shown(activity) instanceof Transactions);
        config.setBreadCrumbs(null);
    }

    static List<Integer> buttons(FooterView footer) {
        List<Integer> ids = new ArrayList<>();
        for (int id : new int[]{R.id.btnPrimary, R.id.btnSecondary, R.id.btnTertiary, R.id.modal_btnPrimary, R.id.modal_btnSecondary, R.id.txtMember})
            if (footer.findViewById(id) != null)
                ids.add(id);
        return ids;
    }

    @Test
    public void footerButtonsFollowTheStyleAndTheirNumber() {
        MobilitiActivity activity = Robolectric.buildActivity(MobilitiActivity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        View.OnClickListener yes = v -> clicked.add("yes"), no = v -> clicked.add("no"), later = v -> clicked.add("later");

        FooterView logo = new FooterView(activity);
        logo.setupDefault(FooterStyle.DEFAULT);
        assertEquals(List.of(R.id.txtMember), buttons(logo));
        assertEquals(activity.getString(R.string.shared_labelBankAffiliations), ((TextView) logo.findViewById(R.id.txtMember)).getText().toString());

        FooterView one = new FooterView(activity);
        one.setupSingleButtonNonModal(FooterStyle.STANDARD, "Done", yes);
        assertEquals(List.of(R.id.btnPrimary, R.id.txtMember), buttons(one));
        FooterView bigPrimary = new FooterView(activity);
        bigPrimary.setupSingleButtonNonModal(FooterStyle.PRIMARY, "Done", yes);
        assertEquals(List.of(R.id.btnPrimary), buttons(bigPrimary));
        bigPrimary.triggerFooterClick();
        assertEquals(List.of("yes"), clicked);

        FooterView two = new FooterView(activity);
        two.configure(FooterStyle.DEFAULT, "Transfer", "Cancel", yes, no);
        assertEquals(List.of(R.id.btnPrimary, R.id.btnSecondary), buttons(two));
        assertEquals("Cancel", ((Button) two.findViewById(R.id.btnSecondary)).getText().toString());
        two.findViewById(R.id.btnPrimary).performClick();
        two.triggerFooterClick();
        assertEquals(List.of("yes", "yes", "no"), clicked);

        FooterView modal = new FooterView(activity);
        modal.configureModal(FooterStyle.YES_NO, "Yes", "No", yes, no, true);
        assertEquals(List.of(R.id.modal_btnPrimary, R.id.modal_btnSecondary), buttons(modal));

        FooterView three = new FooterView(activity);
        three.setupThreeButtonsNonModal(FooterStyle.THREE_BUTTONS, "Approve", "Decline", "Later", later, no, yes);
        assertEquals(List.of(R.id.btnPrimary, R.id.btnSecondary, R.id.btnTertiary), buttons(three));
        three.findViewById(R.id.btnTertiary).performClick();
        assertEquals("later", clicked.get(clicked.size() - 1));

        FooterView hidden = new FooterView(activity);
        hidden.setupDefault(FooterStyle.HIDDEN);
        assertEquals(View.GONE, hidden.getVisibility());
    }

    @Test
    public void popUpShowsTakesOverBackAndCloses() {
        MobilitiActivity activity = Robolectric.buildActivity(MobilitiActivity.class).setup().get();
        ConnectionMode navigation = ServiceLocator.getService(ConnectionMode.class);
        PopUpView popup = activity.findViewById(R.id.popupview);
        assertEquals(View.GONE, popup.getVisibility());
        ConnectionMode.BackInterceptor screen = () -> true;
        navigation.setInterceptor(screen);

        List<String> clicked = new ArrayList<>();
        FooterView footer = new FooterView(activity);
        footer.configureModal(FooterStyle.YES_NO, "Yes", "No", v -> clicked.add("yes"), v -> clicked.add("no"), true);
        TextView message = new TextView(activity);
        message.setText("Exit?");
        popup.showWithFooter(message, footer);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertSame(popup, navigation.getInterceptor());
        assertTrue(popup.findViewById(R.id.modal_btnPrimary).isEnabled());

        // Back answers the pop-up with its secondary button and gives Back back to the screen
        navigation.handleBackPress();
        assertEquals(List.of("no"), clicked);
        assertSame(screen, navigation.getInterceptor());

        popup.showWithFooter(message, footer);
        boolean[] closed = {false};
        popup.close(() -> closed[0] = true);
        assertFalse(popup.findViewById(R.id.modal_btnPrimary).isEnabled());
        assertSame(screen, navigation.getInterceptor());
        navigation.setInterceptor(null);

        // the exit prompt: Back dismisses it, Yes closes the app
        ExitPrompt exit = new ExitPrompt(activity);
        exit.showIn(activity);
        assertEquals(View.VISIBLE, popup.getVisibility());
        assertEquals(activity.getString(R.string.shared_labelExit), ((TextView) popup.findViewById(R.id.txtMessage)).getText().toString());
        navigation.handleBackPress();
        assertFalse(exit.exitShown);
        assertFalse(activity.isFinishing());
        exit.showIn(activity);
        Screens.settle();
        Screens.tap(popup.findViewById(R.id.modal_btnPrimary));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void idleTimerWarnsAMinuteBeforeExpiryAndActivityPostponesIt() {
        MobilitiActivity activity = Robolectric.buildActivity(MobilitiActivity.class).setup().get();
        ServiceLocator.getService(SessionProvider.class).setAuthToken("Bearer token");
        List<Long> warnings = new ArrayList<>();
        Broadcaster.getInstance(activity).register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                warnings.add(intent.getLongExtra("timerLength", 0));
            }
        }, new IntentFilter("sessionTimeoutDialogIntent"));

        IdleTimeoutHandler timer = new IdleTimeoutHandler();
        timer.start(new ResumeTask());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        timer.restart();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.MINUTES);
        assertTrue("user activity restarts the count", warnings.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        assertEquals(List.of(60000L), warnings);
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MINUTES);
        assertEquals(1, warnings.size());
    }

    @Test
    public void afterSignInTheNotificationsOfferShowsAndTheApprovalsTileCountsTheBanksApprovals() throws Exception {
        Activity activity = Screens.start();
        app.login.SignInFlowTest.offersShown(false);
        Screens.signIn(activity, "testuser", "Test#1234");
        assertTrue(Screens.await(() -> Screens.current() instanceof app.login.TermsAndConditionsFragment));
        Screens.acceptTerms();
        View popup = popup(activity);
        assertTrue(texts(popup), texts(popup).contains(activity.getString(R.string.shared_notifiIntroductionMessage)));
        Screens.tap(popup.findViewById(R.id.modal_btnSecondary));
        assertTrue(Screens.await(() -> popup.getVisibility() != View.VISIBLE));
        int count = ((List<?>) Screens.bank.users.get("testuser").data.get("approvals")).size();
        TextView counter = activity.findViewById(R.id.grid_approvals).findViewById(R.id.gridCounter);
        assertTrue(Screens.await(() -> counter.getText().toString().equals(String.valueOf(count))));
        assertTrue(Screens.bank.log.contains("POST /v1/approvals/GetApprovalCount"));
        Screens.bank.stop();
    }

    @Test
    public void eachPopUpActionDoesItsOwnThingAndBackTakesTheNeutralOne() throws Exception {
        MobilitiActivity activity = Robolectric.buildActivity(MobilitiActivity.class).setup().get();
        PopUpView popup = activity.findViewById(R.id.popupview);
        app.banking2.PopupPresenter presenter = new app.banking2.PopupPresenter();
        String json = "{\"type\":\"POPUP\",\"title\":\"Notice\",\"message\":\"Your session ends.\",\"positiveLabel\":\"Close the app\","
                + "\"positiveAction\":\"finish\",\"negativeLabel\":\"Stay\",\"negativeAction\":\"cancel\",\"neutralAction\":\"hide\"}";
        presenter.showFromJson(activity, new org.json.JSONObject(json));
        assertTrue(texts(popup), texts(popup).matches("(?s).*Notice.*Your session ends.*Stay.*Close the app.*"));
        activity.onBackPressed();
        assertTrue(Screens.await(() -> popup.getVisibility() == View.GONE));
        presenter.showFromJson(activity, new org.json.JSONObject(json));
        Screens.settle();
        Screens.tap(popup.findViewById(R.id.modal_btnSecondary));
        assertEquals(View.GONE, popup.getVisibility());
        assertFalse(activity.isFinishing());
        presenter.showFromJson(activity, new org.json.JSONObject(json));
        Screens.settle();
        Screens.tap(popup.findViewById(R.id.modal_btnPrimary));
        assertTrue(activity.isFinishing());
    }
}
