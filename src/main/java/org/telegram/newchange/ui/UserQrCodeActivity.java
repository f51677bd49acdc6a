/*
 * Builds a screen that shows the current user's avatar, name and a QR code for their share link,
 * plus a tap-to-copy link. createView lays out a white rounded card inside a gray full-screen
 * frame, then queues updateUserData on the UI thread. updateUserData fills the header and calls
 * updateUserQrCodeImage. That method builds the link string, stores it in mEncodeValue for the
 * copy handler, and renders it through createQR into the square image view. The copy handler reads
 * mEncodeValue when tapped, so it copies whatever link the last update produced.
 */
package org.telegram.newchange.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.findmate.mu.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.QRCodeWriter;

import im.app.utils.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.UserObject;
import org.telegram.newchange.HostContants;
import org.telegram.newchange.utils.ImageByteLoader;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBar;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BackupImageView;
import org.telegram.ui.Components.LayoutHelper;

public class UserQrCodeActivity extends BaseFragment {

    public UserQrCodeActivity(Bundle args) {
        super(args);
    }

    private ImageView mQrCodeView;

    private TextView mTipTextView;
    /**
     * Link text encoded into the QR image; assigned in updateUserQrCodeImage and read by the copy
     * click handler.
     */
    private String mEncodeValue;
    private BackupImageView avatarImage;
    private TextView nameTextView;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View createView(Context context) {

        actionBar.setBackButtonImage(R.drawable.ic_ab_back);
        actionBar.setAllowOverlayTitle(true);
        actionBar.setTitle(LocaleController.getString("QrCode", R.string.user_qr_code));

        actionBar.setActionBarMenuOnItemClick(new ActionBar.ActionBarMenuOnItemClick() {
            @Override
            public void onItemClick(int id) {
                // The action bar reports its back button as id -1, which closes this fragment.
                if (id == -1) {
                    finishFragment();
                }
            }
        });

        FrameLayout masterLayout = new FrameLayout(context);
        masterLayout.setBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
        // The listener consumes every touch on the background frame, so touches outside the card
        // go nowhere instead of passing to views beneath.
        masterLayout.setOnTouchListener(new MaskTouchListener());

        LinearLayout contentLayout = new LinearLayout(context);
        {
            int padding = AndroidUtilities.dp(16);
            contentLayout.setPadding(padding, padding, padding, padding);
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            // White fill with 8dp rounded corners gives the card its look against the gray window
            // background.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(AndroidUtilities.dp(8));
            gradientDrawable.setColor(Color.WHITE);
            contentLayout.setBackground(gradientDrawable);

            //head
            {
                LinearLayout headLayout = new LinearLayout(context);
                headLayout.setOrientation(LinearLayout.HORIZONTAL);
                headLayout.setGravity(Gravity.CENTER_VERTICAL);
                int p = AndroidUtilities.dp(8);
                headLayout.setPadding(p, p, p, p);
                avatarImage = new BackupImageView(context);
                // A 30dp radius on the 60dp frame added below makes the avatar a circle.
                avatarImage.setRoundRadius(AndroidUtilities.dp(30));
                headLayout.addView(avatarImage, LayoutHelper.createFrame(60, 60, Gravity.START));
                nameTextView = new TextView(context);
                nameTextView.setTextColor(Color.BLACK);
                nameTextView.setTypeface(AndroidUtilities.getTypeface("fonts/rmedium.ttf"));
                nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // Single line with end ellipsis keeps long user names from wrapping and pushing
                // the header taller.
                nameTextView.setLines(1);
                nameTextView.setMaxLines(1);
                nameTextView.setSingleLine(true);
                nameTextView.setEllipsize(TextUtils.TruncateAt.END);
                nameTextView.setGravity(Gravity.START);
                headLayout.addView(nameTextView, LayoutHelper.createFrame(LayoutHelper.WRAP_CONTENT, LayoutHelper.WRAP_CONTENT, Gravity.START, 12, 0, 0, 0));


                contentLayout.addView(headLayout, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }


            //qrcode
            {
                // QRCodeImageView forces its height to equal its width, so the full-width code
                // stays square.
                mQrCodeView = new QRCodeImageView(context);
                int p = AndroidUtilities.dp(8);
                mQrCodeView.setPadding(p, p, p, p);
                contentLayout.addView(mQrCodeView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
            //tip
            {
                mTipTextView = new TextView(context);
                mTipTextView.setTextColor(0XFFC8C8C8);
                mTipTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                contentLayout.addView(mTipTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
            //copy
            {
                TextView copyTextView = new TextView(context);
                copyTextView.setTextColor(0XFF598FBA);
                copyTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                copyTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                copyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                copyTextView.setText(LocaleController.getString("ScanQrCodeCopyLink", R.string.scan_code_copy_link));

                copyTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copies mEncodeValue as plain text; the toast only shows when the
                        // clipboard service was obtained.
                        ClipData clipData = ClipData.newPlainText("Info", mEncodeValue);
                        ClipboardManager clipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clipData);
                            Toast.makeText(v.getContext(), LocaleController.getString("ScanQrCodeCopyLinkSuccess", R.string.scan_code_copy_link_success), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                contentLayout.addView(copyTextView, LayoutHelper.createLinear(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT));
            }
        }
        // The card is centered in the frame with 36dp margins on every side and wraps its content
        // height.
        masterLayout.addView(contentLayout, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.WRAP_CONTENT, Gravity.CENTER, 36, 36, 36, 36));

        fragmentView = masterLayout;
        // Filling the views is queued on the UI thread rather than done inline; every field it
        // touches has already been assigned above.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                updateUserData();
            }
        });
        return fragmentView;
    }

    /**
     * Reads the current user from the account config, sets the name and avatar, then regenerates
     * the QR image from that same user.
     */
    private void updateUserData() {
        TLRPC.User user = getUserConfig().getCurrentUser();
        nameTextView.setText(UserObject.getUserName(user));
        ImageByteLoader.loadImage(avatarImage, user, 50);
        updateUserQrCodeImage();

    }

    private void updateUserQrCodeImage() {

        Bitmap bitmap = null;
        try {
            // The username goes through StringUtils.toStringRepeatNull with an empty-string second
            // argument, and the result is appended after "/chatwith/" to the share URL. For a
            // username "alice" the result is the share URL followed by "/chatwith/alice".
            String userName = StringUtils.toStringRepeatNull(getUserConfig().getCurrentUser().username, "");
            mEncodeValue = HostContants.getShareUrl() + "/chatwith/" + userName;
            // Any exception in building the link or image is swallowed and leaves bitmap null.
            bitmap = createQR(getParentActivity(), mEncodeValue);
        } catch (Exception e) {

        }

        // With no bitmap the image view keeps whatever it showed before; the tip text below is set
        // either way.
        if (mQrCodeView != null && bitmap != null) {
            mQrCodeView.setImageBitmap(bitmap);
        }
        mTipTextView.setText(LocaleController.getString("ScanQrCodeTalkToMe", R.string.scan_code_talk_to_me));
    }

    private static class MaskTouchListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    }

    private static class QRCodeImageView extends ImageView {
        public QRCodeImageView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (getMeasuredWidth() != getMeasuredHeight()) {
                int size = getMeasuredWidth();
                // Uses the measured width for both sides, e.g. a 300x500 measurement becomes
                // 300x300.
                super.setMeasuredDimension(size, size);
            }
        }
    }

    /**
     * 生成二维码
     */
    public Bitmap createQR(Context context, final String url) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.M);
            hints.put(EncodeHintType.MARGIN, 0);
            // Encodes at 768x768 with medium error correction and zero quiet-zone margin; the
            // image view scales it to its square size. Failures are logged and null is returned.
            return new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 768, 768, hints, null, context);
        } catch (Exception e) {
            FileLog.e(e);
        }
        return null;
    }

}
