/*
 * Reuses FragmentAllLive with liveType 1, set before super.onCreateView, so requests send
 * live_type 1 and the banner header is hidden.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class FragmentAllFollowLive extends FragmentAllLive {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		liveType = 1;
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
