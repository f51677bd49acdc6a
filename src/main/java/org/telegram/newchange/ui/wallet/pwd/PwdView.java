/*
 * Provides a single password input with a title, a tip line and a show/hide eye toggle, and
 * validates its own text on every change. check() sets the ok flag and the tip, then notifies
 * OnPwdResultListener so the host screen can react. A field marked with setAgain is a confirmation
 * field and only becomes ok when its text equals the password handed in through setFirstPwd.
 * setMaxLength switches between the fixed six-character rules and a login mode that accepts longer
 * first passwords.
 */
package org.telegram.newchange.ui.wallet.pwd;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.findmate.mu.R;

import org.telegram.messenger.LocaleController;
import org.telegram.newchange.ui.views.BaseCustomLinearlayout;
import org.telegram.ui.ActionBar.Theme;

public class PwdView extends BaseCustomLinearlayout {
    TextView tv_pwd_title;
    TextView tv_pwd_tips;
    EditText et_pwd;
    ImageView iv_eyes;
    OnPwdResultListener onPwdResultListener;

    private boolean showPwd;
    /**
     * Password from the first field that this confirmation field must match; it is never null,
     * because setFirstPwd maps null to "".
     */
    private String firstPwd = "";
    private boolean isAgain;
    /**
     * Result of the latest check(); it stays false until valid input has been seen.
     */
    private boolean ok;

    /**
     * The default of six is only a stored value; the input length filter is applied only when
     * setMaxLength is called.
     */
    private int maxLength = 6;
    private boolean isLogin = false;
    public PwdView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public void setAgain(){
        isAgain = true;
    }

    /**
     * Rechecks immediately, so the match state follows the first field even when this field's own
     * text has not changed.
     */
    public void setFirstPwd(String first){
        this.firstPwd = first!=null?first:"";
        check();
    }
    public boolean isOk() {
        return ok;
    }
    public String getPwd() {
        return et_pwd.getText().toString().trim();
    }

    @Override
    protected int getLayoutViewId() {
        return R.layout.wallet_setpwd;
    }

    @Override
    protected void initView(View v) {
        tv_pwd_title = v.findViewById(R.id.tv_pwd_title);
        tv_pwd_tips = v.findViewById(R.id.tv_pwd_tips);
        et_pwd = v.findViewById(R.id.et_pwd);
        et_pwd.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
        et_pwd.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        iv_eyes = v.findViewById(R.id.iv_eyes);

    }
    public void setPwdTypeText(){
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        showPwd(false);
    }
    public void setMaxLength(int maxLength,boolean isLogin){
        this.maxLength = maxLength;
        this.isLogin = isLogin;
        et_pwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.maxLength)});
    }
    @Override
    protected void initEvent() {
        iv_eyes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showPwd(!showPwd);
            }
        });

        // Checking in onTextChanged revalidates on every keystroke, deletions included.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                check();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void check(){
        String pwd = et_pwd.getText().toString().trim();
        // Reset first, so every path below that does not explicitly accept the input leaves ok
        // false.
        ok = false;
        if(!isLogin){
            // When the input is too short, the first field shows the red length tip, while a
            // confirmation field stays quiet until six characters are typed.
            if(pwd.length()<6){
                if(isAgain) {
                    setTips(null);
                }else {
                    setTips(LocaleController.getString("wallet_pwd_limit", R.string.wallet_pwd_limit),Color.RED);
                }
            }else if(isAgain){
                // Outside login mode the first password must be exactly six characters; with a
                // first password of "123457", typing "123458" here shows the mismatch tip and
                // leaves ok false.
                if(firstPwd.length()==6 && pwd.length()>0 && !firstPwd.equals(pwd)){
                    setTips(LocaleController.getString("pwd_error_compare", R.string.pwd_error_compare),Color.RED);
                }else {
                    setTips(null);
                }
                if(firstPwd.length()==6 && firstPwd.equals(pwd)){
                    ok = true;
                }
            }else{
                if(PwdCheck.isWeakPwd(pwd)){
                    setTips(LocaleController.getString("wallet_pwd_weak", R.string.wallet_pwd_weak),Color.RED);
                }else {
                    ok = true;
                    setTips(null);
                }
            }
        }else{
            // Login mode never shows the length tip and accepts a first password of six or more
            // characters.
            if(pwd.length()<6){
                setTips(null);
            } else if(isAgain){
                if(firstPwd.length()>=6 && pwd.length()>0 && !firstPwd.equals(pwd)){
                    setTips(LocaleController.getString("pwd_error_compare", R.string.pwd_error_compare),Color.RED);
                }else {
                    setTips(null);
                }
                if(firstPwd.length()>=6 && firstPwd.equals(pwd)){
                    ok = true;
                }
            }else{
                if(PwdCheck.isWeakPwd(pwd)){
                    setTips(LocaleController.getString("wallet_pwd_weak", R.string.wallet_pwd_weak),Color.RED);
                }else {
                    ok = true;
                    setTips(null);
                }
            }
        }

        // Fires after every check, whether or not ok changed.
        if(onPwdResultListener!=null){
            onPwdResultListener.onChanged();
        }
    }

    public void setHint(String title){
        et_pwd.setHint(title);
    }
    public void setTitle(String title){
        tv_pwd_title.setText(title);
        tv_pwd_title.setVisibility(title==null?View.GONE:View.VISIBLE);
    }
    public void setTips(String tips){
        setTips(tips,0);
    }
    public void setTips(String tips,int color){
        // Zero stands for the theme's gray text color, so a fully transparent color cannot be
        // requested through this method.
        color = color==0? Theme.getColor(Theme.key_windowBackgroundWhiteGrayText) :color;
        tv_pwd_tips.setTextColor(color);
        tv_pwd_tips.setText(tips);
        tv_pwd_tips.setVisibility(tips==null?View.GONE:View.VISIBLE);

    }
    public void showPwd(boolean show){
        showPwd = show;
        if(showPwd){
            iv_eyes.setImageResource(R.drawable.icon_pwd_open);
            // Shows plain text; PasswordTransformationMethod in the other branch masks it.
            et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }else{
            iv_eyes.setImageResource(R.drawable.icon_pwd_close);
            et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end after the transformation is swapped; the trimmed length
        // never exceeds the text length, so the index stays in range.
        et_pwd.setSelection(et_pwd.getText().toString().trim().length());
    }
    public void setOnPwdResultListener(OnPwdResultListener onPwdResultListener){
        this.onPwdResultListener = onPwdResultListener;
    }
    public interface OnPwdResultListener{
        void onChanged();
    }
}
