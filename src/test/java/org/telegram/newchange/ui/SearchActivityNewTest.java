/*
 * Opens the add-contact page from Contacts, then its search page, and searches by name with the
 * keyboard search action. The test sends a friend request to the user found. The request is then
 * checked from the receiving side by asking the server, as user 1004, for its application list.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertTrue;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.findmate.mu.R;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.tgnet.TLRPCNew;

import server.Server;

public class SearchActivityNewTest extends AppTest {

    @Test
    public void findsAUserAndAsksToBeFriends() {
        tap("Contacts");
        top().getActionBar().createMenu().getItem(1).performClick();
        idle();
        assertTrue(top() instanceof NewContactActivityNew);
        top().getActionBar().createMenu().getItem(1).performClick();
        idle();
        EditText search = activity.findViewById(R.id.et_search);
        search.setText("nobody");
        // Calling onEditorAction with the search action is what starts each query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertTrue(screenTexts().contains("No user found"));
        search.setText("dave");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        tap("Dave Kim");
        tap(dialog(), "Send");
        String applies = ((TLRPCNew.TL_Json) Server.get().handleAs(1004, new TLRPCNew.TL_GetApplyList(1))).json;
        assertTrue(applies, applies.contains("Hi, I am Alice Smith"));
    }
}
