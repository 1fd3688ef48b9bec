/*
 * Holds the banner list of a reach-tool response and offers a helper that builds fixed sample
 * banners.
 */
package com.selraro.merchant.model.result;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class ReachToolResult {
    public ArrayList<ReachToolItem> bannerList;

    /**
     * Returns a new list of two items with ids 10 and 11, both with appearType 2; paramType stays
     * 0 and message stays null in each.
     */
    public static ArrayList<ReachToolItem> test() {
        MethodBeat.i(5781);
        ReachToolItem item = new ReachToolItem();
        item.bannerId = 10;
        item.url = "http://www.baidu.com";
        item.imageUrl = "http://images.example/banner/sample1.png";
        item.appearType = 2;

        ReachToolItem item2 = new ReachToolItem();
        item2.bannerId = 11;
        item2.url = "http://www.baidu.com";
        item2.imageUrl = "http://assets.example/img/sample2.png";
        item2.appearType = 2;

        ArrayList<ReachToolItem> list = new ArrayList<>();
        list.add(item);
        list.add(item2);
        MethodBeat.o(5781);
        return list;
    }
}
