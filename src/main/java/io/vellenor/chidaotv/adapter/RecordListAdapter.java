/*
 * Lists past live broadcasts, each showing its audience count, how long ago it started and how
 * long it ran, with one footer row after the last record. setRecords or addRecords fill the list
 * and refresh everything. onBindViewHolder fills a record row and calls bindTime. bindTime reads
 * the start and stop times as numbers whose digits follow yyyyMMddHHmmss and turns them into an
 * age label and a duration label through DateUtils. A row click goes to RecordClickHandler only
 * while a RecordItemClickListener is set.
 */
package io.vellenor.chidaotv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.app.MyApplication;
import io.vellenor.chidaotv.bean.RecordBean;
import io.vellenor.chidaotv.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecordBean> records = new ArrayList<RecordBean>();
    RecordItemClickListener listener;
    private MyApplication app;

    public RecordListAdapter(MyApplication app) {
        this.app = app;
    }

    /**
     * Replaces the contents of the adapter's own list; addRecords does the refresh.
     */
    public void setRecords(List<RecordBean> records) {
        this.records.clear();
        addRecords(records);
    }

    public void addRecords(List<RecordBean> dataList) {
        this.records.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One footer slot past the records: 5 records give 6.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1); with 5 records, position 5 is the footer.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RecordViewHolder) {
            RecordViewHolder recordHolder = (RecordViewHolder) holder;
            RecordBean bean = records.get(position);
            // The audience count is followed by the 人观看 suffix, so 120 gives 120人观看.
            recordHolder.membersText.setText(String.valueOf(bean.getAudience_num()) + "人观看");
            bindTime(recordHolder, bean.getStart_time(), bean.getStop_time());

            // Wired only when a listener exists at bind time.
            if (listener != null) {
                holder.itemView.setOnClickListener(new RecordClickHandler(this, holder));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record_list,null);
            holder = new RecordViewHolder(this, view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footerview, null);
            // The footer is inflated without a parent, so it gets explicit full-width, wrap-height
            // params.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            holder = new RecordBaseHolder(this, view);
        }
        return holder;
    }

    /**
     * startTime and stopTime are taken as digit strings in yyyyMMddHHmmss form, such as
     * 20160325150623; both DateUtils calls parse them with that same pattern.
     */
    private void bindTime(RecordViewHolder viewHolder, long startTime, long stopTime) {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Now is formatted the same way, so both strings can be parsed with the shared pattern.
        String now = sdf.format(d);
        // Set back to visible first, because the last branch below hides it and holders are
        // reused.
        viewHolder.dayText.setVisibility(View.VISIBLE);
        Long[] diffTimes = DateUtils.getDateDiff(String.valueOf(startTime), now, "yyyyMMddHHmmss");
        // At least five elements are required before any index is read; otherwise the age texts
        // are left as this call found them.
        if (diffTimes != null && diffTimes.length > 4) {
            // Branches are tried in order. A first element of 1 or more is shown with the
            // time_year label. Otherwise a second element above 7 shows the start's day and month,
            // such as 3月. Otherwise 1 to 7 shows, for example, 3 with 天前. Otherwise the day text
            // is hidden and only the start's hour and minute are shown.
            if (diffTimes[0] >= 1) {
                viewHolder.dayText.setText(String.valueOf(diffTimes[0]));
                viewHolder.timeText.setText(R.string.time_year);
            } else if (diffTimes[1] > 7) {
                viewHolder.dayText.setText(DateUtils.getDay(String.valueOf(startTime)));
                viewHolder.timeText.setText(DateUtils.getMonth(String.valueOf(startTime)) + "月");
            } else if (diffTimes[1] >= 1) {
                viewHolder.dayText.setText(String.valueOf(diffTimes[1]));
                viewHolder.timeText.setText("天前");
            } else {
                viewHolder.dayText.setVisibility(View.GONE);
                viewHolder.timeText.setText(DateUtils.formatHourMinute(String.valueOf(startTime)));
            }
        }

        // Builds the duration text: [1, 5] gives 1小时5分钟, [2, 0] gives 2小时, [0, 0] gives 不到一分钟, and
        // a null or shorter array gives 未知.
        StringBuffer sb = new StringBuffer();
        Long[] diffHourMinute = DateUtils.getHourMinuteDiff(String.valueOf(startTime), String.valueOf(stopTime), "yyyyMMddHHmmss");
        if (diffHourMinute != null && diffHourMinute.length > 1) {
            if (diffHourMinute[0] > 0) {
                sb.append(diffHourMinute[0]).append("小时");
            }
            if (diffHourMinute[1] > 0) {
                sb.append(diffHourMinute[1]).append("分钟");
            }
            if (diffHourMinute[0] == 0 && diffHourMinute[1] == 0) {
                sb.append("不到一分钟");
            }
        } else {
            sb.append("未知");
        }

        viewHolder.durationText.setText("直播时长：" + sb.toString());
    }
}
