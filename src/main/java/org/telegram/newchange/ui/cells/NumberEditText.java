/*
 * Text input that is inflated from a layout inside a gray card and can show a typed-length
 * counter. Once setMaxLength gets a positive limit, it caps input with a LengthFilter and shows
 * "count/limit" in tv_num. The TextWatcher keeps that counter current on every edit. A limit of
 * zero or less leaves both the filter and the counter untouched.
 */
package org.telegram.newchange.ui.cells;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.findmate.mu.R;

import org.telegram.ui.ActionBar.Theme;

public class NumberEditText extends FrameLayout {

  private EditText et_content;
  private CardView rc_ll_container;
  private TextView tv_num;

  public EditText getEt_content() {
    return et_content;
  }

  private int maxLength = 0;

  public NumberEditText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public NumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Attaches the inflated views to this layout, so the findViewById calls below can find them.
    LayoutInflater.from(context).inflate(R.layout.common_numetittext_container, this, true);
    rc_ll_container = findViewById(R.id.rc_ll_container);
    et_content = findViewById(R.id.et_content);
    rc_ll_container.setCardBackgroundColor(Theme.getColor(Theme.key_windowBackgroundGray));
    et_content.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteBlackText));
    et_content.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));

    tv_num = findViewById(R.id.tv_num);
    // Registered here, before any setText call, so programmatic text changes update the counter
    // too.
    et_content.addTextChangedListener(textWatcher);
  }

  TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Before any positive setMaxLength, tv_num keeps whatever text the layout gives it.
      if (maxLength <= 0) {
        return;
      }
      // For example, 12 characters with a limit of 50 show "12/50".
      tv_num.setText(s.toString().length() + "/" + maxLength);
    }
  };

  public String getText() {
    // Trimmed, so the returned length can be shorter than the count shown in tv_num.
    return et_content.getText().toString().trim();
  }

  public void setText(CharSequence text) {
    et_content.setText(text);
  }

  public void setHint(CharSequence hint) {
    et_content.setHint(hint);
  }

  public void setSingleLine(boolean singleLine) {
    et_content.setSingleLine(singleLine);
  }

  public void setMaxLength(int maxLen) {
    this.maxLength = maxLen;
    if (maxLength <= 0) {
      return;
    }
    // Refreshes the counter at once for text already present, since the watcher only runs on the
    // next edit.
    tv_num.setText(et_content.getText().toString().length() + "/" + maxLength);
    // setFilters replaces any filters already on et_content, so this length filter becomes the
    // only one.
    et_content.setFilters(new InputFilter[]{new  InputFilter.LengthFilter(this.maxLength)});
  }

  public void setMinLine(int line){
    et_content.setMinLines(line);
  }

}
