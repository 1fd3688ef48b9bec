/*
 * Hosts a two-tab date picker, single day and multiple days, whose settings come from the
 * launching intent and are passed unchanged to both fragments as arguments. onCreate binds the
 * views with ButterKnife, reads the extras, builds the ViewPager with its MagicIndicator tab strip
 * and shows how long the queryable range is. Tab taps and page swipes both go through
 * switchDateTab, which logs an analytics event and moves the pager. The title bar's back button
 * posts a SelectDateEvent with null data on the default EventBus when no end date was passed in,
 * and closePage posts that event every time.
 */
package com.selraro.merchant.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.R;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.adapter.GenericFragmentAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.event.EventEnum;
import com.selraro.merchant.event.SelectDateEvent;
import com.selraro.merchant.model.base.pub.utils.StringUtil;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;
import com.weldaro.phone.android.mobilesdk.common_util.DateUtil;
import com.tencent.matrix.trace.core.MethodBeat;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.ImagePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class SelectDateRangeActivity extends ActivityDwd implements View.OnClickListener {

  private String todayDate;
  /**
   * calendarStartDate and calendarEndDate are parsed as yyyy-MM-dd by showDateTip to size the tip
   * text.
   */
  private String calendarStartDate;
  private String calendarEndDate;
  private String startDate;
  private String endDate;
  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.select_date_viewpager)
  ViewPager selectDateViewpager;
  @BindView(R.id.calendarView)
  CalendarPickerView calendarPickerView;
  @BindView(R.id.date_tip_view)
  TextView dateTipView;
  private SingleDayFragment singleDayFragment;
  private MultipleDayFragment multipleDayFragment;
  /**
   * Index of the first tab shown: 0 for singleDayFragment and 1 for multipleDayFragment, the order
   * they are added to the pager. It defaults to 0.
   */
  private int dateType;
  private CommonNavigator commonNavigator;
  private MagicIndicator magicIndicator;
  private ArrayList<String> tabTitles;
  @BindView(R.id.tv_tip)
  TextView tvTip;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131427421);

    // Binding has to come before any use of the @BindView fields below.
    ButterKnife.bind(this);
    Intent intent = getIntent();
    // With no intent, only the bound views exist: no pager, no tabs and no tip are set up.
    if (null == intent) {
      return;
    }
    todayDate = intent.getStringExtra("today_date");
    calendarStartDate = intent.getStringExtra("calendar_start_date");
    calendarEndDate = intent.getStringExtra("calendar_end_date");
    dateType = intent.getIntExtra("calendar_date_type", 0);
    startDate = intent.getStringExtra("START_DATE");
    endDate = intent.getStringExtra("END_DATE");
    initViewPager();
    showDateTip();
  }

  private void showDateTip() {
    // The tip is skipped when either calendar bound is missing.
    if (StringUtil.isEmpty(calendarStartDate) || StringUtil.isEmpty(calendarEndDate)) {
      return;
    }
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
    Date startDate = null;
    Date endDate = null;
    // A parse failure is only printed. If either date stays null, the tip keeps its layout text.
    try {
      startDate = sf.parse(calendarStartDate);
      endDate = sf.parse(calendarEndDate);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    if (startDate != null && endDate != null) {
      // The tip counts both ends: if dayOfYearDifference returns 29, the text offers the previous
      // 30 days.
      int day = DateUtil.dayOfYearDifference(startDate, endDate);
      tvTip.setText(String.format("仅供查询前%s天的订单", day + 1));
    }
  }

  private void initViewPager() {
    magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
    selectDateViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageSelected(int position) {
        switchDateTab(position);
      }
    });
    // One bundle holds all five intent values and is shared by both fragments.
    Bundle bundle = new Bundle();
    bundle.putString("today_date", todayDate);
    bundle.putString("calendar_start_date", calendarStartDate);
    bundle.putString("calendar_end_date", calendarEndDate);
    bundle.putString("START_DATE", startDate);
    bundle.putString("END_DATE", endDate);
    titleBar.setLeftGenericButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no end date passed in, leaving also posts a null-data SelectDateEvent; otherwise
        // the page just finishes.
        if (TextUtils.isEmpty(endDate)) {
          SelectDateEvent event = new SelectDateEvent(null, EventEnum.SELECT_DATE_RANGE);
          EventBus.getDefault().post(event);
          finish();
        } else {
          finish();
        }
      }
    });
    // Each fragment is tied to this activity and given its arguments before the adapter receives
    // it.
    singleDayFragment = new SingleDayFragment();
    singleDayFragment.setHostActivity(this);
    singleDayFragment.setBaseActivity(this);
    singleDayFragment.setArguments(bundle);
    singleDayFragment.onAttach(this);

    multipleDayFragment = new MultipleDayFragment();
    multipleDayFragment.setHostActivity(this);
    multipleDayFragment.setBaseActivity(this);
    multipleDayFragment.setArguments(bundle);
    multipleDayFragment.onAttach(this);
    ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();
    fragments.add(singleDayFragment);
    fragments.add(multipleDayFragment);
    selectDateViewpager.setAdapter(new GenericFragmentAdapter(getSupportFragmentManager(), fragments));
    initIndicator();
    // Set after the indicator is bound, so the tab strip follows the pager to the initial page.
    selectDateViewpager.setCurrentItem(dateType);
  }

  private void initIndicator() {
    tabTitles = new ArrayList<String>();
    tabTitles.add(getString(2131690196));
    tabTitles.add(getString(2131689915));

    commonNavigator = new CommonNavigator(this);
    commonNavigator.setScrollPivotX(0.25f);
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        // Returns 0 until tabTitles has been built.
        return tabTitles == null ? 0 : tabTitles.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        SimplePagerTitleView commonPagerTitleView = new SimplePagerTitleView(context);
        commonPagerTitleView.setText(tabTitles.get(index));
        commonPagerTitleView.setNormalColor(getResources().getColor(2131099712));
        commonPagerTitleView.setSelectedColor(getResources().getColor(2131099716));
        commonPagerTitleView.setTextSize(16);

        commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A title tap goes through the same switchDateTab as a swipe, so it logs the same
            // event.
            switchDateTab(index);
          }
        });
        return commonPagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        ImagePagerIndicator indicator = new ImagePagerIndicator(context);
        indicator.setMode(2);
        return indicator;
      }
    });
    magicIndicator.setNavigator(commonNavigator);
    // ViewPagerHelper.bind forwards the pager's scroll and selection changes to the indicator, so
    // the highlight tracks swipes.
    ViewPagerHelper.bind(magicIndicator, selectDateViewpager);
  }

  private void switchDateTab(int position) {

    // Positions other than 0 and 1 are ignored. Each valid position logs its own MobclickAgent
    // event before the pager moves.
    if (position == 0) {
      MobclickAgent.onEvent(BaseApplication.getContext(), "my_order_single_day");
      selectDateViewpager.setCurrentItem(0);
    } else if (1 == position) {
      MobclickAgent.onEvent(BaseApplication.getContext(), "my_order_mutiple_days");
      selectDateViewpager.setCurrentItem(1);
    }
  }

  @Override
  protected void closePage() {
    super.closePage();
    // Unlike the back button, this posts the null-data event whatever endDate holds.
    SelectDateEvent event = new SelectDateEvent(null, EventEnum.SELECT_DATE_RANGE);
    EventBus.getDefault().post(event);
    finish();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    }
  }
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    MethodBeat.at(this, hasFocus);
  }
}
