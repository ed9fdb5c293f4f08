/*
 * Static wrapper that loads an animation resource for the dialogs by passing the context and
 * resource id to ViewUtils.loadAnimation.
 */
package io.vellenor.chidaotv.view.dialog;

import android.view.animation.Animation;
import android.content.Context;

import io.vellenor.common.util.ViewUtils;

/**
 * Loads the dialogs' scale animations; a resource with a set root comes back as an AnimationSet.
 */
public class AnimationLoader {

	public static Animation load(Context context, int animRes) {
		return ViewUtils.loadAnimation(context, animRes);
	}

}
