/*
 * Connects the shop-type layout, made up of a title, a list and a back view, to the superclass
 * fields. onCreate hands notifications to this activity's own notifier only while super.onCreate
 * runs, then sets the layout. Each setContentView overload fires notifyViewChanged, which reaches
 * onViewChanged; that method binds the three views and then calls initViews.
 */
package com.selraro.merchant.activity.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selraro.merchant.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopTypeActivity_
  extends ShopTypeActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewHelper = new OnViewChangedNotifier();

  @Override
  public final void onCreate(Bundle bundle)
  {
    // Register this activity for view injection while the superclass is created
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewHelper);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    super.onCreate(bundle);
    // Restoring the prior notifier limits routing to viewHelper to this activity's own creation.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Binding happens only when this layout is set, after the superclass has finished onCreate.
    setContentView(R.layout.dwd_shop_type);
  }

  @Override
  public final void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final void setContentView(View view)
  {
    super.setContentView(view);
    this.viewHelper.notifyViewChanged(this);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Older platforms do not dispatch onBackPressed by themselves
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
      onBackPressed();
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void onViewChanged(HasViews hasViews)
  {
    // findViewById returns null for ids absent from the layout, so initViews may receive null
    // fields.
    this.titleText = ((TextView)hasViews.findViewById(R.id.title));
    this.typeListView = ((ListView)hasViews.findViewById(R.id.type_list_view));
    this.backView = ((TextView)hasViews.findViewById(R.id.back));
    initViews();
  }
}
