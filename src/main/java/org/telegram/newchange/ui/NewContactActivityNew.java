/*
 * Builds a two-row list screen for adding contacts. getList supplies a scan row and a
 * phone-contact row, both with view type 101, which getCustomView inflates from item_new_contact
 * and doDataCustomView fills with icon, tint, title and value. A tap is routed by each row's tag,
 * so scanRow and phoneRow must stay distinct. The action bar gets a search item that opens
 * SearchActivityNew.
 */
package org.telegram.newchange.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.findmate.mu.R;

import java.util.ArrayList;
import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.cells.BgWhiteTextBlackTextView;
import org.telegram.newchange.ui.cells.BgWhiteTextGrayTextView;
import org.telegram.newchange.ui.cells.ChangeColorImageView;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.InviteContactsActivity;

public class NewContactActivityNew extends BaseListViewActivity {

    /**
     * Row tags compared in doOnItemClickListener; each Item built in getList carries one of them.
     */
    private int   scanRow   = 1;
    private int   phoneRow  = 2;
    /**
     * Its value matches scanRow, but menu ids and row tags are compared in separate handlers, so
     * the two never meet.
     */
    private int   search_button=1;

    @Override
    public View createView(Context context) {
        setBarTitle(LocaleController.getString("add_friend",R.string.add_friend));
        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.createMenu().addItem(search_button, R.drawable.ic_ab_search);
        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // -1 is the id the action bar reports for its back button.
                if (id == -1) {
                    finishFragment();
                } else if(id == search_button){
                    presentFragment(new SearchActivityNew());
                }
            }
        });

        // The title, back image and menu are set up first; the view itself comes from the base
        // class.
        return super.createView(context);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
    }



    @Override
    public void doOnItemClickListener(View view, int pos) {
        // Rows are told apart by tag, not by position, so reordering the rows in getList does not
        // change what a tap does.
        int tag = mBaselist.get(pos).tag;
        if (tag == scanRow) {
            ScavengingActivity.scan(getBaseFragment());
        } else if (tag == phoneRow) {
            presentFragment(new InviteContactsActivity());
        }
    }


    @Override
    public View getCustomView(Context context, ViewGroup parent ,int type) {
        // Only type 101, the type both rows use, gets this layout; any other type falls through to
        // the base class.
        if(type == 101){
            return LayoutInflater.from(context).inflate(R.layout.item_new_contact,parent,false);
        }
        return super.getCustomView(context, parent,type);
    }

    @Override
    public void doDataCustomView(View v, int pos) {
        Item item        =    mBaselist.get(pos);
        ChangeColorImageView iv1         =    v.findViewById(R.id.iv1);
        BgWhiteTextBlackTextView tv1         =    v.findViewById(R.id.tv1);
        BgWhiteTextGrayTextView tv2         =    v.findViewById(R.id.tv2);
        // The icon is tinted with the color given through setColor in getList.
        iv1.setImageSource(item.imgId,item.color);
        tv1.setText(item.title);
        tv2.setText(item.value);
    }

    @Override
    public List<Item> getList() {
        List<Item> list = new ArrayList<>();
        // Both rows take the gray icon color of the current theme, read once when the list is
        // built.
        list.add(new Item(101, LocaleController.getString("saoyisao",R.string.saoyisao), R.mipmap.icon_sys2xxhdpi, LocaleController.getString("saoerweima",R.string.saoerweima), scanRow, true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        list.add(new Item(101, LocaleController.getString("phone_contact",R.string.phone_contact), R.mipmap.icon_lxr3xxhdpi, LocaleController.getString("add_phone_contact",R.string.add_phone_contact), phoneRow, true).setColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon)));
        return list;
    }

    @Override
    public void onRequestPermissionsResultFragment(int requestCode, String[] permissions, int[] grantResults) {

    }
}
