/*
 * Lets the user pick a province and a city from data parsed with Gson out of the bundled
 * /assets/china.json resource. BaseTipDialog.onCreate runs doBusiness, which parses the data,
 * fills a cyclic province wheel and fills the city wheel with the first province's cities. When
 * the province wheel stops scrolling, the city wheel gets a new adapter for the chosen province.
 * The OK button hands the displayed texts of both selected items to the registered listener.
 */
package io.vellenor.common.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import io.vellenor.common.Ids;
import io.vellenor.common.Layouts;
import io.vellenor.common.entity.China;
import io.vellenor.common.entity.China.Province;
import io.vellenor.common.entity.China.Province.City;
import io.vellenor.common.widget.wheelview.OnWheelScrollListener;
import io.vellenor.common.widget.wheelview.WheelView;
import io.vellenor.common.widget.wheelview.adapter.ArrayWheelAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AddressSelectorDialog extends BaseTipDialog {
	public interface OnOkButtonListener {
		void onClick(String province, String city);
	}

	private TextView tv_title;
	WheelView wv_province;
	ArrayWheelAdapter<String> provinceWheelAdapter;
	WheelView wv_city;
	ArrayWheelAdapter<String> cityWheelAdapter;

	private ArrayList<Province> provinceArrays;
	/**
	 * Parallel to provinceArrays: entry i holds the cities of province i, so a province wheel
	 * index can be used here directly.
	 */
	private ArrayList<ArrayList<City>> cityArrays;

	OnOkButtonListener mOnOkButtonListener;

	public AddressSelectorDialog(Context context) {
		super(context);
	}

	/**
	 * Copies the stream into memory one byte at a time until read returns -1.
	 */
	private byte[] InputStreamToByte(InputStream iStrm) throws IOException {
		ByteArrayOutputStream bytestr = new ByteArrayOutputStream();
		int ch;
		while ((ch = iStrm.read()) != -1) {
			bytestr.write(ch);
		}
		byte[] bytes = bytestr.toByteArray();
		bytestr.close();
		return bytes;
	}

	/**
	 * Replaces the city adapter rather than updating it, so cityWheelAdapter always matches the
	 * list the OK handler reads from.
	 */
	final void initCity(int index) {
		cityWheelAdapter = new ArrayWheelAdapter<String>(context, cityArrays.get(index).toArray());
		wv_city.setViewAdapter(cityWheelAdapter);
	}

	@Override
	protected void doBusiness() {
		cityArrays = new ArrayList<ArrayList<City>>();
		try {
			InputStream in = getClass().getResourceAsStream("/assets/china.json");
			byte[] bytes = InputStreamToByte(in);
			// Decoded with the platform default charset.
			String str = new String(bytes);
			Gson gson = new Gson();
			China china = gson.fromJson(str, China.class);
			provinceArrays = china.getState();
			for (int i = 0; i < provinceArrays.size(); i++) {
				cityArrays.add(provinceArrays.get(i).getCity());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		tv_title = (TextView) findViewById(Ids.tv_title);

		wv_province = (WheelView) findViewById(Ids.wv_province);
		provinceWheelAdapter = new ArrayWheelAdapter<String>(context, provinceArrays.toArray());
		wv_province.setViewAdapter(provinceWheelAdapter);
		wv_province.setCyclic(true);

		wv_province.addScrollingListener(scrollListener);

		wv_city = (WheelView) findViewById(Ids.wv_city);
		// The province wheel starts at item 0, so the city wheel starts with the first province's
		// cities.
		initCity(0);
		wv_city.setCyclic(true);

		TextView okButton = (TextView) findViewById(Ids.tv_button_ok);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index_province = wv_province.getCurrentItem();
				int index_city = wv_city.getCurrentItem();
				mOnOkButtonListener.onClick(provinceWheelAdapter.getItemText(index_province).toString(),
						cityWheelAdapter.getItemText(index_city).toString());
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
		return Layouts.core_dialog_address_seletor;
	}

	/**
	 * Assigned during construction, before onCreate runs doBusiness, so it is already set when it
	 * is registered with the province wheel.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			int index_province = wv_province.getCurrentItem();
			initCity(index_province);
		}
	};

	public void setOnOkButtonListener(OnOkButtonListener mOnOkButtonListener) {
		this.mOnOkButtonListener = mOnOkButtonListener;
	}

	/**
	 * tv_title is only looked up in doBusiness, so both title setters work only after the dialog
	 * has been created.
	 */
	public void setTitleText(int strId) {
		tv_title.setText(strId);
	}

	public void setTitleText(String text) {
		tv_title.setText(text);
	}

}
