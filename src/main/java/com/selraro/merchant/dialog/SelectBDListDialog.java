/*
 * Shows a full-width dialog anchored to the bottom of the screen, which fetches a list through
 * RpcExcutorV2 and lets the user pick one entry from a grid. The constructor sizes the window and
 * calls initView, which wires the title bar's close button and the grid clicks and builds the RPC
 * executor. Callers then call loadBdList, whose four query arguments reach getBDList as params[0]
 * to params[3], together with the application's city and shop ids. When the call returns,
 * handleResult rebuilds remarkItems, pre-checking the entry whose name equals the remembered
 * selectedName, and installs a fresh TagChoiceAdapter. Tapping an unchecked entry makes it the
 * only checked one and reports its name and code to the listener.
 */
package com.selraro.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.selraro.merchant.R;
import com.selraro.merchant.adapter.TagChoiceAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.result.BDListResult;
import com.selraro.merchant.model.result.RemarkItem;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.weldaro.phone.android.mobilesdk.common_ui.widget.TitleBar;
import com.weldaro.phone.android.mobilesdk.common_util.DisplayUtil;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;

import retrofit2.Call;

public class SelectBDListDialog extends Dialog {
    /**
     * Backing list shared by the grid adapter and the click handler; it is cleared and refilled in
     * place on every result, so the adapter and the click loop always see the same items.
     */
    private ArrayList<RemarkItem> remarkItems;
    TitleBar titleBar;
    GridView gridView;
    private TagChoiceAdapter adapter;

    private Context context;
    private int horizontalSpacing;
    private int verticalSpacing;
    private String keyword;
    private String selectedCode;
    private String selectedName;
    private String sortField;
    private int pageIndex;
    private int pageSize;
    RemarkItem selectedItem;

    /**
     * Optional; when it is null, a grid tap only moves the check mark and the dialog stays open.
     */
    private OnBdListClickListener listener;
    private RpcExcutorV2<BDListResult> rpcExcutor;

    public void setOnBdListClickListener(OnBdListClickListener listener) {
        this.listener = listener;
    }

    public SelectBDListDialog(@NonNull Context context) {
        super(context, R.style.ql_translucent_dialog);
        MethodBeat.i(5276);
        this.context = context;
        this.setCanceledOnTouchOutside(true);
        horizontalSpacing = 64;
        verticalSpacing = 30;
        pageIndex=0;
        pageSize=0;
        // The spacing is converted from dp to pixels by DisplayUtil and replaces the values
        // assigned just above.
        horizontalSpacing = DisplayUtil.dip2px(this.context, 32f);
        verticalSpacing = DisplayUtil.dip2px(this.context, 15f);
        remarkItems = new ArrayList<>();
        // The window layout is applied before initView, which sets gravity and size again through
        // setGravity and setLayout after building the content.
        setWindowLayout();

        initView();
        MethodBeat.o(5276);
    }

    public void setWindowLayout() {
        MethodBeat.i(5277);
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        MethodBeat.o(5277);
    }

    private void initView() {
        MethodBeat.i(5278);
        final View dialogRootView = LayoutInflater.from(getContext()).inflate(R.layout.mode_bd_list, null);
        setContentView(dialogRootView);
        titleBar = dialogRootView.findViewById(R.id.title);
        gridView = dialogRootView.findViewById(R.id.gridview);
        titleBar.setLeftGenericButtonVisiable(false);
        titleBar.setTitleText(context.getString(R.string.brand_director_list));
        titleBar.setGenericButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodBeat.i(5286);
                dismiss();
                MethodBeat.o(5286);
            }
        });
        titleBar.setGenericButtonVisiable(true);
        titleBar.setGenericButtonIconResource(R.drawable.ql_ic_close);

        // Single-choice handling: one pass over the list checks the tapped entry and unchecks all
        // the others.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MethodBeat.i(5389);
                // selectedItem is reset on each tap and only reassigned when the tapped entry
                // becomes newly checked.
                selectedItem = null;
                for (int i = 0; i < remarkItems.size(); i++) {
                    if (i == position) {
                        // Tapping the entry that is already checked returns at once, leaving every
                        // check flag and the adapter untouched; the trace exit call comes before
                        // the return so entries and exits stay paired.
                        if (remarkItems.get(i).checked) {
                            MethodBeat.o(5389);
                            return;
                        }
                        remarkItems.get(i).checked = true;
                        selectedItem = remarkItems.get(i);
                        selectedName = selectedItem.name;
                        selectedCode = selectedItem.bdCode;
                        // With a listener the dialog closes right after reporting, but the loop
                        // still runs on to uncheck later entries and the adapter is still
                        // refreshed.
                        if (listener != null) {
                            listener.onBdSelected(selectedName, selectedCode);
                            dismiss();
                        }
                    } else {
                        // Every other entry is unchecked, so afterwards at most the tapped entry
                        // is checked; for example, tapping position 2 of 4 leaves only index 2
                        // checked.
                        remarkItems.get(i).checked = false;
                    }
                }
                adapter.notifyDataSetChanged();
                MethodBeat.o(5389);
            }
        });

        // The executor must exist before loadBdList is called, which holds because the constructor
        // runs initView.
        initRpc();

        Window mWindow = getWindow();
        mWindow.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        MethodBeat.o(5278);
    }

    /**
     * Stores the query and the current selection, then starts the request. selectName is what
     * handleResult compares against to pre-check an entry, so it is set before the request starts;
     * selectCode is stored but plays no part in the matching.
     */
    public void loadBdList(String keyword, String sortField,int pageindex,int pageSize,String selectCode, String selectName) {
        MethodBeat.i(5279);
        this.keyword = keyword;
        this.sortField = sortField;
        this.selectedCode=selectCode;
        this.selectedName=selectName;
        this.pageIndex=pageindex;
        this.pageSize=pageSize;
        // The argument order must match the positional casts in excute: two Strings, then two ints
        // that autobox to Integer.
        rpcExcutor.start(keyword, sortField,pageindex,pageSize);
        MethodBeat.o(5279);
    }

    private void initRpc() {
        MethodBeat.i(5280);
        rpcExcutor = new RpcExcutorV2<BDListResult>(context) {
            @Override
            public Call<BDListResult> excute(Object... params)  {
                MethodBeat.i(5315);
                // params are cast by position, so fewer than four arguments or a wrong type fails
                // here with an ArrayIndexOutOfBoundsException or a ClassCastException; the last
                // argument is always an empty string.
                Call<BDListResult> call = rpcApiV2.getBDList(BaseApplication.getInstance().getCityId(),BaseApplication.getInstance().getShopId(),(String)params[0],(String)params[1],(Integer)params[2],(Integer)params[3],"");
                MethodBeat.o(5315);
                return call;
            }

            @Override
            public void onRpcFinish(BDListResult result, Object... params) {
                MethodBeat.i(5318);
                handleResult(result, params);
                MethodBeat.o(5318);
            }

            // Null entries in the result are skipped. An entry is checked only when its name
            // equals selectedName by TextUtils.equals, which also treats two nulls as equal.
            public void handleResult(BDListResult result, Object... params) {
                MethodBeat.i(5316);
                // The base handling runs first, before the list is cleared.
                super.onRpcFinish(result, params);
                remarkItems.clear();
                // A null or empty list leaves remarkItems empty, so the grid shows no items.
                if (result.list != null && result.list.size() > 0) {
                    for (int i = 0; i < result.list.size(); i++) {
                        RemarkItem remarkItem = new RemarkItem();
                        if (result.list.get(i) != null) {
                            remarkItem.bdCode = result.list.get(i).code;
                            remarkItem.name = result.list.get(i).name;
                            if (TextUtils.equals(remarkItem.name, selectedName))
                                remarkItem.checked = true;
                            else
                                remarkItem.checked = false;
                            remarkItems.add(remarkItem);
                        }
                    }
                }

                // A new adapter is created on every result and replaces the one that the click
                // handler refreshes.
                adapter = new TagChoiceAdapter(context, remarkItems);
                gridView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                MethodBeat.o(5316);
            }

            @Override
            public void onRpcException(int statusCode, String rpcDesc, String serverDesc, Object... params) {
                MethodBeat.i(5317);
                super.onRpcException(statusCode, rpcDesc, serverDesc, params);
                // An error only surfaces as a short toast of rpcDesc; remarkItems keeps its
                // previous contents.
                Toast.makeText(context, rpcDesc, Toast.LENGTH_SHORT).show();
                MethodBeat.o(5317);
            }
        };
        // The executor shows neither a progress dialog nor a network error view, so the only
        // feedback comes from the grid contents and the toast.
        rpcExcutor.setShowProgressDialog(false);
        rpcExcutor.setShowNetworkErrorView(false);
        MethodBeat.o(5280);
    }

    /**
     * Callback that receives the chosen entry's name and code, in that order.
     */
    public interface OnBdListClickListener {
        public abstract void onBdSelected(String bdName, String bdCode);
    }
}
