package com.altazo.view.holder;

import com.altazo.common.data.model.chat.ChatKitNoteFullResponse;
import com.altazo.sdk.responses.NoteFullResponse;

/** The chat screen's message: a note of the chat album. */
public class SkylabChatKitNoteFullResponse extends ChatKitNoteFullResponse {

    public SkylabChatKitNoteFullResponse(NoteFullResponse note) {
        super(note);
    }
}
