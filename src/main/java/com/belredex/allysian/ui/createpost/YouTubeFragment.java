/*
 * Lets the user paste a YouTube link, extracts the video id with a regular expression, previews
 * the video in an embedded player and hands the id to the hosting CreatePostActivity. Each text
 * change is matched against the pattern. A match shows the Next button, records the id and posts a
 * runnable that polls every 200 ms until the player reports ready, then loads the video. Next
 * parses the input again and calls toFinalize with the id, while the tab buttons switch the
 * activity to other post types. Views are bound in onCreateView and released in onDestroyView,
 * which also stops the polling runnable.
 */
package com.belredex.allysian.ui.createpost;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belredex.allysian.R;
import com.belredex.allysian.ui.base.BaseActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.WidgetHelp;
import com.altazo.common.interfaces.IOnBackPressed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeFragment extends Fragment implements IOnBackPressed {
	/**
	 * Returns null while the fragment is not attached, which every caller below checks.
	 */
	private androidx.fragment.app.FragmentActivity getLifecycleActivity() { return getActivity(); }
	@BindView(R.id.btn_next) protected View btnOk;
	@BindView(R.id.youtube_player) YouTubePlayerView youtubeView;
	@BindView(R.id.progressBar) protected ProgressBar progressBar;
	@BindView(R.id.youtube_url) AppCompatEditText youtubeUrlInput;
	@BindView(R.id.btn_back) AppCompatImageButton btnBack;
	@BindView(R.id.post_activity_button) TextView post_activity_button;
	@BindView(R.id.youtubeButton) Button youtubeButton;
	/**
	 * Set only by the player's onReady callback and reset in onDestroyView; the polling runnable
	 * waits while it is null.
	 */
	YouTubePlayer youTubePlayer = null;
	/**
	 * Despite its name it holds the extracted video id, not the full link, because onTextChanged
	 * stores group 1 of the match here.
	 */
	String currentYouTubeUrl;
	private static final String YOUTUBE_REGEX =
			"http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";
	private static final String YOUTUBE_URL_FORMAT_1 = "https://www.youtube.com/watch?v=1iilYT-4svY";
	private static final String YOUTUBE_URL_FORMAT_2 = "https://youtu.be/1iilYT-4svY";
	/**
	 * Compiled in onCreateView, so the text watcher and onOk can only run after the view exists.
	 */
	private Pattern youtubePattern;
	/**
	 * Created once and kept across view recreations because the instance is retained. It posts to
	 * the looper of the thread that built it, here the main thread.
	 */
	private Handler mHandler;
	private Unbinder unbinder;
	protected String parsedVideoId;
	// Retries until both a video id and a ready player are available.
	private Runnable playVideoRunnable = new Runnable() {
		@Override
		public void run() {
			if (TextUtils.isEmpty(currentYouTubeUrl) || youTubePlayer == null) {
				// Reposts itself every 200 ms with no limit; only removeCallbacks in onDestroyView
				// ends a wait that never completes.
				mHandler.postDelayed(this, 200);
			} else {
				// A start time of 0 plays from the beginning, and trim drops surrounding
				// whitespace from the stored id.
				youTubePlayer.loadVideo(currentYouTubeUrl.trim(), 0);
				// Removing the ready listener leaves youTubePlayer set, so later ids load on the
				// first run without waiting.
				youTubePlayer.removeListener(youtubeInitializationListener);
			}
		}
	};
	private YouTubePlayerListener youtubeInitializationListener = new AbstractYouTubePlayerListener() {
		@Override
		public void onReady(YouTubePlayer youTubePlayer) {
			super.onReady(youTubePlayer);
			// The parameter shadows the field of the same name, so self() is used to reach the
			// fragment's field.
			self().youTubePlayer = youTubePlayer;
		}
	};

	/**
	 * The id is stored under extra_youtube_video_id and read back in onCreateView. Retaining the
	 * instance keeps fields such as mHandler across configuration changes.
	 */
	public static YouTubeFragment newInstance(String extraYoutubeVideoId) {
		var args = new Bundle();
		args.putString("extra_youtube_video_id", extraYoutubeVideoId);
		var fragment = new YouTubeFragment();
		fragment.setArguments(args);
		fragment.setRetainInstance(true);
		return fragment;
	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState
	) {
		// Inflating with a null parent means the root's layout params are not resolved against
		// container.
		var view = inflater.inflate(R.layout.youtube_fragment, null);
		// Must run before any bound field is touched; the returned Unbinder is released in
		// onDestroyView.
		unbinder = ButterKnife.bind(this, view);
		youtubePattern = Pattern.compile(YOUTUBE_REGEX, Pattern.CASE_INSENSITIVE);

		youtubeUrlInput.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {
						// Removing spaces and calling setText fires this watcher again, but the
						// second pass finds no spaces, so it stops. The cursor is then placed at
						// the end.
						var output = s.toString().replaceAll(" ", "");
						if (!s.toString().equals(output)) {
							youtubeUrlInput.setText(output);
							youtubeUrlInput.setSelection(output.length());
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						var youtubeUrl = s.toString();
						var m = youtubePattern.matcher(youtubeUrl);

						String youtubeVideoId = null;

						// The link must start the text; a ?, & or # part after the id is left out.
						if (m.lookingAt() && m.groupCount() >= 1) {
							youtubeVideoId = m.group(1);
						}

						if (!TextUtils.isEmpty(youtubeVideoId)) {
							btnOk.setVisibility(View.VISIBLE);
							currentYouTubeUrl = youtubeVideoId;
							// Each matching edit posts another run, so several edits in a row can
							// load the video more than once.
							mHandler.post(playVideoRunnable);
						} else {
							btnOk.setVisibility(View.GONE);
						}
					}
				});


		youtubeButton.setBackgroundResource(R.drawable.post_menu_selector);

		// Hidden first so that the prefilled link below is what makes it visible again.
		btnOk.setVisibility(View.GONE);


		if(getLifecycleActivity() instanceof BaseActivity) {
			var baseActivity = ((BaseActivity) getLifecycleActivity());
			baseActivity.setColorFilterWhiteLabel(btnBack);
			baseActivity.setColorFilterWhiteLabel(post_activity_button);
		}
		// The handler must exist before setText below, because setText fires onTextChanged, which
		// posts to mHandler.
		if (mHandler == null) {
			mHandler = new Handler();
		}

		// Started before the prefill so the player can report ready while the polling waits.
		initializeYouTubePlayer();

		String videoId = BundleHelp.getString(getArguments(), "extra_youtube_video_id", null);

		if (videoId != null) {
			youtubeUrlInput.setText(String.format("https://youtu.be/%s", videoId));
		}

		return view;

	}

	@Override
	public void onPause() {
		super.onPause();

		if (youTubePlayer != null) {
			youTubePlayer.pause();
		}
	}

	@Override
	public void onDestroyView() {
		// Polling is stopped before the player view is released, so the runnable cannot reach a
		// released player.
		mHandler.removeCallbacks(playVideoRunnable);
		if (youtubeView != null) {
			youtubeView.setVisibility(View.GONE);
			youtubeView.release();
		}
		// Cleared so a retained instance does not keep the old player for the next view.
		youTubePlayer = null;
		// Unbinding comes after the release above because unbind nulls youtubeView.
		unbinder.unbind();
		super.onDestroyView();
	}

	private void onShowProgress() {
		progressBar.setVisibility(View.VISIBLE);
	}

	private void onHideProgress() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Each tab handler casts the host to CreatePostActivity, so hosting this fragment in any other
	 * activity throws ClassCastException on click.
	 */
	@OnClick(R.id.libraryButton)
	void libraryClick() {
		var activity = getLifecycleActivity();
		if (activity != null) {
			((CreatePostActivity) activity).toLibrary();
		}
	}

	@OnClick(R.id.textButton)
	void textClick() {
		var activity = getLifecycleActivity();
		if (activity != null) {
			((CreatePostActivity) activity).toText();
		}
	}

	@OnClick(R.id.gifsButton)
	void gifsClick() {
		var activity = getLifecycleActivity();
		if (activity != null) {
			((CreatePostActivity) activity).toGif();
		}
	}
	@OnClick(R.id.cameraButton)
	void cameraClick() {
		var activity = getLifecycleActivity();
		if (activity != null) {
			((CreatePostActivity) activity).toCamera();
		}
	}

	@OnClick(R.id.btn_next)
	protected void onOk() {
		// Cleared first so a failed match leaves it null rather than holding an earlier id.
		parsedVideoId = null;

		// Parses the current text again instead of reusing currentYouTubeUrl, so Next uses exactly
		// what the field shows; if there is no match, nothing happens.
		var youtubeUrl = WidgetHelp.getString(youtubeUrlInput);
		var m = youtubePattern.matcher(youtubeUrl);

		if (m.lookingAt() && m.groupCount() >= 1) {
			parsedVideoId = m.group(1);
		}

		// Only the video id is passed to toFinalize; its first two arguments are null here.
		if (!TextUtils.isEmpty(parsedVideoId)) {
			var activity = getLifecycleActivity();
			if (activity != null) {
				((CreatePostActivity) activity).toFinalize(null, null, parsedVideoId);
			}

		}
	}

	@OnClick(R.id.btn_back)
	protected void onCancel() {
		finishWithResult(Activity.RESULT_CANCELED);
	}


	/**
	 * Sets the result before finish so the activity that started this one receives it.
	 */
	protected void finishWithResult(int resultCode) {
		var activity = getLifecycleActivity();
		if (activity != null) {
			activity.setResult(resultCode);
			activity.finish();
		}
	}

	/**
	 * An exception from initialize is printed and ignored, so the UI steps below still run on the
	 * view.
	 */
	private void initializeYouTubePlayer() {
		try {
			youtubeView.initialize(youtubeInitializationListener, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Hides the player's own controls and forces it out of fullscreen.
		youtubeView.getPlayerUiController().showUi(false);
		youtubeView.exitFullScreen();
		youtubeView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
			@Override
			public void onYouTubePlayerEnterFullScreen() {

			}

			@Override
			public void onYouTubePlayerExitFullScreen() {
			}
		});
	}

	private void playYoutubeVideo(String videoId) {
		youtubeView.setVisibility(View.VISIBLE);
		mHandler.post(playVideoRunnable);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	private YouTubeFragment self() {
		return this;
	}
}
