package com.obritix.dao;

/**
 * all dao objects must implement this interface
 */
public interface IEntityDAOJPA <ID extends Number> {
    /**
     * Primary key value, used by the DAO for its find, delete and update lookups.
     */
    ID getId();
    void setId(ID id);
}
