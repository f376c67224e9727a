/*
 * A view callback, extending BaseView, that receives the recommended videos as a list of
 * TodayHeadlineListModel.
 */
package com.ixnefen.app.toutiao.view;

import com.ixnefen.app.sdk.view.BaseView;
import com.ixnefen.app.toutiao.model.TodayHeadlineListModel;

import java.util.List;

public interface GetRecommentListView extends BaseView {
    void showVideoRecomment(List<TodayHeadlineListModel> list);
}
