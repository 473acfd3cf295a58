// Stand-in for Firebase Analytics: events and user properties are recorded in memory (EVENTS,
// USER_PROPERTIES) for tests to read, and never sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseAnalytics {
    /** One logged event: its name and parameters. */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + (params == null ? "" : " " + params);
        }
    }

    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, String> USER_PROPERTIES = Collections.synchronizedMap(new LinkedHashMap<>());

    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    /**
     * Any event name is recorded unchecked, unlike Firebase, which drops invalid names.
     */
    public void logEvent(String name, Bundle params) {
        EVENTS.add(new Event(name, params == null ? null : new Bundle(params)));
    }

    /**
     * A null value is kept as a null entry here, whereas Firebase clears the property.
     */
    public void setUserProperty(String name, String value) {
        USER_PROPERTIES.put(name, value);
    }
}
