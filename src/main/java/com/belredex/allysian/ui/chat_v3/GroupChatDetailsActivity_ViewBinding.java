/*
 * Connects GroupChatDetailsActivity to its layout. The constructor looks up the activity's fifteen
 * view fields by id, and attaches click listeners to nine of those views that forward to the
 * activity's handler methods. unbind nulls every field, detaches every listener and can succeed
 * only once. The one-argument constructor binds against the whole window.
 */
package com.belredex.allysian.ui.chat_v3;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belredex.allysian.R;

public class GroupChatDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it is non-null from construction until unbind clears it.
   */
  private GroupChatDetailsActivity target;

  /**
   * Each click view is held here so unbind can remove its listener, and all nine are assigned in
   * the constructor.
   */
  private View llAddContactsClickView;
  private View llDeleteClickView;
  private View llLeaveClickView;
  private View tvMediaAllClickView;
  private View tvMediaPhotosClickView;
  private View tvMediaVideosClickView;
  private View tvMediaGifsClickView;
  private View ivBackArrowClickView;
  private View tvViewAllClickView;

  @UiThread
  public GroupChatDetailsActivity_ViewBinding(GroupChatDetailsActivity target) {
    // The decor view is the search root, so every id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupChatDetailsActivity_ViewBinding(final GroupChatDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has the wrong class, so a mismatch with the layout shows up at bind time rather than as
    // a later null.
    target.rvChatMembers = Utils.findRequiredViewAsType(source, R.id.rvChatMembers, "field 'rvChatMembers'", RecyclerView.class);
    target.rvMediaList = Utils.findRequiredViewAsType(source, R.id.rvMediaList, "field 'rvMediaList'", RecyclerView.class);
    View view;
    // One lookup feeds both the field and the click handler, and castView then checks the view's
    // type.
    view = Utils.findRequiredView(source, R.id.llAddContacts, "field 'llAddContacts' and method 'onAddMemberClick'");
    target.llAddContacts = Utils.castView(view, R.id.llAddContacts, "field 'llAddContacts'", LinearLayout.class);
    llAddContactsClickView = view;
    // Each DebouncingOnClickListener forwards to the activity method named in the description and
    // suppresses rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddMemberClick();
      }
    });
    // ibAddContact and swDisturb get fields only; no listener is attached to either.
    target.ibAddContact = Utils.findRequiredViewAsType(source, R.id.ibAddContact, "field 'ibAddContact'", ImageButton.class);
    target.swDisturb = Utils.findRequiredViewAsType(source, R.id.swDisturb, "field 'swDisturb'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.llDelete, "field 'llDelete' and method 'onDeleteClick'");
    target.llDelete = Utils.castView(view, R.id.llDelete, "field 'llDelete'", LinearLayout.class);
    llDeleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llLeave, "field 'llLeave' and method 'onLeaveClick'");
    target.llLeave = Utils.castView(view, R.id.llLeave, "field 'llLeave'", LinearLayout.class);
    llLeaveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeaveClick();
      }
    });
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edtGroupName, "field 'edtGroupName'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.tvMediaAll, "field 'tvMediaAll' and method 'onMediaAllClick'");
    target.tvMediaAll = Utils.castView(view, R.id.tvMediaAll, "field 'tvMediaAll'", AppCompatTextView.class);
    tvMediaAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMediaPhotos, "field 'tvMediaPhotos' and method 'onMediaPhotosClick'");
    target.tvMediaPhotos = Utils.castView(view, R.id.tvMediaPhotos, "field 'tvMediaPhotos'", AppCompatTextView.class);
    tvMediaPhotosClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaPhotosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMediaVideos, "field 'tvMediaVideos' and method 'onMediaVideosClick'");
    target.tvMediaVideos = Utils.castView(view, R.id.tvMediaVideos, "field 'tvMediaVideos'", AppCompatTextView.class);
    tvMediaVideosClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaVideosClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvMediaGifs, "field 'tvMediaGifs' and method 'onMediaGifsClick'");
    target.tvMediaGifs = Utils.castView(view, R.id.tvMediaGifs, "field 'tvMediaGifs'", AppCompatTextView.class);
    tvMediaGifsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMediaGifsClick();
      }
    });
    target.progressBarChatMembersList = Utils.findRequiredViewAsType(source, R.id.progressBarChatMembers, "field 'progressBarChatMembersList'", ProgressBar.class);
    // The ivBackArrow id is stored in the field ibBack, and below tvViewAll is stored in viewAll,
    // so renaming either field must keep this mapping.
    view = Utils.findRequiredView(source, R.id.ivBackArrow, "field 'ibBack' and method 'onBackClick'");
    target.ibBack = Utils.castView(view, R.id.ivBackArrow, "field 'ibBack'", ImageButton.class);
    ivBackArrowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvViewAll, "field 'viewAll' and method 'onViewAllMembersClick'");
    target.viewAll = Utils.castView(view, R.id.tvViewAll, "field 'viewAll'", TextView.class);
    tvViewAllClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewAllMembersClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupChatDetailsActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that any later call is detected as a repeat.
    this.target = null;

    // Nulling each bound field leaves the activity holding no view references from this binding.
    target.rvChatMembers = null;
    target.rvMediaList = null;
    target.llAddContacts = null;
    target.ibAddContact = null;
    target.swDisturb = null;
    target.llDelete = null;
    target.llLeave = null;
    target.edtGroupName = null;
    target.tvMediaAll = null;
    target.tvMediaPhotos = null;
    target.tvMediaVideos = null;
    target.tvMediaGifs = null;
    target.progressBarChatMembersList = null;
    target.ibBack = null;
    target.viewAll = null;

    // Removing the listeners cuts each view's link to its anonymous listener, which holds the
    // target captured in the constructor.
    llAddContactsClickView.setOnClickListener(null);
    llAddContactsClickView = null;
    llDeleteClickView.setOnClickListener(null);
    llDeleteClickView = null;
    llLeaveClickView.setOnClickListener(null);
    llLeaveClickView = null;
    tvMediaAllClickView.setOnClickListener(null);
    tvMediaAllClickView = null;
    tvMediaPhotosClickView.setOnClickListener(null);
    tvMediaPhotosClickView = null;
    tvMediaVideosClickView.setOnClickListener(null);
    tvMediaVideosClickView = null;
    tvMediaGifsClickView.setOnClickListener(null);
    tvMediaGifsClickView = null;
    ivBackArrowClickView.setOnClickListener(null);
    ivBackArrowClickView = null;
    tvViewAllClickView.setOnClickListener(null);
    tvViewAllClickView = null;
  }
}
