/*
 * A BaseChatFragment whose getFriendType answers FriendType.Friend.
 */
package io.vellenor.chidaotv.ui;

import io.vellenor.chidaotv.model.enmu.FriendType;

public class FragmentFriendLetter extends BaseChatFragment {
	public FragmentFriendLetter(){

	}

	@Override
	protected FriendType getFriendType(){
		return FriendType.Friend;
	}
}
