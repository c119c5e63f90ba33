/*
 * Lets the user write a question with a required title of at most 30 characters, a required
 * description, an optional invited person and optional pictures, then posts it to the server.
 * Pictures come from the camera or album through TakePictureManager. Each one is compressed with
 * Luban and uploaded, and the upload result is added to the images list behind the grid adapter.
 * The invited person comes from the launching intent or from the picker screen's result. On
 * publish, loadData sends the text with the uploaded picture ids, and a zero result code closes
 * the screen.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.QuestionPicAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.api.ImageApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.UpLoadImageVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.TakePictureManager;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ActionSheet;
import com.fenvilor.widget.CustomGridView;
import com.fenvilor.widget.DialogLoad;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class GiveQuestionActivity extends BaseActivity {


    @ViewInject(R.id.et_input_question_title)
    EditText etInputQuestionTitle;
    @ViewInject(R.id.et_input_question_content)
    EditText etInputQuestionContent;
    @ViewInject(R.id.tv_question_name)
    TextView tvQuestionName;
    @ViewInject(R.id.image_grid)
    CustomGridView imageGrid;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;

    private String askTitle;
    private String askContent;
    private String anchorId;
    private String anchorName;
    private String picIdList;

    private DialogLoad progressDialog;//加载框
    private TakePictureManager takePictureManager;
    private List<UpLoadImageVo> images;
    private QuestionPicAdapter questionPicAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: setData creates questionPicAdapter and takePictureManager, and
        // addListeners registers callbacks on both, so swapping the calls would dereference null
        // fields. Any exception goes to ExceptionUtil instead of escaping onCreate.
        try {
            setContentView(R.layout.activity_give_question);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {

        // Both extras are optional. When "id" is absent, the invite label keeps its layout text
        // and loadData sends no invite_userid.
        anchorId = getIntent().getStringExtra("id");
        anchorName = getIntent().getStringExtra("name");
        if (anchorId != null) {
            tvQuestionName.setText("@" + anchorName);
        }
        progressDialog = new DialogLoad(context, R.style.mydialogstyle, "");
        progressDialog.setMessage("请稍后…");
        rlFunctionLeft.setVisibility(View.GONE);
        tvButtonLeft.setText("取消");
        tvButtonLeft.setTextColor(Color.parseColor("#68A3FF"));
        tvTitle.setText("提问");
        tvButtonRight.setText("发布");
        tvButtonRight.setTextColor(Color.parseColor("#68A3FF"));

        // images is shared by the adapter, the delete callback, the upload callback and loadData.
        // Each change to it is followed by notifyDataSetChanged so the grid redraws.
        images = new ArrayList<>();
        questionPicAdapter = new QuestionPicAdapter(context, images);
        imageGrid.setAdapter(questionPicAdapter);
        takePictureManager = new TakePictureManager(this);//拍照用
    }

    @Override
    protected void addListeners() {
        tvButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvQuestionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 10 is matched in onActivityResult, where result code 2 carries the
                // chosen person's id and name back.
                Intent intent = new Intent(context, AllBigShotActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, 10);
            }
        });
        questionPicAdapter.setOnAddListener(new QuestionPicAdapter.OnAddListener() {
            @Override
            public void onAdd() {
                showSelectPhotoDialog();
            }
        });
        questionPicAdapter.setOnDeleteClickListener(new QuestionPicAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(int position) {
                // position comes from the adapter and indexes images directly. Removing a picture
                // here also drops its id from the next publish.
                images.remove(position);
                questionPicAdapter.notifyDataSetChanged();
            }
        });
        tvButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in order: empty title, then a title over 30 characters, then an empty
                // description. Only when all pass are askTitle and askContent stored and the
                // request sent. For example, a 31-character title shows the too-many-characters
                // toast and nothing is sent.
                if (StringUtils.isEmpty(etInputQuestionTitle.getText().toString())) {
                    ToastUtils.show(context, "请输入标题");
                } else if (etInputQuestionTitle.getText().toString().length() > 30) {
                    ToastUtils.show(context, "输入问题字数过多");
                } else {
                    askTitle = etInputQuestionTitle.getText().toString();
                    if (StringUtils.isEmpty(etInputQuestionContent.getText().toString())) {

                        ToastUtils.show(context, "请输入详细描述");

                    } else {
                        askContent = etInputQuestionContent.getText().toString();
                        loadData();
                    }


                }
            }
        });

        takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
            @Override
            public void successful(boolean isTailor, File outFile, Uri filePath) {

                // Only the output file is used and the crop flag and Uri are ignored. Each
                // successful capture starts its own compress-and-upload.
                upLoadImage(outFile);

            }

            @Override
            public void failed(int errorCode, List<String> deniedPermissions) {
                // On failure the denied permissions are only logged and no picture is added.
                Log.e("==w", deniedPermissions.toString());
            }
        });
    }

    private void loadData() {
        // creactParamMap supplies the common parameters, and the question fields are added on top.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        if (anchorId != null) {
            map.put("invite_userid", anchorId);
        }
        map.put("title", askTitle);
        map.put("content", askContent);
        if (images != null && images.size() > 0) {
            List<String> imageIds = new ArrayList<String>();
            for (int i = 0; i < images.size(); i++) {
                imageIds.add(images.get(i).getPic_id());
            }
            // The ids are joined by trimming the brackets off List.toString. For example, ids "12"
            // and "34" give "[12, 34]" and then "12, 34", separated by comma and space. pic_id is
            // left out entirely when no picture was uploaded.
            map.put("pic_id", imageIds.toString().substring(1, imageIds.toString().length() - 1));
        }


        Observable<CheHttpResult<BaseVo>> ob = ApiManager.getInstance().addAskCreate(map);
        AbRxJavaUtils.toSubscribe(ob, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
                // Code 0 shows a success toast and closes the screen. Any other code shows the
                // server message and keeps the form filled, so publishing can be retried.
                if (result.getCode() == 0) {
                    ToastUtils.show(context, "提问成功");
                    finish();
                } else {
                    ToastUtils.show(context, result.getMessage());
                }
            }
        });
    }

    /**
     * 显示选择上传照片的dialog
     */
    private void showSelectPhotoDialog() {

        final String btnText1 = "拍照";
        final String btnText2 = "本地相册";

        // The ActionSheet style is applied to the context's theme before the sheet is built.
        context.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet.createBuilder(context, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(btnText1, btnText2)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                        // Index 0 is the first other button (camera) and index 1 the album. The
                        // cancel button does not reach this switch.
                        switch (index) {
                            case 0:
                                takePictureManager.startTakeWayByCarema();
                                break;

                            case 1:
                                takePictureManager.startTakeWayByAlbum();
                                break;
                        }
                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code together with result code 2 updates the invitee. Every
        // result is still forwarded to takePictureManager, so camera and album results reach it as
        // well.
        if (requestCode == 10 && resultCode == 2) {

            anchorId = data.getExtras().getString("id");
            anchorName = data.getExtras().getString("name");
            tvQuestionName.setText("@" + anchorName);
        }
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so takePictureManager receives the permission results for its own requests.
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * 上传图片
     */
    private void upLoadImage(File imageFile) {
        //压缩
        Luban.with(this)
                .load(imageFile)
                .ignoreBy(100)

                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Returns false for empty paths and for GIF files, checked
                        // case-insensitively, so Luban skips compressing them. ignoreBy(100) also
                        // leaves files under 100 KB as they are.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        Observable<CheHttpResult<UpLoadImageVo>> ob = ImageApiManager.getInstance()
                                .upLoadImage(HttpParameUttils.getToken(), file.getPath())
                                .doOnSubscribe(GiveQuestionActivity.this);
                        // The compressed file's path is uploaded with the user token, and the
                        // subscription is tied to the activity lifecycle.
                        AbRxJavaUtils.toSubscribe(ob, bindToLifecycle(), new NetSubscriber<UpLoadImageVo>(mRequestDialog) {
                            @Override
                            public void onNext(CheHttpResult<UpLoadImageVo> result) {

                                // Only a non-null data object is added. Its pic_id is what
                                // loadData later sends, while a null result adds nothing and shows
                                // nothing.
                                if (result.getData() != null) {
                                    images.add(result.getData());
                                    questionPicAdapter.notifyDataSetChanged();

                                }

                            }

                        });
                    }

                    // Compression errors are ignored, so that picture never appears in the grid.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

}
