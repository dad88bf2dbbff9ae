package com.braromex.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.braromex.lib.nogame.nogame;

/**
 * Example of the game's own activity: it forwards its life cycle to nogame, as a game does.
 */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nogame.onCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		nogame.onResume();
	}

	@Override
	protected void onPause() {
		nogame.onPause();
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		nogame.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		nogame.onDestroy();
		super.onDestroy();
	}
}
