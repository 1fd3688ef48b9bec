/*
 * Builds recharge amount choices: convert maps RechargeItem entries to choices and falls back to
 * defaultItems when the input is empty, while defaultItems supplies five fixed amounts.
 */
package com.selraro.merchant.model.result;

import com.selraro.merchant.activity.financial.recharge.model.data.RechargeItem;
import com.weldaro.phone.android.mobilesdk.common_util.CollectionUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

public class QuickChoiceItem {
    private static final String ITEM_ORTHER_MONEY = "其他金额";

    public long actId;
    public double money;
    public String actDesc;
    public String actTip;
    public double giftAmount;
    public boolean choice;

    public QuickChoiceItem() {
    }

    public QuickChoiceItem(double money) {
        this.money = money;
    }

    /**
     * When CollectionUtil.isEmpty reports the input empty, the fixed defaults are returned;
     * otherwise each RechargeItem becomes one choice in the same order, copying eventId, price,
     * specialOffers, rechargeTip and giftAmount, and choice stays false.
     */
    public static List<QuickChoiceItem> convert(List<RechargeItem> rechargeItems) {
        MethodBeat.i(5793);
        if (CollectionUtil.isEmpty(rechargeItems)) {
            List<QuickChoiceItem> quickChoiceItems = QuickChoiceItem.defaultItems();
            MethodBeat.o(5793);
            return quickChoiceItems;
        } else {
            List<QuickChoiceItem> quickChoiceItems = new ArrayList<>();
            for(RechargeItem item : rechargeItems) {
                QuickChoiceItem quickChoiceItem = new QuickChoiceItem();
                quickChoiceItem.actId = item.eventId;
                quickChoiceItem.money = item.price;
                quickChoiceItem.actDesc = item.specialOffers;
                quickChoiceItem.actTip = item.rechargeTip;
                quickChoiceItem.giftAmount = item.giftAmount;
                quickChoiceItems.add(quickChoiceItem);
            }
            MethodBeat.o(5793);
            return quickChoiceItems;
        }
    }

    /**
     * Returns a new list on each call holding 10000, 2000, 1000, 500 and 200 in that order; only
     * money is set, so actId is 0 and the text fields are null.
     */
    public static List<QuickChoiceItem> defaultItems() {
        MethodBeat.i(5794);
        List<QuickChoiceItem> choiceItems = new ArrayList<>();
        choiceItems.add(new QuickChoiceItem(10000));
        choiceItems.add(new QuickChoiceItem(2000));
        choiceItems.add(new QuickChoiceItem(1000));
        choiceItems.add(new QuickChoiceItem(500));
        choiceItems.add(new QuickChoiceItem(200));
        MethodBeat.o(5794);
        return choiceItems;
    }
}
