/*
 * Models a points operation response: a name, success and failure message templates, a params
 * block with title, number, orderId and button definitions, and a data block with an int status.
 * Two nested classes share the name DataBean; inside ButtonBean the field data resolves to
 * ButtonBean.DataBean, which holds a url, while IntegralInfo.data uses the outer DataBean, which
 * holds a status.
 */
package com.selraro.merchant.model.result;

import com.tencent.matrix.trace.core.MethodBeat;

import java.util.List;

public class IntegralInfo {
    /**
     * onFail : toast(积分操作失败:%s%%(data.msg))
     * name : 销单
     * onSuccess : toast(积分已成功%s%%(name))
     * data : {"status":1}
     */

    public String onFail;
    public String name;
    public String onSuccess;
    public ParamsBean params;
    public DataBean data;

    public static class ParamsBean {
        /**
         * number : —300
         * orderId : 28382812368834
         * buttons : [{"color":"#666666","image":"toast(积分增长-1.png)","text":"知道了"},{"color":"#f76f6e","image":"toast(积分增长-2.png)","text":"查看明细","onClick":"jump(积分详情)"}]
         * title : 销单成功！
         */

        public String number;
        public String orderId;
        /**
         * A single ButtonBean with a data url, kept apart from the buttons list of ButtonsBean
         * below.
         */
        public ButtonBean button;
        public String title;
        public List<ButtonsBean> buttons;

        public static class ButtonBean {
            /**
             * onClick : web
             */

            public DataBean data;
            public String onClick;

            public static class DataBean {

                public String url;

                /**
                 * Builds the text {'url':'<url>'} by concatenation; a null url appears as the word
                 * null inside the quotes.
                 */
                @Override
                public String toString() {

                    MethodBeat.i(5792);
                    String s = "{'url':'" + url + "'}";
                    MethodBeat.o(5792);
                    return s;
                }
            }
        }

        public static class ButtonsBean {
            /**
             * color : #666666
             * image : toast(积分增长-1.png)
             * text : 知道了
             * onClick : jump(积分详情)
             */

            public String color;
            public String image;
            public String text;
            public String onClick;
        }
    }

    public static class DataBean {
        /**
         * status : 1
         */

        public int status;
    }
}
