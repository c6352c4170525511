// Stand-in for the log levels of the outside push library com.onesignal, which no registry here
// serves.
package com.onesignal.debug

enum class LogLevel {
    VERBOSE
}
