package com.raldanor.net28;

/**
 * Replacement for the maker's network library's checked exception.
 */
public class PuddingException extends Exception {
    public PuddingException(String message) {
        super(message);
    }
}
