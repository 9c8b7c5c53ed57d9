package app.log2;

public final class LogChain {
    public static TagLogger chain(TagLogger head, LogHandler... handlers) {
        if (head == null || handlers == null || handlers.length == 0) return head;
        if (handlers.length == 1) {
            head.next = handlers[0];
            return head;
        }

        // Link each handler to the one after it
        for (int i = 0; i < handlers.length - 1; i++) {
            handlers[i].next = handlers[i + 1];
        }

        // Link head to first handler
        head.next = handlers[0];

        return head;
    }
}
