/*
 * Currency picker row. Tapping ll_switch opens WalletApi.showSupport. The chosen entry's currency
 * code and logo replace the row's label and icon, and then the optional OnCurrencyChangeListener
 * is told. Until the user picks, the row shows whatever the layout holds.
 */
package org.telegram.newchange.ui.wallet.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.newchange.bean.wallet.WalletSupportBean;
import org.telegram.newchange.ui.views.BaseCustomLinearlayout;
import org.telegram.newchange.ui.wallet.WalletApi;
import org.telegram.newchange.utils.ImageLoaderUtils;
import org.telegram.newchange.utils.NoDoubleClickListener;

public class SuportSelectView extends BaseCustomLinearlayout {


    ImageView iv_icon;
    TextView tv_switch_name;
    LinearLayout ll_switch;
    public SuportSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.view_support_select;
    }

    @Override
    protected void initView(View app_view) {

        iv_icon =app_view.findViewById(R.id.iv_icon);
        tv_switch_name =app_view.findViewById(R.id.tv_switch_name);
        ll_switch =app_view.findViewById(R.id.ll_switch);


    }
    @Override
    protected void initEvent() {

        // NoDoubleClickListener keeps a quick double tap from opening the selection list twice.
        ll_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                WalletApi.showSupport(getContext(), new WalletApi.OnItemClickListener() {
                    @Override
                    public void onItemClick(WalletSupportBean.DataDTO dataDTO) {
                        // The view updates itself before notifying the listener, so a listener
                        // that reads the row sees the new choice.
                        tv_switch_name.setText(dataDTO.getCurrency());
                        ImageLoaderUtils.load(getContext(),iv_icon,dataDTO.getLogo().getPreviewUrl());
                        // The listener is optional; without one, a pick only changes what the row
                        // displays.
                        if(listener!=null){
                            listener.onChanged(dataDTO);
                        }
                    }
                });

            }
        });


    }
    /**
     * Set through setListener; it stays null unless a host registers one.
     */
    private OnCurrencyChangeListener listener;
    public void setListener(OnCurrencyChangeListener listener){
        this.listener = listener;
    }

    public interface OnCurrencyChangeListener{
        void onChanged(WalletSupportBean.DataDTO currency);
    }
}
