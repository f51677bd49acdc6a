/*
 * Base for bottom-sheet dialogs that share one frame: a title, a close icon, a rounded card in the
 * theme colour, and a container for subclass content. The constructor builds everything. It
 * inflates the frame, sets the title from getTitle, inflates the getLayoutId layout into the
 * container and then passes it to initView. Because these hooks run inside the superclass
 * constructor, subclass fields, including ones with initializers, are not yet assigned when they
 * are called. show and dismiss forward to the wrapped dialog.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.findmate.mu.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundViewDelegate;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public abstract class BaseBottomSheetDialog {
    public Context context;
    TextView tv_title;
    ImageView iv_colse;
    RoundLinearLayout ll_round;
    FrameLayout fl_container;
    BottomSheetDialog bottomSheetDialog;

    public abstract int getLayoutId();

    public abstract String getTitle();

    public View getLayoutView() {
        View layoutView = null;
        // A layout id of 0 means there is no content, so the container stays empty and initView is
        // not called.
        if (getLayoutId() != 0) {
            layoutView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        }
        return layoutView;
    }


    public void initView(View layoutView) {

    }

    public BaseBottomSheetDialog(Context context) {
        this.context = context;

        bottomSheetDialog = new BottomSheetDialog(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottomsheet_container, null);
        bottomSheetDialog.setContentView(contentView);
        // Makes the sheet's parent container transparent so the rounded card's own corners show.
        // The catch logs the error and goes on if the parent is missing or is not a ViewGroup.
        try {
            ((ViewGroup) contentView.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        iv_colse = contentView.findViewById(R.id.iv_colse);
        fl_container = contentView.findViewById(R.id.fl_container);
        tv_title = contentView.findViewById(R.id.tv_title);
        ll_round = contentView.findViewById(R.id.ll_round);
        tv_title.setText(getTitle());
        iv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so a cancel listener on the dialog also fires.
                bottomSheetDialog.cancel();
            }
        });

        View layoutView = getLayoutView();
        if (layoutView != null) {
            fl_container.addView(layoutView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            initView(layoutView);
        }

        RoundViewDelegate delegate = ll_round.getDelegate();
        delegate.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        bottomSheetDialog.setCancelable(false);
        bottomSheetDialog.setCanceledOnTouchOutside(true);
    }


    public void dismiss() {
        bottomSheetDialog.dismiss();
    }

    public void show() {
        bottomSheetDialog.show();
    }


}
