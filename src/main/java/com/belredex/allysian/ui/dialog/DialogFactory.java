/*
 * Static builders for the app's alert, confirm, menu and progress dialogs; the private constructor
 * keeps the class from being instantiated. The menu dialogs share one pattern: a list of labels
 * and a parallel list of keys or Runnables are filled in the same order, according to the caller's
 * flags. The item callback then maps the tapped position back through that parallel list, so a row
 * and its action stay matched. Many buttons and items hand the DialogInterface to a caller's
 * listener, while several cancel buttons dismiss directly.
 */
package com.belredex.allysian.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.belredex.allysian.R;
import com.belredex.allysian.data.database.user.UserDBEntity;
import com.belredex.allysian.data.entities.UserEntity;
import com.belredex.allysian.presentation.auth.UserLogOutEvent;
import com.belredex.allysian.ui.groups.profile.metadata.ActionsModel;
import com.belredex.allysian.ui.home.contests.badges.Badge;
import com.belredex.allysian.utils.listener.FlagContentListener;
import com.belredex.allysian.utils.listener.GroupMenuListener;
import com.belredex.allysian.utils.listener.ListenerDeleteContent;
import com.belredex.allysian.utils.listener.ListenerGroupCode;
import com.belredex.allysian.utils.listener.ListenerMediaContent;
import com.belredex.allysian.utils.listener.ListenerProfile;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the app's dialogs. Methods named create... and get... return the dialog for the caller to
 * show; show... and the error/unpublished ones show it at once.
 */
public class DialogFactory {

    private DialogFactory() {
    }

    /**
     * The dialog cannot be closed with back or by an outside touch, so the caller must dismiss it
     * when the work ends.
     */
    public static ProgressDialog createLoadingDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public static ProgressDialog createSimpleLoadingDialog(Context context) {
        return createLoadingDialog(context, context.getString(R.string.message_loading));
    }

    /**
     * An empty or null title becomes null, so the dialog has no title area rather than a blank
     * one. OK only dismisses.
     */
    public static Dialog getSimpleDialog(Context context, String title, String message) {
        return new AlertDialog.Builder(context)
                .setTitle(TextUtils.isEmpty(title) ? null : title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, (dialog, which) -> dialog.dismiss())
                .create();
    }

    public static void showSimpleDialog(Context context, String title, String message) {
        getSimpleDialog(context, title, message).show();
    }

    /**
     * Passes an empty title, which getSimpleDialog turns into no title at all.
     */
    public static void showSimpleDialog(Context context, String message) {
        showSimpleDialog(context, "", message);
    }

    /**
     * The same as getSimpleDialog without a title, returned without being shown.
     */
    public static Dialog createInfo(Context context, String message) {
        return getSimpleDialog(context, "", message);
    }

    /**
     * A plain alias of getSimpleDialog, returned without being shown.
     */
    public static Dialog createDialogWithInfo(Context context, String title, String message) {
        return getSimpleDialog(context, title, message);
    }

    public static void createDialogError(Activity activity, String message) {
        // Nothing is shown for an activity that is already finishing, whose window may be going
        // away.
        if (activity.isFinishing()) return;
        getSimpleDialog(activity, activity.getString(R.string.error), message).show();
    }

    /**
     * The post is not published (any more): OK closes the screen that tried to open it.
     */
    public static void createDialogUnPublished(Activity activity, String message) {
        // As with the error dialog, a finishing activity gets nothing. Its finish() would not be
        // needed anyway.
        if (activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The dialog is dismissed before the activity finishes, so its window is
                    // closed first.
                    dialog.dismiss();
                    activity.finish();
                })
                .show();
    }

    /**
     * A yes/no dialog in the app's own layout: the caller wires R.id.btnSubscribe (the confirm
     * button) after show(); the cancel button closes it.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message, String cancelText, String okText) {
        // A plain Dialog with the app's layout instead of an AlertDialog. dialog_confirm must
        // therefore contain all four ids used below; otherwise findViewById returns null and the
        // setText call on it throws.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_confirm);
        ((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) dialog.findViewById(R.id.tvDialogMessage)).setText(message);
        TextView cancel = dialog.findViewById(R.id.btnCancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(v -> dialog.dismiss());
        ((TextView) dialog.findViewById(R.id.btnSubscribe)).setText(okText);
        // The confirm button only gets its text here. Until the caller adds a listener, tapping it
        // does nothing.
        return dialog;
    }

    /**
     * Asks before signing out; yes posts UserLogOutEvent, which the main screen turns into the
     * logout.
     */
    public static Dialog createLogoutDialog(Activity activity) {
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.message_logout_confirm)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.logout, (dialog, which) -> {
                    dialog.dismiss();
                    // Posted to the default EventBus after the dialog is dismissed; whatever
                    // subscribes to UserLogOutEvent does the actual sign-out.
                    EventBus.getDefault().post(new UserLogOutEvent());
                })
                .create();
    }

    /**
     * The user must pick tags before going on: the dialog cannot be cancelled, and closing it
     * calls the listener.
     */
    public static Dialog createUpdateTagRequireDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.message_update_tag_required)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                .create();
        // Set on the dialog rather than on the builder, so the listener runs on every dismissal.
        // Since the dialog cannot be cancelled, OK is the user's only way out.
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    /**
     * Shows the update dialog; args hold current_version, alert_update and required_update.
     */
    public static void showUpdateDialog(FragmentManager fragmentManager, Bundle args, UpdateDialog.Listener listener) {
        // UpdateDialog reads its settings from args. The listener is set before show() so it is in
        // place when the dialog appears.
        UpdateDialog dialog = UpdateDialog.newInstance(args);
        dialog.setListener(listener);
        dialog.show(fragmentManager, UpdateDialog.TAG);
    }

    /** Shows a badge's title and description; nothing for a badge without details. */
    public static void showBadgeDetailDialog(Badge badge, androidx.fragment.app.FragmentManager fragmentManager) {
        // The whole chain badge.entity.data must be present, and so must the fragment manager; any
        // null link means no dialog is shown.
        if (badge == null || badge.entity == null || badge.entity.data == null || fragmentManager == null) {
            return;
        }
        BadgeDetailDialog.newInstance(badge.entity.data.title, badge.entity.data.description)
                .show(fragmentManager, BadgeDetailDialog.TAG);
    }

    /**
     * Report is always row 0. Delete is added as row 1 only when canDelete is true. Both rows call
     * the listener with the dialog, leaving what to do next to the listener.
     */
    public static Dialog createContentFlaggingDialog(Context context, boolean canDelete, boolean isVideo, FlagContentListener listener) {
        List<CharSequence> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A one-element array serves as a holder the lambdas can capture. It is filled with the
        // live dialog at tap time, just before the action runs, so the listener always receives a
        // non-null dialog.
        final DialogInterface[] self = new DialogInterface[1];
        labels.add(context.getString(R.string.report));
        actions.add(() -> listener.onReportButtonListener(self[0]));
        if (canDelete) {
            labels.add(context.getString(R.string.delete));
            actions.add(() -> listener.onDeleteButtonListener(self[0]));
        }
        // which is the tapped row's index into labels. Since actions was filled in the same order,
        // actions.get(which) is that row's action.
        builder.setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
            self[0] = dialog;
            actions.get(which).run();
        });
        // Cancel is forwarded to the listener instead of being dismissed here.
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancelButtonListener(dialog));
        return builder.create();
    }

    public static Dialog createReportContentSuccessDialog(Context context, FlagContentListener listener) {
        // OK goes to the listener's cancel callback, so the listener decides what closing this
        // dialog means.
        return new AlertDialog.Builder(context)
                .setMessage(R.string.message_report_success)
                .setPositiveButton(R.string.ok, (dialog, which) -> listener.onCancelButtonListener(dialog))
                .create();
    }

    /**
     * After a report from the image viewer: report again with the picture, or close.
     */
    public static Dialog createReportContentSuccessFromImageViewAcivity(Context context, FlagContentListener listener) {
        // Unlike createReportContentSuccessDialog, this one offers Report again as the positive
        // button, alongside Cancel.
        return new AlertDialog.Builder(context)
                .setMessage(R.string.message_report_success)
                .setPositiveButton(R.string.report, (dialog, which) -> listener.onReportButtonListener(dialog))
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancelButtonListener(dialog))
                .create();
    }

    public static Dialog createDeleteComment(Context context, DeleteCommentListener listener) {
        // A thin wrapper over confirm: Delete runs listener.onClick and Cancel dismisses.
        return confirm(context, R.string.message_delete_comment, R.string.delete, listener::onClick);
    }

    /**
     * id is captured and handed back with the Delete tap, so the listener knows which content to
     * remove.
     */
    public static Dialog createDeleteContentDialog(Context context, ListenerDeleteContent listener, String id) {
        return new AlertDialog.Builder(context)
                .setMessage(R.string.message_delete_content)
                .setPositiveButton(R.string.delete, (dialog, which) -> listener.onDeleteButtonListener(dialog, id))
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancelButtonListener(dialog))
                .create();
    }

    public static Dialog createDeleteContentSuccessDialog(Activity activity, DialogInterface.OnDismissListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(R.string.message_delete_content_success)
                .setPositiveButton(R.string.ok, (d, which) -> d.dismiss())
                .create();
        // The listener runs on any dismissal, including the one the OK button causes.
        dialog.setOnDismissListener(listener);
        return dialog;
    }

    /**
     * The keys are fixed codes: 0 save, 1 share, 2 copy, 3 report, 4 delete. Rows appear in that
     * order, and only for flags that are true. For example, isImage false, canShare true and
     * isOwner true give the rows Share and Delete with keys [1, 4]; tapping row 1 reads key 4 and
     * calls onDeleteButtonListener. If every flag is false, the list is empty.
     */
    public static Dialog createMediaContentDialog(Activity activity, boolean isOwner, boolean canReport, boolean canCopy,
                                                  boolean isImage, boolean canShare, ListenerMediaContent listener) {
        List<CharSequence> labels = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        if (isImage) { labels.add(activity.getString(R.string.save)); keys.add(0); }
        if (canShare) { labels.add(activity.getString(R.string.share)); keys.add(1); }
        if (canCopy) { labels.add(activity.getString(R.string.copy)); keys.add(2); }
        if (canReport) { labels.add(activity.getString(R.string.report)); keys.add(3); }
        if (isOwner) { labels.add(activity.getString(R.string.delete)); keys.add(4); }
        return new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
                    // Key 4 (delete) is handled by the default branch.
                    switch (keys.get(which)) {
                        case 0: listener.onSaveButtonListener(dialog); break;
                        case 1: listener.onShareButtonListener(dialog); break;
                        case 2: listener.onCopyButtonListener(dialog); break;
                        case 3: listener.onReportButtonListener(dialog); break;
                        default: listener.onDeleteButtonListener(dialog); break;
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * The first row is always there. If the user is blocked it shows Unblock (key 1); otherwise it
     * shows Unfriend or Add friend (key 0), both going to onStatusButtonListener. Friends also get
     * Delete (key 2). For example, isFriend true and isBlocked false give [Unfriend, Delete] with
     * keys [0, 2].
     */
    public static Dialog createProfileDialog(Activity activity, boolean isFriend, boolean isBlocked, ListenerProfile listener) {
        List<CharSequence> labels = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        labels.add(activity.getString(isBlocked ? R.string.unblock : (isFriend ? R.string.unfriend : R.string.add_friend)));
        keys.add(isBlocked ? 1 : 0);
        if (isFriend) { labels.add(activity.getString(R.string.delete)); keys.add(2); }
        return new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> {
                    switch (keys.get(which)) {
                        case 0: listener.onStatusButtonListener(dialog); break;
                        case 1: listener.onUnblockButtonListener(dialog); break;
                        default: listener.onDeleteButtonListener(dialog); break;
                    }
                })
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancelButtonListener(dialog))
                .create();
    }

    public static Dialog createGroupCodeVerifyDialog(Activity activity, ListenerGroupCode listener) {
        // The input field is built in code. Its text is read only when Apply is tapped and is
        // trimmed first. An empty code is still passed to the listener.
        EditText code = new EditText(activity);
        code.setSingleLine(true);
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.group_code)
                .setView(code)
                .setPositiveButton(R.string.apply, (dialog, which) -> listener.onApplyButtonListener(dialog, code.getText().toString().trim()))
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.onCancelButtonListener(dialog))
                .create();
    }

    /**
     * The group's menu: creators and admins may edit and broadcast, members may leave, anyone may
     * share and report.
     */
    public static Dialog createGroupMenuDialog(Activity activity, boolean isCreator, boolean isAdminOrCreator, Boolean isMember,
                                               int unused, boolean isFlagged, GroupMenuListener listener) {
        // For example, with isCreator and isAdminOrCreator both true the rows are Edit, Broadcast
        // message, Broadcast media and Share. A creator never gets the leave or the flag/report
        // row.
        List<CharSequence> labels = new ArrayList<>();
        List<Runnable> actions = new ArrayList<>();
        if (isAdminOrCreator) {
            labels.add(activity.getString(R.string.edit_group)); actions.add(listener::editGroup);
            labels.add(activity.getString(R.string.broadcast_message)); actions.add(listener::broadcastMessage);
            labels.add(activity.getString(R.string.broadcast_media)); actions.add(listener::broadcastMedia);
        }
        labels.add(activity.getString(R.string.share)); actions.add(listener::shareGroup);
        // isMember is a boxed Boolean. Boolean.TRUE.equals treats null as not a member instead of
        // throwing while unboxing.
        if (!isCreator && Boolean.TRUE.equals(isMember)) {
            labels.add(activity.getString(R.string.leave_group)); actions.add(listener::leaveGroup);
        }
        if (!isCreator) {
            // A group that is already flagged offers Report instead of Flag, and the row runs the
            // matching handler.
            labels.add(activity.getString(isFlagged ? R.string.report : R.string.flag)); actions.add(isFlagged ? listener::reportGroup : listener::flagGroup);
        }
        return new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new CharSequence[0]), (dialog, which) -> actions.get(which).run())
                .setNegativeButton(R.string.cancel, (dialog, which) -> listener.dismissAction())
                .create();
    }

    public static Dialog createDeactivate(Context context, DeactivateUserListener listener) {
        return confirm(context, R.string.message_deactivate_user, R.string.confirm, listener::onClick);
    }

    public static Dialog createDeleteUser(Context context, DeleteUserListener listener) {
        return confirm(context, R.string.message_delete_user, R.string.delete, listener::onClick);
    }

    public static Dialog createGiveAccess(Context context, GiveAccessListener listener) {
        return confirm(context, R.string.message_give_access, R.string.confirm, listener::onClick);
    }

    public static Dialog createRemoveAccess(Context context, RemoveAccessListener listener) {
        return confirm(context, R.string.message_remove_access, R.string.confirm, listener::onClick);
    }

    /**
     * The shared yes/no builder: the positive button runs onOk and Cancel dismisses. AlertDialog
     * closes itself after a button's handler runs, so onOk does not need to dismiss.
     */
    private static Dialog confirm(Context context, int message, int ok, Runnable onOk) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(ok, (dialog, which) -> onOk.run())
                .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                .create();
    }

    /**
     * Lists a group's actions by title. Each row carries its ActionsModel as tag; a tap dismisses
     * the dialog and hands the row to the listener.
     */
    public static Dialog createGroupActionsSelectionDialog(Activity activity, LayoutInflater inflater, List<ActionsModel> actions,
                                                           View.OnClickListener listener) {
        // Rows are plain views in a LinearLayout rather than setItems entries. This way each row
        // can carry its ActionsModel as a tag, which the listener reads from the clicked view v.
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // The dialog is created before the loop, so the row lambdas can capture it.
        Dialog dialog = new AlertDialog.Builder(activity)
                .setView(list)
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .create();
        for (ActionsModel action : actions) {
            // Inflated with list as parent but not attached, so the row gets list's layout params;
            // addView below attaches it.
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, list, false);
            row.setText(action.getTitle());
            row.setTag(action);
            row.setOnClickListener(v -> {
                // Dismissed explicitly, because custom rows do not close the dialog on their own
                // the way setItems rows do.
                dialog.dismiss();
                listener.onClick(v);
            });
            list.addView(row);
        }
        return dialog;
    }

    /**
     * What an admin may do to a member: deactivate or delete the account, and give or take away
     * the member's admin access to the experience (world) and to the planet.
     */
    public static Dialog createAdminAccessDialog(Activity activity, UserDBEntity currentUser, UserEntity user, AdminAccessListener listener) {
        // The keys are 0 deactivate, 1 delete, 2 remove experience, 3 give experience, 4 give
        // planet, 5 remove planet. There are always four rows, and the last two switch on
        // user.admin_world and user.admin_planet. For example, admin_world true and admin_planet
        // false give keys [0, 1, 2, 4].
        List<CharSequence> labels = new ArrayList<>();
        List<Integer> keys = new ArrayList<>();
        labels.add(activity.getString(R.string.admin_deactivate_user)); keys.add(0);
        labels.add(activity.getString(R.string.admin_delete_user)); keys.add(1);
        labels.add(activity.getString(user.admin_world ? R.string.admin_remove_access_experience : R.string.admin_give_access_experience));
        keys.add(user.admin_world ? 2 : 3);
        labels.add(activity.getString(user.admin_planet ? R.string.admin_remove_access_planet : R.string.admin_give_access_planet));
        keys.add(user.admin_planet ? 5 : 4);
        return new AlertDialog.Builder(activity)
                .setTitle(user.completeName())
                .setItems(labels.toArray(new CharSequence[0]), (d, which) -> {
                    // The DialogInterface from setItems is the AlertDialog itself, which is a
                    // Dialog, so this cast holds.
                    Dialog dialog = (Dialog) d;
                    switch (keys.get(which)) {
                        case 0: listener.onDeactivateUser(dialog); break;
                        case 1: listener.onDeleteUser(dialog); break;
                        case 2: listener.onRemoveAccessToExperience(dialog); break;
                        case 3: listener.onGiveAccessToExperience(dialog); break;
                        case 4: listener.onGiveAccessToPlanet(dialog); break;
                        // Key 5 (remove planet access) is handled by the default branch.
                        default: listener.onRemoveAccessToPlanet(dialog); break;
                    }
                })
                .setNegativeButton(R.string.cancel, (d, which) -> d.dismiss())
                .create();
    }
}
