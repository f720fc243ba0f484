package com.obritix.dao;

/**
 * Thrown by every operation of IGenericDAO when it fails, with the underlying error kept as the cause.
 */
public class DAOException extends ChainedException 
{
    public DAOException() {
    }
    
    public DAOException(String message) {
        super(message);
    }
    
    public DAOException(String message, Throwable cause) {
        super(message,cause);
    }
}
