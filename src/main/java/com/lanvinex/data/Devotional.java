/*
 * Immutable holder for one devotional's three texts, built by DevotionalRepository.findByDate from
 * the mensagem, reflexao and oracao columns of one row.
 */
package com.lanvinex.data;

public class Devotional {
    private final String message;
    private final String reflection;
    private final String prayer;

    public Devotional(String message, String reflection, String prayer) {
        this.message = message;
        this.reflection = reflection;
        this.prayer = prayer;
    }

    public String getMessage() {
        return message;
    }

    public String getReflection() {
        return reflection;
    }

    public String getPrayer() {
        return prayer;
    }
}
