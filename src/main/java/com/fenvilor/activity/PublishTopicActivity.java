/*
 * Screen for composing and publishing a forum post. The post has a title, a section picked from a
 * list fetched from the server, and an ordered list of rows, each with text and an optional image,
 * shown in a ListView. onCreate runs init, setData and addListeners in that order; network replies
 * come back through the Handler and fill in the section list or finish the publish. Publishing
 * checks the input, then uploads one row's image at a time through uploadPic and uploadHeaderImg,
 * keyed by upLoadPosition, and collects ids in picIdList. After the last row it posts the title,
 * ids and texts in loadData. Preview hands the rows to PreviewTopicActivity; if preview reports it
 * already published, this screen closes too.
 */
package com.fenvilor.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.ChooseTypeAdapter;
import com.fenvilor.entity.CommunityFilterItemVo;
import com.fenvilor.adapter.PublishTopicAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AddTopicEditVo;
import com.fenvilor.entity.Topic;
import com.fenvilor.entity.TopicType;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.NetWork;
import com.fenvilor.utils.ParseTypeResponseHandler;
import com.fenvilor.utils.PortsParams;
import com.fenvilor.utils.RequestPermissionCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.ResponseEntity;
import com.fenvilor.utils.SisterUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ActionSheet;
import com.fenvilor.widget.DialogLoad;
import com.google.gson.internal.LinkedTreeMap;
import com.zhy.autolayout.utils.AutoUtils;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发表帖子的Activity
 */
public class PublishTopicActivity extends BaseActivity {
    public static final String TAG = "PublishTopicActivity";
    /**
     * Codes 1 and 2 tell gallery and camera results apart in onActivityResult. Codes 3 and 4 are
     * both the loadData selector and the msg.what that MyHttpRequestCallBack sends back to the
     * Handler.
     */
    private static final int FLAG_REQ_CHOOSE_IMAGE = 1;
    private static final int FLAG_REQ_CAMERA = 2;
    private static final int REQUEST_DATA = 3;
    private static final int REUQEST_PUBLISH_COMMUNITY = 4;
    /**
     * Request code for the preview screen; if it returns with BACK_TO_PUBLISH_AND_HAS_PUBLISH,
     * onActivityResult finishes this activity as well.
     */
    private static final int INTO_YULAN = 10;
    private static final int BACK_TO_PUBLISH_AND_HAS_PUBLISH = 11;

    /**
     * Shown while images upload and the post is sent; each failure path and the publish reply
     * dismiss it.
     */
    private DialogLoad progressDialog;

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.lv_topics)
    ListView lvTopics;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.btn_publish)
    Button btnPublish;

    /**
     * Id of the chosen section, sent as small_id and passed to preview as "id"; null until the
     * section request succeeds, then set to the first entry or to the popup choice.
     */
    private String bankuaiId;

    /**
     * Parsed from the same "data" array as chooseTypeAdapter, so a popup position indexes straight
     * into this list.
     */
    private List<TopicType> topicTypeList;
    // 话题类型下拉列表
    private List<String> typeName;
    // 添加
    LinearLayout llAdd;
    // 上传帖子的数据列表
    private List<Topic> list;
    /**
     * Server ids of uploaded images in upload order; cleared before each publish attempt and
     * joined with commas in loadData.
     */
    private List<Integer> picIdList;
    /**
     * Last publish reply, taken from the Handler message before handlePublishResult reads it.
     */
    private Map<String, Object> publishResult;

    /**
     * Last section-list reply, stored by the Handler for handleDataResult.
     */
    private Map<String, Object> dataResult;
    EditText etTitle;
    ImageView ivSelectType;
    private LinearLayout llChooseArea;
    private PopupWindow popupWindow;
    private ListView lvChooseTopicType;
    private TextView tvTopicArea;
    // 如果是用相机进行拍摄的时候得到的地址
    private String cameraPath;
    // 拍摄或者选择的当前位置
    private int currentPosition;
    // 滑动listView的Adapter
    private PublishTopicAdapter adapter;
    /**
     * Null until the section list loads; each new popup list gets it.
     */
    private ChooseTypeAdapter chooseTypeAdapter;
    /**
     * "width*height" of the bitmap being uploaded, or "0*0" for the placeholder icon; passed to
     * the upload URL.
     */
    private String upSize;
    private Bitmap upBitmap;
    /**
     * Becomes true once both storage permissions are held; image picking is gated on it.
     */
    private boolean canUse = false;
    private String permissiongroup[];


    /**
     * Built during activity construction, so it runs on the main thread and can touch views;
     * msg.what chooses which field takes msg.obj, and any cast or handling error goes to
     * ExceptionUtil.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_DATA:
                        dataResult = (Map<String, Object>) msg.obj;
                        if (dataResult != null)
                            handleDataResult();
                        break;
                    case REUQEST_PUBLISH_COMMUNITY:
                        publishResult = (Map<String, Object>) msg.obj;
                        if (publishResult != null)
                            handlePublishResult();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };


    /**
     * 处理发表帖子的返回结果
     */
    private void handlePublishResult() {
        try {
            // Code 0 means success: hide the dialog, toast and close. Any other code only hides
            // the dialog and toasts, so the user can press publish again.
            int code = (Integer) publishResult.get("code");
            if (code == 0) {
                progressDialog.dismiss();
                ToastUtils.show(context, "发布成功");
                finish();
            } else {
                progressDialog.dismiss();
                ToastUtils.show(context, "发布失败");
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 处理批量获取数据调用接口的回调
     */
    private void handleDataResult() {
        try {
            int code = (Integer) dataResult.get("code");
            if (code == 0) {
                // The same array is parsed twice, as TopicType for names and ids and as
                // CommunityFilterItemVo for the popup adapter, so row i matches in both. The first
                // section is preselected; an empty array makes get(0) throw into the catch,
                // leaving bankuaiId unset.
                topicTypeList = JSON.parseArray(dataResult.get("data").toString(), TopicType.class);
                chooseTypeAdapter = new ChooseTypeAdapter(context, JSON.parseArray(dataResult.get("data").toString(), CommunityFilterItemVo.class));
                tvTopicArea.setText(topicTypeList.get(0).getName());
                bankuaiId = topicTypeList.get(0).getId();
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set first so injected views exist; setData builds the header,
            // footer and adapter that addListeners then registers on.
            setContentView(R.layout.activity_public_topic);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    /**
     * 按请求类型发起请求
     *
     * @param page 请求类型：获取版块或发表帖子
     */
    private void loadData(int page) {
        // Both requests pass the Handler with their own code, so each reply is routed to its
        // matching handle method.
        switch (page) {
            case REQUEST_DATA:
                try {
                    String url = "http://api.carapp.example/index.php?r=v2_1/thread/cate/";
                    RequestParams params = RequestUtils.getRequestParams(url, biz, context);
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_DATA));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
            case REUQEST_PUBLISH_COMMUNITY:
                try {
                    // Joins the ids in order; for ids 15, 27 and 40 the field becomes "15,27,40".
                    String picIds = "";
                    for (int i = 0; i < picIdList.size(); i++) {
                        if (i == 0) {
                            picIds = StringUtils.toString(picIdList.get(0));
                        } else {
                            picIds += "," + String.valueOf(picIdList.get(i));

                        }
                    }
                    String url = "http://api.carapp.example/index.php?r=v3_0/thread/post/";
                    RequestParams params = RequestUtils.getRequestParams(url, biz, context);
                    params.addBodyParameter("userid", biz.getUserId());
                    params.addBodyParameter("small_id", bankuaiId);
                    params.addBodyParameter("title", etTitle.getText().toString());
                    params.addBodyParameter("pic_id", picIds);
                    // One pic_content_<id> field per row pairs row i's text with picIdList entry
                    // i; for example, if row 1's image got id 27, its text goes in
                    // "pic_content_27". This pairing holds because uploadPic adds one id per row,
                    // including placeholder uploads.
                    for (int i = 0; i < list.size(); i++) {
                        params.addBodyParameter("pic_content_" + StringUtils.toString(picIdList.get(i)), list.get(i).getContent());
                    }
                    x.http().post(params, new MyHttpRequestCallBack(handler, REUQEST_PUBLISH_COMMUNITY));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
        }
    }

    @Override
    protected void setData() throws Exception {
        // Collections are created before any request; initListView must run before loadData
        // because handleDataResult writes into the header's tvTopicArea.
        picIdList = new ArrayList<>();
        typeName = new ArrayList<>();
        topicTypeList = new ArrayList<>();
        progressDialog = new DialogLoad(context, R.style.mydialogstyle, "");
        progressDialog.setMessage("请稍后…");

        tvButtonLeft.setText("取消");
        tvButtonRight.setText("预览");
        checkPermission();
        initListView();
        loadData(REQUEST_DATA);
    }

    private void initListView() {
        // header view
        View headerView = View.inflate(context, R.layout.header_public_topic, null);
        // Title input and section selector live in the list header, so they scroll with the rows.
        etTitle = (EditText) headerView.findViewById(R.id.et_title);
        ivSelectType = (ImageView) headerView.findViewById(R.id.iv_select_type);
        llChooseArea = (LinearLayout) headerView.findViewById(R.id.ll_choose_area);
        llChooseArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        tvTopicArea = (TextView) headerView.findViewById(R.id.tv_topic_area);

        // footer view
        View footerView = View.inflate(context, R.layout.footer_publish_topic, null);
        // The add-row button sits in a footer below the last row.
        llAdd = (LinearLayout) footerView.findViewById(R.id.ll_add);

        lvTopics.addHeaderView(headerView);
        lvTopics.addFooterView(footerView);

        // 在底部添加和发布按钮之上添加一行高度为110px的透明部分
        View emptyFooterView = View.inflate(context, R.layout.footer_empty, null);
        View ev = emptyFooterView.findViewById(R.id.empty_view);
        ev.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AutoUtils.getPercentHeightSize(110)));
        lvTopics.addFooterView(emptyFooterView);

        // Starts with one empty Topic so the user has an editable row at once.
        list = new ArrayList<>();
        list.add(new Topic());

        adapter = new PublishTopicAdapter(context, new java.util.AbstractList<AddTopicEditVo>() {
            @Override
            public AddTopicEditVo get(int i) {
                AddTopicEditVo row = new AddTopicEditVo();
                row.setContent(list.get(i).getContent());
                row.setImageUrl(list.get(i).getImagePath() == null ? null : "file://" + list.get(i).getImagePath());
                return row;
            }

            @Override
            public int size() {
                return list.size();
            }
        });
        lvTopics.setAdapter(adapter);
    }

    /**
     * Position last tapped in the popup; it starts at 0 and persists, so closing the popup without
     * a tap reapplies the previous choice.
     */
    private int index;

    /**
     * Builds a new popup on each open; 750 by 400 are design units scaled by AutoUtils.
     */
    private void showPopupWindow() {
        View view = View.inflate(context, R.layout.view_pop_area_list, null);
        lvChooseTopicType = (ListView) view.findViewById(R.id.lv_choose_type);
        lvChooseTopicType.setAdapter(chooseTypeAdapter);
        popupWindow = new PopupWindow(view, AutoUtils.getPercentWidthSize(750), AutoUtils.getPercentHeightSize(400));
        // A background drawable lets outside touches and the back key dismiss the popup together
        // with setOutsideTouchable and setFocusable.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(llChooseArea, 0, 0);

        lvChooseTopicType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                index = position;
                popupWindow.dismiss();
            }
        });

        // The choice is applied on dismiss, not on click, so every way of closing ends here; the
        // bounds check covers a topicTypeList that is still empty because sections haven't loaded.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (index < topicTypeList.size()) {
                    tvTopicArea.setText(topicTypeList.get(index).getName());
                    bankuaiId = topicTypeList.get(index).getId();
                }
            }
        });

    }

    @Override
    protected void addListeners() {

        // Cancel closes at once and discards the draft without asking.
        tvButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Preview applies the same checks as publish: the title must be 12 to 20 characters
        // inclusive, so 11 is rejected and 20 accepted; there must be at least one row, and at
        // least one row must have an image path.
        tvButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isHaveOnePic = false;
                if (etTitle.getText().toString().length() < 12 || etTitle.getText().toString().length() > 20) {
                    ToastUtils.show(context, "请填写12-20个字长度的标题");
                    return;
                }
                if (list.size() == 0) {
                    ToastUtils.show(context, "请添加内容后再试");
                } else {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (StringUtils.isNotEmpty(list.get(i).getImagePath())) {
                                isHaveOnePic = true;
                            }
                        }
                        if (!isHaveOnePic) {
                            ToastUtils.show(context, "请至少上传一张图片");
                            return;
                        }
                    }

                    Intent intent = new Intent(context, PreviewTopicActivity.class);
                    Bundle bundle = new Bundle();
                    // The row list itself is passed as a Serializable extra together with the
                    // title and section id.
                    bundle.putSerializable("data", (Serializable) list);
                    bundle.putString("title", etTitle.getText().toString());
                    bundle.putString("id", bankuaiId);
                    intent.putExtras(bundle);
                    // Started for a result so onActivityResult can close this screen if the post
                    // was published from preview.
                    startActivityForResult(intent, INTO_YULAN);
                }
            }
        });

        llAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty row; the adapter reads list directly, so notifying is enough.
                list.add(new Topic());
                adapter.notifyDataSetChanged();
            }
        });

        adapter.setOnItemClickListener(new PublishTopicAdapter.OnItemClickListener() {
            @Override
            public void chooseImage(int position) {
                // canUse is read right after checkPermission returns, so the picker opens only if
                // the flag is already true by then.
                checkPermission();
                if (canUse) {
                    // Remembers which row the camera or gallery result belongs to.
                    currentPosition = position;
                    showSelectPhotoDialog();
                }
            }

            @Override
            public void deleteItem(int position) {
                // Removing the last row leaves list empty; preview and publish then show the "add
                // content" toast.
                list.remove(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void upItem(int position) {
                // Swaps the row with the one above, for example position 2 with 1; text and image
                // move together because whole Topic objects are swapped.
                Topic pre = list.get(position - 1);
                Topic cur = list.get(position);
                list.set(position, pre);
                list.set(position - 1, cur);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void downItem(int position) {
                Topic next = list.get(position + 1);

                Topic cur = list.get(position);
                list.set(position, next);
                list.set(position + 1, cur);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void contentChange(int position, String content) {
                // Keeps each Topic's text in step with typing, since preview and publish read the
                // text only from list.
                list.get(position).setContent(content);
            }
        });

        btnPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean isHaveOnePic = false;
                if (etTitle.getText().toString().length() < 12 || etTitle.getText().toString().length() > 20) {
                    ToastUtils.show(context, "请填写12-20个字长度的标题");
                    return;
                }

                if (list.size() == 0) {
                    ToastUtils.show(context, "请添加内容后再试");
                } else {
                    if (list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (StringUtils.isNotEmpty(list.get(i).getImagePath())) {
                                isHaveOnePic = true;
                            }
                        }
                        if (!isHaveOnePic) {
                            ToastUtils.show(context, "请至少上传一张图片");
                            return;
                        }
                    }

                    // Resets the id list and position before starting, so a retry after a failure
                    // starts again at row 0 without old ids.
                    picIdList.clear();
                    upLoadPosition = 0;
                    progressDialog.show();
                    uploadPic();
                }


            }
        });

    }


    private void showSelectPhotoDialog() {
        String btnText1 = "拍照";
        String btnText2 = "本地相册";

        // The theme is set before the ActionSheet is built so its style attributes resolve.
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
                        // Index 0 is the camera and 1 the gallery, matching the order given to
                        // setOtherButtonTitles.
                        switch (index) {
                            case 0:
                                // The camera is offered only with mounted external storage,
                                // because getFile later writes the picture there.
                                String storageState = Environment.getExternalStorageState();
                                if (storageState.equals(Environment.MEDIA_MOUNTED)) {
                                    // 激活相机
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // No output URI is given, so the camera returns a small bitmap
                                    // in the "data" extra, which onActivityResult reads.
                                    startActivityForResult(intent, FLAG_REQ_CAMERA);
                                } else {
                                    ToastUtils.show(context, "未发现sd卡");
                                }
                                break;
                            case 1:
                                // 激活系统图库，选择一张图片
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(intent, FLAG_REQ_CHOOSE_IMAGE);
                                break;
                        }
                    }
                }).show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both sources save the bitmap as a JPEG through getFile and store the path on row
            // currentPosition.
            if (requestCode == FLAG_REQ_CHOOSE_IMAGE && resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    Bitmap picBmp = null;
                    try {
                        // Loads the full bitmap from the gallery URI; a failure is printed and the
                        // row stays unchanged.
                        picBmp = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        if (picBmp != null) {
                            list.get(currentPosition).setImagePath(getFile(picBmp));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (requestCode == FLAG_REQ_CAMERA && resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bitmap = bundle.getParcelable("data");
                        if (bitmap != null) {
                            list.get(currentPosition).setImagePath(getFile(bitmap));
                        }
                    } else {
                        ToastUtils.show(context, "获取照片失败");
                    }
                }
            }
            // Refreshes after every result, cancelled ones included, so a newly set image shows at
            // once.
            adapter.notifyDataSetChanged();
            // Preview reported that it published the post, so this screen closes as well.
            if (requestCode == INTO_YULAN && resultCode == BACK_TO_PUBLISH_AND_HAS_PUBLISH) {
                finish();
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    public String getFile(Bitmap bm) throws IOException {
        // 文件路径：外部存储根目录下的publishTopic文件夹
        String path = Environment.getExternalStorageDirectory() + "/" + "publishTopic";
        File dirFile = new File(path);
        // 如果文件夹下不存在该文件夹则创建一个
        if (!dirFile.exists()) {
            // mkdir creates only the last folder; the parent is the external storage root.
            dirFile.mkdir();
        }

        // A millisecond timestamp names each file, so every pick makes a new file; quality 80 is
        // used below.
        File myCaptureFile = new File(path + "/" + System.currentTimeMillis() + ".jpg");
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
        } finally {
            // The stream closes even if compression throws; the exception goes up to the catch in
            // onActivityResult.
            bos.close();
        }
        return myCaptureFile.getPath();
    }

    /**
     * Index of the row being uploaded; it advances only in the upload success callback and resets
     * to 0 when the chain ends or fails.
     */
    private int upLoadPosition = 0;

    /**
     * One step of the upload chain: upload the current row, or submit the post once every row is
     * done.
     */
    private void uploadPic() {
        try {
            if (upLoadPosition < list.size()) {
                // A row without an image uploads a placeholder icon with size "0*0" so it still
                // gets an id. For example, three rows with a photo only in row 1 upload icon,
                // photo, icon and give three ids.
                if (StringUtils.isNotEmpty(list.get(upLoadPosition).getImagePath())) {
                    upBitmap = BitmapFactory.decodeFile((list.get(upLoadPosition)).getImagePath());
                    if (upBitmap != null) {
                        upSize = upBitmap.getWidth() + "*" + upBitmap.getHeight();
                    }
                } else {
                    upBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_empty);
                    upSize = "0*0";
                }
                if (upBitmap != null) {
                    // StringUtils.bitmapToString turns the bitmap into the text sent as the
                    // request body.
                    String base64 = StringUtils.bitmapToString(upBitmap, 100);
                    uploadHeaderImg(base64, "upPic.jpg", upSize);
                } else {
                    upLoadPosition = 0;
                    progressDialog.dismiss();
                    ToastUtils.show(context, "图片读取失败");
                }
            } else {
                // Past the last row: reset the position and send the post with the collected ids.
                upLoadPosition = 0;
                loadData(REUQEST_PUBLISH_COMMUNITY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any error while decoding or encoding ends the chain and hides the dialog.
            upLoadPosition = 0;
            progressDialog.dismiss();
        }
    }

    private void uploadHeaderImg(String img, String imgName, String size) {
        // An upload runs only when SisterUtil reports a network connection.
        if (SisterUtil.isNetworkAvailableAndShowNotise(this)) {
            // Name and size travel in the URL built by PortsParams, and the image string is the
            // body.
            String url = PortsParams.getUploadForumNotePic(this, biz.getUserId(), imgName, size);
            StringEntity entity = new StringEntity(img, "UTF-8");
            NetWork.post(this, url, entity,
                    "application/x-www-form-urlencoded",
                    new ParseTypeResponseHandler<ResponseEntity<Object>>() {
                        @Override
                        public void onSuccess(int statusCode, String rawJsonResponse,
                                              ResponseEntity<Object> response) {
                            // On code 0 the data arrives as a LinkedTreeMap; its pic_id is
                            // recorded, the position advances, and uploadPic is called again for
                            // the next row.
                            if (response.getCode() == 0) {
                                Object obj = response.getData();
                                if (obj instanceof LinkedTreeMap) {
                                    LinkedTreeMap map = (LinkedTreeMap) obj;
                                    if (map.containsKey("pic_id")) {
                                        int picId = Integer.parseInt(map.get("pic_id").toString());
                                        picIdList.add(picId);
                                        upLoadPosition++;
                                        uploadPic();
                                    }
                                }

                            } else {
                                // A non-zero code shows the server's message if it sent one.
                                if (!TextUtils.isEmpty(response.getMsg())) {
                                    SisterUtil.showToastInstance(
                                            context,
                                            response.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Throwable
                                throwable, String rawJsonData,
                                              ResponseEntity<Object> errorResponse) {
                            // A transport failure resets the chain, hides the dialog and toasts.
                            upLoadPosition = 0;
                            progressDialog.dismiss();
                            ToastUtils.show(context, "图片上传失败");
                        }
                    });
        }
    }


    /**
     * 检查存储读写权限，未全部授予时进行申请
     */
    private void checkPermission() {
        // Checks write and read storage permissions; if either is denied, both are requested
        // together.
        boolean isGetAllPermission = true;
        permissiongroup = new String[2];
        permissiongroup[0] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissiongroup[1] = Manifest.permission.READ_EXTERNAL_STORAGE;

        int permissionCheck[] = new int[2];

        permissionCheck[0] = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionCheck[1] = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        for (int i1 = 0; i1 < permissionCheck.length; ++i1) {
            if (permissionCheck[i1] == PackageManager.PERMISSION_DENIED) {
                isGetAllPermission = false;
            }
        }

        if (isGetAllPermission == false) {
            requestPermissions(context, permissiongroup, new RequestPermissionCallBack() {
                @Override
                public void granted() {
                    ToastUtils.show(context, "请继续发布您的帖子吧");
                    canUse = true;
                }

                @Override
                public void denied() {
                    // Denying permission closes the whole screen.
                    ToastUtils.show(context, "部分权限被禁用，很抱歉，您将不能使用此功能");
                    finish();
                }
            });
        } else {
            // Both permissions are already granted, so image picking is enabled without a prompt.
            canUse = true;
        }
    }
}
