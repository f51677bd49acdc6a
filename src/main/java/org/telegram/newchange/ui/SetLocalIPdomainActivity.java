/*
 * Lets the user override the DC and NS URLs held by HostContants, and set a config IP for the
 * account given to the constructor. Pressing done applies only the trimmed fields that are not
 * empty, so a blank field keeps its current value, and then closes the screen. initEvent pre-fills
 * the DC and NS fields from HostContants but leaves the IP field empty.
 */
package org.telegram.newchange.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.findmate.mu.R;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.newchange.HostContants;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;

public class SetLocalIPdomainActivity extends BaseFragment {
    EditText et_ip, et_dc, et_ns;

    public SetLocalIPdomainActivity(int acc) {
        // Sets the inherited currentAccount so that setConfigIp targets this account.
        currentAccount = acc;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setlocalip;
    }

    @Override
    protected void initView(View contentView) {
        setBarTitle("设置");
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                } else if (id == 1) {
                    String ip = et_ip.getText().toString().trim();
                    String dc = et_dc.getText().toString().trim();
                    String ns = et_ns.getText().toString().trim();
                    // Each field is applied on its own. For example, clearing the pre-filled DC
                    // and NS fields and typing only an IP calls only setConfigIp.
                    if (!TextUtils.isEmpty(dc))
                        HostContants.setDcUrl(dc);
                    if (!TextUtils.isEmpty(ns))
                        HostContants.setNsUrl(ns);
                    if (!TextUtils.isEmpty(ip))
                        ConnectionsManager.setConfigIp(currentAccount, ip);

                    finishFragment();
                }
            }
        });

        actionBar.createMenu()
                .addItemWithWidth(1, R.drawable.ic_done, AndroidUtilities.dp(56));

        et_ip = contentView.findViewById(R.id.et_ip);
        et_dc = contentView.findViewById(R.id.et_dc);
        et_ns = contentView.findViewById(R.id.et_ns);
    }

    @Override
    protected void initEvent() {
        // Relies on the fields found in initView already being set.
        et_dc.setText(HostContants.getDCUrl2());
        et_ns.setText(HostContants.getNSUrl2());
    }
}
