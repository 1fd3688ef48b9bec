/*
 * Registers the library's custom Weex modules and one component with WXSDKEngine under the names
 * that Weex pages use, and holds a process-wide OSS upload client for other widget code to fetch.
 * The registrations run in order inside one try block. A WXException therefore skips every entry
 * after the failing one, and the error is only printed.
 */
package com.selraro.lib.dui.widget;

import com.selraro.lib.dui.widget.component.DUIScanViewComponent;
import com.selraro.lib.dui.widget.module.DNavBarModule;
import com.selraro.lib.dui.widget.module.DUICommonModule;
import com.selraro.lib.dui.widget.module.DUIPickViewModule;
import com.selraro.lib.dui.widget.module.DUIScanViewModule;
import com.selraro.lib.dui.widget.module.DUITakePictureModule;
import com.selraro.lib.dui.widget.slider.DSliderBingingModule;
import com.selraro.lib.dui.widget.util.IOssUploadClient;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.tencent.matrix.trace.core.MethodBeat;

public class DuiManager {

    /**
     * No default; getOssUploadClient returns null until setOssUploadClient is called.
     */
    private static IOssUploadClient ossUploadClient;

    public static void setOssUploadClient(IOssUploadClient client) {
        DuiManager.ossUploadClient = client;
    }

    public static IOssUploadClient getOssUploadClient() {
        return ossUploadClient;
    }

    public static void registerModules() {
        MethodBeat.i(50793);
        try {
            WXSDKEngine.registerModule("DUIPickerView", DUIPickViewModule.class);
            WXSDKEngine.registerModule("DUIScanView", DUIScanViewModule.class);
            WXSDKEngine.registerModule("DUIBaseCommon", DUICommonModule.class);
            WXSDKEngine.registerModule("DUITakePicture", DUITakePictureModule.class);
            // "DUIScanView" goes into the component registry here and into the module registry
            // above, so Weex pages can reach the same name both ways.
            WXSDKEngine.registerComponent("DUIScanView", DUIScanViewComponent.class);
            WXSDKEngine.registerModule("DUINavBar", DNavBarModule.class);
            WXSDKEngine.registerModule("DUISliderBingingModule", DSliderBingingModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
        MethodBeat.o(50793);
    }

}
