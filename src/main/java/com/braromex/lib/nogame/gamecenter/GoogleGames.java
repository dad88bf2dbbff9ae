/*
 * Wraps Google Play Games sign-in, achievements and leaderboards behind static calls that each
 * post a command code in Message.arg1 to one handler. handleMessage unpacks arg2 and obj and calls
 * the handler's private methods, which use the activity weak reference and the cached account.
 * s_pAccount is the shared state: silent sign-in and the sign-in activity result set it, sign-out
 * clears it, and every achievement or leaderboard call is skipped while it is null.
 */
package com.braromex.lib.nogame.gamecenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

/**
 * Every public entry point posts to s_msgHandler without a check, so onCreate must run first. The
 * Play Games calls run in handleMessage on that looper.
 */
public class GoogleGames {
	final static int CMD_AUTH_IN_SILENCE	= 0;
	final static int CMD_AUTH_IN			= 1;
	final static int CMD_AUTH_OUT			= 2;
	final static int CMD_SHOW_ACHIV			= 3;
	final static int CMD_SUBMIT_ACHIV		= 4;
	final static int CMD_SHOW_LB			= 5;
	final static int CMD_SUBMIT_LB			= 6;

	final static int CMD_ACTIVITY_ONRESULT	= 7;


	private static WeakReference<Activity> s_pActivity_ref	= null;
	private static GoogleGamesMessageHandler s_msgHandler	= null;
	private static GoogleSignInAccount s_pAccount			= null;
	/**
	 * Request code of the interactive sign-in activity; only results with this code are read as
	 * sign-in results.
	 */
	private static int SIGN_IN_CODE	= 1001;

	public static void onCreate(Activity act) {
		s_pActivity_ref	= new WeakReference<Activity>(act);
		s_msgHandler		= new GoogleGamesMessageHandler(Looper.myLooper());
	}

	/**
	 * The cached account survives, so isAuthSignIn keeps returning true after this until a
	 * sign-out completes.
	 */
	public static void onDesctory() {
		s_pActivity_ref	= null;
	}

	/**
	 * Each resume posts a silent sign-in, which does nothing while an account is cached.
	 */
	public static void onResume() {
		authLoginSilence();
	}

	/**
	 * Reads the cached account directly, so it turns true only after a silent sign-in task or the
	 * sign-in activity result has been handled.
	 */
	public static boolean isAuthSignIn() {
		Log.e("GPGames", "isAuthSignIn");
		return s_pAccount != null;
	}

	public static void authLoginSilence() {
		Message message		= Message.obtain();
		message.arg1		= CMD_AUTH_IN_SILENCE;
		s_msgHandler.sendMessage(message);
	}

	public static void authLogin() {
		Message message		= Message.obtain();
		message.arg1		= CMD_AUTH_IN;
		s_msgHandler.sendMessage(message);
	}

	public static void authLogout() {
		Message message		= Message.obtain();
		message.arg1		= CMD_AUTH_OUT;
		s_msgHandler.sendMessage(message);
	}

	/**
	 * Progress below 100 still posts a message but unlocks nothing; see the handler's version.
	 */
	public static void submitAchivementProgress(String ac_id, int progress) {
		Message message		= Message.obtain();
		message.arg1		= CMD_SUBMIT_ACHIV;
		message.arg2		= progress;
		message.obj			= ac_id;
		s_msgHandler.sendMessage(message);
	}

	public static void showAchivement() {
		Message message		= Message.obtain();
		message.arg1		= CMD_SHOW_ACHIV;
		s_msgHandler.sendMessage(message);
	}

	public static void submitLeadboardScores(String lb_id, int scores) {
		Message message		= Message.obtain();
		message.arg1		= CMD_SUBMIT_LB;
		message.arg2		= scores;
		message.obj			= lb_id;
		s_msgHandler.sendMessage(message);
	}

	public static void showLeadboard(String lb_id) {
		Message message		= Message.obtain();
		message.arg1		= CMD_SHOW_LB;
		message.obj			= lb_id;
		s_msgHandler.sendMessage(message);
	}

	/**
	 * resultCode is not put in the message; the handler decides from requestCode and the sign-in
	 * result inside the Intent.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Message message		= Message.obtain();
		message.arg1		= CMD_ACTIVITY_ONRESULT;
		message.arg2		= requestCode;
		message.obj			= data;
		s_msgHandler.sendMessage(message);
	}

	public static native void onAuthLoginResult(String platform, String result);

	static class GoogleGamesMessageHandler extends Handler {

		public GoogleGamesMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// The unqualified calls below resolve to the handler's own private methods, which
			// shadow the outer static ones of the same names, so they do the work instead of
			// posting again.
			switch(msg.arg1) {
			case CMD_AUTH_IN_SILENCE:
				authLoginSilence();
				break;
			case CMD_AUTH_IN:
	    		authLogin();
	        	break;
			case CMD_AUTH_OUT:
				authLogout();
				break;
			case CMD_SHOW_ACHIV:
				showAchivement();
				break;
			case CMD_SUBMIT_ACHIV:
				String ac_id			= (String)msg.obj;
				int value_progress		= msg.arg2;
				submitAchivementProgress(ac_id, value_progress);
				break;
			case CMD_SHOW_LB:
				String lb_id			= (String)msg.obj;
				showLeadboard(lb_id);
				break;
			case CMD_SUBMIT_LB:
				// lb_id was declared in the CMD_SHOW_LB case; all cases share one block scope, so
				// it is assigned here rather than redeclared.
				lb_id					= (String)msg.obj;
				int value_scores		= msg.arg2;
				submitLeadboardScores(lb_id, value_scores);
				break;
			case CMD_ACTIVITY_ONRESULT:
				int requestCode = msg.arg2;
				Intent data = (Intent)msg.obj;
				onActivityResult(requestCode, 0, data);
				break;
			default:
				break;
			}
		}

		private void authLoginSilence() {
			Log.e("GPGames", "authLoginSilence");
			// A failed silent sign-in leaves the account null and reports nothing to native code.
			if(s_pAccount == null) {
				GoogleSignInClient signInClient = GoogleSignIn.getClient(s_pActivity_ref.get(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
				Task<GoogleSignInAccount> task = signInClient.silentSignIn();

				// Passing the activity makes the Tasks API drop this listener when the activity
				// stops, so a result arriving after that is not stored.
				task.addOnCompleteListener(s_pActivity_ref.get(),
						new OnCompleteListener<GoogleSignInAccount>() {
					@Override
					public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
						if(task.isSuccessful()) {
							s_pAccount = task.getResult();
						}
					}
				});

			}
		}

		private void authLogin() {
			Log.e("GPGames", "authLogin");
			GoogleSignInClient signInClient = GoogleSignIn.getClient(s_pActivity_ref.get(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
			Intent intent = signInClient.getSignInIntent();
			// The outcome comes back through the activity's onActivityResult, which has to reach
			// the static onActivityResult for the account to be stored.
			s_pActivity_ref.get().startActivityForResult(intent, SIGN_IN_CODE);
		}

		private void authLogout() {
			Log.e("GPGames", "authSignout");
			GoogleSignInClient signInClient = GoogleSignIn.getClient(s_pActivity_ref.get(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
			Task<Void> task = signInClient.signOut();
			task.addOnCompleteListener(s_pActivity_ref.get(),
				new OnCompleteListener<Void>()  {
				@Override
				public void onComplete(@NonNull Task<Void> task) {
					// Runs on completion whether or not sign-out succeeded, so the cached account
					// is cleared either way.
					s_pAccount = null;
				}
			});
		}

		private void submitAchivementProgress(String ac_id, int progress) {
			Log.e("GPGames", "sumitAchivementProgress");
			// Only a full 100 unlocks and no partial steps are sent: 99 sends nothing, while 150
			// unlocks.
			if(s_pAccount != null
			&& progress >=100) {
				Games.getAchievementsClient(s_pActivity_ref.get(), s_pAccount)
					.unlock(ac_id);
			}
		}

		private void showAchivement() {
			Log.e("GPGames", "showAchivement");
			if(s_pAccount != null) {
				Games.getAchievementsClient(s_pActivity_ref.get(), s_pAccount)
					.getAchievementsIntent()
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							// Request code 0 keeps these UI results from matching SIGN_IN_CODE, so
							// onActivityResult ignores them.
							s_pActivity_ref.get().startActivityForResult(intent, 0);
						}
					});
			}
		}

		private void submitLeadboardScores(String lb_id, int scores) {
			Log.e("GPGames", "sumitLeadboardScores");
			if(s_pAccount != null) {
				Games.getLeaderboardsClient(s_pActivity_ref.get(), s_pAccount)
					.submitScore(lb_id, scores);
			}
		}

		private void showLeadboard(String lb_id) {
			Log.e("GPGames", "showLeadboard");
			if(s_pAccount != null) {
				Games.getLeaderboardsClient(s_pActivity_ref.get(), s_pAccount)
					.getLeaderboardIntent(lb_id)
					.addOnSuccessListener(new OnSuccessListener<Intent>() {
						@Override
						public void onSuccess(Intent intent) {
							s_pActivity_ref.get().startActivityForResult(intent, 0);
						}
					});
			}
		}

		private void onActivityResult(int requestCode, int resultCode, Intent data) {
			Log.e("GPGames", "onActivityResult");
			if(requestCode == SIGN_IN_CODE) {
				// On success the new account replaces any cached one; on failure nothing is
				// cleared and the user sees the status message, or a fixed text when it is null or
				// empty.
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
				if(result != null) {
					if(result.isSuccess()) {
						s_pAccount = result.getSignInAccount();
					}
					else {
						String message = result.getStatus().getStatusMessage();
						if(message == null || message.isEmpty()) {
							message = "sign failed!";
						}
						new AlertDialog.Builder(s_pActivity_ref.get()).setMessage(message)
							.setNeutralButton(android.R.string.ok, null).show();
					}
				}
			}
		}
	}
}
