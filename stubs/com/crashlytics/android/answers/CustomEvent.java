/*
 * Stand-in for Crashlytics Answers' custom event: a named event.
 */
package com.crashlytics.android.answers;

public class CustomEvent {

    final String name;

    public CustomEvent(String eventName) {
        name = eventName;
    }
}
