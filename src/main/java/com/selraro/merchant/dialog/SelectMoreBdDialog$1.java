package com.selraro.merchant.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selraro.merchant.adapter.BDMateAdapter;
import com.selraro.merchant.model.result.BD;
import com.tencent.matrix.trace.core.MethodBeat;

/**
 * Item click handler for SelectMoreBdDialog. At most one BD is selected, and tapping the selected
 * one deselects it.
 */
class SelectMoreBdDialog$1 implements AdapterView.OnItemClickListener {
    BDMateAdapter adapter;
    SelectMoreBdDialog dialog;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MethodBeat.i(5454);
        if (this.adapter != null) {
            final BD bd = ((BD) this.adapter.getItem(position));
            // selectedList is rebuilt from bdList in the same order, so position still points at
            // the tapped BD when it is read below.
            this.dialog.selectedList.clear();
            BD e;
            for (int i = 0; i < this.dialog.bdList.size(); i++) {
                e = this.dialog.bdList.get(i);
                if (i == position) {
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
            this.adapter.setData(this.dialog.selectedList);
            if (this.dialog.selectedList.get(position).isSelected) {
                this.dialog.selectedName = bd.name;
                this.dialog.selectedCode = bd.code;
            } else {
                // On deselection the name is kept but the code is emptied, which disables the
                // confirm button below.
                this.dialog.selectedName = bd.name;
                this.dialog.selectedCode = "";
            }
            // the confirm button is only usable while a BD is selected
            if (TextUtils.isEmpty(this.dialog.selectedCode)) {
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
