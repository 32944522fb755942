package com.altazo.common.view.holders;

import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;

/** A message row that shows a chat note. */
public interface IChatKitNoteFullResponseViewHolder {
    ChatKitNoteFullResponse getItem();
}
