/*
 * Feeds a list of feedback messages, drawing each entry with one of two layouts chosen by its
 * type: type 0 uses the left layout and any other type uses the right one. The whole list is
 * replaced through setFeedbackList, which triggers a redraw. getView caches each row's child views
 * in a FeedbackViewHolder that it stores as the view's tag, and reads them back when a row is
 * recycled.
 */
package io.vellenor.chidaotv.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import io.vellenor.chidaotv.R;
import io.vellenor.chidaotv.bean.FeedbackBean;
import io.vellenor.chidaotv.util.ImageUtils;
import io.vellenor.common.util.StringUtils;

import java.io.IOException;
import java.util.List;

public class FeedbackListAdapter extends BaseAdapter {
	
	private List<FeedbackBean> feedbackList;
	private LayoutInflater inflater;
	private String avatarUrl;
	private Context context;

	public FeedbackListAdapter(Context ctx, String avatarUrl) {
		inflater = LayoutInflater.from(ctx);
		this.avatarUrl = avatarUrl;
		context = ctx;
	}

	public FeedbackBean getFeedback(int position) {
		return feedbackList.get(position);
	}
	
	public void setFeedbackList(List<FeedbackBean> feedbackList) {
		this.feedbackList = feedbackList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list, which is the state before setFeedbackList is called, counts as zero rows,
		// so nothing is drawn instead of failing.
		return (feedbackList == null) ? 0 : feedbackList.size();
	}

	@Override
	public Object getItem(int position) {
		return getFeedback(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		FeedbackBean feedback = getFeedback(position);
		// Maps every type other than 0 to 1, which keeps the result inside the 0..1 range that
		// getViewTypeCount allows; for example, type 5 gives 1.
		return feedback.getType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FeedbackViewHolder holder;
		FeedbackBean feedback = getFeedback(position);

		View view;
		if (convertView == null) {
			holder = new FeedbackViewHolder(this);
			// This layout choice matches getItemViewType, so a recycled view handed back for this
			// position already has the right layout.
			if (feedback.getType() == 0) {
				view = inflater.inflate(R.layout.item_feedback_list_left, parent, false);
			} else {
				view = inflater.inflate(R.layout.item_feedback_list_right, parent, false);
			}
			holder.pictureView = (ImageView) view.findViewById(R.id.image);
			holder.avatarView = (SimpleDraweeView) view.findViewById(R.id.iv_img);
			holder.contentText = (TextView) view.findViewById(R.id.tv_content);
			holder.timeText = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FeedbackViewHolder) view.getTag();
		}
		
		holder.contentText.setText(feedback.getSuggestion());
		holder.timeText.setText(feedback.getTime());
		
		// The picture view is hidden when there is no image URL, so a recycled row does not keep
		// an earlier row's picture. On an IOException the view stays visible and keeps its current
		// bitmap.
		if (!StringUtils.isEmpty(feedback.getImg_url())) {
			holder.pictureView.setVisibility(View.VISIBLE);
			try {
				Bitmap bitmap = ImageUtils.decodeSampledBitmap(context, feedback.getImg_url());
				holder.pictureView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			holder.pictureView.setVisibility(View.GONE);
		}
		
		// Only type 1 rows get the adapter's single avatar URL; other rows keep whatever the
		// avatar view already shows.
		if (feedback.getType() == 1 && !StringUtils.isEmpty(avatarUrl)) {
			Uri uri = Uri.parse(avatarUrl);
			holder.avatarView.setImageURI(uri);
		}

		return view;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
