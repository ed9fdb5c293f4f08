/*
 * Thin wrapper over AnimationUtils.loadAnimation, which throws Resources.NotFoundException for an
 * unknown id.
 */
package io.vellenor.common.util;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ViewUtils {

	/**
	 * Loads an animation resource; one with a set root comes back as an AnimationSet.
	 */
	public static Animation loadAnimation(Context context, int animRes) {
		return AnimationUtils.loadAnimation(context, animRes);
	}

}
