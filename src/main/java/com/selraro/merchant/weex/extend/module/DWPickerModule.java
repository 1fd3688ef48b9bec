/*
 * Shows a cascading picker with up to three option levels for Weex. Selections are broadcast
 * through NotifyDataManager rather than returned by callback. showPickerView builds an
 * OptionsPickerDialog from the "first", "second" and "three" lists and applies the title and
 * optional start positions from config. It then registers a listener that sends each item's
 * "value" to a channel named by config's channelName, or to "pickerViewUpdateData" by default. A
 * confirm event adds isSelect "YES", and a change event adds changeIndex. The JS side can answer a
 * change by passing new lower-level lists to updatePickerViewData, which edits the dialog kept in
 * mPickerDialog while it is showing.
 */
package com.selraro.merchant.weex.extend.module;

import android.graphics.Color;

import com.selraro.merchant.dialog.OptionsPickerDialog;
import com.weldaro.phone.android.mobilesdk.common_weex.notify.NotifyDataManager;
import com.taobao.weex.annotation.JSMethod;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWPickerModule extends DwdWXModule {
    /**
     * The most recently shown dialog; each showPickerView call replaces it, and
     * updatePickerViewData acts only on this instance.
     */
    OptionsPickerDialog mPickerDialog;

    @JSMethod(uiThread = true)
    public void showPickerView(Map<String, Object> mapList, Map<String, Object> config) {
        MethodBeat.i(50);
        // The casts check only that each value is a List at runtime; the key for the third level
        // is "three", matching the keys sent back in the listener maps.
        List<Map<String, Object>> firstList = (List<Map<String, Object>>) mapList.get("first");
        List<Map<String, Object>> secondList = (List<Map<String, Object>>) mapList.get("second");
        List<Map<String, Object>> thirdList = (List<Map<String, Object>>) mapList.get("three");
        Object oTitle = config.get("title");
        Object channelNameObj = config.get("channelName");
        // A missing "title" falls back to a string resource; any other value is stringified, so a
        // number 5 becomes the title "5".
        String title = oTitle == null ? mWXSDKInstance.getContext().getString(2131690346) : String.valueOf(oTitle);
        mPickerDialog = new OptionsPickerDialog(mWXSDKInstance.getContext());
        mPickerDialog.show();
        mPickerDialog.setTitle(title, 16, Color.parseColor("#484850"));
        mPickerDialog.setButtonBackgrounds(2131230971, 2131230978);
        mPickerDialog.setOptions(firstList, secondList, thirdList);
        Object aisPostion = config.get("isPosition");
        // Parsed from the value's string form, so true or "TRUE" enables positioning, while a
        // missing value or any other text leaves it off.
        Boolean isPosition = aisPostion == null ? Boolean.FALSE : Boolean.parseBoolean(String.valueOf(aisPostion));
        if (isPosition) {
            Object aoneObj = config.get("firstPosition");
            Object atwoObj = config.get("secondPosition");
            Object athreeObj = config.get("threePosition");
            // Missing positions default to 0; present values must stringify to integer text such
            // as "2", or Integer.parseInt throws NumberFormatException.
            Integer one = aoneObj == null ? 0 : Integer.parseInt(String.valueOf(aoneObj));
            Integer two = atwoObj == null ? 0 : Integer.parseInt(String.valueOf(atwoObj));
            Integer three = athreeObj == null ? 0 : Integer.parseInt(String.valueOf(athreeObj));
            mPickerDialog.setSelection(one, two, three, isPosition);
        }
        mPickerDialog.setOnConfirmListener(new OptionsPickerDialog.OnSelcetConfirmListener() {
            @Override
            public void optionSelectAll(Map<String, Object> one, Map<String, Object> two, Map<String, Object> three) {
                MethodBeat.i(65);
                // Only levels with a non-null selected item are included, so a two-level picker
                // sends just "first" and "second".
                Map<String, Object> mapSelect = new HashMap<>();
                if (one != null) {
                    mapSelect.put("first", one.get("value"));
                }
                if (two != null) {
                    mapSelect.put("second", two.get("value"));
                }
                if (three != null) {
                    mapSelect.put("three", three.get("value"));
                }
                mapSelect.put("isSelect", "YES");
                // channelNameObj is read from config when the picker is shown, so every event from
                // this dialog goes to the same channel.
                String channelName = channelNameObj == null ? "pickerViewUpdateData" : String.valueOf(channelNameObj);
                NotifyDataManager.getInstance().notifyData(channelName, mapSelect, true);
                MethodBeat.o(65);
            }

            @Override
            public void optionSelectSome(int index, Map<String, Object> one, Map<String, Object> two, Map<String, Object> three) {
                MethodBeat.i(66);
                Map<String, Object> mapSelect = new HashMap<>();
                if (one != null) {
                    mapSelect.put("first", one.get("value"));
                }
                if (two != null) {
                    mapSelect.put("second", two.get("value"));
                }
                if (three != null) {
                    mapSelect.put("three", three.get("value"));
                }
                // changeIndex tells the listener which level changed, unlike the confirm path,
                // which marks the whole selection with isSelect.
                mapSelect.put("changeIndex", index);
                String channelName = channelNameObj == null ? "pickerViewUpdateData" : String.valueOf(channelNameObj);
                NotifyDataManager.getInstance().notifyData(channelName, mapSelect, true);
                MethodBeat.o(66);
            }
        });
        MethodBeat.o(50);
    }

    @JSMethod(uiThread = true)
    public void updatePickerViewData(Map<String, Object> mapList, int select) {
        MethodBeat.i(51);
        List<Map<String, Object>> firstList = (List<Map<String, Object>>) mapList.get("first");
        List<Map<String, Object>> secondList = (List<Map<String, Object>>) mapList.get("second");
        List<Map<String, Object>> thirdList = (List<Map<String, Object>>) mapList.get("three");
        // Updates are dropped when no picker was shown or the dialog has been closed.
        if (mPickerDialog != null && mPickerDialog.isShowing()) {
            // select 1 replaces the second and third levels, select 2 only the third; any other
            // value changes nothing.
            if (select == 1) {
                mPickerDialog.setSecondAndThirdOptions(secondList, thirdList);
            } else if (select == 2) {
                mPickerDialog.setThirdOptions(thirdList);
            }
        }
        MethodBeat.o(51);
    }
}
