/*
 * A fixed-length code entry box built from a hidden EditText and a row of TextViews drawn on top
 * of it. The EditText has no cursor and zero text size and takes the keystrokes; the row shows one
 * character per box. After each text change, initDatas copies the characters into the boxes, and
 * once the text reaches pwdlength the finish listener gets the trimmed text. setPayPwd must be
 * called before initStyle, and initStyle before every other method, because initStyle builds the
 * EditText and the boxes and both build steps read the mode flag. In pay mode the boxes take the
 * caller's style; otherwise they use a fixed invite-code style with text input.
 */
package org.telegram.newchange.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.ApplicationLoader;

public class PayPwdEditText extends RelativeLayout {
    private Context context;
    private EditText editText;
    private TextView[] textViews;
    private LinearLayout linearLayout;
    /**
     * Defaults to 6 and is replaced by initStyle. It bounds the length filter, the loops in
     * clearText and initDatas, and the finish check.
     */
    private int pwdlength = 6;

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化style
     */
    public void initStyle(int bgDrawable, int passWordNumber, float rectWidth, int lineDrawable, int textColor,
                          int textSize) {
        // Set before initEdit because the LengthFilter is built from pwdlength. initShowInput
        // sizes textViews from the same number, so the array length always equals pwdlength.
        this.pwdlength = passWordNumber;
        initEdit(bgDrawable);
        initShowInput(bgDrawable, passWordNumber, rectWidth, lineDrawable, textColor, textSize);

    }

    /**
     * Read only while initStyle builds the views, so changing it afterwards does not restyle what
     * has already been built.
     */
    private boolean mIsPayPwd = true;

    public void setPayPwd(boolean isPayPwd) {
        mIsPayPwd = isPayPwd;
    }

    /**
     * 初始化输入框，主要是设置输入的长度和背景
     */
    private void initEdit(int backgroundId) {
        editText = new EditText(context);
        if (mIsPayPwd)
            editText.setBackgroundResource(backgroundId);
        else
            editText.setBackgroundResource(R.drawable.transparent);
        // No cursor and a zero text size keep the real input invisible; only the boxes show what
        // was typed.
        editText.setCursorVisible(false);
        editText.setTextSize(0);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at pwdlength characters. This keeps initDatas from indexing past the end
        // of textViews.
        editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(pwdlength) });
        // The watcher is attached only when this runnable runs on
        // ApplicationLoader.applicationHandler. Text changes made before then neither refresh the
        // boxes nor notify the listener.
        ApplicationLoader.applicationHandler.post(new Runnable() {
            public void run() {
                editText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                        Editable edit = editText.getText();
                        // Moves the selection to the end of the text, so keys act at the tail,
                        // which is the order the boxes are filled in.
                        Selection.setSelection(edit, edit.length());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        initDatas(s);
                        // With pwdlength 6, onFinish fires when the sixth character is entered.
                        // Deleting one and typing again fires it again.
                        if (s.length() == pwdlength && onTextFinishListener != null) {
                            onTextFinishListener.onFinish(s.toString().trim());
                        }
                    }
                });
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The EditText fills the whole view beneath the box row, so a tap anywhere lands on it.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(editText, params);
    }

    /**
     * 显示要输入的框
     */
    public void initShowInput(int backgroundId, int passWordNumber, float rectWidth, int lineDrawable, int textColor, int textSize) {
        linearLayout = new LinearLayout(context);
        if (mIsPayPwd)
            linearLayout.setBackgroundResource(backgroundId);
        LayoutParams linlayout_params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(linlayout_params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Added after the EditText, so the row is drawn on top and covers it.
        addView(linearLayout);
        textViews = new TextView[passWordNumber];
        // Zero width with weight 1 splits the row equally, e.g. six boxes each take one sixth of
        // the space that the separators leave.
        LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.MATCH_PARENT);
        text_params.weight = 1;
        text_params.gravity = Gravity.CENTER;

        // Pay-mode separators are rectWidth dp wide, converted with dip2px; the other mode uses
        // fixed 10 dp gaps.
        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(
                dip2px(context, rectWidth), LinearLayout.LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams line_params_payPwd = new LinearLayout.LayoutParams(
                dip2px(context, 10), LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < textViews.length; i++) {
            if (mIsPayPwd) {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textViews[i] = textView;
                textViews[i].setTextSize(textSize);
                // textColor and lineDrawable are color resource IDs resolved through getColor, not
                // color values.
                textViews[i].setTextColor(context.getResources().getColor(textColor));
                textViews[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                linearLayout.addView(textView, text_params);
                // Separators go only between boxes, so n boxes get n-1 of them, e.g. six boxes and
                // five lines.
                if (i < textViews.length - 1) {
                    View view = new View(context);
                    view.setBackgroundColor(context.getResources().getColor(lineDrawable));
                    linearLayout.addView(view, line_params);
                }
            } else {

                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textViews[i] = textView;
                textViews[i].setTextSize(28);
                textViews[i].setTextColor(Color.parseColor("#333333"));
                textViews[i].setBackgroundResource(R.drawable.shape_invi_code_bg);
                // Replaces the numeric password type set in initEdit with capitalized text without
                // suggestions. This is the field that actually receives keystrokes, so it decides
                // which keyboard appears.
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                linearLayout.addView(textView, text_params);
                if (i < textViews.length - 1) {
                    View view = new View(context);
                    // A blank View used only as spacing between the invite-code boxes.
                    linearLayout.addView(view, line_params_payPwd);
                }
            }
        }
    }

    /**
     * When false, each box masks its character with the password transformation; when true, it
     * shows it plainly.
     */
    public void setShowPwd(boolean showpwd) {
        int length = textViews.length;
        int counter = 0;
        while (counter < length) {
            if (!showpwd)
                textViews[counter].setTransformationMethod(PasswordTransformationMethod.getInstance());
            else
                textViews[counter].setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            counter = counter + 1;
        }

    }

    /**
     * Only the display boxes change. The hidden EditText, which takes the typing, keeps its own
     * type.
     */
    public void setInputType(int inputType) {
        int length = textViews.length;
        int counter = 0;
        while (counter < length) {
            textViews[counter].setInputType(inputType);
            counter = counter + 1;
        }

    }

    /**
     * 清空密码
     */
    public void clearText() {
        // Clearing the EditText also triggers the watcher once it is attached. The loop clears the
        // boxes directly either way. Empty text never reaches pwdlength, so onFinish does not
        // fire.
        editText.setText("");
        for (int i = 0; i < pwdlength; i++) {
            textViews[i].setText("");
        }
    }

    /**
     * Null until set; afterTextChanged checks for null before calling it.
     */
    private OnTextFinishListener onTextFinishListener;

    /**
     * 设置监听器
     */
    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public interface OnTextFinishListener {
        public void onFinish(String str);
    }

    /**
     * 每输入一个数字调用一次，重新赋值一次，以达到刷新的目的
     */
    public void initDatas(Editable s) {

        // Box j shows character j uppercased, and the boxes from the text length onward are
        // emptied. For example, with text "ab3" and pwdlength 6, boxes 0–2 show A, B, 3 and boxes
        // 3–5 are cleared. The inner loop rewrites the first boxes on each outer pass, which
        // repeats the work but gives the same result. Only the display is uppercased; the EditText
        // text keeps its case.
        if (s.length() > 0) {
            int length = s.length();
            for (int i = 0; i < pwdlength; i++) {
                if (i < length) {
                    for (int j = 0; j < length; j++) {
                        char key = s.charAt(j);
                        textViews[j].setText(String.valueOf(key).toUpperCase());
                    }
                } else {
                    textViews[i].setText("");
                }
            }
        } else {
            int counter = 0;
            while (counter < pwdlength) {
                textViews[counter].setText("");
                counter = counter + 1;
            }

        }
    }

    /**
     * 获取密码
     */
    public String getPwdText() {
        // Returns an empty string before initStyle has created the EditText. Otherwise it returns
        // the text with surrounding whitespace trimmed.
        if (editText != null)
            return editText.getText().toString().trim();
        else
            return "";
    }

    /**
     * dip转为PX
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28 px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 设置输入焦点
     */
    public void setFocus() {
        editText.requestFocus();
        editText.setFocusable(true);
        // The keyboard is shown for the hidden EditText, since that is the field that receives
        // input.
        showKeyboard(editText);
    }

    public void showKeyboard(View et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }
}
