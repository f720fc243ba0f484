/*
 * Declares a generic data-access contract for entity type T keyed by a serializable ID, covering
 * lookup, example-based search, create, delete and update, with every failure reported as
 * DAOException.
 */
package com.obritix.dao;

import java.io.Serializable;
import java.util.List;

public interface IGenericDAO<T, ID extends Serializable>{
    
    /**
     * Returns nothing, so any statement it prepares must be held by the implementing object
     * between calls.
     */
    public void getPreparedStatement(String statement) throws DAOException;
    
    public void closePreparedStatement() throws DAOException;
    
    public T findById(ID id) throws DAOException;
    
    public List<T> findAll() throws DAOException;
    
    public List<T> findByExample(T exampleInstance) throws DAOException;
    
    public T makePersistent(T entity) throws DAOException;
    
    /**
     * The boolean meaning of delete and update results is left to each implementation.
     */
    public boolean deletePersistent(T entity)throws DAOException;
    
    public boolean updatePersistent(T entity)throws DAOException;

}
