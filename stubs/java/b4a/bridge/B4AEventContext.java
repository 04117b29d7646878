// Stand-in for the Basic4Android (B4A) host's event context: a host program that is not rebuilt and
// that no registry serves. It records the events that the Adad B4A plug-in raises, as the host would
// hand them to the B4A program's event subs.
package b4a.bridge;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class B4AEventContext {
    private final List<String> raised = new ArrayList<>();

    public synchronized void raiseEvent(String event) {
        raised.add(event);
        Log.i("B4A", "event " + event);
    }

    public synchronized List<String> getRaisedEvents() {
        return new ArrayList<>(raised);
    }
}
