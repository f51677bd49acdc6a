/*
 * Binds the rows that VipInfoPresenter builds. Type 0 shows a title string. Type 2 shows a level
 * card with its name, price, an upgrade button and a check-marked list of benefits. Type 3
 * inflates a second info layout but binds nothing to it, and other types get a blank TextView.
 * Tapping the upgrade button asks the hosting VipsActivity to switch to that level's code.
 */
package org.telegram.newchange.ui.vip.info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.findmate.mu.R;

import java.util.List;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.bean.vip.VipDataBean;
import org.telegram.newchange.bean.vip.VipInfoBean;
import org.telegram.newchange.ui.base.BaseRecyclerFragmentAdapter;
import org.telegram.newchange.ui.vip.VipsActivity;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.BaseFragment;

public class VipInfoAdapter extends BaseRecyclerFragmentAdapter<VipDataBean> {
    public VipInfoAdapter(BaseFragment fragment, List<VipDataBean> data) {
        super(fragment, data, 0);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        if (viewType == 0) {
            return createBaseViewHolder(parent, R.layout.vip_item_text);
        } else if (viewType == 2) {
            return createBaseViewHolder(parent, R.layout.vip_item_info1);
        } else if (viewType == 3) {
            return createBaseViewHolder(parent, R.layout.vip_item_info2);
        }

        return createBaseViewHolder(new TextView(parent.getContext()));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder baseViewHolder, VipDataBean item, int position) {

        // The type is read again from the item, so it always matches the layout this holder was
        // created with, and ids such as tv_text exist.
        int type = getDefItemViewType(position);
        if (type == 0) {
            TextView textView = baseViewHolder.getView(R.id.tv_text);
            // A type 0 item must carry a String, or the cast throws ClassCastException.
            textView.setText((String) item.getObject());
        } else if (type == 2) {
            // A type 2 item must carry a LevelBenefitsDTO, as VipInfoPresenter.getList sets.
            VipInfoBean.DataDTO.LevelBenefitsDTO dataDTO = (VipInfoBean.DataDTO.LevelBenefitsDTO) item.getObject();
            TextView tv_type = baseViewHolder.getView(R.id.tv_type);
            TextView tv_amount = baseViewHolder.getView(R.id.tv_amount);
            TextView tv_info = baseViewHolder.getView(R.id.tv_info);

            tv_type.setText(dataDTO.getLevel_name());
            tv_amount.setText(dataDTO.getLevel_price());
            TextView tv_confirm = baseViewHolder.getView(R.id.tv_confirm);
            // The button label formats vip_type_upgrade with the level name.
            String text = LocaleController.formatString("vip_type_upgrade", R.string.vip_type_upgrade, dataDTO.getLevel_name());
            tv_confirm.setText(text);
            // The click casts baseFragment to VipsActivity, so this adapter only works when hosted
            // there. The level code is captured from this bind's DTO.
            tv_confirm.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    ((VipsActivity)baseFragment).switchToLast(dataDTO.getLevel_code());
                }
            });

            // One check-marked line per benefit
            String info = "";
            List<String> benefits = dataDTO.getLevel_Benefits();
            if (benefits != null) {
                for (String string : dataDTO.getLevel_Benefits()) {

                    info += "\u2713 " + string + "\n\n";
                }
                info = info.trim();
            }
            tv_info.setText(info);

        }
    }
}
