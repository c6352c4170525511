/*
 * Eleven language constants, declared in a fixed order.
 */
package com.lanbetec.photomanager.picture.models

enum class LANGUAGE_TYPE {
    ENGLISH,
    PORTUGUESE,
    FRENCH,
    SPANISH,
    HINDI,
    URDU,
    RUSSIAN,
    ITALIAN,
    INDONESIAN,
    AFRIKAANS,
    ARABIC
}
