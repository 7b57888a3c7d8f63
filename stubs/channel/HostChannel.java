// Stand-in for the Flutter host's method channel: invoke hands (method, arguments) over the messenger to
// the handler registered for this channel's name, if any.
package channel;

public class HostChannel {

    /** One method call as the receiving handler sees it. */
    public static final class Call {
        public final String method;
        public final Object arguments;

        public Call(String method, Object arguments) {
            this.method = method;
            this.arguments = arguments;
        }
    }

    public final Messenger messenger;
    public final String name;

    public HostChannel(Messenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invoke(String method, Object arguments, Messenger.Reply result) {
        messenger.send(name, new Call(method, arguments), result);
    }
}
