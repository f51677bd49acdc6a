/*
 * Opens the server address page from the test page, fills in an IP and two host names, and saves
 * them with menu item 1. The IP and the data-center host must reach the connection settings. On
 * reopening, the saved name-server host is shown again while the IP field comes back empty.
 */
package org.telegram.newchange.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.findmate.mu.R;

import org.junit.Test;
import org.telegram.newchange.AppTest;
import org.telegram.newchange.HostContants;
import org.telegram.tgnet.ConnectionsManager;

public class SetLocalIPdomainActivityTest extends AppTest {

    @Test
    public void savedHostsComeBackAndTheIpGoesToTheConnection() {
        TestActivity.toTestActivity(top());
        idle();
        tap("Server address");
        ((EditText) activity.findViewById(R.id.et_ip)).setText("127.0.0.1");
        ((EditText) activity.findViewById(R.id.et_dc)).setText("dc.example.org");
        ((EditText) activity.findViewById(R.id.et_ns)).setText("ns.example.org");
        top().getActionBar().createMenu().getItem(1).performClick();
        idle();
        assertEquals("127.0.0.1", ConnectionsManager.getConfigIp());
        assertEquals("dc.example.org", HostContants.getDCUrl2());
        tap("Server address");
        assertEquals("ns.example.org", ((EditText) activity.findViewById(R.id.et_ns)).getText().toString());
        assertEquals("", ((EditText) activity.findViewById(R.id.et_ip)).getText().toString());
    }
}
