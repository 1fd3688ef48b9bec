/*
 * Connects five fields of SelectDateRangeActivity to views found under a given root view, and
 * later clears them. The constructor looks up each view by id with Utils.findRequiredViewAsType,
 * which throws with the field name when a view is absent or of another type, and stores it on the
 * target. unbind nulls those fields and its own target reference, so a second call throws
 * IllegalStateException.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;
import com.tencent.matrix.trace.core.MethodBeat;

public class SelectDateRangeActivity_ViewBinding implements Unbinder {
  private SelectDateRangeActivity target;
  
  @UiThread
  public SelectDateRangeActivity_ViewBinding(SelectDateRangeActivity target, View source) {
    MethodBeat.i(1355);
    this.target = target;
    target.calendarPickerView = Utils.findRequiredViewAsType(source, 2131296397, "field 'calendarPickerView'", CalendarPickerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, 2131298130, "field 'titleBar'", TitleBar.class);
    target.dateTipView = Utils.findRequiredViewAsType(source, 2131296668, "field 'dateTipView'", TextView.class);
    target.selectDateViewpager = Utils.findRequiredViewAsType(source, 2131296990, "field 'selectDateViewpager'", ViewPager.class);
    target.tvTip = Utils.findRequiredViewAsType(source, 2131298123, "field 'tvTip'", TextView.class);
    MethodBeat.o(1355);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(1356);
    SelectDateRangeActivity boundTarget = this.target;
    if (boundTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing the target reference first is what makes a repeated unbind reach the exception
      // above.
      this.target = null;
      boundTarget.calendarPickerView = null;
      boundTarget.titleBar = null;
      boundTarget.dateTipView = null;
      boundTarget.selectDateViewpager = null;
      boundTarget.tvTip = null;
      MethodBeat.o(1356);
    }
  }
}
