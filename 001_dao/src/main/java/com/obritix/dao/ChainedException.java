package com.obritix.dao;

/**
 * Checked base of the DAO exceptions, keeping the message and the underlying cause.
 */
public class ChainedException extends Exception 
{
    public ChainedException() {
    }
    
    public ChainedException(String message) {
        super(message);
    }
    
    public ChainedException(String message, Throwable cause) {
        super(message,cause);
    }
}
