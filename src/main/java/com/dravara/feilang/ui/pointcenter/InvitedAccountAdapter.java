/*
 * Binds each invited account into a list row. The nickname is formatted into a localized status
 * hint, and the add time fills the date view. Row count and string resources are read through the
 * owning PointsCenterActivity.
 */
package com.dravara.feilang.ui.pointcenter;

import android.content.Context;
import android.text.TextUtils;

import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.feilang.R;
import com.dravara.feilang.data.network.model.InviteTask;

import java.util.List;

class InvitedAccountAdapter extends CommonAdapter<InviteTask.InvitedAccount> {

  final PointsCenterActivity activity;

  InvitedAccountAdapter(
      PointsCenterActivity activity,
      Context context,
      int layoutId,
      List<InviteTask.InvitedAccount> invitedAccounts) {
    super(context, layoutId, invitedAccounts);
    this.activity = activity;
  }

  @Override
  protected void convert(ViewHolder holder, InviteTask.InvitedAccount item, int position) {
    String nickname = item.getNickname();
    holder.setText(R.id.mNicknameTv, String.format(
        activity.getResources().getString(R.string.hint_invite_inviteAccountStatus), nickname));
    // With no add time, the date view is cleared, so a reused row keeps no other account's date.
    if (!TextUtils.isEmpty(item.getAddTime())) {
      holder.setText(R.id.mDateTv, item.getAddTime());
    } else {
      holder.setText(R.id.mDateTv, "");
    }
  }

  @Override
  public int getItemCount() {
    // Row count comes from the activity's invitedAccounts field, not from the list given to the
    // constructor. The two must be the same list, or positions can fall outside the bound data.
    return activity.invitedAccounts.size();
  }
}
