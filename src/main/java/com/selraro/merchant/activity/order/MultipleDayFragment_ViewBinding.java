/*
 * Binds MultipleDayFragment's calendar picker and date tip views from the fragment's inflated view
 * and clears them on unbind. Each lookup requires the id and class to match and throws at bind
 * time otherwise. unbind may run once; a second call throws IllegalStateException.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;
import com.tencent.matrix.trace.core.MethodBeat;

public class MultipleDayFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private MultipleDayFragment target;

  @UiThread
  public MultipleDayFragment_ViewBinding(MultipleDayFragment target, View source) {
    MethodBeat.i(2119);
    this.target = target;

    target.calendarPickerView = Utils.findRequiredViewAsType(source, R.id.calendar_picker_view, "field 'calendarPickerView'", CalendarPickerView.class);
    target.dateTipView = Utils.findRequiredViewAsType(source, R.id.date_tip, "field 'dateTipView'", TextView.class);
    MethodBeat.o(2119);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleDayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarPickerView = null;
    target.dateTipView = null;
  }
}
