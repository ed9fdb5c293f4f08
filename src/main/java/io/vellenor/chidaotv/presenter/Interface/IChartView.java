/*
 * Presenter-to-screen calls: append one message, set the whole list, or redraw one changed
 * message.
 */
package io.vellenor.chidaotv.presenter.Interface;

import io.vellenor.chidaotv.bean.ChartMsgBean;

import java.util.List;

/**
 * 聊天页面
 */
public interface IChartView {

    void setChatListAdapterData(ChartMsgBean data);

    void setChatListAdapterDatas(List<ChartMsgBean> data);

    void updateChatListItem(ChartMsgBean data);
}
