// Stand-in for ChatKit's com.stfalcon.chatkit.commons.models.IMessage (not served by Maven Central): what the list
// adapter needs from a message. The author's id picks the incoming or outgoing row (compared with the sender id the
// adapter was built with); the text is shown by the default rows.
package com.stfalcon.chatkit.commons.models;

public interface IMessage {

    String getAuthorId();

    String getText();
}
