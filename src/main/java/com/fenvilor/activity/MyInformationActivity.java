/*
 * Shows the current user's profile (nickname, sex, avatar, phone binding) and opens the address,
 * phone and password screens. On creation and again on every restart, questUserInfo fetches the
 * user record, fills the rows and saves each value through biz. Nickname and sex are edited in
 * bottom dialogs that put the choice into fields and send that single field to the update
 * endpoint. The row and the saved value change only when the response code is 0. For the avatar,
 * the chooser dialog starts TakePictureManager, and its success callback hands the file to Luban
 * compression, then upload, then display.
 */
package com.fenvilor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.api.ImageApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.UpLoadImageVo;
import com.fenvilor.entity.UserInfoVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.TakePictureManager;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.WheelView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyInformationActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.rl_user_nick_name)
    RelativeLayout rlUserNickName;
    @ViewInject(R.id.tv_user_nick_name)
    TextView tvUserNickName;
    @ViewInject(R.id.rl_sex)
    RelativeLayout rlSex;
    @ViewInject(R.id.tv_sex)
    TextView tvSex;
    @ViewInject(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @ViewInject(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @ViewInject(R.id.rl_uaer_avatar)
    RelativeLayout rlUaerAvatar;
    @ViewInject(R.id.sdv_user_head)
    SimpleDraweeView sdvUserHead;
    @ViewInject(R.id.rl_change_password)
    RelativeLayout rlChangePassword;
    @ViewInject(R.id.rl_setting_password)
    RelativeLayout rlSettingPhone;
    private EditText etInputNickName;
    private Dialog inputNickNameDialog;
    private TakePictureManager takePictureManager;
    private TextView tvSave;
    /**
     * Nickname taken from the dialog, kept in a field so the success callback shows and saves the
     * same text that was sent.
     */
    private String userName;
    /**
     * Label chosen on the wheel; it is what the row shows and biz saves after a successful update.
     */
    private String sex;
    /**
     * Code sent to the server for sex: "1" for "男", "2" for "女", the same mapping questUserInfo
     * reads back.
     */
    private String userSex;
    /**
     * Stays false until a questUserInfo response reports the phone as bound, so a tap on the phone
     * row before that opens the binding screen.
     */
    private boolean hasBindPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // The order matters: setData creates takePictureManager, and addListeners registers its
        // callback. If any step throws, the rest are skipped and the exception goes to
        // ExceptionUtil.
        try {
            setContentView(R.layout.activity_my_information);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("我的资料");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        // Must exist before addListeners and before any activity or permission result arrives,
        // since those methods call it without a null check.
        takePictureManager = new TakePictureManager(this);
        // Starts the asynchronous profile fetch; the rows stay as laid out until the response
        // arrives.
        questUserInfo();
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInformationActivity.this.finish();
            }
        });
        rlUserNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputNickNameDialog();
            }
        });
        rlSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });
        rlUaerAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeaderDialog();
            }
        });
        findViewById(R.id.rl_modify_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.goMyAddress(context, 0, null);
            }
        });
        rlBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the binding state from the latest questUserInfo response: unbound opens the
                // binding screen, bound opens the confirm screen.
                if (!hasBindPhone) {
                    GoActivity.goBindingPhone(context, 0);
                } else {
                    GoActivity.goConfirmPhone(context,0);
                }
            }
        });
        rlSettingPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.goSettingPassword(context,0);
            }
        });
        rlChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(ChangePasswordActivity.class);
            }
        });

        // Only the output file is used on success; the crop flag and URI are ignored. On failure
        // the error list is just logged, so the user sees nothing.
        takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
            @Override
            public void successful(boolean isTailor, File outFile, Uri photoOutUri) {
                upLoadImage(outFile);

            }

            @Override
            public void failed(int errorCode, List<String> list) {
                Log.e("==w", list.toString());
            }
        });
    }

    /**
     * Each call builds a new dialog and replaces the etInputNickName, tvSave and
     * inputNickNameDialog fields, which the save handler reads when it is clicked.
     */
    private void showInputNickNameDialog() {
        inputNickNameDialog = new Dialog(context, R.style.bottom_dialog_style);
        View inputUserView = View.inflate(context, R.layout.dialog_edit_user_nick_name, null);
        etInputNickName = (EditText) inputUserView.findViewById(R.id.et_edit_user_nick_name);
        tvSave = (TextView) inputUserView.findViewById(R.id.tv_save);
        //确定提交
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input only shows a toast and leaves the dialog open. Otherwise the text is
                // stored in userName first, because updataUserName reads that field.
                if (StringUtils.isEmpty(etInputNickName.getText().toString())) {
                    ToastUtils.show(context, "请输入昵称");
                } else {
                    userName = etInputNickName.getText().toString();
                    updataUserName();
                    inputNickNameDialog.dismiss();
                }
            }
        });
        showSoftKeyBoard(etInputNickName);
        inputNickNameDialog.setContentView(inputUserView);
        Window window = inputNickNameDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        inputNickNameDialog.show();
    }

    /**
     * The sex wheel's items come from the R.array.sex resource. The choice is applied only when
     * the OK button is pressed.
     */
    private void showSexDialog() {
        Dialog dialog = new Dialog(context, R.style.mydialogstyle);
        View sexView = View.inflate(context, R.layout.dialog_choose_sex, null);
        TextView tv_sex_cancel = (TextView) sexView.findViewById(R.id.tv_sex_cancel);
        TextView tv_sex_ok = (TextView) sexView.findViewById(R.id.tv_sex_ok);
        WheelView wv_sex = (WheelView) sexView.findViewById(R.id.wv_sex);
        wv_sex.setItems(Arrays.asList(getResources().getStringArray(R.array.sex)));
        dialog.setContentView(sexView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.bottom_dialog_animation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        // A one-element array lets the anonymous wheel listener change the value from inside the
        // closure. Its default of "男" means pressing OK without scrolling sends userSex "1".
        final String[] tempsex = {"男"};
        wv_sex.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                tempsex[0] = item;
            }
        });
        tv_sex_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_sex_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: scrolling to "女" sets tempsex[0] to "女", so userSex becomes "2" before
                // updataUserSex reads it.
                sex = tempsex[0];
                if ("男".equals(sex)) {
                    userSex = "1";
                } else if ("女".equals(sex)) {
                    userSex = "2";
                }
                updataUserSex();
                dialog.dismiss();
            }
        });
    }

    /**
     * Bottom sheet with camera, album and cancel buttons. Each button dismisses the dialog after
     * starting its action, and the picked image comes back through the takePictureManager
     * callback.
     */
    private void showHeaderDialog() {
        Dialog dialog = new Dialog(context, R.style.mydialogstyle);
        View headerView = View.inflate(context, R.layout.dialog_choose_header, null);
        TextView tv_take_photo = (TextView) headerView.findViewById(R.id.tv_take_photo);
        TextView tv_choose_photo = (TextView) headerView.findViewById(R.id.tv_choose_photo);
        TextView tv_cancel = (TextView) headerView.findViewById(R.id.tv_cancel);
        dialog.setContentView(headerView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.DatePickPopupAnimation);
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        // Raises the sheet above the bottom edge by a screen-scaled offset computed by AutoUtils
        // from 30.
        lp.y = AutoUtils.getPercentHeightSize(30); // 底部居中偏上一点

        dialogWindow.setAttributes(lp);

        dialog.show();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePictureManager.startTakeWayByCarema();
                dialog.dismiss();
            }
        });
        tv_choose_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePictureManager.startTakeWayByAlbum();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refetches on return from another screen, so changes made there, such as binding a phone,
     * appear in the rows.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        questUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to takePictureManager, which handles the camera and album
        // returns.
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarded so takePictureManager can react to the permissions it requested.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Fetches the user record and updates the UI and biz field by field. The subscription is bound
     * to the activity lifecycle through bindToLifecycle.
     */
    private void questUserInfo() {
        HashMap<String, Object> hashMap = HttpParameUttils.creactParamMap();
        Observable observable = ApiManager.getInstance().getUserInfo(hashMap);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UserInfoVo>() {
            @Override
            public void onNext(CheHttpResult<UserInfoVo> userInfoVoCheHttpResult) {
                if (userInfoVoCheHttpResult != null && userInfoVoCheHttpResult.getData() != null) {
                    // Name and avatar are applied only when non-empty, so an empty value keeps
                    // whatever the row and cache already held.
                    if (!TextUtils.isEmpty(userInfoVoCheHttpResult.getData().getUsername())) {
                        tvUserNickName.setText(userInfoVoCheHttpResult.getData().getUsername());
                        biz.saveUserName(userInfoVoCheHttpResult.getData().getUsername());
                    }
                    if (!TextUtils.isEmpty(userInfoVoCheHttpResult.getData().getPic_url())) {
                        sdvUserHead.setImageURI(userInfoVoCheHttpResult.getData().getPic_url());
                        biz.saveUserImage(userInfoVoCheHttpResult.getData().getPic_url());
                    }
                    if (!TextUtils.isEmpty(userInfoVoCheHttpResult.getData().getSex())) {
                        // Sex "1" maps to "男" and any other non-empty code to "女". An empty code
                        // clears the saved value to null but leaves the row text unchanged.
                        if ("1".equals(userInfoVoCheHttpResult.getData().getSex())) {
                            tvSex.setText("男");
                            biz.saveUserSex("男");
                        } else {
                            tvSex.setText("女");
                            biz.saveUserSex("女");
                        }
                    } else {
                        biz.saveUserSex(null);
                    }
                    // Phone_bind "1" marks the phone as bound. It turns the row text to the bound
                    // label, hides the set-password row, shows change-password and sets
                    // hasBindPhone.
                    if(!TextUtils.isEmpty(userInfoVoCheHttpResult.getData().getPhone_bind())&&
                            "1".equals(userInfoVoCheHttpResult.getData().getPhone_bind())){
                        biz.savaIsBindedPhone(true);
                        tvBindPhone.setText("已认证");
                        tvBindPhone.setTextColor(UIUtils.getColor(R.color.condition_item_text));
                        if(TextUtils.isEmpty(biz.getUserPassWord())){
                            rlSettingPhone.setVisibility(View.GONE);
                            rlChangePassword.setVisibility(View.VISIBLE);
                        }else{
                            rlSettingPhone.setVisibility(View.GONE);
                            rlChangePassword.setVisibility(View.VISIBLE);
                        }
                        hasBindPhone = true;
                    }else{
                        // Any other Phone_bind value hides both password rows and resets
                        // hasBindPhone to false.
                        rlChangePassword.setVisibility(View.GONE);
                        rlSettingPhone.setVisibility(View.GONE);
                        biz.savaIsBindedPhone(false);
                        tvBindPhone.setText("未认证");
                        hasBindPhone = false;
                    }
                }
            }
        });
    }

    /**
     * Sends only the username key on top of the base parameters from creactParamMap. A null result
     * or non-zero code leaves the row and cache unchanged, with no message.
     */
    private void updataUserName() {
        HashMap<String, Object> hashMap = HttpParameUttils.creactParamMap();
        hashMap.put("username", userName);
        Observable observable = ApiManager.getInstance().upDataUserInfo(hashMap);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UserInfoVo>() {
            @Override
            public void onNext(CheHttpResult<UserInfoVo> userInfoVoCheHttpResult) {
                if (userInfoVoCheHttpResult != null && userInfoVoCheHttpResult.getCode() == 0) {
                    ToastUtils.show(context, "修改成功");
                    tvUserNickName.setText(userName);
                    biz.saveUserName(userName);
                }

            }
        });
    }

    /**
     * Sends only the numeric userSex code, but on success the row and biz get the label in sex,
     * not the code.
     */
    private void updataUserSex() {
        HashMap<String, Object> hashMap = HttpParameUttils.creactParamMap();
        hashMap.put("sex", userSex);
        Observable observable = ApiManager.getInstance().upDataUserInfo(hashMap);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UserInfoVo>() {
            @Override
            public void onNext(CheHttpResult<UserInfoVo> userInfoVoCheHttpResult) {
                if (userInfoVoCheHttpResult != null && userInfoVoCheHttpResult.getCode() == 0) {
                    ToastUtils.show(context, "修改成功");
                    tvSex.setText(sex);
                    biz.saveUserSex(sex);
                }

            }
        });
    }

    /**
     * Compresses the picked image with Luban, then uploads the result as the new head picture.
     * Files under 100 KB are left uncompressed (ignoreBy(100)).
     */
    private void upLoadImage(File outFile) {
        Luban.with(this).load(outFile).ignoreBy(100).filter(new CompressionPredicate() {
            @Override
            public boolean apply(String path) {
                // Returning false for an empty path or a .gif file excludes it from compression.
                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
            }
        })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // The upload uses the stored token and the compressed file's path, and is
                        // started inside Luban's success callback.
                        Observable observable = ImageApiManager.getInstance().upLoadUserHead(HttpParameUttils.getToken(), file.getPath()).doOnSubscribe(MyInformationActivity.this);
                        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UpLoadImageVo>(mRequestDialog) {
                            @Override
                            public void onNext(CheHttpResult<UpLoadImageVo> upLoadImageVoCheHttpResult) {
                                // Only a response with data updates the avatar: the returned URL
                                // is saved through biz and then shown in the head view.
                                if (upLoadImageVoCheHttpResult.getData() != null) {
                                    biz.saveUserImage(upLoadImageVoCheHttpResult.getData().getHead_pic_url());
                                    sdvUserHead.setImageURI(upLoadImageVoCheHttpResult.getData().getHead_pic_url());
                                }
                            }
                        });
                    }

                    // On a compression error nothing is uploaded, and the user is told.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(context, "图片处理失败");
                    }
                }).launch();
    }


}
