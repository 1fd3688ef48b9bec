/*
 * Connects MonthlyStatisticsActivity to its layout. The constructor looks up the back arrow, the
 * title and the pager in source, stores them in the activity's fields and routes clicks on the
 * first two to the activity's onClick. unbind reverses this and can run only once.
 */
package com.selraro.merchant.activity.financial;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.tencent.matrix.trace.core.MethodBeat;

public class MonthlyStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it becomes null after unbind, which marks the binding as cleared.
   */
  private MonthlyStatisticsActivity target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View backViewClick;
  private View titleViewClick;

  @UiThread
  public MonthlyStatisticsActivity_ViewBinding(MonthlyStatisticsActivity target, View source) {
    MethodBeat.i(3002);
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, and
    // castView checks that the view has the expected class.
    view = Utils.findRequiredView(source, R.id.back, "field 'backView' and method 'onClick'");
    target.backView = Utils.castView(view, R.id.back, "field 'backView'", ImageView.class);
    backViewClick = view;
    // The debouncing listener ignores taps that follow each other too closely, so a double tap on
    // back or on the title acts once.
    backViewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          MethodBeat.i(2934);
          target.onClick(v);
          MethodBeat.o(2934);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleText, "field 'titleView' and method 'onClick'");
    target.titleView = Utils.castView(view, R.id.titleText, "field 'titleView'", TextView.class);
    titleViewClick = view;
    titleViewClick.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
          MethodBeat.i(3016);
          target.onClick(v);
          MethodBeat.o(3016);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
      MethodBeat.o(3002);
  }

  @Override
  public void unbind() {
    MethodBeat.i(3003);
    MonthlyStatisticsActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) {
        MethodBeat.o(3003);
        throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.backView = null;
    target.titleView = null;
    target.viewPager = null;

    // Listeners are removed so the views no longer call into the released activity.
    backViewClick.setOnClickListener(null);
    backViewClick = null;
    titleViewClick.setOnClickListener(null);
    titleViewClick = null;
    MethodBeat.o(3003);
  }
}
