/*
 * Two-level picker: the parent wheel is filled from the array given to the constructor, while the
 * child wheel stays empty until a caller supplies items through initChild. Callers can react to
 * the parent selection by registering a listener with addFatherScrollingListener and refilling the
 * child wheel from there. All wheel methods need doBusiness to have run, which happens when the
 * dialog is created. OK passes the displayed texts of both selected items to the listener.
 */
package io.vellenor.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.vellenor.common.Ids;
import io.vellenor.common.Layouts;
import io.vellenor.common.app.BaseApplication;
import io.vellenor.common.util.ArrayUtils;
import io.vellenor.common.widget.wheelview.OnWheelScrollListener;
import io.vellenor.common.widget.wheelview.WheelView;
import io.vellenor.common.widget.wheelview.adapter.ArrayWheelAdapter;

public class ExpandableDialog extends BaseTipDialog {

	public interface OnOkButtonListener {
		void onClick(String father, String child);
	}

	private TextView titleTextView;

	WheelView wv_father;
	ArrayWheelAdapter<String> fatherWheelAdapter;
	WheelView wv_child;
	ArrayWheelAdapter<String> childWheelAdapter;

	private String[] fatherArray;
	private String[] childArray;

	OnOkButtonListener mOnOkButtonListener;

	/**
	 * Uses the application's current activity as the dialog context.
	 */
	public ExpandableDialog(BaseApplication base, String[] fatherArray) {
		super(base.getCurrentActivity());
		this.fatherArray = fatherArray;
	}

	public ExpandableDialog(Context context, int themeResId, String[] fatherArray) {
		super(context, themeResId);
		this.fatherArray = fatherArray;
	}

	private void initFather(String[] father) {
		fatherWheelAdapter = new ArrayWheelAdapter<String>(context, father);
		wv_father.setViewAdapter(fatherWheelAdapter);
	}

	/**
	 * wv_father exists only after doBusiness, so register listeners only after the dialog is
	 * created.
	 */
	public void addFatherScrollingListener(OnWheelScrollListener scrollListener) {
		wv_father.addScrollingListener(scrollListener);
	}

	@Override
	protected void doBusiness() {
		titleTextView = (TextView) findViewById(Ids.tv_title);
		wv_father = (WheelView) findViewById(Ids.wv_father);
		wv_child = (WheelView) findViewById(Ids.wv_child);

		initFather(fatherArray);

		TextView okButton = (TextView) findViewById(Ids.tv_button_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index_father = wv_father.getCurrentItem();
				int index_child = wv_child.getCurrentItem();
				// childWheelAdapter is only set by initChild, so the child wheel must have been
				// filled before OK is pressed.
				mOnOkButtonListener.onClick(fatherWheelAdapter.getItemText(index_father).toString(),
						childWheelAdapter.getItemText(index_child).toString());
			}
		});
		findViewById(Ids.tv_button_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	protected int getContentView() {
		return Layouts.core_dialog_expandable_seletor;
	}

	public int getFatherCurrentItem() {
		return wv_father.getCurrentItem();
	}

	public String getFatherCurrentItemContent() {
		int item = wv_father.getCurrentItem();
		// Indexes fatherArray directly, which matches the wheel because the parent adapter was
		// built from this same array.
		return fatherArray[item];
	}

	public void initChild(String[] child) {
		this.childArray = child;
		childWheelAdapter = new ArrayWheelAdapter<String>(context, child);
		wv_child.setViewAdapter(childWheelAdapter);
	}

	/**
	 * Searches the array last passed to initChild, so initChild must be called first.
	 */
	public void setChildDefaultValue(String value) {
		int index = ArrayUtils.indexOf(childArray, value);
		wv_child.setCurrentItem(index);
	}

	/**
	 * Searches the constructor's array, the same one the parent wheel shows.
	 */
	public void setFatherDefaultValue(String value) {
		int index = ArrayUtils.indexOf(fatherArray, value);
		wv_father.setCurrentItem(index);
	}

	public void setOnOkButtonListener(OnOkButtonListener mOnOkButtonListener) {
		this.mOnOkButtonListener = mOnOkButtonListener;
	}

	public void setTitleText(String text) {
		titleTextView.setText(text);
	}

}
