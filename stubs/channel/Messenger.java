// Stand-in for the Flutter host's binary messenger: channels in this process register a handler under
// their name, and a message sent on that name reaches the handler, which may answer through the reply.
package channel;

import java.util.HashMap;
import java.util.Map;

public class Messenger {

    /** Receives the messages sent on one channel name. */
    public interface Handler {
        void onMessage(Object message, Reply reply);
    }

    /** Receives the answer to one message; a message that no handler takes is answered with null. */
    public interface Reply {
        void reply(Object result);
    }

    private final Map<String, Handler> handlers = new HashMap<>();

    public void setMessageHandler(String channel, Handler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    public void send(String channel, Object message, Reply reply) {
        Handler handler = handlers.get(channel);
        if (handler != null) {
            // The handler runs at once on the sender's thread, unlike Flutter, which delivers
            // messages asynchronously.
            handler.onMessage(message, reply);
        } else if (reply != null) {
            reply.reply(null);
        }
    }
}
