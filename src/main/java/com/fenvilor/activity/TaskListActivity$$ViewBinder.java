/*
 * Connects the views of TaskListActivity's layout to its thirteen @Bind fields and clears them
 * again. ButterKnife.bind(this) in TaskListActivity.initViews leads to bind, which looks up each
 * ID in the source and assigns the cast view to the field of the same name. unbind later sets each
 * of those fields back to null. The IDs and field names here must match the @Bind annotations on
 * TaskListActivity.
 */
package com.fenvilor.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvilor.R;

/**
 * T is bounded by TaskListActivity so the binder can write that class's package-private fields
 * directly, which also requires it to sit in the same package.
 */
public class TaskListActivity$$ViewBinder<T extends TaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView and castView pair fills exactly
    // one field.
    View view;
    // findRequiredView throws, naming the field from the quoted description, when the ID is absent
    // from the source's hierarchy, so every one of these views must exist in activity_task_list.
    view = finder.findRequiredView(source, R.id.taskListTop, "field 'taskListTop'");
    // castView converts to the declared field type; a view of a different class at this ID fails
    // with the same field description attached.
    target.taskListTop = finder.castView(view, R.id.taskListTop, "field 'taskListTop'");
    view = finder.findRequiredView(source, R.id.taskRecyclerView, "field 'taskRecyclerView'");
    target.taskRecyclerView = finder.castView(view, R.id.taskRecyclerView, "field 'taskRecyclerView'");
    view = finder.findRequiredView(source, R.id.taskListMore, "field 'taskListMore'");
    target.taskListMore = finder.castView(view, R.id.taskListMore, "field 'taskListMore'");
    view = finder.findRequiredView(source, R.id.tv_button_left, "field 'tvButtonLeft'");
    target.tvButtonLeft = finder.castView(view, R.id.tv_button_left, "field 'tvButtonLeft'");
    view = finder.findRequiredView(source, R.id.iv_function_left, "field 'ivFunctionLeft'");
    target.ivFunctionLeft = finder.castView(view, R.id.iv_function_left, "field 'ivFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_function_left, "field 'tvFunctionLeft'");
    target.tvFunctionLeft = finder.castView(view, R.id.tv_function_left, "field 'tvFunctionLeft'");
    view = finder.findRequiredView(source, R.id.rl_function_left, "field 'rlFunctionLeft'");
    target.rlFunctionLeft = finder.castView(view, R.id.rl_function_left, "field 'rlFunctionLeft'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_button_right, "field 'tvButtonRight'");
    target.tvButtonRight = finder.castView(view, R.id.tv_button_right, "field 'tvButtonRight'");
    view = finder.findRequiredView(source, R.id.iv_function_right, "field 'ivFunctionRight'");
    target.ivFunctionRight = finder.castView(view, R.id.iv_function_right, "field 'ivFunctionRight'");
    view = finder.findRequiredView(source, R.id.tv_function_right, "field 'tvFunctionRight'");
    target.tvFunctionRight = finder.castView(view, R.id.tv_function_right, "field 'tvFunctionRight'");
    view = finder.findRequiredView(source, R.id.rl_function_right, "field 'rlFunctionRight'");
    target.rlFunctionRight = finder.castView(view, R.id.rl_function_right, "field 'rlFunctionRight'");
    view = finder.findRequiredView(source, R.id.title_bar_white, "field 'titleBarWhite'");
    target.titleBarWhite = finder.castView(view, R.id.title_bar_white, "field 'titleBarWhite'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the activity stops referencing its
   * views; a field added to bind needs its matching reset here.
   */
  @Override
  public void unbind(T target) {
    target.taskListTop = null;
    target.taskRecyclerView = null;
    target.taskListMore = null;
    target.tvButtonLeft = null;
    target.ivFunctionLeft = null;
    target.tvFunctionLeft = null;
    target.rlFunctionLeft = null;
    target.tvTitle = null;
    target.tvButtonRight = null;
    target.ivFunctionRight = null;
    target.tvFunctionRight = null;
    target.rlFunctionRight = null;
    target.titleBarWhite = null;
  }
}
