/*
 * Shows a modal password-entry dialog before a withdrawal and reports the outcome through
 * OnActionListener. The layout is inflated, themed and shown in a non-cancelable AlertDialog, then
 * given keyboard focus shortly after it appears. Confirm passes the trimmed password to onClick,
 * and the forget link calls onClickForget. Every way of closing the dialog also triggers onDismiss
 * through the shared dismiss listener.
 */
package org.telegram.newchange.ui.wallet.pwd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.findmate.mu.R;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.kenny.separatededittext.SeparatedEditText;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.newchange.utils.NoDoubleClickListener;
import org.telegram.ui.ActionBar.Theme;

public class PayDialogUtil {

    @SuppressLint("MissingInflatedId")
    public static void  withdraw(Context context,OnActionListener onActionListener){
        View view = LayoutInflater.from(context).inflate(R.layout.wallet_pwd_dialog, null, false);
        RoundLinearLayout ll_round = view.findViewById(R.id.ll_round);
        ll_round.getDelegate().setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundWhite));
        TextView tv_forget = view.findViewById(R.id.tv_forget);
        ImageView iv_colse = view.findViewById(R.id.iv_colse);
        SeparatedEditText edit_underline = view.findViewById(R.id.edit_underline);
        edit_underline.setBlockColor(Theme.getColor(Theme.key_windowBackgroundGray));
        RoundTextView tv_confirm = view.findViewById(R.id.tv_confirm);

        AlertDialog.Builder builder =new AlertDialog.Builder(context);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // A transparent window background lets the rounded layout's own background form the
        // visible shape of the dialog.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The back key and outside taps do not close it, so the close icon, the forget link and
        // confirm are the only exits.
        dialog.setCancelable(false);
        dialog.show();

        // Delayed 200 ms so that focus and the soft keyboard are requested once the freshly shown
        // dialog window is up.
        edit_underline.postDelayed(new Runnable() {
            @Override
            public void run() {
                edit_underline.requestFocus();
                AndroidUtilities.showKeyboard(edit_underline);
            }
        },200);
        // Fires for every close path, alongside onClick and onClickForget, so onDismiss cannot
        // assume the user cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(onActionListener!=null)
                    onActionListener.onDismiss();
            }
        });

        // The dialog is dismissed before the listener is told, so the next screen opens with the
        // dialog already closing.
        tv_forget.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                dialog.dismiss();
                if(onActionListener!=null)
                    onActionListener.onClickForget();
            }
        });
        iv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_confirm.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                String pwd = edit_underline.getText().toString().trim();
                // Input shorter than six characters after trimming is ignored with no message; for
                // example "12345" leaves the dialog open.
                if(TextUtils.isEmpty(pwd) || pwd.length()<6)
                    return;
                AndroidUtilities.hideKeyboard(edit_underline);
                // Disabling the button keeps a second tap from delivering the password twice while
                // the dialog closes.
                tv_confirm.setEnabled(false);
                dialog.dismiss();
                if(onActionListener!=null)
                    onActionListener.onClick(pwd);
            }
        });


    }


    public interface OnActionListener{
        void onClick(String pwd);
        void onClickForget();
        /**
         * Default no-op, so callers that don't care about dismissal, such as PayCheckPwdUtil, need
         * not implement it.
         */
        default void onDismiss(){

        };
    }
}
