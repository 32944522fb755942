/*
 * Lets the user compose a text post drawn on a coloured preview. It finds links in the text, turns
 * them into griply links through an API call, and shows a rich link preview for the last link
 * found. Typing in descriptionEditText feeds two watchers. One resizes and mirrors the text into
 * textTextView on every change. The other runs link processing, only while the fragment is resumed
 * and only when the text ends in whitespace. The link state (currentUrls, urlMap, griplyMap,
 * richViewUrlUnedited, richViewUrlBackup, description) is shared by those paths and by onOk, which
 * renders previewView to a PNG on a worker thread and passes it to CreatePostActivity.toFinalize.
 * The fragment also drives a MediaRecorder from the RecordView and fills a colour picker from a
 * repository.
 */
package com.belredex.allysian.ui.createpost;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.devlomi.record_view.OnRecordListener;
import com.devlomi.record_view.RecordButton;
import com.devlomi.record_view.RecordView;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.repository.WhiteLabelDataRepository;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.utils.imagepicker.utils.FileCache;
import com.belredex.allysian.utils.listener.SearchTextWatcher;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.ImageHelp;
import com.altazo.common.help.TextHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.common.help.WidgetHelp;
import com.altazo.common.interfaces.IOnBackPressed;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.helpers.LogCat;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AltazoResponse;

import io.github.dalvenex.richlinkpreview.MetaData;
import io.github.dalvenex.richlinkpreview.RichLinkViewCustom;
import io.github.dalvenex.richlinkpreview.ViewListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class TextPostFragment extends Fragment implements IOnBackPressed {
    /**
     * Returns null once the fragment is detached. updateTextAlignment, the click handlers,
     * finishWithResult and the save path check for null and stop when there is no activity.
     */
    private androidx.fragment.app.FragmentActivity getLifecycleActivity() { return getActivity(); }

    /**
     * The edit text's LengthFilter caps input at this many characters. Half of it, 240, is where
     * the preview text switches from the large size to the small one.
     */
    public static final int TEXT_LENGTH_MAX = 480;
    public static final float TEXT_SIZE_SP_LARGE = 24f;
    public static final float TEXT_SIZE_SP_SMALL = 22f;

    /**
     * Linked to recordView in onCreateView. The listener set in setListenerRecord starts and stops
     * myAudioRecorder as the user holds and releases the button.
     */
    @BindView(R.id.record_button)
    protected RecordButton recordButton;
    @BindView(R.id.record_view)
    protected RecordView recordView;

    /**
     * True only for a non-empty string whose last character is whitespace. "see a.com " gives
     * true, while "see a.com", "" and null give false. This gates link processing so a link is
     * handled only after the user has typed past it.
     */
    private boolean endsWithWhitespace(String value) {
        return !(value == null || value.length() <= 0) && Character.isWhitespace(value.charAt(value.length() - 1));
    }

    /**
     * Finds the links in searchText and drops any that are already griply values. If the list
     * differs from currentUrls, it replaces it, asks for a griply link for each new qualified URL
     * when doGriply is set, and picks a preview candidate if none is pending. With doGriply false
     * the listener, if given, is called exactly once. With doGriply true it is handed to
     * getAndTrackGriplyUrl and fires once per URL that is not yet in griplyMap.
     */
    private void processTextForUrl(boolean doGriply, String searchText, IOnFinished<AltazoResponse> onFinishedListener) {
        // Also renders searchText into textTextView with links enabled. The returned list holds
        // the link strings in the order they appear in the text.
        List<String> foundList = WidgetHelp.setTextWithLinkSupport(textTextView, searchText, null);

        // Remove Found Urls that are actually Griply Ids
        Iterator<String> it = foundList.iterator();
        // Without this filter, a griply value already in the text would be found as a new link and
        // shortened again.
        while (it.hasNext()) {
            String next = it.next();
            if (griplyMap.containsValue(next)) {
                it.remove();
            }
        }

        // Process Discovered URLs
        if (foundList.size() > 0) {

            // Determine if the Content has changed
            boolean changed = false;
            // The comparison depends on order. [a, b] against [b, a] counts as changed, and any
            // difference in size also counts as changed.
            if (currentUrls.size() == foundList.size()) {
                for (int i = 0; i < currentUrls.size(); i++) {
                    String existing = currentUrls.get(i);
                    String found = foundList.get(i);
                    if (!existing.equals(found)) {
                        changed = true;
                        break;
                    }
                }
            } else {
                changed = true;
            }

            // Refresh needed rich content if the content has changed
            if (changed) {
                currentUrls.clear();
                currentUrls.addAll(foundList);

                // Qualify found URLs with HTTP if needed...
                for (String s : currentUrls) {
                    String qualified = TextHelp.ensureHttpPrefix(s, true, false);
                    // urlMap keeps the first qualified form seen for each raw string, so a later
                    // put never overwrites it.
                    if (!urlMap.containsKey(s)) {
                        urlMap.put(s, qualified);
                    }
                    // griplyMap is keyed by the qualified URL, so a URL that already has a griply
                    // value is not requested again.
                    if (!griplyMap.containsKey(qualified)) {
                        LogCat.d(TAG, "Qualified URL: " + qualified);
                        if (doGriply) {
                            getAndTrackGriplyUrl(qualified, onFinishedListener);
                        }
                    }
                }

                // A candidate is chosen only when none is pending, and the last link found wins:
                // for "a.com b.com " the preview loads b.com. The backup copy survives the clears
                // that happen when a preview fails or is closed, and onOk reads it later.
                if (currentUrls.size() > 0 && TextUtils.isEmpty(richViewUrlUnedited)) {
                    description = searchText;
                    richViewUrlBackup = richViewUrlUnedited = new String(currentUrls.get(currentUrls.size() - 1));
                    if (doGriply) {
                        updateRichViewUrl(false, null);
                    }
                }
                // In griply mode the listener was handed to getAndTrackGriplyUrl. Here nothing is
                // requested, so it is notified directly with Status.Valid and no response.
                if (!doGriply && onFinishedListener != null) {
                    onFinishedListener.onFinished(AltazoApiCall.Status.Valid, null, null);
                }

            } else if (onFinishedListener != null) {
                onFinishedListener.onFinished(AltazoApiCall.Status.Valid, null, null);
            }
        } else if (onFinishedListener != null) {
            onFinishedListener.onFinished(AltazoApiCall.Status.Valid, null, null);
        }
    }

    /**
     * Answers from griplyMap without a network call when the URL was already shortened, returning
     * the griply value as the response message. Otherwise it calls createGriply and caches the
     * returned message on success. On failure it puts the original url into the message, so
     * callers can fall back to it.
     */
    private void getAndTrackGriplyUrl(String url, IOnFinished<AltazoResponse> onFinishedListener) {

        if (griplyMap.containsKey(url)) {
            if (onFinishedListener != null) {
                AltazoResponse response = new AltazoResponse();
                response.setValid(true);
                response.setMessage(griplyMap.get(url));
                onFinishedListener.onFinished(AltazoApiCall.Status.Valid, response, null);
            }
        } else {

            AltazoApiHelper.set(getContext())
                    .accountId(UserDBEntity.loggedInId())
                    .griplyApi().createGriply(url, (status, response, exception, apiExtras) -> {

                if (status.equals(AltazoApiCall.Status.Valid)) {
                    griplyMap.put(url, response.getMessage());
                } else {
                    response.setMessage(url);
                }
                if (onFinishedListener != null) {
                    onFinishedListener.onFinished(status, response, exception, apiExtras);
                }
            });
        }
    }

    private static final String TAG = TextPostFragment.class.getSimpleName();
    private static final Pattern ENDS_WITH_WS = Pattern.compile("\\s+$");

    /**
     * The Bundle is empty. Retaining the instance keeps the link maps and preview state across
     * configuration changes, and onCreateView reloads the preview from them.
     */
    public static TextPostFragment newInstance() {
        Bundle args = new Bundle();
        TextPostFragment fragment = new TextPostFragment();
        fragment.setArguments(args);
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Back is always consumed. onCancel stops any save in progress, deletes the output file and
     * finishes the host activity with RESULT_CANCELED.
     */
    @Override
    public boolean onBackPressed() {
        onCancel();
        return true;
    }

    @BindView(R.id.topAnchor)
    View topAnchor;

    @BindView(R.id.previewView)
    FrameLayout previewView;
    @BindView(R.id.rlTextAndUrl)
    RelativeLayout rlTextAndUrl;

    @BindView(R.id.youtubeButton)
    protected Button youtubeButton;

    @BindView(R.id.textButton)
    protected Button textButton;

    @BindView(R.id.textTextView)
    protected TextView textTextView;

    @BindView(R.id.richLinkView)
    RichLinkViewCustom richLinkView;

    @BindView(R.id.btnCloseRichLinkView)
    ImageButton btnCloseRichLinkView;

    @BindView(R.id.descriptionEditText)
    protected AppCompatEditText descriptionEditText;

    @BindView(R.id.grid_color_picker)
    protected RecyclerView colorPicker;

    @BindView(R.id.btn_next)
    protected View btnOk;

    @BindView(R.id.btn_back)
    AppCompatImageButton btnBack;

    @BindView(R.id.post_activity_button)
    TextView post_activity_button;

    @BindView(R.id.previewScrollView)
    NestedScrollView previewScrollView;

    private ColorAdapter adapter;
    /**
     * Index into the colour list. Position 0 is the white-and-black pair that initColorAdapter
     * always inserts first.
     */
    private int currentColorPosition = 0;

    /**
     * Links from the last processing, in text order, excluding griply values. Cleared when the
     * text is emptied.
     */
    private List<String> currentUrls = new ArrayList<>();

    /**
     * Maps each raw link string to its http-qualified form, as the first time it was seen.
     */
    private Map<String, String> urlMap = new HashMap<>();
    /**
     * Maps each qualified URL to the message returned by createGriply. replaceUrlsWithGriply and
     * the filter in processTextForUrl read it.
     */
    private Map<String, String> griplyMap = new HashMap<>();

    /**
     * The output Uri as a string, without an extension. onOk appends ".png" and converts it with
     * new File(URI), which accepts only an absolute file: URI.
     */
    private String resultPathNoExt;

    private File resultFile;

    /**
     * Kept so onCancel can interrupt a PNG write that is still running.
     */
    private Thread saveResultThread;
    private ProgressDialog progressDialog;

    private MediaRecorder myAudioRecorder;
    private String outputFile ;

    /**
     * The post text captured when a preview candidate is chosen. It is passed to toFinalize and
     * cleared together with richViewUrlUnedited.
     */
    private String description;
    /**
     * The URL the rich preview should show. Null or empty means there is no candidate, and most
     * preview logic branches on that.
     */
    private String richViewUrlUnedited;
    private String richViewUrlBackup;

    /**
     * Stays attached from onCreateView until onDestroy, so the preview text follows every edit
     * even while paused.
     */
    private TextWatcher textFormatTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            String text = s.toString();
            // With 239 characters the text is 24sp; with 240 it is 22sp.
            if (text.length() < TEXT_LENGTH_MAX / 2) {
                textTextView.setTextSize(TEXT_SIZE_SP_LARGE);
            } else {
                textTextView.setTextSize(TEXT_SIZE_SP_SMALL);
            }
            updateNextVisibility();
            // Re-renders the preview text with links enabled. Unlike processTextForUrl, it ignores
            // the found list.
            WidgetHelp.setTextWithLinkSupport(textTextView, text, null);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Attached in onResume and removed in onPause. The methods that rewrite the edit text also
     * detach it for the moment, so their own edits do not trigger link processing.
     */
    private TextWatcher handleUrlTextWatcher = new SearchTextWatcher() {

        @Override
        public void onSearch(String newText) {
            // Emptied text discards every link and the preview candidate, then hides the preview.
            if (TextUtils.isEmpty(newText)) {
                currentUrls.clear();
                richViewUrlUnedited = description = null;
                setRichLinkViewVisible(false, false);
            } else {
                // No listener is passed, so griply links are created in the background and only
                // cached in griplyMap.
                if (endsWithWhitespace(newText)) {
                    processTextForUrl(true, newText, null);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saved) {

        View v = inflater.inflate(R.layout.post_text_fragment, container, false);

        ButterKnife.bind(this, v);

        // An output Uri passed in the launching intent under EXTRA_OUTPUT is used as the base
        // path. Otherwise a FileCache temp file named after the current time in milliseconds is
        // used.
        Uri startPath = (
                getLifecycleActivity().getIntent().hasExtra(MediaStore.EXTRA_OUTPUT)
                ? (Uri) getLifecycleActivity().getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT)
                : null
        );

        startPath = (startPath == null ? Uri.fromFile(FileCache.getTempFile(getContext(), Long.toString(System.currentTimeMillis()))) : startPath);
        resultPathNoExt = startPath.toString();

        recordButton.setRecordView(recordView);
        // May only request the RECORD_AUDIO permission and leave myAudioRecorder null. onStart in
        // the record listener tries again.
        initMediaRecorder();
        setListenerRecord();
        this.adapter = new ColorAdapter(getLayoutInflater());
        this.colorPicker.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        this.colorPicker.setAdapter(adapter);
        // Colour taps go to setColor. initColorAdapter then loads the colours asynchronously and
        // applies position 0.
        this.adapter.setListener((position, backgroundColor, textColor) -> setColor(position, backgroundColor, textColor));
        initColorAdapter();

        textButton.setBackgroundResource(R.drawable.post_menu_selector);
        this.descriptionEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(TEXT_LENGTH_MAX) });
        this.descriptionEditText.addTextChangedListener(textFormatTextWatcher);

        // The YouTube button is shown or hidden only when the host is CreatePostActivity.
        // Otherwise the layout's own visibility stays.
        if (getLifecycleActivity() instanceof CreatePostActivity) {
            CreatePostActivity parentActivity = ((CreatePostActivity) getLifecycleActivity());
            youtubeButton.setVisibility(parentActivity.allowYouTube() ? View.VISIBLE : View.GONE);
        }

        if (getLifecycleActivity() instanceof BaseActivity) {
            BaseActivity parentActivity = ((BaseActivity) getLifecycleActivity());
            parentActivity.setColorFilterWhiteLabel(btnBack);
            parentActivity.setColorFilterWhiteLabel(post_activity_button);
        }

        // Once topAnchor is laid out, the preview scroll area is given exactly its measured
        // height.
        WidgetHelp.addOnGlobalLayoutListener(topAnchor, true, () -> {

            previewScrollView.getLayoutParams().height = topAnchor.getMeasuredHeight();
        });

        // The default click handling is turned off and an empty listener is set, so tapping the
        // preview never opens the link.
        richLinkView.setDefaultClickListener(false);
        richLinkView.setClickListener((view, url) -> {
            // Do nothing. Stops Propagation and blocks taps...
        });

        // On first creation there is no candidate, so nothing loads. A retained instance whose
        // view is rebuilt reloads its pending preview into the new view.
        updateRichViewUrl(false, null);
        updateNextVisibility();

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onOk hides textTextView when the text is empty. Showing it again here restores it when
        // the user comes back.
        textTextView.setVisibility(View.VISIBLE);
        descriptionEditText.addTextChangedListener(handleUrlTextWatcher);
    }

    @Override
    public void onPause() {
        super.onPause();
        descriptionEditText.removeTextChangedListener(handleUrlTextWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        descriptionEditText.removeTextChangedListener(textFormatTextWatcher);
        progressDialog = null;
    }

    /**
     * With removeUrl false it always reloads the candidate. With removeUrl true, as from onOk, it
     * skips a preview that is already visible. Each path calls onSuccessListener once it has
     * finished. On the immediate path, when there is nothing to load, it is called at once.
     * Exceptions from the listener are logged, not rethrown.
     */
    private void updateRichViewUrl(boolean removeUrl, Callable<Void> onSuccessListener) {
        if (!TextUtils.isEmpty(richViewUrlUnedited) && (!removeUrl || richLinkView.getVisibility() != View.VISIBLE)) {

            final String currentLink = richViewUrlUnedited;
            // Hides any old preview while the new link loads, so a stale card is never shown
            // beside changed text.
            setRichLinkViewVisible(false, false);

            this.richLinkView.setLink(currentLink, new ViewListener() {
                @Override
                public void onSuccess(boolean status) {
                    LogCat.d(TextPostFragment.class.getSimpleName(), "Rich Link View load success: " + status);

                    if (status) {
                        // Strips the link text before the card appears, so the URL is not shown
                        // twice in the post.
                        removeUrlMaybe();
                        setRichLinkViewVisible(true, true);
                        MetaData metaData = richLinkView.getMetaData();
                        if (null != metaData) {
                            LogCat.d(TextPostFragment.class.getSimpleName(), "url link preview metaData: " + metaData.toString());
                        }
                    } else {
                        // A load that completes without success drops the candidate, so onOk and
                        // setColor stop treating it as present.
                        richViewUrlUnedited = description = null;
                        setRichLinkViewVisible(false, false);
                    }
                    if (onSuccessListener != null) {
                        try {
                            onSuccessListener.call();
                        } catch (Exception e) {
                            LogCat.e(TAG, "Exception Caught: " + e.getMessage(), e);
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    if (e != null) {
                        LogCat.e(TextPostFragment.class.getSimpleName(), "Failed to load Rich Link View", e);
                    }

                    // currentLink is the URL this load started with. If the user picked a newer
                    // candidate meanwhile, that one is tried instead of clearing the state.
                    if (richViewUrlUnedited != null && !richViewUrlUnedited.equals(currentLink)) {
                        updateRichViewUrl(false, onSuccessListener);
                    } else {
                        richViewUrlUnedited = description = null;
                        setRichLinkViewVisible(false, false);

                        if (onSuccessListener != null) {
                            try {
                                onSuccessListener.call();
                            } catch (Exception ex) {
                                LogCat.e(TAG, "Exception Caught: ", ex);
                            }
                        }
                    }
                }
            });
        } else {
            if (onSuccessListener != null) {
                try {
                    onSuccessListener.call();
                } catch (Exception e) {
                    LogCat.e(TAG, "Exception Caught: " + e.getMessage(), e);
                }
            }
        }

    }

    private void removeUrlMaybe() {
        if (!TextUtils.isEmpty(richViewUrlUnedited)) {
            String ruv = richViewUrlUnedited.toLowerCase(Locale.ROOT);
            if (!ruv.contains("www") && (ruv.startsWith("http://") || ruv.startsWith("https://"))) {

                // Remove the URL Text from the Content
                descriptionEditText.removeTextChangedListener(handleUrlTextWatcher);

                String newText = WidgetHelp.getString(descriptionEditText);
                if (!TextUtils.isEmpty(newText)) {
                    newText = newText.replace(richViewUrlUnedited, "");
                }

                descriptionEditText.setText(newText);
                // Moves the cursor to the end of the rewritten text.
                descriptionEditText.setSelection(newText.length());

                descriptionEditText.addTextChangedListener(handleUrlTextWatcher);
            }
        }
    }

    /**
     * Replaces each raw link in the text with the griply value cached for its qualified form.
     * Links that have no griply value yet stay as typed.
     */
    private void replaceUrlsWithGriply() {
        // Replace URLs in content with Griplys!!!
        descriptionEditText.removeTextChangedListener(handleUrlTextWatcher);

        String newText = WidgetHelp.getString(descriptionEditText);
        if (!TextUtils.isEmpty(newText)) {
            for ( String s : currentUrls) {
                String qualified = TextHelp.ensureHttpPrefix(s, true, false);
                if (griplyMap.containsKey(qualified)) {
                    // We built one...
                    newText = newText.replace(s, griplyMap.get(qualified));
                }
            }
        }

        descriptionEditText.setText(newText);
        descriptionEditText.setSelection(newText.length());

        descriptionEditText.addTextChangedListener(handleUrlTextWatcher);
    }

    private void setRichLinkViewVisible(boolean displayed, boolean closeable) {

        if (displayed) {
            richLinkView.setVisibility(View.VISIBLE);
        } else {
            richLinkView.setVisibility(View.GONE);
        }
        // The close button shows only when the preview is both displayed and closeable. Any change
        // also re-runs the text alignment.
        btnCloseRichLinkView.setVisibility((closeable && displayed) ? View.VISIBLE : View.GONE);

        updateTextAlignment();
    }

    /**
     * Colours other than position 0 hide the rich preview and its close button. Position 0 shows
     * them again if a candidate URL is pending.
     */
    private void setColor(int position, String backgroundColor, String textColor) {

        this.currentColorPosition = position;
        // 0 is white

        if (position != 0) {
            this.richLinkView.setVisibility(View.GONE);
            this.btnCloseRichLinkView.setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(richViewUrlUnedited)) {
            this.richLinkView.setVisibility(View.VISIBLE);
            this.btnCloseRichLinkView.setVisibility(View.VISIBLE);

        }
        updateTextAlignment();

        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so every
        // colour string must be in a form it accepts.
        int color = Color.parseColor(backgroundColor);
        previewView.setBackgroundColor(color);

        // With no text colour given, the text uses eColor.invertColor of the background.
        if (TextUtils.isEmpty(textColor)) {
            int invertColor = eColor.invertColor(color);
            textTextView.setTextColor(invertColor);
        } else {
            textTextView.setTextColor(Color.parseColor(textColor));
        }
    }

    @OnClick(R.id.btnCloseRichLinkView)
    void clickCloseRichLinkView() {
        // richViewUrlBackup is left as it is. onOk may still attach it as the external URL if it
        // is still among currentUrls.
        richViewUrlUnedited = description = null;
        setRichLinkViewVisible(false, false);
    }

    @OnClick(R.id.cameraButton)
    void clickCamera() {
        // Casts the host to CreatePostActivity. The same cast is used by the other media buttons
        // below.
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            ((CreatePostActivity) activity).toCamera();
        }
    }

    @OnClick(R.id.libraryButton)
    void libraryClick() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            ((CreatePostActivity) activity).toLibrary();
        }
    }
    @OnClick(R.id.gifsButton)
    void gifsClick() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            ((CreatePostActivity) activity).toGif();
        }
    }
    @OnClick(R.id.youtubeButton)
    void youtubeClick() {
        FragmentActivity activity = getLifecycleActivity();
        if (activity != null) {
            ((CreatePostActivity) activity).toYouTube();
        }
    }

    /**
     * Runs on the UI thread because it is also reached from the preview load callbacks. With a
     * visible preview the text is start-aligned at the top and the scroll view stops filling the
     * viewport. Without one the text is centred.
     */
    private void updateTextAlignment() {
        Activity parentActivity = getLifecycleActivity();
        if (parentActivity == null) {
            return;
        }

        parentActivity.runOnUiThread(() -> {
            if (richLinkView.getVisibility() == View.VISIBLE) {
                textTextView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                textTextView.setGravity(Gravity.START);
                RelativeLayout.LayoutParams textLP = (RelativeLayout.LayoutParams) textTextView.getLayoutParams();
                textLP.removeRule(RelativeLayout.CENTER_IN_PARENT);
                textTextView.setLayoutParams(textLP);

                FrameLayout.LayoutParams textAndUrlLP = (FrameLayout.LayoutParams) rlTextAndUrl.getLayoutParams();
                textAndUrlLP.gravity = Gravity.CENTER_HORIZONTAL|Gravity.TOP;
                rlTextAndUrl.setLayoutParams(textAndUrlLP);
                previewScrollView.setFillViewport(false);
            } else {
                textTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                textTextView.setGravity(Gravity.CENTER);
                RelativeLayout.LayoutParams textLP = (RelativeLayout.LayoutParams) textTextView.getLayoutParams();
                textLP.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                textTextView.setLayoutParams(textLP);

                FrameLayout.LayoutParams textAndUrlLP = (FrameLayout.LayoutParams) rlTextAndUrl.getLayoutParams();
                textAndUrlLP.gravity = Gravity.CENTER;
                rlTextAndUrl.setLayoutParams(textAndUrlLP);
                previewScrollView.setFillViewport(true);
            }
        });
    }


    /**
     * Closes the keyboard, shows the progress dialog, and settles the links without creating
     * griply links. It then finishes the preview, captures previewView once the next layout pass
     * ends, writes it as a PNG, and hands the file to toFinalize.
     */
    @OnClick(R.id.btn_next)
    protected void onOk() {

        WidgetHelp.closeKeyboard(getLifecycleActivity(), descriptionEditText, true, true, true);
        // Hidden so the close button is not captured in the bitmap.
        btnCloseRichLinkView.setVisibility(View.GONE);

        showProgressDialog();

        processTextForUrl(
                false,
                descriptionEditText.getText().toString(),
                (status, response, exception, apiExtras) -> {

            // removeUrl true means a preview that is already visible is not reloaded, and a new
            // candidate is loaded before the capture.
            updateRichViewUrl(true, () -> {

                hideProgressDialog();
                btnCloseRichLinkView.setVisibility(View.GONE);

                // An empty post hides the text view, so the bitmap holds only the background and
                // any preview.
                if (TextUtils.isEmpty(WidgetHelp.getString(descriptionEditText))) {
                    textTextView.setVisibility(View.GONE);
                }

                // The capture waits for the layout pass started by the invalidate and
                // requestLayout calls below, so the bitmap shows the views as they now are.
                WidgetHelp.addOnGlobalLayoutListener(previewView, true, () -> {
                    Activity parentActivity = getLifecycleActivity();
                    if (parentActivity == null) {
                        return;
                    }
                    parentActivity.runOnUiThread(() -> {
                        // The bitmap is taken on the UI thread. Compressing it and writing the
                        // file happen on saveResultThread.
                        Bitmap saveBitmap = ImageHelp.viewToBitmap(previewView);
                        saveResultThread = new Thread(() -> {
                            try {
                                String outputPathString = (this.resultPathNoExt + ".png");
                                resultFile = new File(new URI(outputPathString));

                                // An earlier file at the same path is deleted first, so the write
                                // replaces it.
                                if (resultFile != null && resultFile.exists()) {
                                    resultFile.delete();
                                }

                                FileOutputStream out = new FileOutputStream(resultFile);

                                // PNG is lossless, and the quality argument of 100 is ignored for
                                // this format.
                                saveBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();

                                if (resultFile.exists()) {

                                    Timber.d("Text post saved to %s", resultFile.getAbsolutePath());

                                    if (resultFile != null && resultFile.exists()) {

                                        FragmentActivity innerActivity = getLifecycleActivity();
                                        if (innerActivity != null) {

                                            // Uses the preview's current URL first. If that is
                                            // empty, it uses the backup candidate, qualified with
                                            // http, but only while that link is still among
                                            // currentUrls.
                                            String externalUrl = richLinkView.getCurrentUrl();
                                            if (TextUtils.isEmpty(externalUrl) && !TextUtils.isEmpty(richViewUrlBackup)) {
                                                if (currentUrls != null && currentUrls.size() > 0 && currentUrls.contains(richViewUrlBackup)) {
                                                    externalUrl = richViewUrlBackup;
                                                    externalUrl = TextHelp.ensureHttpPrefix(externalUrl, true, false);
                                                }
                                            }
                                            if (!TextUtils.isEmpty(externalUrl)) {

                                                String finalExternalUrl = externalUrl;
                                                // Uses the griply value on success, and the external
                                                // URL itself on failure.
                                                getAndTrackGriplyUrl(externalUrl, (status1, response1, exception1, apiExtras1) -> {
                                                    String internalUrl = status1.equals(AltazoApiCall.Status.Valid) ? response1.getMessage() : finalExternalUrl;
                                                    ((CreatePostActivity) innerActivity).toFinalize(resultFile, null, null, internalUrl, description);
                                                });


                                            } else {
                                                ((CreatePostActivity) innerActivity).toFinalize(resultFile, null, null, null, description);
                                            }
                                        }
                                    }
                                } else {
                                    Timber.e("Error saving thumbnail from video.");
                                }

                            } catch (Exception ex) {

                                Timber.e(ex, "Error creating text post.");

                            }
                        });
                        saveResultThread.start();
                    });

                });
                previewView.invalidate();
                previewView.requestLayout();

                return null;
            });

        });
    }

    private void updateNextVisibility() {
        String currentText = this.descriptionEditText.getText().toString();
        // Next is shown when there is text or a visible preview. INVISIBLE keeps the button's
        // space in the layout.
        btnOk.setVisibility((currentText.length() > 0 || richLinkView.getVisibility() == View.VISIBLE) ? View.VISIBLE : View.INVISIBLE);
    }

    private void showProgressDialog() {
        // The dialog is created once and reused. onDestroy drops the reference.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createLoadingDialog(getContext(), getString(R.string.message_loading));
        }
        progressDialog.show();
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @OnClick(R.id.btn_back)
    protected void onCancel() {
        // Interrupts and forgets the save thread, deletes any PNG already written, then finishes
        // with RESULT_CANCELED.
        if (saveResultThread != null) {
            saveResultThread.interrupt();
            saveResultThread = null;
        }
        if (resultFile != null && resultFile.exists()) {
            resultFile.delete();
        }
        finishWithResult(Activity.RESULT_CANCELED);
    }

    protected void finishWithResult(int result) {
        Activity activity = getLifecycleActivity();
        // When detached there is no activity, so nothing is set or finished.
        if (activity == null) {
            return;
        }
        activity.setResult(result);
        activity.finish();
    }

    @OnClick(R.id.richLinkView)
    void clickRichLinkView() {
    }

    /**
     * Links the record gestures to myAudioRecorder. Cancel, finish and too-short recordings each
     * stop it, release it and set it to null. The next onStart then builds a new one, because a
     * released MediaRecorder cannot be reused.
     */
    void setListenerRecord() {
        recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onStart() {
                if(null == myAudioRecorder) {
                    // Tries again here in case the permission was granted after onCreateView ran.
                    initMediaRecorder();
                }
                if (null == myAudioRecorder) {
                    // Recording permission has not been granted yet
                    return;
                }
                try {
                    myAudioRecorder.prepare();
                    myAudioRecorder.start();
                } catch (IllegalStateException | IOException e) {
                    Timber.e(e);
                } //  start audio recording

            }

            @Override
            public void onCancel() {
                if (myAudioRecorder == null) {
                    return;
                }
                myAudioRecorder.stop();
                myAudioRecorder.release();
                myAudioRecorder  = null;
            }

            @Override
            public void onFinish(long recordTime) {
                if (myAudioRecorder == null) {
                    return;
                }
                myAudioRecorder.stop();
                myAudioRecorder.release();
                myAudioRecorder  = null;
            }

            @Override
            public void onLessThanSecond() {
                if (myAudioRecorder == null) {
                    return;
                }
                try {
                    // MediaRecorder.stop throws RuntimeException when it is called before any
                    // valid data was recorded, which is likely for a recording shorter than a
                    // second.
                    myAudioRecorder.stop();
                } catch (RuntimeException e) {
                    Timber.e(e);
                }
                myAudioRecorder.release();
                myAudioRecorder  = null;
            }
        });

    }

    /**
     * Loads background and text colour pairs from the repository on the main thread. An empty or
     * null result is replaced by seven random pairs, each with inverted text. The white-and-black
     * pair is then put first and applied. An empty result therefore gives 8 entries, and 5 stored
     * pairs give 6.
     */
    void initColorAdapter(){
        new WhiteLabelDataRepository(getContext()).getCameraModuleBgAndTextColors()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(pairs -> {
                ArrayList<Pair<String, String>> pairList = new ArrayList<>();

                boolean pickRandoms = (pairs == null || pairs.size() == 0);

                if (pickRandoms) {
                    if (pairs != null) {
                        pairList.addAll(pairs);
                    }

                    while (pairList.size() < 7) {
                        int backgroundColorInt = eColor.randomColorInt();
                        int textColorInt = eColor.invertColor(backgroundColorInt);

                        String backgroundColor = eColor.colorString(backgroundColorInt);
                        String textColor = eColor.colorString(textColorInt);

                        pairList.add(new Pair<>(backgroundColor, textColor));
                    }
                } else {
                    pairList.addAll(pairs);
                }

                pairList.add(0, new Pair<>(eColor.colorString(Color.argb(255, 255, 255, 255)), eColor.colorString(Color.argb(255, 0, 0, 0))));

                setColor(0, pairList.get(0).first, pairList.get(0).second);

                adapter.setData(pairList);
            }, e -> {
                // On error the picker gets no data and no colour is applied.
                if (e != null) e.printStackTrace();
            });
    }

    void initMediaRecorder(){
        // Every recording writes to the same recording.3gp in the app's external Downloads folder,
        // so each one overwrites the last.
        outputFile = new ContextWrapper(this.getContext()).getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/recording.3gp";

        //check permission
        if (ActivityCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // Only requests the permission here. myAudioRecorder stays null until a later call
            // finds it granted.
            ActivityCompat.requestPermissions(getLifecycleActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        } else {

            myAudioRecorder = new MediaRecorder();
            // MediaRecorder needs this order: audio source, then output format, then encoder, then
            // output file. Changing it makes the calls throw IllegalStateException.
            myAudioRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            myAudioRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            myAudioRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            myAudioRecorder.setOutputFile(outputFile);
        }
    }
}
