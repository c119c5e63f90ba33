/*
 * Binds a home feed of three row kinds in one RecyclerView adapter. Type 1 rows show a video with
 * an inline player, type 2 rows show a post with text and a picture grid, and type 3 rows show an
 * advert image. convert dispatches on the view type to setHomeLayout, setNewsLayout or setAdView.
 * Like taps flip the row's selected state, write the new count and flag back into the bound item,
 * and report the item id to the single OnZanClickListener set through setOnZanClickListener. Share
 * taps read the item back from a view tag and start a ShareRequest, and updateData swaps in a new
 * list.
 */
package com.fenvilor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenvilor.R;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.entity.HomeVideolistVo03;
import com.fenvilor.share.ShareRequest;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.CircleImageView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description ：首页列表适配器，包含视频、资讯、广告三种条目
 */

public class HomeAdapter02 extends BaseMultiItemQuickAdapter<HomeVideolistVo03, BaseViewHolder> {
    private Context context;

    private String type;

    private float gridHeight;
    private int imageHeight;
    private int imageMargin;

    /**
     * Maps item types 1, 2 and 3 to their layouts, so each item's own type value decides which
     * layout convert receives; the grid sizes worked out below are kept in fields.
     */
    public HomeAdapter02(Context context, @Nullable List<HomeVideolistVo03> data, String type) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.item_today_report);
        addItemType(2, R.layout.item_news_list_03);
        addItemType(3, R.layout.item_home_tow_list_advert);
        //获取九宫格高度    显示3列
        float paddingSize = UIUtils.getDimen(R.dimen.value_20dp);
        // Screen width less the 20dp padding on each side; e.g. a 1080px screen with 60px padding
        // gives 960px, so imageHeight below becomes 320px for three columns.
        gridHeight = AbDisplayUtil.getScreenWidth() - 2 * paddingSize;
        imageMargin = (int) UIUtils.getDimen(R.dimen.value_5dp);
        imageHeight = (int) (gridHeight / 3);
    }

    /**
     * The position passed on is the row's layout position in the RecyclerView, which setHomeLayout
     * stores on the video player; view types other than 1 to 3 are left unbound.
     */
    @Override
    protected void convert(BaseViewHolder helper, HomeVideolistVo03 item) {
        int postion = helper.getLayoutPosition();
        switch (helper.getItemViewType()) {
            case 1:
                setHomeLayout(helper, item, postion);
                break;
            case 2:
                setNewsLayout(helper, item, postion);
                break;
            case 3:
                setAdView(helper, item, postion);
                break;
        }
    }

    /**
     * Loads the item's pic_url into the advert image and a fixed remote badge image into the
     * subscript view; the position argument is not used.
     */
    private void setAdView(BaseViewHolder holder, final HomeVideolistVo03 videoModel, int position) {
        ImageView itemAdvertImage = holder.getView(R.id.itemAdvertImage);
        ImageView itemAdvertSubScript = holder.getView(R.id.itemAdvertSubScript);
        Glide.with(context).load(videoModel.getPic_url()).into(itemAdvertImage);
        Glide.with(context).load("https://cdn.example/statics/applet/images/ad-gray.png").into(itemAdvertSubScript);

    }

    /**
     * Fills a post row with the author avatar, name, time, text and like count, then sizes the
     * picture grid and wires the like, open-details and share taps. All listeners are set again on
     * every bind, so a recycled row never keeps the previous item's handlers.
     */
    private void setNewsLayout(BaseViewHolder helper, final HomeVideolistVo03 itemVo, int position) {
        SimpleDraweeView sdvUserHead = helper.getView(R.id.sdv_user_head);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvContent = helper.getView(R.id.tv_content);
        GridView gvImageList = helper.getView(R.id.gv_image_list);

        View convertView = helper.getView(R.id.layoutView);
        final TextView tvZanNum = helper.getView(R.id.tv_zan_num);
        LinearLayout llZanBtn = helper.getView(R.id.ll_zan_btn);

        View viewShare = helper.getView(R.id.newsShare);

        sdvUserHead.setImageURI(itemVo.getUser_pic_url());
        tvUserName.setText(itemVo.getUsername());
        tvTime.setText(itemVo.getPub_time());
        tvContent.setText(itemVo.getDescription());
        tvZanNum.setText("" + itemVo.getZan());
        // Only is_zan equal to 1 shows the button as liked here; any other value shows it
        // unselected.
        if (itemVo.getIs_zan() == 1) {
            llZanBtn.setSelected(true);
        } else {
            llZanBtn.setSelected(false);
        }

        // A null or empty picture list hides the grid and skips the height calculation entirely.
        if (itemVo.getPics() == null || itemVo.getPics().size() <= 0) {
            gvImageList.setVisibility(View.GONE);
        } else {
            gvImageList.setVisibility(View.VISIBLE);
            int mPicsSize = itemVo.getPics().size();
            // Column count follows the picture count: one picture fills the width with no padding,
            // two sit side by side with 11dp between, and three or more use three columns with 7dp
            // gaps.
            if (mPicsSize == 1) {
                gvImageList.setNumColumns(1);
                gvImageList.setPadding(0, 0, 0, 0);
            } else if (mPicsSize == 2) {
                gvImageList.setNumColumns(2);
                gvImageList.setHorizontalSpacing(AbDisplayUtil.dip2px(11));
                gvImageList.setPadding(AbDisplayUtil.dip2px(20), 0, AbDisplayUtil.dip2px(20), 0);
            } else {
                // More than nine pictures are cut to the first nine and written back into the
                // item, so later binds of the same item already see nine; for example 12 pictures
                // become 9, shown in three rows.
                if (mPicsSize > 9) {
                    List<HomeVideolistVo03.PicsBean> pics = itemVo.getPics();
                    List<HomeVideolistVo03.PicsBean> listPics = new ArrayList<>();
                    for (int i = 0; i < 9; i++) {
                        listPics.add(pics.get(i));
                    }
                    itemVo.setPics(listPics);
                }
                gvImageList.setNumColumns(3);
                gvImageList.setHorizontalSpacing(AbDisplayUtil.dip2px(7));
                gvImageList.setVerticalSpacing(AbDisplayUtil.dip2px(7));
                gvImageList.setPadding(AbDisplayUtil.dip2px(20), 0, AbDisplayUtil.dip2px(20), 0);
            }

            // A new image adapter is built on each bind, and it must be set before
            // setGridViewHeightByChildren runs because that method reads the adapter back from the
            // grid.
            NewsImageAdapter02 adapter = new NewsImageAdapter02(context, itemVo.getPics());
            gvImageList.setAdapter(adapter);
            setGridViewHeightByChildren(gvImageList);

        }

        // A one-element array holds the count so the click listener can change it; it starts from
        // the bound item and belongs only to this bind's listener.
        final int[] zanNum = {itemVo.getZan()};
        llZanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing: state, count and item change only when
                // someone listens. Example: zan 5 and unliked, one tap gives 6 and is_zan 1, a
                // second tap gives 5; the count never drops below 0.
                if (onZanClickListener != null) {
                    llZanBtn.setSelected(!llZanBtn.isSelected());
                    if (llZanBtn.isSelected()) {
                        ++zanNum[0];
                    } else {
                        --zanNum[0];
                    }
                    if (zanNum[0] < 0) {
                        zanNum[0] = 0;
                    }
                    tvZanNum.setText("" + zanNum[0]);
                    itemVo.setZan(zanNum[0]);
                    itemVo.setIs_zan(llZanBtn.isSelected() ? 1 : 0);
                    // Reports the article id, while video rows report a video id, so the same
                    // listener receives ids of both row kinds.
                    onZanClickListener.onZanClick(itemVo.getArticle_id(), llZanBtn.isSelected());
                }
            }
        });

        // Rows without an article id get no click handler, which also clears a handler left on a
        // recycled row.
        if (!TextUtils.isEmpty(itemVo.getArticle_id())) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, NewsDetailsActivity.class);
                    intent.putExtra("article_id", itemVo.getArticle_id());
                    context.startActivity(intent);
                }
            });
        } else {
            convertView.setOnClickListener(null);
        }
        //分享数据
        viewShare.setTag(R.id.id_home_adapter_news, itemVo);
        // The item was stored as a tag on the share view just above and is read back at click
        // time, so the tap shares whichever item is bound to the row when it is tapped.
        viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeVideolistVo03 model = (HomeVideolistVo03) v.getTag(R.id.id_home_adapter_news);
                new ShareRequest(context).loadNewsDetails(model.getArticle_id());
            }
        });
    }

    /**
     * One listener serves both news and video rows; it may be null, which news rows treat as likes
     * disabled.
     */
    private OnZanClickListener onZanClickListener;

    public void setOnZanClickListener(OnZanClickListener onZanClickListener) {
        this.onZanClickListener = onZanClickListener;
    }

    /**
     * Called after a like tap with the item's id and whether the item is now liked.
     */
    public interface OnZanClickListener {
        void onZanClick(String id, boolean isZan);
    }


    /**
     * Fills a video row: fixed aspect height, text fields, an avatar with a fallback image, like
     * state and share, then hands the video url and thumbnail to the inline player and hides the
     * static preview image.
     */
    private void setHomeLayout(BaseViewHolder helper, final HomeVideolistVo03 item, final int position) {
        SimpleDraweeView videoPlayer = helper.getView(R.id.video_player);
        TextView tvTag = helper.getView(R.id.tv_tag);
        TextView tvPv = helper.getView(R.id.tv_pv);
        TextView tvPlaytime = helper.getView(R.id.tv_playtime);
        RelativeLayout rlRootView = helper.getView(R.id.rl_root_view);

        TextView tvTitle = helper.getView(R.id.tv_title);
        CircleImageView ivHead = helper.getView(R.id.iv_head);
        TextView tvName = helper.getView(R.id.tv_name);
        TextView tvComment = helper.getView(R.id.tv_comment);
        ImageView ivThumbsUp = helper.getView(R.id.iv_thumbs_up);

        final TextView tvThumbsUp = helper.getView(R.id.tv_thumbs_up);
        ImageView view = helper.getView(R.id.iv_share);
        View viewShare = helper.getView(R.id.view_share);
        JzvdStd itemTodayPlayer = helper.getView(R.id.itemTodayPlayer);
        View prizeView = helper.getView(R.id.view_thumbs);

        // Row height is the screen width divided by this ratio; a 1080px-wide screen gives 1080 /
        // 1.7942584 = 601.9, cut to 601px.
        float bi = 1.7942584f;
        int height = (int) (AbDisplayUtil.getScreenWidth() / bi);
        ViewGroup.LayoutParams params = rlRootView.getLayoutParams();
        params.height = height;
        rlRootView.setLayoutParams(params);

        final HomeVideolistVo03 videoModel = item;
        videoPlayer.setImageURI(videoModel.getThumbnail());
        tvTag.setText(videoModel.getTag());
        tvPv.setText(videoModel.getPv() + "播放");
        tvPlaytime.setText(videoModel.getPlaytime());
        tvTitle.setText(videoModel.getTitle());
        Glide.with(context).load(videoModel.getUser_pic_url()).error(R.mipmap.icon_default_today_report_list).into(ivHead);

        tvName.setText(videoModel.getUsername());
        // A missing or "0" comment count shows the generic comment label instead of the number.
        if (videoModel.getComment() == null || "0".equals(videoModel.getComment())) {
            tvComment.setText(R.string.comment);
        } else {
            tvComment.setText(videoModel.getComment());
        }
        tvThumbsUp.setText("" + videoModel.getZan());
        // Any non-zero is_zan counts as liked here.
        if (videoModel.getIs_zan() != 0) {
            ivThumbsUp.setSelected(true);
        } else {
            ivThumbsUp.setSelected(false);
        }
        viewShare.setTag(R.id.id_home_adapter_share, item);
        viewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeVideolistVo03 model = (HomeVideolistVo03) v.getTag(R.id.id_home_adapter_share);
                new ShareRequest(context).loadVideoDetail(model.getVideo_id());
            }
        });

        final int[] zanNum = {videoModel.getZan()};
        prizeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike news rows, the toggle and count update happen even when no listener is
                // set, and only the callback is skipped; the count is clamped at 0 and the video
                // id is reported.
                ivThumbsUp.setSelected(!ivThumbsUp.isSelected());
                if (ivThumbsUp.isSelected()) {
                    zanNum[0]++;
                } else {
                    zanNum[0]--;
                }
                if (zanNum[0] < 0) zanNum[0] = 0;
                tvThumbsUp.setText("" + zanNum[0]);
                videoModel.setZan(zanNum[0]);
                videoModel.setIs_zan(ivThumbsUp.isSelected() ? 1 : 0);
                if (onZanClickListener != null) {
                    onZanClickListener.onZanClick(videoModel.getVideo_id(), ivThumbsUp.isSelected());
                }
            }
        });

        // On every bind the player is shown and the preview hidden; setUp gets the url with an
        // empty title in list-window mode, the thumbnail goes into the player's own thumb view,
        // and the row position is stored on the player.
        itemTodayPlayer.setVisibility(View.VISIBLE);
        videoPlayer.setVisibility(View.GONE);
        itemTodayPlayer.setUp(videoModel.getVideo_url(), "", Jzvd.SCREEN_WINDOW_LIST);
        Glide.with(context).load(videoModel.getThumbnail()).into(itemTodayPlayer.thumbImageView);
        itemTodayPlayer.positionInList = position;

    }

    /**
     * A null list is ignored and the current data stays; otherwise the base adapter's setNewData
     * replaces it.
     */
    private void setList(final List<HomeVideolistVo03> list) {
        if (list != null) {
            setNewData(list);
        }
    }

    /**
     * Sets the grid's height to the first item's measured height times the row count and returns
     * that height; it needs the adapter already set and at least one item, since item 0 is
     * measured.
     */
    private int setGridViewHeightByChildren(GridView gridView) {
        int totalHeight = 0;
        // 获取图片列表的适配器
        ListAdapter listAdapter = gridView.getAdapter();
        // 没有适配器时高度为 0
        if (listAdapter == null) {
            return totalHeight;
        }
        //列数与行数
        // setNewsLayout gives one column a picture, up to three
        int numColumns = Math.min(listAdapter.getCount(), 3);
        // Ceiling division: 7 pictures in 3 columns give (7 + 2) / 3 = 3 rows.
        int numRows = (listAdapter.getCount() + numColumns - 1) / numColumns;
        // 用第一个条目测量单行高度
        View listItem = listAdapter.getView(0, null, gridView);
        // measure(0, 0) passes UNSPECIFIED specs in both directions, so the item reports its
        // natural size.
        listItem.measure(0, 0);
        // One first-item height per row of pictures. For example, a 300px item with six pictures
        // in three columns gives 600px.
        totalHeight = listItem.getMeasuredHeight() * numRows;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        //设置间隔
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        // Margins of 10 raw pixels were set just above; the cast requires the grid's parent to
        // supply margin layout params.
        gridView.setLayoutParams(params);
        return totalHeight;
    }

    /**
     * Title: updateData
     * Description: 更新数据
     *
     * @param list
     */
    public void updateData(List<HomeVideolistVo03> list) {
        // Replaces the data when the list is non-null, then asks for a full redraw; a null list
        // only triggers the redraw.
        setList(list);
        notifyDataSetChanged();

    }


    /**
     * Title: AddList
     * Description: 刷新列表
     *
     * @param list
     */
    public void AddList(List<HomeVideolistVo> list) {
        notifyDataSetChanged();
    }


}
