/*
 * Lets the user pick a bank type from a string-array resource on a non-looping LoopView wheel and
 * returns the choice to the caller. The caller's current choice arrives in the BankTypeItem extra.
 * initData finds that choice's index in the array, falling back to 0, and positions the wheel
 * there. The wheel's listener updates selectedBankType as the user scrolls. Confirm returns the
 * choice under the same BankTypeItem key with RESULT_OK, and cancel returns RESULT_CANCELED.
 * initViews must run before initData because initData configures and adds the loopView that
 * initViews creates.
 */
package com.selraro.merchant.activity.financial;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.view.LoopView;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class SelectBankTypeActivity extends ActivityDwd implements View.OnClickListener
{

  private RelativeLayout.LayoutParams layoutParams;

  private ArrayList<String> bankTypes;

  private TextView cancelView;
  private TextView confirmView;
  LoopView loopView;
  RelativeLayout container;
  String selectedBankType;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    MethodBeat.i(3483);
    super.onCreate(savedInstanceState);
    setLayoutRes(2131427422);

    initViews();
    initData();
    MethodBeat.o(3483);
  }

  @Override
  protected void initViews()
  {
    MethodBeat.i(3484);
    super.initViews();

    cancelView = (TextView) findViewById(R.id.btn_select_cancel);
    confirmView = (TextView) findViewById(R.id.btn_select_confirm);
    container = (RelativeLayout) findViewById(R.id.bank_type_loop_view_container);
    cancelView.setOnClickListener(this);
    confirmView.setOnClickListener(this);
    // Sizes the window to full width and to the height of its content.
    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    layoutParams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    layoutParams.addRule(RelativeLayout.BELOW, R.id.bank_type_select);

    loopView = new LoopView(this);
    loopView.setListener(new LoopView.LoopListener()
    {
      @Override
      public void onItemSelected(int position)
      {
        MethodBeat.i(3526);
        // Positions past the end of the list are ignored and leave the previous selection in
        // place.
        if(bankTypes != null && bankTypes.size() > position)
        {
          selectedBankType = bankTypes.get(position);
        }
        MethodBeat.o(3526);
      }
    });

    MethodBeat.o(3484);
  }

  @Override
  protected void initData()
  {
    MethodBeat.i(3485);
    super.initData();
    // The incoming value may be null or may not match any entry. Both cases are handled below.
    selectedBankType = getIntent().getStringExtra("BankTypeItem");
    int selectedIndex = 0;
    String[] bankTypesStr = getResources().getStringArray(2130903040);
    bankTypes = new ArrayList<>();
    if (bankTypesStr != null)
    {
      int index = 0;
      for(String item : bankTypesStr)
      {
        bankTypes.add(item);
        // If the incoming value appears more than once, the last match wins. No match leaves the
        // index at 0.
        if(TextUtils.equals(selectedBankType, item))
        {
          selectedIndex = index;
        }
        index++;
      }
    }
    // Normalises the selection to the entry at selectedIndex, so an unknown or null incoming value
    // becomes the first bank type. With an empty array, the passed-in value stays.
    if(bankTypes != null && bankTypes.size() > selectedIndex)
    {
      selectedBankType = bankTypes.get(selectedIndex);
    }

    // The wheel is filled and moved to selectedIndex before it is added to the container.
    loopView.setNotLoop();
    loopView.setArrayList(bankTypes);
    loopView.setPosition(selectedIndex);
    loopView.setTextSize(18);
    container.addView(loopView);
    MethodBeat.o(3485);
  }

  @Override
  public void onClick(View v)
  {
    MethodBeat.i(3486);
    switch (v.getId())
    {
      case R.id.btn_select_cancel:
        closePage();
        break;
      case R.id.btn_select_confirm:
        confirmSelection();
        break;
    }
    MethodBeat.o(3486);
  }

  private void confirmSelection()
  {
    MethodBeat.i(3487);
    Intent intent = new Intent();
    // Returns the value the wheel last reported, or the pre-selected value if the user never
    // scrolled.
    intent.putExtra("BankTypeItem", selectedBankType);
    setResult(RESULT_OK, intent);
    finish();
    MethodBeat.o(3487);
  }

  @Override
  protected void closePage()
  {
    MethodBeat.i(3488);
    super.closePage();
    // Cancelling sets RESULT_CANCELED with no data intent.
    setResult(RESULT_CANCELED);
    finish();
    MethodBeat.o(3488);
  }

  @Override
  protected void onDestroy()
  {
    MethodBeat.i(3489);
    super.onDestroy();
    MethodBeat.o(3489);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
