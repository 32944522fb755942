/*
 * Backs the chat members screen. It loads a group album's members page by page from the Altazo
 * permission search, filters them locally by name, and removes members after a confirm dialog. It
 * also turns launch intent extras into success messages. userList and count are shared state: page
 * loads replace or extend userList and set count once, removals shrink both, and searchTabs
 * filters the current list. Most entry points read view() first and return when no view is
 * attached, and results go back through showContentUsersUi and the loading methods.
 */
package com.belredex.allysian.ui.chat_v3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belredex.allysian.Dependencies;
import com.belredex.allysian.R;
import com.belredex.allysian.data.api.ServerAPI;
import com.belredex.allysian.data.api.models.ShareContentModel;
import com.belredex.allysian.data.database.homedata.Tags;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.di.scope.ActivityScope;
import com.belredex.allysian.altazo.AltazoProxy;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.dialog.DialogFactory;
import com.belredex.allysian.ui.groups.GroupMembersActivity;
import com.belredex.allysian.ui.groups.profile.metadata.GroupMetaData;
import com.belredex.allysian.utils.CommonUtils;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.Altazo;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.PermissionableType;
import com.altazo.sdk.exceptions.AltazoException;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AlbumFullResponse;
import com.altazo.sdk.responses.ConnectionGroupShortResponse;
import com.altazo.sdk.responses.UserPermissionsSearchResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.parceler.Parcels;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@ActivityScope
public class ChatMembersPresenter
    extends Presenter<ChatMembersContract.View>
    implements ChatMembersContract.Presenter
{

  /**
   * Page size for the member search. Page n asks for offset (n - 1) * 20, so page 3 starts at item
   * 40.
   */
  public static final int search_limit = 20;
  private static final int SIZE_PAGE = 100;
  /**
   * Whether the last search response reported more results; isNext exposes it for paging.
   */
  private boolean isNext;
  private String userId;
  private List<UserEntity> userList = new ArrayList<>();
  /**
   * Total member count, where -1 means not yet known. Only the first non-empty response sets it,
   * and each successful removal lowers it by one.
   */
  private int count = -1;
  private GroupMembersActivity.GroupMembersTabType tabType;

  private ServerAPI serverAPI = Dependencies.getServerAPI();


  @Inject
  public ChatMembersPresenter() {
  }

  public void setCount(int count) {
    this.count = count;
  }

  @Override
  public void checkExistRoom(String tag, List<UserEntity> users) {
    if (users.size() == 1) {
      if (view().getContext() instanceof Activity) {
        ChatManagerV3.getInstance().openOneToOneChat((Activity) view().getContext(), users.get(0));
      } else {
        ChatManagerV3.getInstance().openOneToOneChat(null, users.get(0));
      }
    }
  }

  /**
   * Loads one page of the album's members into userList. The tab picks the admin filter for the
   * search: pending gives true, members false, and any other tab except groups null. The groups
   * tab skips the request and shows an empty list.
   */
  void callGetUsers(int page, AlbumFullResponse groupDetails) {
    ChatMembersContract.View view = view();
    // getUserId reads the stored logged-in user, not the userId set through setUserId. With no
    // stored user nothing is loaded.
    if (view == null || getUserId() == null) return;

    Boolean isAdmin = null;
    if (this.tabType == GroupMembersActivity.GroupMembersTabType.GROUPS) {
      userList.clear();
      isNext = false;
      view.showContentUsersUi(userList, 0, false);
      return;
    }
    else if (tabType == GroupMembersActivity.GroupMembersTabType.PENDING) { // only fetch pending invites
      isAdmin = true;
    }
    else if (tabType == GroupMembersActivity.GroupMembersTabType.MEMBERS) { // only fetch approved members
      isAdmin = false;
    }

    // When offline no request is made: the loading UI is hidden and the shown list stays as it is.
    if (!CommonUtils.isNetworkOnline(view.getContext())) {
      Toast.makeText(view.getContext(), view.getContext().getString(R.string.errors_connection), Toast.LENGTH_SHORT).show();
      view.hideLoadingUserUi();
    }
    else {
      // Only the first page shows and hides the loading UI; later pages load without it.
      if (page == 1) {
        view.showLoadingUserUi();
      }
      // Pages start at 1. Math.max keeps the offset at 0 for a page of 0 or below.
      AltazoApiHelper.set(view.getContext())
              .accountId(Long.parseLong(getUserId()))
              .userPermissionsApi()
              .search(null, PermissionableType.ALBUM, groupDetails.getAlbumId(), null,
                      Math.max(0, page - 1) * search_limit,
                      search_limit, null, isAdmin,
                      new IOnFinished<UserPermissionsSearchResponse>() {
                @Override
                public void onFinished(AltazoApiCall.Status status, UserPermissionsSearchResponse response, AltazoException e, Object... args) {
                  switch (status) {
                    case Valid:
                      // A null response ends the callback without hiding the loading UI.
                      if (response == null) return;
                      // Only a positive count changes userList. With zero results the existing
                      // list is shown again.
                      if (response.getCount() > 0) {
                        if (count == -1) {
                          count = response.getCount();
                        }
                        // Page 1 replaces the list. On the members tab, the album owner is built
                        // from the group details, flagged as admin and owner, and put first.
                        if (page == 1) {
                          userList = AltazoProxy.userPermissionsToUsersList(response.getItems());
                          if (tabType == GroupMembersActivity.GroupMembersTabType.MEMBERS) {
                            UserEntity owner = AltazoProxy.toUserEntity(groupDetails.getOwner());
                            owner.is_permission_admin = true;
                            owner.is_album_owner = true;
                            userList.add(0, owner);
                          }
                        }
                        else {
                          userList.addAll(AltazoProxy.userPermissionsToUsersList(response.getItems()));
                        }
                      }
                      // showContentUsersUi receives the server's total count, not the size of
                      // userList.
                      isNext = response.hasMoreResults();
                      view.showContentUsersUi(userList, response.getCount(), isNext);
                      if (page == 1) {
                        view.hideLoadingUserUi();
                      }
                      break;
                    // Any status other than Valid counts as a failure and shows an error toast.
                    default:
                      if (page == 1) {
                        view.hideLoadingUserUi();
                      }
                      Toast.makeText(view.getContext(), R.string.error_get_addressbook, Toast.LENGTH_SHORT).show();
                      break;
                  }
                }
              });
    }
  }

  /**
   * Deletes a member after confirmation in three chained steps. First it updates the member's
   * account to drop the album's audience id. Then it makes the member leave the album, and then
   * the group's broadcast album when that id is not -1. userList and count change only after every
   * step succeeds; a failing step shows an error toast.
   */
  void callDeleteContacts(UserEntity user, AlbumFullResponse groupDetails) {
    ChatMembersContract.View view = view();
    if (view == null) return;

    Dialog dialog = DialogFactory.createConfirmDialog(view.getContext(),
            view.getContext().getString(R.string.are_you_sure),
            // TODO: Localize
            "Deleting a user will clear the history and remove him from this conversation.",
            view.getContext().getString(R.string.cancel),
            view.getContext().getString(R.string.delete));
    dialog.show();
    // btnSubscribe is the confirm button of the DialogFactory dialog, so the delete runs only on
    // that click.
    dialog.findViewById(R.id.btnSubscribe).setOnClickListener(v -> {
      dialog.dismiss();

      view.showLoadingUserUi();

      // The audience id and the broadcast album id both come from the album's metadata.
      GroupMetaData groupMetaData = AltazoProxy.toGroupMetaData(groupDetails.getMetaData(), groupDetails.getAlbumId());
      if (groupMetaData == null)
        return;

      Map<String, Object> post = new HashMap<>();
      post.put("accountId", user.id);
      post.put("audienceIdsToRemove", groupMetaData.getAlbumAudienceId());

      Altazo.getInstance().api().accountApi().updateAccount(post).onFinished((status, response, e, args) -> {
        if (status == AltazoApiCall.Status.Valid) {
          AltazoApiHelper.set(view.getContext())
                  .accountId(user.id)
                  .albumApi()
                  .performLeaveAlbum(groupDetails.getAlbumId(), ((status1, response1, e1, args1) -> {
            // Loading is hidden as soon as the album leave returns, before any broadcast leave
            // finishes.
            view.hideLoadingUserUi();
            if (status1 == AltazoApiCall.Status.Valid) {
              // An id of -1 is treated as no broadcast album, so that step is skipped and the
              // member is removed from the list at once.
              if (! groupMetaData.getGroupBroadcastAlbumId().equals(-1L)) {
                AltazoApiHelper.set(view.getContext())
                        .accountId(user.id)
                        .albumApi()
                        .performLeaveAlbum(groupMetaData.getGroupBroadcastAlbumId(), (status2, response2, e2, args2) -> {
                  if (status2.equals(AltazoApiCall.Status.Valid)) {
                    userList.remove(user);
                    count--;
                    view.showContentUsersUi(userList, count);
                  }
                  else {
                    ToastHelp.textShort(R.string.error_delete_user);
                  }
                });
              }
              else {
                userList.remove(user);
                count--;
                view.showContentUsersUi(userList, count);
              }
            } else {
              ToastHelp.textShort(R.string.error_delete_user);
            }
          }));
        } else {
          ToastHelp.textShort(R.string.error_delete_user);
          view.hideLoadingUserUi();
        }
      }).execute();
    });
  }

  @Override
  public void removeUserFromChat(UserEntity user, AlbumFullResponse groupDetails) {
    ChatMembersContract.View view = view();
    if (view == null) return;

    List<Long> connectionGroupIds = new ArrayList<>();
    for (ConnectionGroupShortResponse connectionGroupShortResponse : groupDetails.getConnectionGroups()) {
      connectionGroupIds.add(connectionGroupShortResponse.getConnectionGroupId());
    }

    Dialog dialog = DialogFactory.createConfirmDialog(view.getContext(),
            view.getContext().getString(R.string.are_you_sure),
            // TODO: Localize
            "Deleting a user will clear the history and remove him from this conversation.",
            view.getContext().getString(R.string.cancel),
            view.getContext().getString(R.string.delete));
    dialog.show();

    dialog.findViewById(R.id.btnSubscribe).setOnClickListener(v -> {
      dialog.dismiss();
      view.showLoadingUserUi();

      // user.user_id is parsed as a long here, so a non-numeric id throws NumberFormatException
      // inside the click handler.
      ChatManagerV3.getInstance()
              .performRemoveUsers(groupDetails.getAlbumId(),
                      Collections.singletonList(Long.parseLong(user.user_id)),
                      connectionGroupIds,
                      (status, response, e, args) -> {
                view.hideLoadingUserUi();

                // On failure only the loading UI is hidden, and no message is shown.
                if (status.equals(AltazoApiCall.Status.Valid)) {
                  userList.remove(user);
                  count--;
                  view.showContentUsersUi(userList, count);
                }
              });
    });
  }

  @Override
  public void searchTabs(CharSequence tabName) {
    List<UserEntity> search = new ArrayList<>();
    // case-insensitive prefix match; the query is quoted so it is not read as a regex
    String query = Pattern.quote(String.valueOf(tabName).toLowerCase());
    if (userList != null && userList.size() > 0) {
      for (UserEntity user : this.userList) {
        // String.format turns a null name into the text "null", so a null name never throws but
        // does match a query such as "nu".
        String firstName = String.format("%s", user.first_name);
        String lastName = String.format("%s", user.last_name);
        if (firstName.toLowerCase().matches(query + "(.*)") ||
                lastName.toLowerCase().matches(query + "(.*)")) {
          search.add(user);
        }
      }
    }

    ChatMembersContract.View view = this.view();
    if (view != null) {
      view.showContentUsersUi(search, count);
    }
  }

  void getAppIconUrl() {
  }

  @Override
  public boolean isNext() {
    return isNext;
  }


  private String getUserId() {
    UserDBEntity user = UserDBEntity.get();
    return user == null ? null : user.user_id;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  /**
   * Posts a share record to the server on an IO thread, and both the result and any error are
   * ignored. The subscription is added to the presenter's subscriptions.
   */
  public void setSharedContent(String jwt, int rating, String typeComment, String nameType) {
    ShareContentModel shareContent =
        new ShareContentModel.ShareContentBuilder()
            .userId(jwt)
            .shareNumber(rating)
            .shareType(typeComment)
            .destination(nameType)
            .build();
    subscriptions.add(serverAPI.shareContentModel(shareContent)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(stringResponse -> {

        }, e -> {

        }));
  }

  /**
   * Builds the message for tags added to one user, read from the arg_user_obj and arg_tag_obj
   * extras. Tags A and B give "A and B", while A, B and C give "A and 2" plus the others_tags
   * text. With no tags only the base string is shown.
   */
  void getIntentPrivateTags(Intent intent) {
    ChatMembersContract.View view = view();
    if (view == null) return;
    Bundle extras = intent.getExtras();
    if (extras == null) return;
    if (extras.containsKey("arg_user_obj")) {
      UserEntity user = Parcels.unwrap(extras.getParcelable("arg_user_obj"));
      if (user == null) return;
      List<Tags> tags = Parcels.unwrap(extras.getParcelable("arg_tag_obj"));
      if (tags == null) return;
      StringBuilder strMessage = new StringBuilder();
      strMessage.append(
          view.getContext()
              .getString(R.string.all_contacts_txt_add_tags_success, user.first_name, user.last_name));
      final int size = tags.size();
      if (size > 0) {
        strMessage.append(tags.get(0).title);
        if (size > 1) {
          strMessage.append(" ").append(view.getContext().getString(R.string.and)).append(" ");
          if (size > 2) {
            strMessage.append(size - 1).append(" ").append(view.getContext().getString(R.string.others_tags));
          } else {

            strMessage.append(tags.get(1).title);
          }
        }
      }
      view.showIntentUserAndTags(strMessage.toString());
    }
  }

  public void clearUserList() {
    if (userList != null && userList.size() > 0) {
      userList.clear();
    }
  }

  /**
   * Shows how many users were added. Here arg_user_obj must hold a list of users, unlike the
   * single user getIntentPrivateTags reads under the same key. One user picks the user_was string;
   * more than one picks user_were.
   */
  void getIntentExistingUser(Intent intent) {
    ChatMembersContract.View view = view();
    if (view == null) return;
    Bundle extras = intent.getExtras();
    if (extras == null) return;
    if (extras.containsKey("arg_user_obj")) {
      List<UserEntity> users = Parcels.unwrap(extras.getParcelable("arg_user_obj"));
      if (users == null || users.size() < 1) return;

      view.showIntentUserAndTags(
          view.getContext()
              .getString(R.string.all_contacts_txt_add_user_success,
                  users.size(),
                  users.size() > 1
                      ? view.getContext().getString(R.string.user_were)
                      : view.getContext().getString(R.string.user_was)));
    }
  }
}
