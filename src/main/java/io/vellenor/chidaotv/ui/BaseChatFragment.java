/*
 * Base for friend-list screens. It builds a swipe-to-refresh RecyclerView with a SlideItemAdapter
 * and hands loading to a BizFriendListPresenter, with each subclass choosing the list through
 * getFriendType. The presenter calls back through the IFriendListView methods here to replace the
 * list, add an unread entry, remove a deleted friend or report an error. The list and an
 * empty-state text swap visibility depending on the data. Presenter lifecycle calls follow the
 * fragment's, and the local list is requested both when the view is built and on every resume.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.adapter.SlideItemAdapter;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.model.enmu.Friend;
import io.vellenor.chidaotv.model.enmu.FriendType;
import io.vellenor.chidaotv.presenter.Interface.IFriendListPresenter;
import io.vellenor.chidaotv.presenter.Interface.IFriendListView;
import io.vellenor.chidaotv.presenter.impl.BizFriendListPresenter;

import java.util.List;

public abstract class BaseChatFragment extends Fragment implements IFriendListView {

    MyApplication app;
    /**
     * This class only clears the flag, when a list arrives or on error state 11. It stays false
     * unless other code sets it.
     */
    boolean loading = false;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView emptyView;
    SlideItemAdapter adapter;
    IFriendListPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart_layout, null);

        app = (MyApplication) getActivity().getApplication();
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_friend_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_friends);

        refreshLayout.setOnRefreshListener(new ChatRefreshListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //RecycleView 适配器
        adapter = new SlideItemAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        //设置 recycleview 点击事件
        adapter.setHeadClickListener(new ChatHeadClickListener(this));
        adapter.setItemClickListener(new ChatUserClickListener(this));
        adapter.setDeleteListener(new ChatDeleteFriendListener(this));

        // The presenter gets the application and this view, and is started with the saved state
        // before the first load is requested.
        presenter = new BizFriendListPresenter(app, this);
        presenter.onCreate(savedInstanceState);
        // Initial load. onResume requests the same data again, so a first display issues two
        // requests.
        loadLocalList();
        return view;
    }

    /**
     * final, so every reload goes through the same call with the subclass's friend type.
     */
    final void loadLocalList() {
        presenter.getLocalListData(getFriendType());
    }

    /**
     * Chooses which friends the presenter loads, both in loadLocalList and in onResume.
     */
    protected abstract FriendType getFriendType();

    @Override
    public void updateUnReadListData(Friend unReadFriend) {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        adapter.addFriend(unReadFriend);
    }

    @Override
    public void delFriendSuccess(Friend friend) {
        adapter.removeFriend(friend);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        presenter.getLocalListData(getFriendType());
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void respondErrorState(int errorState) {
        // Error 11 stops the refresh spinner and clears loading, error 12 shows a delete-failed
        // toast, and any other code is ignored.
        switch (errorState) {
            case 11:
                loading = false;
                refreshLayout.setRefreshing(false);
                break;
            case 12:
                Toast.makeText(getActivity(), "删除失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * this view need to update friend list data
     * @param list 发送过来的列表
     */
    @Override
    public void setFriendListAdapterData(List<Friend> list) {
        // Null and empty lists are handled alike: the empty text shows and the adapter keeps its
        // previous items.
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setFriends(list);
        }
        // In both branches the refresh state is reset, which ends a pull-to-refresh.
        loading = false;
        refreshLayout.setRefreshing(false);
    }

}
