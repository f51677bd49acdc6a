package org.telegram.newchange;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.findmate.mu.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.telegram.messenger.MessagesController;
import org.telegram.newchange.ui.sendsms.SendSmsActivity;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.LaunchActivity;

import server.Server;
import server.WalletServer;

/** Starts the app from its manifest as a user would and gives the tests a few ways to look at the screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected LaunchActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper on for the given time, so that delayed work falls due. */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the text is on screen, for lists sorted off the UI thread (contacts). */
    protected void idleUntilShown(String text) throws InterruptedException {
        for (int i = 0; i < 200 && !screenTexts().contains(text); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Taps an entry of the open chat's "more" menu: 1 member info, 2 mute, 3 file, 4 invite link; returns its text. */
    protected String chatMenu(int id) {
        TextView entry = top().getActionBar().createMenu().getItem(10).getSubItem(id);
        entry.performClick();
        idle();
        return entry.getText().toString();
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Me tab → Wallet, as a user opens the wallet. */
    protected void openWallet() {
        tap(((ViewGroup) activity.getActionBarLayout().getParent()).getChildAt(1), "Me");
        tap("Wallet");
        idle(1000);
    }

    @SuppressWarnings("unchecked")
    protected <T extends BaseFragment> T top() {
        return (T) LaunchActivity.mainFragmentsStack.get(LaunchActivity.mainFragmentsStack.size() - 1);
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected List<String> screenTexts() {
        return texts(activity.getWindow().getDecorView());
    }

    /** Taps the first visible view whose text contains the given text. */
    protected void tap(String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Taps the first visible view under root (e.g. dialog()) whose text contains the given text. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + texts(root));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the chat message whose text contains the given text. */
    protected void longPress(String text) {
        idle(100);
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performLongClick();
        idle();
    }

    /** Logs out and signs in again by SMS with the phone of an account that has no login password. */
    protected void signInAs(String phone) {
        MessagesController.getInstance(0).performLogout(1);
        idle();
        codePage(phone);
        sendSms(phone);
    }

    /** Types the phone on the current page and goes on to the page with the code to send. */
    protected void codePage(String phone) {
        type(phone);
        tap("Next");
        assertTrue(top() instanceof SendSmsActivity);
    }

    /** Sends the shown code by SMS from the phone and confirms. */
    protected void sendSms(String from) {
        Server.get().wallet.sms.add(new String[]{from, WalletServer.SMS_PHONE, ((TextView) activity.findViewById(R.id.tv_code)).getText().toString()});
        tap("I have sent it");
        idle(600);
    }

    /** Types the texts into the top page's fields, in order. */
    protected void type(String... texts) {
        List<EditText> fields = new ArrayList<>();
        fields(top().fragmentView, fields);
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
    }

    private static void fields(View view, List<EditText> out) {
        if (view instanceof EditText) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fields(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
