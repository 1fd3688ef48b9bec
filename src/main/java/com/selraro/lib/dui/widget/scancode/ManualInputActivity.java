/*
 * Lets the user type a numeric code by hand and returns it to the caller under the same
 * "extra_code_number" extra that CodeScannerActivity reads. The Done/Enter key path and the
 * confirm button both end in submitCode. submitCode refuses empty text, sets RESULT_OK and closes
 * the screen. A text watcher keeps the confirm button and the clear button in step with whether
 * the field has content.
 */
package com.selraro.lib.dui.widget.scancode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selraro.lib.dui.R;

/**
 * 手动输入
 */
public class ManualInputActivity extends AppCompatActivity {

  private EditText inputEdit;
  private TextView confirmButton;
  private ImageView clearButton;
  /**
   * Starts at 0, so the first keyboard submit always passes the 400 ms check.
   */
  private long lastSubmitTime;

  public static Intent createIntent(Context context) {
    return new Intent(context, ManualInputActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.b);
    initViews();
  }

  private void initViews() {
    inputEdit = findViewById(R.id.h);
    confirmButton = findViewById(R.id.z);

    findViewById(R.id.y).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setResult(RESULT_CANCELED);
        onBackPressed();
      }
    });
    clearButton = findViewById(R.id.j);
    clearButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        inputEdit.setText("");
      }
    });
    // setRawInputType only asks the keyboard for a numeric layout; it does not install a digit
    // filter.
    inputEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
    inputEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Confirm is enabled and the clear button is visible only while the field has text.
        boolean hasContent = !TextUtils.isEmpty(s.toString());
        confirmButton.setEnabled(hasContent);
        clearButton.setVisibility(hasContent ? View.VISIBLE : View.GONE);
      }
    });
    inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key from a hardware keyboard, as well as the soft keyboard's
        // Done action.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
          // A submit at 1000 ms followed by another at 1300 ms is rejected (300 < 400) and the
          // field is cleared. lastSubmitTime is not updated on rejection, so a further attempt at
          // 1450 ms passes.
          if (System.currentTimeMillis() - lastSubmitTime < 400) {
            Toast.makeText(ManualInputActivity.this, "你操作太快了~", Toast.LENGTH_LONG).show();
            inputEdit.getText().clear();
            return false;
          }
          // The timestamp is recorded even if submitCode then rejects an empty field.
          lastSubmitTime = System.currentTimeMillis();
          submitCode();
        }
        // Returning false lets the default editor-action handling continue.
        return false;
      }
    });
    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button path skips the 400 ms check used by the keyboard path.
        submitCode();
      }
    });
  }

  private void submitCode() {
    if (TextUtils.isEmpty(inputEdit.getText().toString())) {
      Toast.makeText(this, "条形码号不能为空", Toast.LENGTH_LONG).show();
      // The screen stays open, so the user can correct the input.
      return;
    }
    Intent intent = new Intent();
    intent.putExtra("extra_code_number", inputEdit.getText().toString());
    setResult(RESULT_OK, intent);
    onBackPressed();
  }
}
