/*
 * Suggests phone numbers for an auto-complete field as the user types. The typed prefix enters
 * through the Filter's publishResults, which records inputLength and starts an RpcExcutor request
 * for matching numbers. When results arrive, handleResult replaces phoneList and tells the parent
 * through EditViewChangeTypeListener whether many or few numbers came back. getView then draws
 * each number with the typed part in the highlight colour. Prefixes that are empty, start with 0,
 * or are 11 characters or longer clear the list instead of querying. inputLength is the state
 * shared between the filter, the result handler and getView.
 */
package com.selraro.merchant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.selraro.merchant.R;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.model.base.spec.beans.MobilePhoneResult;
import com.selraro.merchant.rpc.RpcExcutor;
import com.tencent.matrix.trace.core.MethodBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 模糊顾客手机数据适配器
 */
public class CustomerPhoneAdapter extends BaseAdapter implements Filterable {

    private static class ViewHolder {
        public TextView phoneText;
    }

    /**
     * Reassigned on every getView call. It carries nothing from one row to the next.
     */
    private ViewHolder holder;
    private Context context;

    private RpcExcutor<MobilePhoneResult> mobileRpc;

    /**
     * Length of the last typed prefix, set in publishResults. It sets how many leading characters
     * getView highlights. At 11 or more, handleResult throws away incoming results.
     */
    private int inputLength = 0;
    private int highlightColor;
    private int normalColor;

    private List<String> phoneList = new ArrayList<String>();
    private ArrayList<String> cachedList;
    private ArrayFilter arrayFilter;
    private EditViewChangeTypeListener changeListener;

    public CustomerPhoneAdapter(Context context) {
        MethodBeat.i(5214);
        this.context = context;
        highlightColor = Color.parseColor("#fe751a");
        normalColor = Color.parseColor("#212121");

        initRpc();
        MethodBeat.o(5214);
    }

    private void initRpc() {
        MethodBeat.i(5215);
        // The callbacks are written inline so they can replace phoneList and call the adapter's
        // notify methods directly.
        mobileRpc = new RpcExcutor(context) {
            @Override
            public void onRpcFinish(Object result, Object[] param) {
                MethodBeat.i(5183);
                handleResult((MobilePhoneResult) result, param);
                MethodBeat.o(5183);
            }

            @Override
            public void excute(Object[] objects) {
                MethodBeat.i(5180);
                // The typed prefix arrives as objects[0]. The city and shop ids come from the
                // application singleton.
                rpcApi.getMobileList(BaseApplication.getInstance().getCityId(), BaseApplication.getInstance().getShopId(), (String) objects[0], this);
                MethodBeat.o(5180);
            }

            protected void handleResult(MobilePhoneResult result, Object[] objects) {
                MethodBeat.i(5181);
                ArrayList<String> phoneResult = result.mobileList;
                // A null mobileList leaves the current suggestions unchanged.
                if (phoneResult == null) {
                    MethodBeat.o(5181);
                    return;
                }

                // The server list becomes phoneList by reference, so a later clear empties that
                // same list.
                phoneList = phoneResult;
                // If the input has reached 11 characters by the time the response is handled, the
                // suggestions are emptied rather than shown.
                if (inputLength >= 11) {
                    phoneList.clear();
                    notifyDataSetChanged();
                    MethodBeat.o(5181);
                    return;
                }
                //根据不同数量，传递给父层不同状态
                if (phoneList.size() > 0) {
                    // More than 4 numbers reports many, and 1 to 4 reports few. For example, 5
                    // results call onManyPhones and 4 call onFewPhones. An empty list calls
                    // neither and invalidates the data set.
                    if (phoneList.size() > 4) {
                        if (changeListener != null) {
                            changeListener.onManyPhones();
                        }
                    } else {
                        if (changeListener != null) {
                            changeListener.onFewPhones();
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
                MethodBeat.o(5181);
            }

            @Override
            public void onRpcException(int errorCode, String errorMsg, String responseStr, Object[] objects) {
                MethodBeat.i(5182);
                super.onRpcException(errorCode, errorMsg, responseStr, objects);
                // On failure the old suggestions are cleared so numbers for an earlier prefix are
                // not offered.
                phoneList.clear();
                notifyDataSetChanged();
                MethodBeat.o(5182);
            }

        };
        MethodBeat.o(5215);
    }

    public int getCount() {
        MethodBeat.i(5216);
        int count = phoneList == null ? 0 : phoneList.size();
        MethodBeat.o(5216);
        return count;
    }

    public Object getItem(int position) {
        MethodBeat.i(5217);
        Object item = phoneList.get(position);
        MethodBeat.o(5217);
        return item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MethodBeat.i(5218);
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.phone_hint_item, null);

            holder = new ViewHolder();
            holder.phoneText = (TextView) convertView.findViewById(R.id.phone_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //没数据，显示为空
        if (phoneList.size() - 1 < position) {
            holder.phoneText.setVisibility(View.GONE);
            MethodBeat.o(5218);
            return convertView;
        }

        String phoneNumber = phoneList.get(position);

        int phoneNumberLen = phoneNumber.length();

        // For example, with inputLength 3 and an 11-digit number, characters 0 to 2 get the
        // highlight colour and characters 3 to 10 the normal colour.
        Spannable spanText = new SpannableString(phoneNumber);
        //高亮输入部分
        if (inputLength != 0) {
            spanText.setSpan(new ForegroundColorSpan(highlightColor), 0, inputLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        //普通字体部分
        if (inputLength <= phoneNumberLen) {
            spanText.setSpan(new ForegroundColorSpan(normalColor), inputLength, phoneNumberLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        holder.phoneText.setText(spanText);
        MethodBeat.o(5218);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        MethodBeat.i(5221);
        if (arrayFilter == null) {
            arrayFilter = new ArrayFilter();
        }
        MethodBeat.o(5221);
        return arrayFilter;
    }

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            MethodBeat.i(5149);
            FilterResults result = new FilterResults();
            if (cachedList == null) {
                cachedList = new ArrayList<String>();
            }
            // The lookup and the list changes are made in publishResults on the UI thread.
            MethodBeat.o(5149);
            return result;
        }


        protected void publishResults(CharSequence constraint, FilterResults results) {
            MethodBeat.i(5150);
            // Only a non-empty prefix shorter than 11 characters that does not start with 0 sends
            // a request. For example, "138" queries, while "0" or an 11-digit number clears the
            // list.
            if (constraint != null && constraint.length() != 0 && constraint.length() < 11) {
                String prefix = constraint.toString().toLowerCase();
                if (!prefix.startsWith("0")) {
                    inputLength = constraint.length();
                    // The count below is read from phoneList as it stands when start returns.
                    // handleResult notifies again once the response has been handled.
                    mobileRpc.start(prefix);
                } else {
                    if (constraint != null) {
                        inputLength = constraint.length();
                    }
                    phoneList.clear();
                }
            } else {
                if (constraint != null) {
                    inputLength = constraint.length();
                }
                phoneList.clear();
            }

            // A non-zero count refreshes the rows. Zero invalidates the data set.
            results.count = phoneList.size();
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
            MethodBeat.o(5150);
        }
    }

    /**
     * 手机EditView变化监听器
     */
    public interface EditViewChangeTypeListener {
        /**
         * 手机号码数量较多
         */
        void onManyPhones();

        /**
         * 手机号码数量较少
         */
        void onFewPhones();
    }

    public void setChangeListener(EditViewChangeTypeListener changeListener) {
        this.changeListener = changeListener;
    }
}
