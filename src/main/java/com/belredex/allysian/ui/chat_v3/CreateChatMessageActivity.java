/*
 * Lets the user write one broadcast message for a group album and posts it as a note in the
 * group's broadcast chat. A caller starts it for a result through start, and onCreate reads the
 * album from the extras. Sending first gets or creates the broadcast chat album through
 * ChatManagerV3, then creates the note there. One loading dialog stays up from send until the note
 * call returns or a step fails. The activity finishes with RESULT_OK on success or RESULT_CANCELED
 * on back.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.ui.base.BaseActivity;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.BundleHelp;
import com.altazo.common.help.IntentHelp;
import com.altazo.common.help.ToastHelp;
import com.altazo.responses.ChatNoteMetaData;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.responses.AlbumFullResponse;

public class CreateChatMessageActivity extends BaseActivity {

  @BindView(R.id.app_bar)
  AppBarLayout appBarLayout;
  @BindView(R.id.tvSendMessage)
  AppCompatTextView tvSendMessage;
  @BindView(R.id.etMessageInput)
  AppCompatEditText etMessageInput;

  private static final String TAG = CreateChatMessageActivity.class.getSimpleName();

  public static final String EXTRA_GROUP_ALBUM = "group_album";

  private AlbumFullResponse groupAlbum;

  ProgressDialog loadingDialog;

  /**
   * Puts the album in the extras under EXTRA_GROUP_ALBUM and starts for a result, so the caller
   * gets RESULT_OK once a message is posted.
   */
  public static void start(Context context, AlbumFullResponse groupAlbum, int requestCode) {
    IntentHelp.build(context, CreateChatMessageActivity.class)
            .setExtras(BundleHelp.build().putParcelable(EXTRA_GROUP_ALBUM, groupAlbum).getBundle())
            .startActivityForResult(requestCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_create_chat_message);

    // Null when the extra is missing. Then the default hint stays and sending does nothing.
    this.groupAlbum = (AlbumFullResponse) BundleHelp.getParcelable(getIntent().getExtras(), EXTRA_GROUP_ALBUM);

    updateUI();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  private void updateUI() {
    if (groupAlbum != null) {
      etMessageInput.setHint(R.string.hint_broadcast_message);
      tvSendMessage.setText(R.string.send_broadcast_message);
    }
  }

  @OnClick(R.id.tvSendMessage)
  public void onSendMessageClick() {
    if (groupAlbum == null)
      return;

    showLoading();

    // The callback supplies the broadcast chat album. On success the loading dialog stays up until
    // performCreateChatNote's call returns.
    ChatManagerV3.getInstance().performCreateOrGetGroupBroadcastChatAlbum(this, groupAlbum, (success, group, chatAlbum) -> {
      if (success) {
        performCreateChatNote(etMessageInput.getText().toString(), chatAlbum.getAlbumId(), null);
      }
      else {
        ToastHelp.textError("Error creating or getting broadcast chat for group.");
        hideLoading();
      }
    });
  }

  @OnClick(R.id.ivBack)
  public void onBackClick() {
    setResult(RESULT_CANCELED);
    finish();
  }

  private void performCreateChatNote(String text, long chatAlbumId, String parentId) {
    // An id of -1 is treated as no album: loading is hidden and nothing is sent.
    if (chatAlbumId == -1) {
      ToastHelp.textError("Error: album is null.");
      hideLoading();
      return;
    }

    // A default ChatNoteMetaData is serialised with the SDK's Gson and sent as the note's
    // metadata.
    ChatNoteMetaData chatNoteMetaData = new ChatNoteMetaData();
    String chatNoteMetaDataJson = Altazo.getInstance().getGson().toJson(chatNoteMetaData, ChatNoteMetaData.class);

    // Empty input is sent as a single space instead.
    if (TextUtils.isEmpty(text))
      text = " ";

    AltazoApiHelper.noContext()
            .accountId(UserDBEntity.loggedInId())
            .displayErrorUi(false)
            .displayUi(false)
            .noteApi()
            .performCreateNote(
                    ClassNameApiMap.ALBUM,
                    chatAlbumId,
                    text,
                    null,
                    null,
                    null,
                    null,
                    chatNoteMetaDataJson,
                    parentId,
                    null,
                    (status, response, e, args) -> {
              // Only Valid ends the activity. On failure it stays open and the typed text remains
              // in the field.
              switch (status) {
                case Valid:
                  setResult(RESULT_OK);
                  finish();
                  break;
                default:
                  if (groupAlbum != null)
                    ToastHelp.textError("Failed to create broadcast message");
                  else
                    ToastHelp.textError("Failed to create message");
                  break;
              }

              // Also runs after finish, which only schedules the activity's close.
              hideLoading();
            });
  }

  private void showLoading() {
    // Created once and reused across sends.
    if (loadingDialog == null)
      loadingDialog = DialogFactory.createLoadingDialog(this, getString(R.string.loading_dialog_message));

    loadingDialog.show();
  }

  private void hideLoading() {
    // hide keeps the dialog for reuse; onDestroy dismisses it.
    if (loadingDialog != null)
      loadingDialog.hide();
  }
}
