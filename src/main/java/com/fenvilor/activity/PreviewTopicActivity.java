/*
 * Shows a read-only preview of a multi-part topic handed in through the intent extras, and
 * publishes it on request. setData reads the segment list, title and section id, puts the title in
 * a list header and feeds the segments to PreviewAdapter. Pressing the right title-bar text starts
 * a chain: uploadPic sends one segment image, the upload callback stores the returned pic_id,
 * advances upLoadPosition and calls uploadPic again, and once every segment is done loadData posts
 * the topic. The post reply comes back through handler to handleDataResult, which closes the page
 * with a result code on success.
 */
package com.fenvilor.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.PreviewAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.Topic;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.NetWork;
import com.fenvilor.utils.ParseTypeResponseHandler;
import com.fenvilor.utils.PortsParams;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.ResponseEntity;
import com.fenvilor.utils.SisterUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.DialogLoad;
import com.google.gson.internal.LinkedTreeMap;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

// 预览activity
public class PreviewTopicActivity extends BaseActivity {

    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.lv_topics)
    ListView lvTopics;

    /**
     * Segments of the topic in display order; each segment's uploaded image id and its text are
     * matched by the same index.
     */
    private List<Topic> list;
    private PreviewAdapter adapter;
    private Bundle bundle;
    private String topicTitle;
    /**
     * Section id, sent as small_id when the topic is posted.
     */
    private String bankuaiId;
    /**
     * Bitmap of the segment currently being uploaded, replaced on each step of the upload chain.
     */
    private Bitmap upBitmap;
    /**
     * Pixel size sent with the upload as width*height, for example "640*480"; placeholder images
     * send "0*0".
     */
    private String upSize;
    /**
     * Pic ids returned by the server in upload order, so entry i belongs to entry i of list.
     */
    private List<Integer> picIdList;
    private Map<String, Object> dataResult;//通用异步结果
    //帖子发布返回成功
    private static final int BACK_TO_PUBLISH_AND_HAS_PUBLISH = 11;

    /**
     * 如果有图片，每上传一张图片，记录位置值
     */
    private int upLoadPosition = 0;
    public static final String TAG = "PreviewTopicActivity";
    /**
     * Request code for the topic post; it is also the message what value that the handler switches
     * on.
     */
    public static final int REUQEST_PUBLISH_COMMUNITY = 0x00;

    /**
     * 提示
     */
    private DialogLoad progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            setContentView(R.layout.activity_preview_topic);

            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Reads the segments, title and section id from the extras; a key that is absent leaves its
     * field null.
     */
    @Override
    protected void setData() throws Exception {
        bundle = getIntent().getExtras();
        if (null != bundle) {
            if (bundle.containsKey("data")) {
                // Unchecked cast: the data extra must hold a List of Topic.
                list = (List<Topic>) bundle.get("data");
            }

            if (bundle.containsKey("title")) {
                topicTitle = bundle.getString("title");
            }

            if (bundle.containsKey("id")) {
                bankuaiId = bundle.getString("id");
            }

        }

        progressDialog = new DialogLoad(context,
                R.style.mydialogstyle, "");
        progressDialog.setMessage("请稍后…");


        picIdList = new ArrayList<>();

        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvTitle.setText("预览");
        tvFunctionRight.setText("发布");

        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        View headerView = View.inflate(context, R.layout.header_preview, null);
        TextView tvTopicTitle = (TextView) headerView.findViewById(R.id.tv_topic_title);
        tvTopicTitle.setText(topicTitle);
        lvTopics.addHeaderView(headerView);

        adapter = new PreviewAdapter(context, list);
        lvTopics.setAdapter(adapter);
    }

    @Override
    protected void addListeners() {
        // 点击title左边按钮，关闭预览页
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvFunctionRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 先上传图片，拿到返回的pic_id再拼接
                progressDialog.show();
                // Resetting here lets a second press after a failed attempt start again from the
                // first segment with no stale ids.
                upLoadPosition = 0;
                picIdList.clear();
                uploadPic();
            }
        });

    }

    /**
     * Uploads the segment at upLoadPosition, or posts the topic once the position reaches
     * list.size(). Each step is started by the previous upload's success callback, so uploads run
     * one at a time and in order. For 3 segments, positions 0, 1 and 2 upload, then position 3
     * triggers loadData.
     */
    private void uploadPic() {
        try {
            if (upLoadPosition < list.size()) {
                if (StringUtils.isNotEmpty(list.get(upLoadPosition).getImagePath())) {
                    // If the file cannot be decoded, decodeFile returns null and getWidth throws,
                    // which ends publishing in the catch below with a failure toast.
                    upBitmap = BitmapFactory.decodeFile(list.get(upLoadPosition).getImagePath());
                    upSize = upBitmap.getWidth() + "*" + upBitmap.getHeight();
                } else {
                    // A segment without an image still uploads a placeholder, so it gets a pic id
                    // and the index pairing with picIdList holds.
                    upBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_empty);
                    upSize = "0*0";
                }
                if (null != upBitmap) {
                    // The bitmap is turned into a string by StringUtils.bitmapToString with
                    // argument 100 and sent as the request body.
                    String bitMapStr = StringUtils.bitmapToString(upBitmap, 100);
                    uploadHeaderImg(bitMapStr, "upPic.jpg", upSize);
                }
            } else {
                upLoadPosition = 0;
                loadData(REUQEST_PUBLISH_COMMUNITY);
            }

        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.show(context, "发布失败");
        }

    }

    /**
     * Posts one encoded image as a text body to the upload URL built from the user id, file name
     * and size. Nothing is sent when SisterUtil reports no network.
     */
    private void uploadHeaderImg(String pic, String thread_pic_name, String thread_pic_size) {
        if (SisterUtil.isNetworkAvailableAndShowNotise(this)) {
            String url = PortsParams.getUploadForumNotePic(this, biz.getUserId(), thread_pic_name, thread_pic_size);

            StringEntity entity = new StringEntity(pic, "UTF-8");
            NetWork.post(this, url, entity, "application/text",
                    new ParseTypeResponseHandler<ResponseEntity<Object>>() {
                        @Override
                        public void onSuccess(int statusCode, String s, ResponseEntity<Object> objectResponseEntity) {
                            // Code 0 marks success; when the server returns a JSON object, Gson
                            // delivers the data as a LinkedTreeMap.
                            if (objectResponseEntity.getCode() == 0) {
                                Object objectPicId = objectResponseEntity.getData();
                                if (objectPicId instanceof LinkedTreeMap) {
                                    LinkedTreeMap<String, Object> data = (LinkedTreeMap<String, Object>) objectPicId;
                                    if (data.containsKey("pic_id")) {
                                        int pic_id = Integer.parseInt(data.get("pic_id").toString());
                                        picIdList.add(pic_id);

                                        // Advancing and calling uploadPic again is what drives the
                                        // next upload; the chain continues only from this success
                                        // path.
                                        upLoadPosition++;
                                        uploadPic();
                                    }
                                }
                            } else {
                                if (!TextUtils.isEmpty(objectResponseEntity.getMsg())) {
                                    SisterUtil.showToastInstance(context, objectResponseEntity.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onFailure(int i, Throwable throwable, String s, ResponseEntity<Object> objectResponseEntity) {
                            progressDialog.dismiss();
                            SisterUtil.showToastInstance(context, "图片上传失败");
                        }
                    });
        }
    }

    private void loadData(int requestType) {
        switch (requestType) {
            case REUQEST_PUBLISH_COMMUNITY:
                try {
                    // Joins the pic ids with commas: for example [12, 34, 56] gives "12,34,56",
                    // and with no ids the string stays empty.
                    String photoIdsStr = "";
                    for (int i = 0; i < picIdList.size(); i++) {
                        if (i == 0) {
                            photoIdsStr = StringUtils.toString(picIdList.get(0));
                        } else {
                            photoIdsStr = photoIdsStr + "," + String.valueOf(picIdList.get(i));
                        }
                    }

                    RequestParams params = RequestUtils.getRequestParams("https://api.forum.example/index.php?r=v3_0/thread/post/", biz, context);
                    params.addBodyParameter("userid", biz.getUserId());
                    params.addBodyParameter("small_id", bankuaiId);
                    params.addBodyParameter("title", topicTitle);
                    params.addBodyParameter("pic_id", photoIdsStr);
                    // Each segment's text goes in its own field named after its image id, so
                    // segment 0 with id 12 sends its content as pic_content_12.
                    for (int i = 0; i < list.size(); i++) {
                        params.addBodyParameter("pic_content_" + StringUtils.toString(picIdList.get(i)), list.get(i).getContent());
                    }

                    // The reply comes back on handler with what = REUQEST_PUBLISH_COMMUNITY.
                    x.http().post(params, new MyHttpRequestCallBack(handler, REUQEST_PUBLISH_COMMUNITY));
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }

                break;
        }
    }

    /**
     * Receives request results on the main thread. Case REUQEST_PUBLISH_COMMUNITY carries the
     * reply to the topic post as a map.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 发帖成功或者失败的通知
                    case REUQEST_PUBLISH_COMMUNITY:
                        // msg.obj is cast to a map of the reply fields; a null result is ignored.
                        dataResult = (Map<String, Object>) msg.obj;
                        if (dataResult != null) {
                            LogUtil.i(TAG, dataResult.toString());
                            handleDataResult();
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    /**
     * 读取异步请求返回的Map对象
     */
    private void handleDataResult() {
        try {
            // A code of 0 means the post succeeded; for any other code, msg carries the server's
            // text, which is shown as a toast.
            int code = (int) dataResult.get("code");
            String msg = (String) dataResult.get("msg");
            if (code == 0) {
                ToastUtils.show(context, "发帖成功");
                // The dialog opened by the publish button is dismissed here and on the failure
                // paths.
                progressDialog.dismiss();
                // Result code 11 tells the calling screen that the topic was published.
                setResult(BACK_TO_PUBLISH_AND_HAS_PUBLISH);
                finish();
            } else {
                progressDialog.dismiss();
                ToastUtils.show(context, msg);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

}
