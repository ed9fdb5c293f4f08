/*
 * Hosts PrivateLetterFragment in fl_content. A new fragment gets the account, nickname, head_url
 * and follow_state extras of the starting intent as its arguments.
 */
package io.vellenor.chidaotv.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import io.vellenor.chidaotv.R;

public class SelfLetterActivity extends BaseActivity{

	private PrivateLetterFragment letterFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_self_letter);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		// A recreated activity gets its fragment back from the fragment manager; only a new one
		// adds the fragment, with the intent extras as arguments.
		letterFragment = (PrivateLetterFragment) getSupportFragmentManager().findFragmentById(R.id.fl_content);
		if (letterFragment == null) {
			// The arguments are attached after newInstance and before the fragment is added to the
			// transaction.
			letterFragment = PrivateLetterFragment.newInstance(app);
            Bundle bun = new Bundle();
            bun.putString("account", this.getIntent().getStringExtra("account"));  
            bun.putString("nickname", this.getIntent().getStringExtra("nickname"));
			bun.putString("head_url", this.getIntent().getStringExtra("head_url"));
			// follow_state falls back to 0 when missing; missing string extras become null.
			bun.putInt("follow_state", this.getIntent().getIntExtra("follow_state",0));
            letterFragment.setArguments(bun);
			transaction.add(R.id.fl_content, letterFragment);
		} else {
			// show makes a restored fragment visible if it had been hidden and has no effect on
			// one already shown.
			transaction.show(letterFragment);
		}
		// commit is asynchronous, so the fragment's view is created after onCreate returns, not at
		// this line.
		transaction.commit();
	}

}
