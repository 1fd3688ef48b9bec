/*
 * Binds a SingleDayFragment's calendarPickerView field to the CalendarPickerView with id
 * calendar_picker_view inside the given root view, and clears it again in unbind. MethodBeat.i and
 * MethodBeat.o bracket each method for Matrix method tracing.
 */
package com.selraro.merchant.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selraro.merchant.R;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.datepicker.CalendarPickerView;
import com.tencent.matrix.trace.core.MethodBeat;

public class SingleDayFragment_ViewBinding implements Unbinder {
  private SingleDayFragment target;

  @UiThread
  public SingleDayFragment_ViewBinding(SingleDayFragment target, View source) {
    MethodBeat.i(1106);
    this.target = target;

    // findRequiredViewAsType throws if no view with that id exists under source or if it has
    // another type; the quoted field text only labels that error.
    target.calendarPickerView = Utils.findRequiredViewAsType(source, R.id.calendar_picker_view, "field 'calendarPickerView'", CalendarPickerView.class);
    MethodBeat.o(1106);
  }

  @Override
  @CallSuper
  public void unbind() {
    MethodBeat.i(1107);
    SingleDayFragment target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of silently
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarPickerView = null;
    MethodBeat.o(1107);
  }
}
