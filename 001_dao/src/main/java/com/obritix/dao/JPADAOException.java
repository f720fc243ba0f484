/*
 * Exception thrown when persisting an entity fails, carrying a message and optionally the
 * underlying cause.
 */
package com.obritix.dao;

public class JPADAOException extends ChainedException 
{
    public JPADAOException() {
    }
    
    public JPADAOException(String message) {
        super(message);
    }
    
    public JPADAOException(String message, Throwable cause) {
        super(message,cause);
    }
}
