/*
 * Lets a signed-in user see their nickname and ID, copy the ID, log out, or delete the account.
 * Deletion takes two confirmations: a warning dialog, then an AlertDialog listing what is lost.
 * Only after both does getOkhttp post a delete request with the user ID. Its OkHttp callbacks run
 * off the UI thread, so they hand every view and dialog change back through runOnUiThread. Logging
 * out and a successful deletion both overwrite the stored user with an empty UserBean, post RxBus
 * event 10070 and finish the activity.
 */
package com.weldanex.story.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.weldanex.story.R;
import com.galtefen.basemoudle.base.BaseActivity;
import com.galtefen.basemoudle.gdt.OnDialogOnclikListener;
import com.galtefen.basemoudle.gdt.UtilDialog;
import com.galtefen.basemoudle.loginVip.BaseNoReturnBean;
import com.galtefen.basemoudle.loginVip.OkhttpInfoUtil;
import com.galtefen.basemoudle.loginVip.UserBean;
import com.galtefen.basemoudle.rxbus.RxBus;
import com.galtefen.basemoudle.util.ClipboardUtil;
import com.galtefen.basemoudle.util.JsonUtil;
import com.galtefen.basemoudle.util.LOG;
import com.galtefen.basemoudle.util.SPUtil;
import com.galtefen.basemoudle.util.Titlebar;
import com.galtefen.basemoudle.util.ToastUtil;
import com.galtefen.basemoudle.util.UserUtil;
import com.google.gson.Gson;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ExitLoginActivity extends BaseActivity {
    /**
     * Created in onCreate and shared by the confirm handler, which shows it, and both network
     * callbacks, which close it, so it must exist before any request starts.
     */
    LoadingDialog loadingDialog;
    TextView tv_nick_name, tv_uid,tv_zhuxiao;
    View back_btn, copy_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_login);
        loadingDialog=new LoadingDialog(this);
        Titlebar.initTitleBar(this);
        tv_nick_name = findViewById(R.id.tv_nick_name);
        tv_uid = findViewById(R.id.tv_uid);
        tv_zhuxiao = findViewById(R.id.tv_zhuxiao);
        back_btn = findViewById(R.id.back_btn);
        copy_id = findViewById(R.id.copy_id);
        // Both labels are filled once from UserUtil.getUserBean() when the screen is created; they
        // are not refreshed later while the activity stays open.
        tv_nick_name.setText("用户昵称：" + UserUtil.getUserBean().getNickName());
        tv_uid.setText("用户ID：" + UserUtil.getUserBean().getUId());
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        copy_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copyText(ExitLoginActivity.this, UserUtil.getUserBean().getUId());
                ToastUtil.toast("用户ID已复制到剪切板");
            }
        });
        tv_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first dialog only asks for confirmation; its confirm() builds a second
                // dialog, so no request is sent until the user agrees twice.
                UtilDialog.showWarningDialog(ExitLoginActivity.this, "取消", "确定", "你确定要注销账号吗？",
                        new OnDialogOnclikListener() {
                            @Override
                            public void confirm() {
                                //确定时
                                AlertDialog.Builder builder = new AlertDialog.Builder(ExitLoginActivity.this);
                                builder.setIcon(R.drawable.ic_warning);
                                builder.setTitle("警告");
                                builder.setMessage("1、注销后将直接删除您的所有信息\n2、如已开通VIP将会终止正在享受的特权服务\n3、账号注销后无法恢复");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The loading dialog is shown on the UI thread before the
                                        // worker thread starts, so the callbacks always have an
                                        // open dialog to close.
                                        loadingDialog.setLoadingText("加载中...").show();

                                        // The thread only builds the request and enqueues it; the
                                        // response is handled later on OkHttp's own callback
                                        // thread.
                                        new Thread() {
                                            @Override
                                            public void run() {
                                                getOkhttp();
                                            }
                                        }.start();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });

                                builder.create().show();
                            }
                        });
            }
        });
    }

    /**
     * Sends the account-delete POST with two form values, the current user ID and the appId
     * string, and reacts to the outcome asynchronously.
     */
    private void getOkhttp() {
        OkHttpClient okHttpClient = OkhttpInfoUtil.getOkHttpClient();
        HashMap<String, String> keyMap = new HashMap<>();//接口参数集合
        keyMap.put("uId", UserUtil.getUserId());
        keyMap.put("appId", "YOUR_WECHAT_APP_ID");
        Request request = OkhttpInfoUtil.postRequest("https://api.story.example/basic-api/btz.api.wechat.user.delete", keyMap);
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On a network failure the loading dialog is closed and nothing else happens: no
                // toast, and the stored user data stays as it was.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.close();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // string() reads the whole body into memory and can be called only once per
                // response.
                String resopnse = response.body().string();
                Gson mGson = new Gson();
                // Parsing happens off the UI thread. The result is final so the Runnable can
                // capture it; an empty or unreadable body counts as a failed request.
                BaseNoReturnBean parsed = null;
                try {
                    parsed = mGson.fromJson(resopnse, BaseNoReturnBean.class);
                } catch (Exception e) {
                    LOG.exception(e);
                }
                final BaseNoReturnBean cleanWaterDataBean = parsed;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.close();
                        // Success needs both a parsed bean and its isSuccess flag; a null parse,
                        // an unreadable body or a false flag all show the failure toast and keep
                        // the user signed in.
                        if (cleanWaterDataBean != null && cleanWaterDataBean.isSuccess) {
                            Toast.makeText(ExitLoginActivity.this, "注销账号成功", Toast.LENGTH_SHORT).show();
                            //清除本地信息
                            SPUtil.put("USER_INFO_NEW", JsonUtil.toJson(new UserBean()));
                            RxBus.getDefault().post(10070, "");//通知客户端用户信息更新
                            finish();
                        } else {
                            Toast.makeText(ExitLoginActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Logs out on this device only, with no server call: after confirmation it does the same local
     * reset as a successful deletion, overwriting USER_INFO_NEW and posting event 10070 before
     * closing.
     */
    public void exit(View view) {
        UtilDialog.showWarningDialog(ExitLoginActivity.this, "取消", "确定", "您确定要退出吗？",
                new OnDialogOnclikListener() {
                    @Override
                    public void confirm() {
                        //确定时
                        //清除本地信息
                        SPUtil.put("USER_INFO_NEW", JsonUtil.toJson(new UserBean()));
                        RxBus.getDefault().post(10070, "");//通知客户端用户信息更新
                        finish();
                    }
                });
    }
}
