/*
 * Supplies one inflated card per privilege level to a ViewPager and keeps a position-indexed list
 * of the live card views, so a CardAdapter client such as ShadowTransformer can reach them.
 * getCount sizes the pager and that list, instantiateItem inflates a card, fills it through
 * bindLevelView and stores it at its position, and destroyItem detaches it and clears the slot. A
 * position whose card is not currently instantiated yields null from getItemView.
 */
package com.selraro.merchant.widget.viewpagercard;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.model.result.LevelItem;
import com.selraro.merchant.model.result.PrivilegeResult;
import com.weldaro.phone.android.mobilesdk.framework_api.app.ui.BaseActivity;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    /**
     * Slot i holds the attached card for level i, or null while that page is not instantiated;
     * slots are only created by getCount.
     */
    private List<View> views;
    private PrivilegeResult privilegeResult;
    private BaseActivity activity;

    public CardPagerAdapter(BaseActivity activity, PrivilegeResult result) {
        MethodBeat.i(805);
        privilegeResult = result;
        this.activity = activity;
        views = new ArrayList<>();
        MethodBeat.o(805);
    }

    @Override
    public View getItemView(int position) {
        MethodBeat.i(806);
        // Returns null for pages not built or already destroyed; ArrayList.get throws if position
        // is past the slots getCount has added.
        View view = views.get(position);
        MethodBeat.o(806);
        return view;
    }

    @Override
    public int getCount() {
        MethodBeat.i(807);
        // A null result or null level list gives an empty pager, so bindLevelView is not reached
        // and can read levelList without a null check.
        if (privilegeResult != null && privilegeResult.levelList != null) {
            int size = privilegeResult.levelList.size();

            // Appends one null slot per level on every call, so views holds at least as many slots
            // as levels by the time instantiateItem calls views.set.
            for (int i = 0; i < size; i++) {
                views.add(null);
            }
            int levelCount = privilegeResult.levelList.size();
            MethodBeat.o(807);
            return levelCount;
        }

        MethodBeat.o(807);
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the card view itself as the page key, so identity comparison
        // matches a page to its key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        MethodBeat.i(808);
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.viewpager_card_adapter, container, false);

        // Inflated with attachToRoot false, so the card is attached here explicitly before being
        // bound and stored.
        container.addView(view);
        bindLevelView(position, view);

        views.set(position, view);

        MethodBeat.o(808);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MethodBeat.i(809);
        container.removeView((View) object);
        // Clearing the slot makes getItemView return null, so ShadowTransformer skips scaling this
        // card.
        views.set(position, null);
        MethodBeat.o(809);
    }

    /**
     * 处理等级的显示情况，当前等级，未达到等级，已经过的等级
     */
    private void bindLevelView(int position, View view) {
        MethodBeat.i(810);
        View topLayout = view.findViewById(R.id.fl_item_top_bg);
        ImageView logoView = (ImageView) view.findViewById(R.id.ivHeadImage);
        TextView levelNameView = (TextView) view.findViewById(R.id.tvLevelName);
        TextView tvStatus = (TextView) view.findViewById(R.id.tvSuperNum);
        View llCurrentLevel = view.findViewById(R.id.llCurrentLevel);
        // Levels 1 to 5 each pick a matching banner and logo; any other level keeps whatever the
        // layout defines.
        LevelItem levelItem = privilegeResult.levelList.get(position);
        if (levelItem.level == 1) {
            topLayout.setBackgroundResource(R.drawable.merchant_level_banner_bg_cushi_icon);
            logoView.setImageResource(R.drawable.img_cushi);
        } else if (levelItem.level == 2) {
            topLayout.setBackgroundResource(R.drawable.merchant_level_banner_bg_bronze_icon);
            logoView.setImageResource(R.drawable.img_bronze);
        } else if (levelItem.level == 3) {
            topLayout.setBackgroundResource(R.drawable.merchant_level_banner_bg_argent_icon);
            logoView.setImageResource(R.drawable.img_argent);
        } else if (levelItem.level == 4) {
            topLayout.setBackgroundResource(R.drawable.merchant_level_banner_bg_aurum_icon);
            logoView.setImageResource(R.drawable.img_aurum);
        } else if (levelItem.level == 5) {
            topLayout.setBackgroundResource(R.drawable.merchant_level_banner_bg_diamond_icon);
            logoView.setImageResource(R.drawable.img_diamond);
        }
        levelNameView.setText(levelItem.levelName + "商家");
        // With shopLevel 3, levels 1 and 2 show merchant_level_runner_pass, level 3 shows
        // examCycle with llCurrentLevel visible, and levels 4 and 5 show
        // merchant_level_runner_arrived.
        if (levelItem.level < privilegeResult.shopLevel) {
            tvStatus.setText(activity.getString(R.string.merchant_level_runner_pass));
            llCurrentLevel.setVisibility(View.GONE);
        } else if (levelItem.level == privilegeResult.shopLevel) {
            tvStatus.setText(privilegeResult.examCycle);
            llCurrentLevel.setVisibility(View.VISIBLE);
        } else {
            tvStatus.setText(activity.getString(R.string.merchant_level_runner_arrived));
            llCurrentLevel.setVisibility(View.GONE);
        }
        MethodBeat.o(810);
    }
}
