package com.crashlytics.android.answers;

/**
 * Stand-in for Crashlytics Answers' custom event: a named event.
 */
public class CustomEvent {

    final String name;

    public CustomEvent(String eventName) {
        name = eventName;
    }
}
