/*
 * A dialog holding a single-choice list of BD items with confirm and cancel buttons. The static
 * BdItemClickListener toggles the tapped item, clears all the others, pushes the result to the
 * BDMateAdapter and records the choice in the dialog's selectedName and selectedCode. The confirm
 * button is enabled only while selectedCode is non-empty, and onClick reports the stored choice,
 * or a cancel, to the SelectmateBdListener.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.BDMateAdapter;
import com.selraro.merchant.model.result.BD;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

public class SelectMoreBdDialog extends Dialog implements View.OnClickListener {
    TextView confirmButton;
    ArrayList<BD> bdList;
    /**
     * Rebuilt on each item tap with every item of bdList in order, so its indices line up with
     * positions in the list view.
     */
    ArrayList<BD> selectedList;
    String selectedCode;
    String selectedName;

    SelectmateBdListener listener;

    @Override
    public void onClick(View v) {
        MethodBeat.i(5379);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Without a listener neither button closes the dialog; with one, the dialog is
                // dismissed after the callback.
                if (listener != null) {
                    listener.onConfirm(selectedName, selectedCode);
                    dismiss();
                }
                break;
            case R.id.cancel_btn:
                if(listener != null){
                    listener.onCancel();
                    dismiss();
                }
                break;
        }
        MethodBeat.o(5379);
    }

    protected SelectMoreBdDialog(Context context) {
        super(context);
    }

    public interface SelectmateBdListener {
        public void onConfirm(String bdName, String bdId);
        public void onCancel();
    }

    /**
     * Both adapter and dialog must be set before use; with a null adapter, taps do nothing.
     */
    static class BdItemClickListener implements AdapterView.OnItemClickListener {
        BDMateAdapter adapter;
        SelectMoreBdDialog dialog;

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MethodBeat.i(5454);
            if (this.adapter != null) {
                // The tapped item is read before any flag changes, so bd.isSelected holds its
                // state from before this tap.
                final BD bd = ((BD) this.adapter.getItem(position));
                this.dialog.selectedList.clear();
                BD e;
                for (int i = 0; i < this.dialog.bdList.size(); i++) {
                    e = this.dialog.bdList.get(i);
                    if (i == position) {
                        // Tapping the selected item deselects it, and tapping another item selects
                        // that one; for example, with item 1 selected, tapping 1 leaves none
                        // selected and tapping 3 leaves only 3 selected.
                        if (bd.isSelected) {
                            e.isSelected = false;
                        } else {
                            e.isSelected = true;
                        }
                    } else {
                        e.isSelected = false;
                    }
                    this.dialog.selectedList.add(e);
                }
                // selectedList holds the same objects as bdList, so the flags set above are
                // exactly what the adapter receives.
                this.adapter.setData(this.dialog.selectedList);
                // On deselection the name is kept but the code is cleared, and that empty code is
                // what disables the confirm button below.
                if (this.dialog.selectedList.get(position).isSelected) {
                    this.dialog.selectedName = bd.name;
                    this.dialog.selectedCode = bd.code;
                } else {
                    this.dialog.selectedName = bd.name;
                    this.dialog.selectedCode = "";
                }
                // the confirm button is only usable while a BD is selected
                if (TextUtils.isEmpty(this.dialog.selectedCode)) {
                    // Alpha 0.2 dims the button while it cannot be clicked.
                    this.dialog.confirmButton.setClickable(false);
                    this.dialog.confirmButton.setAlpha(0.2f);
                } else {
                    this.dialog.confirmButton.setClickable(true);
                    this.dialog.confirmButton.setAlpha(1.0f);
                }
            }
            MethodBeat.o(5454);
        }
    }
}
