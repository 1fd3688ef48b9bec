/*
 * Shows the status and details of a work-order appeal and lets the merchant add or remove picture
 * evidence. onCreate reads the work order id and batch flag, then initView builds two RPC
 * executors and starts the detail request. The detail result drives updateView, which sets the
 * title, status icon and colour, an optional tip link, and the detail list adapter. Adding a
 * picture runs onActivityResult, then uploadPicture (compress, then upload), then
 * updateComplainPicture, which joins all picture URLs and sends them through the update executor;
 * a successful update fetches the details again. A local delete_picture broadcast, listened for
 * between onResume and onStop, takes the same update path.
 */
package com.selraro.merchant.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selraro.merchant.account.AccountCookies;
import com.selraro.merchant.activity.base.ActivityDwd;
import com.selraro.merchant.activity.setting.ComplainWayBillListActivity;
import com.selraro.merchant.adapter.DetailAdapter;
import com.selraro.merchant.app.BaseApplication;
import com.selraro.merchant.manager.SpiderOssManager;
import com.selraro.merchant.model.base.spec.beans.AppealResult;
import com.selraro.merchant.model.base.spec.net.receivepack.SuccessResult;
import com.selraro.merchant.rpc.api.RpcExcutorV2;
import com.selraro.merchant.view.progress.UploadProgressDialog;
import com.weldaro.phone.android.mobilesdk.common_rpc.http.OssUploadClient;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.MethodBeat;
import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.util.List;

import retrofit2.Call;

/**
 * 工单申诉状态
 */
public class OrderComplaintStatusActivity extends ActivityDwd {
    /**
     * These fields are filled by the generated binding class when ButterKnife.bind runs in
     * onCreate. They are null before that call and after unbind.
     */
    @BindView
    ListView                                   listView;
    @BindView
    TextView                                   backView;
    @BindView
    TextView                                   titleView;
    @BindView
    ImageView                                  statusImageView;
    @BindView
    TextView                                   statusView;
    @BindView
    TextView                                   statusTipView;

    /**
     * Both executors are built in initExecutors. They read workOrderId, isBatchWorkOrder and
     * picturePaths when start() runs, not when they are built.
     */
    private RpcExcutorV2<AppealResult>         appealDetailExecutor;
    private RpcExcutorV2<SuccessResult>        updateAppealExecutor;

    private DetailAdapter                      detailAdapter;
    private String                             workOrderId;
    private boolean                            isBatchWorkOrder;
    /**
     * Copied from each detail response in updateView and 0 until the first one arrives.
     * uploadPicture passes 2 as the upload's second argument when this is 1, and 1 otherwise.
     */
    private int                                workOrderType;
    private UploadProgressDialog               uploadProgressDialog;
    /**
     * Holds the pipe-joined picture URLs built by updateComplainPicture and sent by
     * updateAppealExecutor. It is null when no pictures remain.
     */
    private String                             picturePaths = "";
    /**
     * Created once in initView, registered in onResume and unregistered in onStop, so it only
     * hears deletions between those two callbacks.
     */
    private OrderComplaintStatusActivity.MyBroadcastReceiver deletePictureReceiver;

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        MethodBeat.i(1058);
        super.onCreate(savedInstanceState);
        setContentView(2131427401);
        ButterKnife.bind(this);
        // Both extras must be read before initView, because initView starts the detail request
        // that sends them.
        workOrderId = getIntent().getStringExtra("work_order_id");
        isBatchWorkOrder = getIntent().getBooleanExtra("extra_is_batch_work_order", false);
        initView();
        MethodBeat.o(1058);
    }

    @Override

    protected void onNewIntent(Intent intent) {
        MethodBeat.i(1059);
        super.onNewIntent(intent);
        // Only the fields change here. Nothing restarts the detail request, so the new id is used
        // the next time either executor starts.
        workOrderId = intent.getStringExtra("work_order_id");
        isBatchWorkOrder = intent.getBooleanExtra("extra_is_batch_work_order", false);
        MethodBeat.o(1059);
    }

    private void initView() {
        MethodBeat.i(1060);
        initExecutors();
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodBeat.i(1958);
                closePage();
                MethodBeat.o(1958);
            }
        });
        // start() issues the detail request. Its result reaches updateView through onRpcFinish,
        // and a failure shows a toast through onRpcException.
        appealDetailExecutor.start();
        deletePictureReceiver = new OrderComplaintStatusActivity.MyBroadcastReceiver();
        uploadProgressDialog = new UploadProgressDialog(OrderComplaintStatusActivity.this);
        MethodBeat.o(1060);
    }

    @Override
    protected void onResume() {
        MethodBeat.i(1061);
        super.onResume();
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("delete_picture");
        localBroadcastManager.registerReceiver(deletePictureReceiver, intentFilter);
        MethodBeat.o(1061);
    }

    private void updateView(AppealResult appealResult) {
        MethodBeat.i(1062);
        // A null result leaves every view as it was.
        if (appealResult == null) {
            MethodBeat.o(1062);
            return;
        }
        Log.e("ComplaintStatus", "updateView: " + appealResult.toString());
        workOrderType = appealResult.workOrderType;
        // Types 0 to 3 each choose a title string. Any other type keeps the current title, but is
        // still stored in workOrderType.
        if (appealResult.workOrderType == 0) {
            titleView.setText(getString(2131689695));
        } else if (appealResult.workOrderType == 1) {
            titleView.setText(getString(2131689624));
        } else if (appealResult.workOrderType == 2) {
            titleView.setText(getString(2131690110));
        } else if (appealResult.workOrderType == 3) {
            titleView.setText(getString(2131690214));
        }
        // statusView only becomes visible when there is status text. An empty text leaves its
        // visibility unchanged.
        if (!TextUtils.isEmpty(appealResult.statusText)) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(appealResult.statusText);
        }

        // Statuses 0, 1 and 2 each select an icon and a text colour, with 1 and 2 sharing a
        // colour. Any other status leaves both untouched.
        if (appealResult.status == 0) {
            statusImageView.setImageResource(2131230892);
            statusView.setTextColor(getResources().getColor(2131099820));
        } else if (1 == appealResult.status) {
            statusImageView.setImageResource(2131230890);
            statusView.setTextColor(getResources().getColor(2131099721));
        } else if (2 == appealResult.status) {
            statusImageView.setImageResource(2131230891);
            statusView.setTextColor(getResources().getColor(2131099721));
        }
        // The tip link appears only for batch work orders that have tip text. Tapping it opens the
        // waybill list with the same work order id.
        if (isBatchWorkOrder && !TextUtils.isEmpty(appealResult.statusTips)) {
            statusTipView.setVisibility(View.VISIBLE);
            statusTipView.setText(appealResult.statusTips);
            statusTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MethodBeat.i(1701);
                    Intent intent = new Intent(OrderComplaintStatusActivity.this, ComplainWayBillListActivity.class);
                    intent.putExtra("work_order_id", workOrderId);
                    startActivity(intent);
                    MethodBeat.o(1701);
                }
            });
        }
        // A new adapter is built for every response, so the picture list always comes from the
        // latest detail. isAllowPicture equal to 1 turns edit mode on, and any other value turns
        // it off.
        detailAdapter = new DetailAdapter(this, appealResult.list);
        if (appealResult.isAllowPicture == 1) {
            detailAdapter.setEditMode(true);
        } else {
            detailAdapter.setEditMode(false);
        }
        // Locked is set when the shop platform type is 2. Editable requires work order type 0 and
        // status 0, so for example type 0 with status 1 gives setEditable(false).
        detailAdapter.setLocked(AccountCookies.getShopPlatformType() == 2);
        detailAdapter.setEditable(appealResult.workOrderType == 0 && appealResult.status == 0);

        listView.setAdapter(detailAdapter);
        MethodBeat.o(1062);
    }

    @Override
    protected void closePage() {
        MethodBeat.i(1063);
        super.closePage();
        finish();
        MethodBeat.o(1063);
    }

    private void initExecutors() {
        MethodBeat.i(1064);
        appealDetailExecutor = new RpcExcutorV2<AppealResult>(this) {

            @Override
            public Call<AppealResult> excute(Object... objects) {

                MethodBeat.i(2038);
                // Sends the application's shop and city ids, the current workOrderId, and 1 or 0
                // for the batch flag.
                Call<AppealResult> appealCall = rpcApiV2.getAppealDetail(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(), workOrderId,isBatchWorkOrder ? 1 : 0);
                MethodBeat.o(2038);
                return appealCall;
            }

            @Override
            public void onRpcFinish(AppealResult appealResult, Object... objects) {

                MethodBeat.i(2039);
                updateView(appealResult);
                MethodBeat.o(2039);
            }

            @Override
            public void onRpcException(int code, String msg, String tId, Object... objects) {

                MethodBeat.i(2040);
                toast(msg, Toast.LENGTH_SHORT);
                MethodBeat.o(2040);
            }
        };
        // Detail failures show only the toast from onRpcException, not the network error view. A
        // progress dialog covers the request.
        appealDetailExecutor.setShowNetworkErrorView(false);
        appealDetailExecutor.setShowProgressDialog(true);
        updateAppealExecutor = new RpcExcutorV2<SuccessResult>(this) {

            @Override
            public Call<SuccessResult> excute(Object... objects) {
                MethodBeat.i(1860);
                // Sends whatever picturePaths holds at start time, which may be null when the list
                // was emptied.
                Call<SuccessResult> appealCall = rpcApiV2.updateAppealDetail(BaseApplication.getInstance().getShopId(),
                        BaseApplication.getInstance().getCityId(), workOrderId, picturePaths);
                MethodBeat.o(1860);
                return appealCall;
            }

            @Override
            public void onRpcFinish(SuccessResult successResult, Object... objects) {
                MethodBeat.i(1861);
                // After a successful update the details are fetched again, so the list is rebuilt
                // with the saved pictures.
                appealDetailExecutor.start();
                MethodBeat.o(1861);
            }

            @Override
            public void onRpcException(int code, String msg, String tId, Object... objects) {
                MethodBeat.i(1862);
                // Retry resends the same picturePaths. Cancel closes the alert and fetches the
                // details again, which rebuilds the list from the server's response.
                alert("更新图片凭证失败", "网络异常，请更换网络环境或重试", "重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(1201);
                        updateAppealExecutor.start();
                        MethodBeat.o(1201);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MethodBeat.i(1385);
                        dismissAlertDialog();
                        appealDetailExecutor.start();
                        MethodBeat.o(1385);
                    }
                });
                MethodBeat.o(1862);
            }
        };
        updateAppealExecutor.setShowNetworkErrorView(false);
        updateAppealExecutor.setShowProgressDialog(true);
        MethodBeat.o(1064);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MethodBeat.i(1065);
        // Only RESULT_OK with request code 1000 is handled. The adapter's current picture URLs and
        // the PHOTO_PATH extra go to uploadPicture; other results go to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1000) {
                List<String> pictures = detailAdapter.getPictureUrls();
                String mPhotoFilePath = data.getStringExtra("PHOTO_PATH");
                Log.e("picUrl", "onActivityResult: local mPhotoFilePath =  " + mPhotoFilePath);
                uploadPicture(mPhotoFilePath, pictures);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
        MethodBeat.o(1065);
    }

    public void uploadPicture(final String filePath, final List<String> pictures) {
        MethodBeat.i(1066);
        // An empty or null path returns at once, before any dialog is shown.
        if (TextUtils.isEmpty(filePath)) {
            MethodBeat.o(1066);
            return;
        }

        try {
            //压缩图片
            Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
            compressOptions.config = Bitmap.Config.ARGB_4444;
            compressOptions.size = 100;
            // Any other progress dialog is closed, and a fresh upload dialog replaces the one made
            // in initView before compression starts.
            dismissProgressDialog();
            uploadProgressDialog = new UploadProgressDialog(OrderComplaintStatusActivity.this);
            uploadProgressDialog.setMessage("上传中");
            uploadProgressDialog.setImage(2131231399);
            uploadProgressDialog.showDialog();
            uploadProgressDialog.setImageMove(true);
            Tiny.getInstance().source(filePath).asFile().withOptions(compressOptions).compress(new FileWithBitmapCallback() {
                @Override
                public void callback(boolean isSuccess, Bitmap bitmap, String outfile) {
                    MethodBeat.i(2138);
                    // An empty output path means compression produced no file. The dialog closes,
                    // and retry runs the whole upload again with the same path and list.
                    if (TextUtils.isEmpty(outfile)) {
                        dismissProgressDialog();
                        uploadProgressDialog.setImageMove(false);
                        uploadProgressDialog.dismissDialog();
                        alert("上传", "网络异常，请确认网络连接后重试", "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(1178);
                                uploadPicture(filePath, pictures);
                                MethodBeat.o(1178);
                            }
                        }, "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MethodBeat.i(1297);
                                dismissAlertDialog();
                                MethodBeat.o(1297);
                            }
                        });
                        MethodBeat.o(2138);
                        return;
                    }
                    // The compressed file, not the original, is uploaded under workOrderId.
                    SpiderOssManager.getInstance().uploadPicture(OrderComplaintStatusActivity.this, workOrderType == 1 ? 2 : 1, workOrderId, outfile, false, new OssUploadClient.OssUploadListener() {
                        @Override
                        public void onUploadSuccess(String filePath) {
                            MethodBeat.i(1072);
                            uploadProgressDialog.setImageMove(false);
                            uploadProgressDialog.setImage(2131231400);
                            uploadProgressDialog.setMessage("上传成功");
                            System.out.println("filePath:" + filePath + "  Thread:" + Thread.currentThread());
                            dismissProgressDialog();
                            Log.e("picUrl", "onUploadSuccess: service mPhotoFilePath =  " + filePath);
                            // The returned server path is appended to the list passed in, and the
                            // whole list is then sent as the new picture set.
                            pictures.add(filePath);
                            updateComplainPicture(pictures);
                            MethodBeat.o(1072);
                        }

                        @Override
                        public void onUploadFailed() {
                            MethodBeat.i(1073);
                            uploadProgressDialog.setImageMove(false);
                            // On failure the dialog closes. Retry starts again from compression
                            // with the original file path.
                            uploadProgressDialog.dismissDialog();
                            alert("上传失败", "网络异常，请确认网络连接后重试", "重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MethodBeat.i(1836);
                                    uploadPicture(filePath, pictures);
                                    MethodBeat.o(1836);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    MethodBeat.i(2092);
                                    dismissAlertDialog();
                                    MethodBeat.o(2092);
                                }
                            });
                            MethodBeat.o(1073);
                        }
                    });
                    MethodBeat.o(2138);
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while setting up compression are reported with their message. No
            // dialog or retry follows, so an upload dialog already shown stays open.
            CrashReport.postCatchedException(new Exception("上传照片失败：" + e.getMessage()));
        }

        MethodBeat.o(1066);
    }

    public void updateComplainPicture(List<String> allPicPath) {
        MethodBeat.i(1067);
        Log.e("picUrl", "updateComplainPicture: service allPicPath =  " + allPicPath);
        // URLs are joined with '|' and the trailing separator is cut off, so [a, b] gives "a|b".
        // An empty list sets picturePaths to null instead of an empty string.
        picturePaths = "";
        if (!allPicPath.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            for (String path : allPicPath) {
                sb.append(path);
                sb.append("|");
            }
            picturePaths = sb.toString().substring(0, sb.toString().length() - 1);
        } else {
            picturePaths = null;
        }

        // The update starts one second later on the main looper, so the upload dialog's success
        // message stays up about that long before it is dismissed. Calls from the delete receiver
        // wait the same second.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                MethodBeat.i(1905);
                if (uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismissDialog();
                }
                updateAppealExecutor.start();
                MethodBeat.o(1905);
            }
        }, 1000);
        MethodBeat.o(1067);
    }

    /**
     * Any delete_picture broadcast resends the adapter's current picture URLs, so the server list
     * follows the adapter after a deletion. The intent's contents are not read.
     */
    public class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            MethodBeat.i(1645);
            List<String> pictures = detailAdapter.getPictureUrls();
            updateComplainPicture(pictures);
            MethodBeat.o(1645);
        }
    }

    @Override

    protected void onStop() {

        MethodBeat.i(1068);
        super.onStop();
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(this);
        // Pairs with the registration in onResume, so each resume registers the receiver once more
        // after the previous stop removed it.
        instance.unregisterReceiver(deletePictureReceiver);
        MethodBeat.o(1068);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        MethodBeat.at(this, hasFocus);
    }
}
