// Stand-in for ChatKit's com.stfalcon.chatkit.messages.MessageHolders (not served by Maven Central): the registry of
// message content types, each with an incoming and an outgoing row (holder class and layout) and the checker that
// says which messages it shows. A message no registered type takes gets a plain text row.
package com.stfalcon.chatkit.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.commons.models.IMessage;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class MessageHolders {

    /** Says whether a message has the content of a registered type. */
    public interface ContentChecker<MESSAGE> {
        boolean hasContentFor(MESSAGE message, byte type);
    }

    /**
     * A message row. Subclasses have a (View itemView, Object payload) or (View itemView) constructor; the adapter
     * sets the image loader before each bind.
     */
    public abstract static class BaseMessageViewHolder<MESSAGE> extends RecyclerView.ViewHolder {
        protected final Object payload;
        protected ImageLoader imageLoader;

        public BaseMessageViewHolder(View itemView) {
            this(itemView, null);
        }

        public BaseMessageViewHolder(View itemView, Object payload) {
            super(itemView);
            this.payload = payload;
        }

        public abstract void onBind(MESSAGE message);
    }

    /** The row of a message that no registered type takes: its text. */
    static final class DefaultTextViewHolder extends BaseMessageViewHolder<IMessage> {
        DefaultTextViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBind(IMessage message) {
            ((TextView) itemView).setText(message.getText());
        }
    }

    private static final class ContentType {
        final byte type;
        final Class<? extends BaseMessageViewHolder> incomingHolder;
        final int incomingLayout;
        final Class<? extends BaseMessageViewHolder> outgoingHolder;
        final int outgoingLayout;
        final ContentChecker checker;

        ContentType(byte type, Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                    Class<? extends BaseMessageViewHolder> outgoingHolder, int outgoingLayout, ContentChecker checker) {
            this.type = type;
            this.incomingHolder = incomingHolder;
            this.incomingLayout = incomingLayout;
            this.outgoingHolder = outgoingHolder;
            this.outgoingLayout = outgoingLayout;
            this.checker = checker;
        }
    }

    private static final int VIEW_TYPE_DEFAULT_INCOMING = 0;
    private static final int VIEW_TYPE_DEFAULT_OUTGOING = 1;

    private final List<ContentType> contentTypes = new ArrayList<>();

    /** Types are tried in the order they were registered; the first whose checker accepts a message wins. */
    public void registerContentType(byte type,
                                    Class<? extends BaseMessageViewHolder> incomingHolder, int incomingLayout,
                                    Class<? extends BaseMessageViewHolder> outgoingHolder, int outgoingLayout,
                                    ContentChecker contentChecker) {
        contentTypes.add(new ContentType(type, incomingHolder, incomingLayout, outgoingHolder, outgoingLayout, contentChecker));
    }

    /** View type of a message: 2 + 2 * index of its content type (+1 when outgoing), or a default type. */
    @SuppressWarnings("unchecked")
    int getViewType(Object message, boolean outgoing) {
        for (int i = 0; i < contentTypes.size(); i++) {
            ContentType contentType = contentTypes.get(i);
            if (contentType.checker.hasContentFor(message, contentType.type)) {
                return 2 + 2 * i + (outgoing ? 1 : 0);
            }
        }
        return outgoing ? VIEW_TYPE_DEFAULT_OUTGOING : VIEW_TYPE_DEFAULT_INCOMING;
    }

    BaseMessageViewHolder createViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_DEFAULT_INCOMING || viewType == VIEW_TYPE_DEFAULT_OUTGOING) {
            return new DefaultTextViewHolder(new TextView(parent.getContext()));
        }
        ContentType contentType = contentTypes.get((viewType - 2) / 2);
        boolean outgoing = (viewType - 2) % 2 == 1;
        int layout = outgoing ? contentType.outgoingLayout : contentType.incomingLayout;
        Class<? extends BaseMessageViewHolder> holderClass = outgoing ? contentType.outgoingHolder : contentType.incomingHolder;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            try {
                Constructor<? extends BaseMessageViewHolder> constructor = holderClass.getDeclaredConstructor(View.class, Object.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view, null);
            } catch (NoSuchMethodException e) {
                Constructor<? extends BaseMessageViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return constructor.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create message holder " + holderClass.getName(), e);
        }
    }
}
