// Stand-in for ChatKit's com.stfalcon.chatkit.messages.MessageInput (not served by Maven Central): only the listener
// types that the app's chat screen implements.
package com.stfalcon.chatkit.messages;

public final class MessageInput {

    /** Called with the typed text; returns whether the input should be cleared. */
    public interface InputListener {
        boolean onSubmit(CharSequence input);
    }

    public interface AttachmentsListener {
        void onAddAttachments();
    }

    private MessageInput() {
    }
}
