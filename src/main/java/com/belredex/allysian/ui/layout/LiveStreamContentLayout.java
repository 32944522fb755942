/*
 * Shows a live-stream button whose icon pulses while streams are available, and hands stream
 * actions to an outside listener. On creation it inflates its layout, builds a presenter over the
 * current user and a data manager, hides the content and subscribes to the curated live-stream
 * albums. The button appears only once both that album list and the content settings are present
 * and match. Presenter callbacks drive the icon animation and forward start, view and stop events
 * to the StreamStateListener; those events have no effect until that listener is set.
 */
package com.belredex.allysian.ui.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.WhiteLabelSettingResponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.live_stream.implementations.DefaultLiveStreamDataManager;
import com.belredex.allysian.live_stream.interfaces.ILiveStreamDataManager;
import com.belredex.allysian.live_stream.model.FetchLiveStreamResponse;
import com.belredex.allysian.live_stream.model.LiveConfigResponse;
import com.belredex.allysian.altazo.AltazoManager;
import com.belredex.allysian.ui.livestream.ILiveStreamListContract;
import com.belredex.allysian.ui.livestream.LiveStreamListFragment;
import com.belredex.allysian.ui.livestream.LiveStreamListItemAdapterModel;
import com.altazo.common.help.ToastHelp;

import java.util.LinkedList;
import java.util.List;

public class LiveStreamContentLayout extends LinearLayout implements ILiveStreamListContract.View {
	private static final String TAG = LiveStreamContentLayout.class.getSimpleName();

	@BindView(R.id.liveStreamContentLayout)
	LinearLayout contentLayout;

	@BindView(R.id.img_live)
	ImageView imgLive;

	/**
	 * Registered listeners; addStateListener keeps this list free of duplicates.
	 */
	private final List<ILiveStreamContentStateListener> stateListeners = new LinkedList<>();

	public ILiveStreamListContract.Presenter presenter;

	private UserDBEntity user;

	private LiveStreamContentSettings liveStreamContentSettings;

	LiveStreamListFragment.StreamStateListener streamStateListener;

	/**
	 * Needed for any icon animation: startLiveStreamAnimation starts nothing until this is set.
	 */
	private IUiThreadRunner uiThreadRunner;

	private List<WhiteLabelSettingResponse.LiveStreamAlbumInformation> liveStreamAlbumInformationList;

	private WhiteLabelDataRepository whiteLabelRepository;

	public LiveStreamContentLayout(Context context) {
		super(context);
		init();
	}

	public LiveStreamContentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}


	private void init() {
		final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_live_stream_content, this);

		// Binding must come after inflation, because contentLayout and imgLive are looked up among
		// the inflated children.
		ButterKnife.bind(this);

		user = UserDBEntity.get();

		this.presenter = new LiveStreamContentPresenter(user, new DefaultLiveStreamDataManager(getContext()));
		this.presenter.bindView(this);

		// Hidden until updateLiveStreamButtonVisibility finds both settings and a matching album.
		contentLayout.setVisibility(android.view.View.GONE);

		whiteLabelRepository = new WhiteLabelDataRepository(getContext());
		// Each emission replaces the whole album list and re-evaluates visibility.
		whiteLabelRepository
				.getCuratedLiveStreamAlbums()
				.subscribe(liveStreamAlbumInformation -> setLiveStreamAlbumInformationList(liveStreamAlbumInformation));
	}

	@Override
	public void showLoadingUi() {
	}

	@Override
	public void hideLoadingUi() {
	}

	@Override
	public void notifyPropertyChanged(String fieldName) {
	}

	public void setLiveStreamAlbumInformationList(List<WhiteLabelSettingResponse.LiveStreamAlbumInformation> liveStreamAlbumInformationList) {
		this.liveStreamAlbumInformationList = liveStreamAlbumInformationList;
		updateLiveStreamButtonVisibility();
	}

	/**
	 * Returns false unless three preconditions hold: a non-empty album list, settings present, and
	 * the presenter allowing the start button. It then looks for one album that matches the
	 * settings.
	 */
	private boolean shouldLiveStreamButtonBeVisible() {
		if (liveStreamAlbumInformationList == null || liveStreamAlbumInformationList.size() == 0) {
			return false;
		}

		if (liveStreamContentSettings == null) {
			return false;
		}

		if (!presenter.shouldShowStartLiveStreamButton()) {
			return false;
		}

		for (WhiteLabelSettingResponse.LiveStreamAlbumInformation liveStreamAlbumInformation : liveStreamAlbumInformationList) {
			if (liveStreamAlbumInformation == null) {
				continue;
			}

			// Settings without an external id match any album of type "application". Otherwise the
			// album value is parsed as a long and compared with externalId, so a value of "42" is
			// compared as the Long 42. A value that cannot be parsed, such as "abc", throws; it is
			// logged here and the loop moves on to the next album.
			try {
				if (liveStreamContentSettings.externalId == null
						&& "application".equals(liveStreamAlbumInformation.type)) {
					return true;
				}
				if (!TextUtils.isEmpty(liveStreamAlbumInformation.value)
						&& liveStreamContentSettings.externalId.equals(Long.parseLong(liveStreamAlbumInformation.value))) {
					return true;
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception Caught", e);
			}
		}

		return false;
	}

	/**
	 * Content is VISIBLE only when settings exist with showLayout true and
	 * shouldLiveStreamButtonBeVisible agrees. Every other case, including settings not yet set,
	 * gives GONE.
	 */
	private void updateLiveStreamButtonVisibility() {

		//Display the layout if we have our settings
		final boolean showLayout = this.liveStreamContentSettings != null ?
				this.liveStreamContentSettings.showLayout :
				false;

		contentLayout.setVisibility(!shouldLiveStreamButtonBeVisible()
				|| !showLayout
				? android.view.View.GONE : android.view.View.VISIBLE);
	}

	/**
	 * When streams are available, the presenter's three-way answer picks the action: true opens
	 * the stream list through the listener, false starts the first active stream, and null shows a
	 * no-stream toast. Otherwise the presenter is asked to start whichever stream fits. A refresh
	 * follows whenever a presenter exists.
	 */
	@OnClick(R.id.img_live)
	public void onLiveStreamButtonClicked() {
		//Make sure that the presenter is initialized
		if (this.presenter != null
				&& this.presenter.areLiveStreamsAvailable()) {

			UserDBEntity user = UserDBEntity.get();
			Boolean result = this.presenter.shouldTransitionToLiveStreamListView(user);

			if (result != null) {
				if (result) {
					if (streamStateListener != null) {
						streamStateListener.viewLiveStreamList();
					}
				} else {
					this.presenter.startFirstActiveLiveStreamAvailableIfAble();
				}
			} else {
				ToastHelp.textLong(getContext().getResources().getString(R.string.no_liveStreamAvailable));
			}
		} else {
			this.presenter.startAppropriateLiveStreamIfAble();
		}

		//Trigger the fetch
		if (this.presenter != null) {
			this.presenter.refreshData();
		}
	}

	/**
	 * A non-empty list starts the pulsing icon. A null or empty list plays one run that ends on
	 * the idle icon.
	 */
	@Override
	public void updateLiveStreamsForDisplay(List<LiveStreamListItemAdapterModel> liveStreamDataList) {
		boolean isAvailable = liveStreamDataList != null && liveStreamDataList.size() > 0;
		startLiveStreamAnimation(isAvailable);
	}

	@Override
	public void liveStreamDataHasChanged(List<ILiveStreamDataManager.LiveStreamData> liveStreamData) {
		boolean isAvailable = liveStreamData != null && liveStreamData.size() > 0;
		startLiveStreamAnimation(isAvailable);
	}

	@Override
	public void startLiveStream(UserDBEntity user, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse) {
		if (streamStateListener != null) {
			streamStateListener.startStream(user, streamData, liveConfigResponse, fetchLiveStreamResponse);
		}
	}

	@Override
	public void viewLiveStream(UserDBEntity user, ILiveStreamDataManager.LiveStreamData streamData, LiveConfigResponse liveConfigResponse, FetchLiveStreamResponse fetchLiveStreamResponse) {
		// The view analytic is sent only when a listener exists to show the stream.
		if (streamStateListener != null) {
			AltazoManager.getInstance().sendStreamViewedAnalytic(streamData.data);
			streamStateListener.viewStream(user, streamData, liveConfigResponse, fetchLiveStreamResponse);
		}
	}

	@Override
	public void stopLiveStream(String pushNotificationMessage, UserDBEntity user, ILiveStreamDataManager.LiveStreamData streamData) {
		if (streamStateListener != null) {
			refreshView();
			streamStateListener.stopStreamResults(user, streamData, pushNotificationMessage);
		}
	}

	/**
	 * Order matters here. The presenter is limited to the settings' external id before it is asked
	 * whether streams are available. A fetch is then started, and visibility is recomputed last.
	 * Without settings, only the fetch and the visibility update run.
	 */
	@Override
	public void refreshView() {

		//Make sure the presenter is initialized
		if (this.liveStreamContentSettings != null) {
			//Display the layout if we have our settings
			final boolean showLayout = this.liveStreamContentSettings.showLayout;

			if (presenter != null) {
				presenter.setLimitedContent(this.liveStreamContentSettings.externalId);
				//Check for available streams
				startLiveStreamAnimation(presenter.areLiveStreamsAvailable());
			}
		}

		//Fetch streams
		if (this.presenter != null) {
			this.presenter.fetchLiveStreamsForDisplay();
		}

		this.updateLiveStreamButtonVisibility();
	}

	public void setStreamStateListener(LiveStreamListFragment.StreamStateListener listener) {
		streamStateListener = listener;
	}

	/**
	 * The presenter gets the settings first, so the refresh that follows runs with them.
	 */
	public void setLiveStreamContentSettings(LiveStreamContentSettings liveStreamContentSettings) {
		this.liveStreamContentSettings = liveStreamContentSettings;
		this.presenter.setLiveStreamContentSettings(liveStreamContentSettings);
		this.refreshView();
	}

	public void setUiThreadRunner(IUiThreadRunner uiThreadRunner) {
		this.uiThreadRunner = uiThreadRunner;
	}

	public void addStateListener(ILiveStreamContentStateListener listener) {
		if (stateListeners != null && !stateListeners.contains(listener)) {
			stateListeners.add(listener);
		}
	}

	public void removeStateListener(ILiveStreamContentStateListener listener) {
		if (stateListeners != null) {
			stateListeners.remove(listener);
		}
	}

	/**
	 * Each run shrinks the icon with live_zoom_out. When a run ends with status true, the live
	 * icon is set and a fresh copy of the animation starts with this same listener, so the pulse
	 * repeats for as long as runs keep ending. With status false, one run plays and then the idle
	 * icon is set.
	 */
	private void startLiveStreamAnimation(boolean status) {
		final Animation scaleAnimation = AnimationUtils.loadAnimation(self().getContext(), R.anim.live_zoom_out);
		scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (status) {
					imgLive.setImageResource(R.drawable.icn_livestream_user_live);
					final Animation scaleAnimation1 = AnimationUtils.loadAnimation(self().getContext(), R.anim.live_zoom_out);
					scaleAnimation1.setAnimationListener(this);
					imgLive.startAnimation(scaleAnimation1);
				} else {
					imgLive.setImageResource(R.drawable.icn_livestream_user_live1);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		// The first run is posted through the runner. With no runner set, nothing starts and the
		// icon never changes.
		if (uiThreadRunner != null) {
			uiThreadRunner.runOnUiThread(() -> imgLive.startAnimation(scaleAnimation));
		}
	}

	/**
	 * Inside the anonymous listener, this refers to the listener, so self() is how the listener
	 * reaches the layout's context.
	 */
	private LiveStreamContentLayout self() {
		return this;
	}
}
