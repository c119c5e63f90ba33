/*
 * Builds a forum post from a title, a main text, a chosen forum and a list of extra paragraphs,
 * each of which may carry one uploaded image, then sends it to the server. The paragraph list
 * datas is shared with PublishTopicAdapter: the footer button appends rows, and the adapter's
 * callbacks delete, swap, edit and pick images for rows, while this class notifies the adapter.
 * Picking an image runs from showSelectDialog through TakePictureManager and onActivityResult into
 * upLoadImage, which compresses, uploads and stores the returned url and id. The forum list is
 * fetched in initData and must arrive before showPopupWindow can list it.
 */
package com.fenvilor.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.ChooseTypeAdapter;
import com.fenvilor.adapter.PublishTopicAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.api.ImageApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.AddTopicEditVo;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.CommunityFilterItemVo;
import com.fenvilor.entity.UpLoadImageVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.TakePictureManager;
import com.fenvilor.utils.ToastUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * <p>
 * 发帖
 */

public class AddTopicActivity extends CheBaseActivity {

    @Bind(R.id.tv_qu_xiao_btn)
    TextView           tvQuXiaoBtn;
    @Bind(R.id.tv_post_btn)
    TextView           tvPostBtn;
    @Bind(R.id.lv_list)
    ListView           lvList;
    private EditText   etTitleEdit;
    private EditText   etMainContentEdit;
    private RelativeLayout llBanKuaiBtn;
    private TextView       tvBanKuaiName;
    ImageView        ivAddDuanLuoBtn;
    private PublishTopicAdapter addTopicAdapter;
    /**
     * Paragraph rows in display order. The list starts with one empty entry, and its order is the
     * order in which creatTopice sends image ids.
     */
    private List<AddTopicEditVo> datas;
    private TakePictureManager   takePictureManager;
    /**
     * Index into datas of the paragraph whose image is being picked. It is set before the picker
     * opens and read when the picked image arrives.
     */
    private int              currPosition;
    private List<CommunityFilterItemVo> banKuaiDatas;//板块数据
    private ListView           lvChooseTopicType;
    private ChooseTypeAdapter  chooseTypeAdapter;
    /**
     * Id of the chosen forum. It stays null until a popup row is tapped, and creatTopice refuses
     * to post while it is empty.
     */
    private String            bankuaiId;

    @Override
    public int layoutId() {
        return R.layout.activity_add_topic;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        View headView = LayoutInflater.from(this).inflate(R.layout.header_add_topic_list, null);
        etTitleEdit = (EditText) headView.findViewById(R.id.et_title_edit);
        etMainContentEdit = (EditText) headView.findViewById(R.id.et_main_content_edit);
        etMainContentEdit.setFocusable(true);
        etMainContentEdit.setFocusableInTouchMode(true);
        etMainContentEdit.requestFocus();
        etMainContentEdit.findFocus();

        llBanKuaiBtn = (RelativeLayout) headView.findViewById(R.id.ll_ban_kuai_btn);
        tvBanKuaiName = (TextView) headView.findViewById(R.id.tv_ban_kuai_name);
        View footView = LayoutInflater.from(this).inflate(R.layout.footer_add_topic_list, null);
        ivAddDuanLuoBtn = (ImageView) footView.findViewById(R.id.iv_add_duan_luo_btn);
        datas = new ArrayList<>();
        // One empty paragraph is present from the start, so the list shows a row before the add
        // button is ever used.
        datas.add(new AddTopicEditVo());
        addTopicAdapter = new PublishTopicAdapter(this, datas);
        lvList.setAdapter(addTopicAdapter);
        lvList.addHeaderView(headView);
        lvList.addFooterView(footView);
        takePictureManager = new TakePictureManager(this);
        addListener();
    }

    private void addListener() {
        tvQuXiaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivAddDuanLuoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends an empty paragraph at the end; notifyDataSetChanged redraws the list to
                // show it.
                datas.add(new AddTopicEditVo());
                addTopicAdapter.notifyDataSetChanged();
            }
        });

        llBanKuaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow();
            }
        });
        addTopicAdapter.setOnItemClickListener(new PublishTopicAdapter.OnItemClickListener() {
            @Override
            public void chooseImage(int position) {
                currPosition = position;
                showSelectDialog();
            }

            @Override
            public void deleteItem(int position) {
                // Removes the row outright. Deleting the only paragraph leaves datas empty, and
                // creatTopice then sends no pic_id.
                datas.remove(position);
                addTopicAdapter.updateData(datas);
            }

            @Override
            public void upItem(int position) {
                // Swaps the row with the one above: for datas [A, B, C] and position 2, the list
                // becomes [A, C, B]. It reads position - 1, so position must be at least 1.
                AddTopicEditVo vo = datas.get(position - 1);
                AddTopicEditVo vo1 = datas.get(position);
                datas.set(position, vo);
                datas.set((position - 1), vo1);
                addTopicAdapter.updateData(datas);
            }

            @Override
            public void downItem(int position) {
                // Mirror of upItem: position 0 in [A, B, C] gives [B, A, C]. It reads position +
                // 1, so position must be below datas.size() - 1.
                AddTopicEditVo vo = datas.get(position + 1);
                AddTopicEditVo vo1 = datas.get(position );
                datas.set(position, vo);
                datas.set((position + 1), vo1);
                addTopicAdapter.updateData(datas);
            }

            @Override
            public void contentChange(int position, String s) {
                // Stores the text in the paragraph without a redraw. creatTopice reads it back
                // from here, but only for paragraphs that have an image id.
                datas.get(position).setContent(s);
            }
        });

        tvPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                creatTopice();
            }
        });
        tvQuXiaoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
            @Override
            public void successful(boolean isHead, File outFile, Uri filePath) {
                // outFile is the photo that was taken or picked; upLoadImage sends it to the
                // paragraph at currPosition.
                upLoadImage(outFile);
            }

            @Override
            public void failed(int errorCode, List<String> deniedPermissions) {
                // A failure only logs the denied permissions. No message is shown, and the
                // paragraph keeps its old image.
                Log.e("==w", deniedPermissions.toString());
            }
        });
    }

    @Override
    public void initData() {
        //获取发帖板块
        getFilters();

    }

    /**
     * Lists the forums from getFilters. While banKuaiDatas is still null, the list is requested
     * again instead.
     */
    private void showPopupWindow() {
        if (banKuaiDatas == null) {
            ToastUtils.show(this, "正在加载版块，请稍后重试");
            getFilters();
            return;
        }
        // A new view, adapter and popup are built on every call. The popup list has no header, so
        // the tapped index i points straight into banKuaiDatas.
        View view = View.inflate(this, R.layout.view_pop_area_list, null);
        lvChooseTopicType = (ListView) view.findViewById(R.id.lv_choose_type);
        chooseTypeAdapter = new ChooseTypeAdapter(this, banKuaiDatas);
        lvChooseTopicType.setAdapter(chooseTypeAdapter);
        // Width and height pass through AutoUtils, which scales these design-size values to the
        // current screen.
        final PopupWindow popupWindow = new PopupWindow(
                view, AutoUtils.getPercentWidthSize(750), AutoUtils.getPercentHeightSize(400));
        // Setting a background drawable along with outside-touchable and focusable lets a tap
        // outside the popup or the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(llBanKuaiBtn, 0, 0);

        lvChooseTopicType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tvBanKuaiName.setText(banKuaiDatas.get(i).getTitle());
                // bankuaiId is the value creatTopice sends as forum_id; the title only updates the
                // label.
                bankuaiId = banKuaiDatas.get(i).getForum_id();
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 上传图片弹窗
     */
    private void showSelectDialog() {
        // Builds a full-width dialog anchored to the bottom of the screen. Each of its three
        // buttons dismisses it, and the two picking buttons hand off to takePictureManager.
        final Dialog dialog = new Dialog(this, R.style.mydialogstyle);
        View view = View.inflate(this, R.layout.dialog_choose_header, null);
        TextView tv_take_photo = (TextView) view.findViewById(R.id.tv_take_photo);
        TextView tv_choose_photo = (TextView) view.findViewById(R.id.tv_choose_photo);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DatePickPopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.y = AutoUtils.getPercentHeightSize(30);
        window.setAttributes(params);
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
                // The photo comes back through onActivityResult, which passes it to
                // takePictureManager and then on to the successful callback set in addListener.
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

    /**
     * 获取发帖板块
     */
    private void getFilters() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable observable = ApiManager.getInstance().getCommunityChooseModule(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<CommunityFilterItemVo>>() {
            @Override
            public void onNext(CheHttpResult<List<CommunityFilterItemVo>> result) {
                // A null result or null data leaves banKuaiDatas as it was, so the next tap on the
                // forum row requests the list again.
                if (result != null && result.getData() != null) {
                    banKuaiDatas = result.getData();
                }
            }
        });
    }

    /**
     * 发布帖子
     */
    private void creatTopice() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // Checks run in the order title, main text, forum. Only the first missing one is reported,
        // and nothing is sent.
        if (TextUtils.isEmpty(etTitleEdit.getText().toString())) {
            ToastUtils.show(this, "请输入标题");
        } else if (TextUtils.isEmpty(etMainContentEdit.getText().toString())) {
            ToastUtils.show(this, "请输入主贴内容");
        } else if (TextUtils.isEmpty(bankuaiId)) {
            ToastUtils.show(this, "请选择版块");
        } else {
            map.put("forum_id", bankuaiId);
            map.put("title", etTitleEdit.getText().toString());
            map.put("content", etMainContentEdit.getText().toString());
            //添加图片id
            StringBuffer picsId = new StringBuffer();
            Map<String, Object> contentsParam = new HashMap<>();
            // Only paragraphs with an image id are sent, and each one's text goes under a key
            // built from that id. For ids 12, empty and 37, pic_id becomes "12,37" and the keys
            // are pic_content_12 and pic_content_37, while the middle paragraph's text is left
            // out.
            for (int i = 0; i < datas.size(); i++) {
                if (!TextUtils.isEmpty(datas.get(i).getImageId())) {
                    contentsParam.put("pic_content_" + datas.get(i).getImageId(), datas.get(i).getContent());
                    if (picsId.length() > 0) {
                        picsId.append(",");
                    }
                    picsId.append(datas.get(i).getImageId());
                }
            }
            // pic_id is added only when at least one image exists, so a post without images
            // carries no such key.
            if (picsId.length() > 0) {
                map.put("pic_id", picsId);
            }
            map.putAll(contentsParam);

            Observable observable = ApiManager.getInstance().creatTopice(map);
            AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
                @Override
                public void onNext(CheHttpResult<BaseVo> result) {
                    ToastUtils.show(AddTopicActivity.this, "发帖成功");
                    finish();
                }
            });
        }

    }

     
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded, so the camera and album flows started from
        // showSelectDialog can finish.
        super.onActivityResult(requestCode, resultCode, data);
        //交给拍照管理器处理返回结果
        takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
    }
     
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 上传图片
     */
    private void upLoadImage(File imageFile) {
        // Luban compresses off the calling thread, and the upload starts only in onSuccess.
        // onError shows a message, and the paragraph stays without an image.
        final AddTopicEditVo target = datas.get(currPosition);
        // target was read from currPosition before compression began, so a second pick started
        // meanwhile changes currPosition but not where this image goes.
        Luban.with(this)
                .load(imageFile)
                .ignoreBy(100)                                  //忽略不压缩图片的大小
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Lowercasing the path makes .GIF files match too. An empty path is also
                        // kept out of compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));//gif图片不压缩
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file, not the original, is uploaded together with the
                        // current token.
                        Observable observable = ImageApiManager.getInstance().upLoadImage(HttpParameUttils.getToken(), file.getPath()).doOnSubscribe(AddTopicActivity.this);
                        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UpLoadImageVo>(mRequestDialog) {
                            @Override
                            public void onNext(CheHttpResult<UpLoadImageVo> result) {
                                // The paragraph chosen when the image was picked gets the image,
                                // even if rows were moved meanwhile.
                                if( result.getData() != null){
                                    target.setImageUrl(result.getData().getPic_url());
                                    target.setImageId(result.getData().getPic_id());
                                    // Redraws the rows so the paragraph shows its new image. A
                                    // reply with null data leaves the paragraph unchanged.
                                    addTopicAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This covers compression errors only. Failures of the upload itself go to
                        // the NetSubscriber above.
                        ToastUtils.show(AddTopicActivity.this, "图片处理失败，请重试");
                    }
                }).launch();
    }


}
