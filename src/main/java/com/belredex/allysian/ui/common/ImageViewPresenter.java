/*
 * Connects the image viewer screen to the Altazo flag and delete endpoints, and works out which
 * user the screen shows. Each action method gets the attached view and returns at once if there is
 * none. Otherwise it builds an AltazoApiHelper scoped to the logged-in account id and starts one
 * asynchronous call. That call's callback either reports success to the view or shows an error
 * toast. The media methods target a note when a note id is given and the asset otherwise. getUser
 * prefers a user passed in the hosting activity's intent extras and falls back to
 * UserDBEntity.get().
 */
package com.belredex.allysian.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.belredex.allysian.R;
import com.belredex.allysian.data.api.models.AvatarHighlightReponse;
import com.belredex.allysian.data.api.models.ImageHighlightReponse;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.domain.repository.user.UserActivitiesRepository;
import com.belredex.allysian.domain.repository.user.UserProfileRepository;
import com.belredex.allysian.ui.base.MvpView;
import com.belredex.allysian.ui.base.Presenter;
import com.belredex.allysian.ui.card.CardDetailsActivity;
import com.altazo.common.api.AltazoApiHelper;
import com.altazo.common.help.ToastHelp;
import com.altazo.sdk.api.AltazoApiCall;
import com.altazo.sdk.enums.ClassNameApiMap;
import com.altazo.sdk.interfaces.IOnFinished;
import com.altazo.sdk.responses.AltazoResponse;

import org.parceler.Parcels;

class ImageViewPresenter extends Presenter<ImageViewPresenter.View> {
    private UserActivitiesRepository userActivitiesRepository;
    private UserProfileRepository userProfileRepository;

    /**
     * Both repositories are supplied by the caller and kept for the presenter's lifetime.
     */
    ImageViewPresenter(UserActivitiesRepository activitiesRepository,UserProfileRepository profileRepository)
    {
        this.userActivitiesRepository= activitiesRepository;
        this.userProfileRepository =profileRepository;
    }


    /**
     * Flags the account whose id is userId. userId must be a decimal long: Long.parseLong throws
     * NumberFormatException before any request is sent, for example for "abc" or null.
     */
    void reportUserImageUpload(String userId) {
        View view = view();
        if (view == null) return;

        AltazoApiHelper.set(view.getContext())
            .accountId(UserDBEntity.loggedInId())
            .flagApi()
            .performCreateFlag(ClassNameApiMap.ACCOUNT, Long.parseLong(userId), null, (status, responseObject, altazoException, onFinished) -> {
                switch (status) {
                    case Valid: {
                        if(view != null) {
                            view.showFlagContentSuccessAvatarHighlight(new AvatarHighlightReponse());
                        }
                    }
                    break;
                    default: {
                        if(view != null)
                        Toast.makeText(view.getContext(), R.string.message_error_report_activity,Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
           });


    }

    /**
     * Flags the album whose id is albumId, which is parsed the same way as in
     * reportUserImageUpload and fails the same way on non-numeric input.
     */
    public void reportActivity(String albumId) {

        View view = view();

        if (view == null) return;

        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .flagApi()
                .performCreateFlag(ClassNameApiMap.ALBUM, Long.parseLong(albumId), null,
                        (status, responseObject, altazoException, onFinished) ->
                        {
                            switch (status) {
                                case Valid: {

                                    if(view != null) {
                                        // The success callback depends on the static
                                        // CardDetailsActivity.contentReport. When it equals
                                        // "user_highlight", the view gets the image-highlight
                                        // callback; any other value gets the selfie callback.
                                        if(CardDetailsActivity.contentReport.equals("user_highlight")) {
                                            view.showFlagContentSuccessImageHighlight(new ImageHighlightReponse());
                                        }
                                        else {
                                            view.showFlagContentSuccessSelfie();
                                        }
                                    }
                                }
                                break;
                                default: {
                                    if(view != null){
                                        Toast.makeText(view.getContext(), R.string.message_error_report_activity,Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            }
                        });

    }

    /**
     * Chooses the flag target before calling. A non-null noteID wins, so (5L, 9L, 3L, "image")
     * flags NOTE 9, while (5L, null, 3L, "image") flags ASSET 5.
     */
    public void reportMedia(Long assetID,Long noteID,Long albumID, String mediaType) {

        View view = view();

        if (view == null) return;


        ClassNameApiMap classNameApiMap=ClassNameApiMap.ASSET;
        Long targetId=assetID;
        if(noteID!=null){
            classNameApiMap=ClassNameApiMap.NOTE;
            targetId=noteID;
        }
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .flagApi()
                .performCreateFlag(classNameApiMap, targetId, null,
                        (status, responseObject, altazoException, onFinished) ->
                        {
                            // Only Status.Valid counts as success. Every other status, including
                            // failures, shows the toast through ToastHelp instead of the view's
                            // context.
                            if (status.equals(AltazoApiCall.Status.Valid)) {
                                view.showFlagContentSuccessImageHighlight(new ImageHighlightReponse());
                            }  else {
                                ToastHelp.textShort(R.string.message_error_report_activity);
                            }
                        });
    }




    /**
     * Deletes the album whose id is parsed from albumId. A non-numeric id throws before the
     * request is sent.
     */
    void deleteActivity(String albumId) {
        View view = view();
        if (view == null) return;
        AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId())
                .albumApi()
                .performDeleteAlbum(Long.parseLong(albumId),
                        (status, responseObject, altazoException, onFinished) -> {
                            switch (status) {
                                case Valid: {
                                    view.showDeleteContentSuccess();

                                }
                                break;
                                default: {
                                    ToastHelp.textShort(R.string.message_error_delete_activity);
                                }
                                break;
                            }
                        });
    }



    /**
     * Uses the same target choice as reportMedia: noteID 9 deletes NOTE 9, and noteID null with
     * assetID 5 deletes ASSET 5.
     */
    void deleteMedia(Long assetID, Long noteID, Long albumID,String mediaType) {
        View view = view();
        if (view == null) return;
        ClassNameApiMap classNameApiMap=ClassNameApiMap.ASSET;
        Long targetId=assetID;
        if(noteID!=null){
            classNameApiMap=ClassNameApiMap.NOTE;
            targetId=noteID;
        }

        // One callback is shared by whichever delete call the branch below makes, so every delete
        // path reports the same way.
        IOnFinished rsp = (IOnFinished<AltazoResponse>) (status, responseObject, altazoException, onFinished) -> {
            if (status.equals(AltazoApiCall.Status.Valid)) {
                view.showDeleteContentSuccess();
            }  else {
                ToastHelp.textShort(R.string.message_error_delete_activity);
            }
        };


        AltazoApiHelper helper= AltazoApiHelper.set(view.getContext())
                .accountId(UserDBEntity.loggedInId());
        if(classNameApiMap.equals(ClassNameApiMap.ASSET)) {

            // albumID is passed both as the first argument and as the condition for the fourth.
            // The fourth argument is true when albumID is non-null and null otherwise, never
            // false.
            helper.assetApi()
                    .performDeleteAsset(albumID,null,null,albumID!=null?true:null,targetId,null,rsp);

        }else if(classNameApiMap.equals(ClassNameApiMap.NOTE)) {
            helper.noteApi()
                    .performDeleteNote(targetId,rsp);
        }else if(classNameApiMap.equals(ClassNameApiMap.ALBUM)) {
            helper.albumApi()
                    .performDeleteAlbum(targetId,rsp);
        }

    }
    /**
     * Callbacks the presenter invokes on the screen once a flag or delete request finishes.
     */
    public interface View extends MvpView {
        void showErrorCommentUi(Throwable e);

        void showFlagContentSuccessImageHighlight(ImageHighlightReponse imageHighlightReponse);
        void showFlagContentSuccessAvatarHighlight(AvatarHighlightReponse avatarHighlightReponse);
        void showFlagContentSuccessSelfie();

        void showDeleteContentSuccess();

    }

    /**
     * Builds a new UserDBEntity from the intent user field by field; nothing here stores it. It
     * falls back to UserDBEntity.get() only when getUserIntent returns null.
     */
    public UserDBEntity getUser() {
        if (getUserIntent() != null) {
            UserEntity user =  getUserIntent();
            if (user != null) {
                UserDBEntity userDBEntity = new UserDBEntity();
                userDBEntity.user_id = user.user_id;
                userDBEntity.last_name = user.last_name;
                userDBEntity.first_name = user.first_name;
                userDBEntity.image_path = user.image_path;
                userDBEntity.image_name = user.image_name;
                userDBEntity.country = user.country;
                userDBEntity.state = user.state;
                userDBEntity.city = user.city;
                userDBEntity.gender = user.gender;
                userDBEntity.generation = user.generation;
                userDBEntity.phone = user.phone;
                userDBEntity.shares = user.shares;
                userDBEntity.sign_ups = user.sign_ups;
                userDBEntity.ripples = user.ripples;
                return userDBEntity;
            }
        }

        return UserDBEntity.get();
    }
    /**
     * Returns null when there is no view, no extras, or no "arg_user_obj" key. If the key is
     * present but unwraps to something other than a UserEntity, an empty UserEntity is returned
     * instead of null. The view's context must be an Activity, or the cast throws
     * ClassCastException.
     */
    private UserEntity getUserIntent() {
        View view = view();
        if (view != null) {
            Bundle bundle = ((Activity) view.getContext()).getIntent().getExtras();
            if (bundle != null && bundle.containsKey("arg_user_obj")) {
                UserEntity user = new UserEntity();
                // Parcels.unwrap turns the Parceler-wrapped extra back into its object. The copy
                // below reads only the fields it lists from that object.
                Object obj = Parcels.unwrap(bundle.getParcelable("arg_user_obj"));
                if (obj instanceof UserEntity) {
                    user.user_id = ((UserEntity) obj).user_id;
                    user.last_name = ((UserEntity) obj).last_name;
                    user.first_name = ((UserEntity) obj).first_name;
                    user.image_path = ((UserEntity) obj).image_path;
                    user.image_name = ((UserEntity) obj).image_name;
                    user.phone = ((UserEntity) obj).phone;
                    user.shares = ((UserEntity) obj).shares;
                    user.sign_ups = ((UserEntity) obj).sign_ups;
                    user.ripples = ((UserEntity) obj).ripples;
                }
                return user;
            }
        }
        return null;
    }


}
